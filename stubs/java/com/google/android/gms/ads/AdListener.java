/*
 * Stand-in for the Google Mobile Ads SDK's ad listener: a() closed, d() loaded, e() opened.
 * Every event is empty here.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void a() {
    }

    public void d() {
    }

    public void e() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClicked() {
    }
}
