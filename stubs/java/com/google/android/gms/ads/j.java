/*
 * Stand-in for the Google Mobile Ads SDK's entry point, under its shrunk name: a(Context) gives
 * a rewarded video.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class j {
    public static f.c_2 a(Context context) {
        return new f.c_2();
    }
}
