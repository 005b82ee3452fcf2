/*
 * Stand-in for the Google Mobile Ads SDK's loaded native ad (shrunk name): its assets are plain
 * placeholder text and a solid icon. b_2 is the listener that a native ad loader hands it to.
 */
package com.google.android.gms.ads.formats;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public class j extends UnifiedNativeAd {
    public interface b_2 {
        void a(j unifiedNativeAd);
    }

    @Override
    public String d() {
        return "Test ad headline";
    }

    @Override
    public String b() {
        return "Test ad body";
    }

    @Override
    public String c() {
        return "Install";
    }

    @Override
    public Image e() {
        return new Image() {
            @Override
            public Drawable a() {
                return new ColorDrawable(Color.GRAY);
            }
        };
    }

    @Override
    public String i() {
        return "Google Play";
    }

    @Override
    public Double h() {
        return 4.5;
    }
}
