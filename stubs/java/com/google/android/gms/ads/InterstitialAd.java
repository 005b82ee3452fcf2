/*
 * Stand-in for the Google Mobile Ads SDK's interstitial. A load answers later on the main looper
 * and fills when the unit id is in the service's form. The ad stays loaded until shown; showing
 * opens and then closes it, later on the main looper.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String unitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void setAdUnitId(String id) {
        unitId = id;
    }

    public void loadAd(AdRequest request) {
        final boolean fills = AdRequest.fills(unitId);
        AdRequest.answerLater(() -> {
            loaded = fills;
            AdRequest.tell(listener, fills);
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded)
            return;
        loaded = false;
        AdRequest.answerLater(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdOpened();
                    listener.onAdClosed();
                }
            }
        });
    }
}
