/*
 * Stand-in for the Google Mobile Ads SDK's interstitial class that the project constructs
 * (shrunk name); it is the InterstitialAd stand-in.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class i extends InterstitialAd {
    public i(Context context) {
        super(context);
    }
}
