package org.cocos2dx.cpp.reward;

import org.cocos2dx.cpp.utils.Tools;

class AdmobLoadCallback extends AdmobMultiRewardedLibrary.UnitCallback {
    final AdmobMultiRewardedLibrary library;

    AdmobLoadCallback(AdmobMultiRewardedLibrary admobMultiRewardedLibrary) {
        admobMultiRewardedLibrary.super();
        this.library = admobMultiRewardedLibrary;
    }

    @Override
    public void a() {
        this.library.mRewardedAdsLoadedMap.put(getUnitId(), Boolean.valueOf(true));
        this.library.mRewardedAdsLoadingMap.put(getUnitId(), Boolean.valueOf(false));
        Tools.LogInfo(AdmobMultiRewardedLibrary.Tag, String.format("Rewarded Ads[Admob:%s] onRewarded", getUnitId()));
        if (this.library.mRewardListener != null) {
            this.library.mRewardListener.onAdLoaded(getUnitId());
        }
        this.library.startNextUnit();
    }

    @Override
    public void a(int i) {
        this.library.mRewardedAdsLoadedMap.put(getUnitId(), Boolean.valueOf(false));
        this.library.mRewardedAdsLoadingMap.put(getUnitId(), Boolean.valueOf(false));
        String errMsg = "";
        if (i == 0) {
            errMsg = "Internal error";
        } else if (i == 1) {
            errMsg = "Invalid request";
        } else if (i == 2) {
            errMsg = "Network Error";
        } else if (i == 3) {
            errMsg = "No fill";
        }
        Tools.LogInfo(AdmobMultiRewardedLibrary.Tag, String.format("Rewarded Ads[Admob: %s] onRewardedVideoAdFailedToLoad, error: %s", new Object[]{getUnitId(), errMsg}));
        this.library.startNextUnit();
    }
}
