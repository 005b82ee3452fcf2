/*
 * Stand-in for the Google Mobile Ads SDK's native ad assets: d() headline, b() body, c() call
 * to action, e() icon, i() store, h() star rating. Image is an asset image whose a() gives its
 * drawable.
 */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class UnifiedNativeAd {
    public abstract String d();

    public abstract String b();

    public abstract String c();

    public abstract Image e();

    public abstract String i();

    public abstract Double h();

    public abstract static class Image {
        public abstract Drawable a();
    }
}
