package org.cocos2dx.cpp.reward;

import org.cocos2dx.cpp.utils.Tools;

class ShowAdRunnable implements Runnable {
    final AdmobMultiRewardedLibrary library;
    final String unitId;

    ShowAdRunnable(AdmobMultiRewardedLibrary admobMultiRewardedLibrary, String str) {
        this.library = admobMultiRewardedLibrary;
        this.unitId = str;
    }

    @Override
    public void run() {
        com.google.android.gms.ads.g.b_2 admobRewardedAd = (com.google.android.gms.ads.g.b_2) this.library.mRewardedAdsMap.get(this.unitId);
        if (admobRewardedAd != null) {
            if (admobRewardedAd.a()) {
                Tools.LogInfo(AdmobMultiRewardedLibrary.Tag, String.format("Rewarded Ads[Admob:%s] showReardedAd - start to show ads", new Object[]{this.unitId}));
                this.library.mCurrentShowUnitId = this.unitId;
                this.library.mRewardedAdsLoadedMap.put(this.unitId, Boolean.valueOf(false));
                this.library.mRewardedAdsWatchedMap.put(this.unitId, Boolean.valueOf(false));
                try {
                    com.google.android.gms.ads.g.c_2 showCallback = new RewardedShowCallback(this);
                    admobRewardedAd.a(this.library.mActivity, showCallback);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }
}
