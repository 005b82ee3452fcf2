/*
 * Runs on the UI thread to show the cached RewardedAd for one unit, doing nothing unless the ad
 * exists and reports isLoaded.
 */
package org.cocos2dx.cpp.reward;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;

import org.cocos2dx.cpp.utils.Tools;

class ShowAdRunnable implements Runnable {
    final AdmobMultiRewardedLibrary library;
    final String unitId;

    ShowAdRunnable(AdmobMultiRewardedLibrary library, String unitId) {
        this.library = library;
        this.unitId = unitId;
    }

    @Override
    public void run() {
        RewardedAd admobRewardedAd = this.library.mRewardedAdsMap.get(this.unitId);
        if (admobRewardedAd != null) {
            if (admobRewardedAd.isLoaded()) {
                Tools.LogInfo(AdmobMultiRewardedLibrary.Tag, String.format("Rewarded Ads[Admob:%s] showReardedAd - start to show ads", this.unitId));
                // The current unit and both flags are set before show. RewardedShowCallback then
                // reads this unit, a repeat showReardedAd is refused by the loaded check, and the
                // reward flag starts fresh.
                this.library.mCurrentShowUnitId = this.unitId;
                this.library.mRewardedAdsLoadedMap.put(this.unitId, false);
                this.library.mRewardedAdsWatchedMap.put(this.unitId, false);
                try {
                    RewardedAdCallback showCallback = new RewardedShowCallback(this);
                    admobRewardedAd.show(this.library.mActivity, showCallback);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }
}
