/*
 * Stand-in for the Google Mobile Ads SDK's banner size, in dp. a(Context, width) is the
 * adaptive banner for a width; g is the standard banner, whose a(Context) gives its height in
 * pixels.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    public static final AdSize g = new AdSize(320, 50);

    private final int width;
    private final int height;

    private AdSize(int widthDp, int heightDp) {
        width = widthDp;
        height = heightDp;
    }

    public static AdSize a(Context context, int widthDp) {
        return new AdSize(widthDp, 50);
    }

    public int a(Context context) {
        return Math.round(height * context.getResources().getDisplayMetrics().density);
    }
}
