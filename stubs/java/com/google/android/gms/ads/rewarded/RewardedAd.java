/*
 * Stand-in for the Google Mobile Ads SDK's newer rewarded ad, one unit's. Loads follow
 * AdRequest's rule for which units fill and answer on the main looper; a shown ad is used up.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class RewardedAd {
    private final String unitId;
    private boolean loaded = false;

    public RewardedAd(Context context, String unitId) {
        this.unitId = unitId;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest request, final RewardedAdLoadCallback callback) {
        final boolean fills = AdRequest.fills(unitId);
        AdRequest.answerLater(() -> {
            if (fills) {
                loaded = true;
                callback.onRewardedAdLoaded();
            } else {
                callback.onRewardedAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            }
        });
    }

    // A loaded ad earns its reward and closes; one that isn't loaded fails with code 2 (not ready).
    public void show(Activity activity, final RewardedAdCallback callback) {
        final boolean shown = loaded;
        loaded = false;
        AdRequest.answerLater(() -> {
            if (shown) {
                callback.onUserEarnedReward(new RewardItem());
                callback.onRewardedAdClosed();
            } else {
                callback.onRewardedAdFailedToShow(2);
            }
        });
    }
}
