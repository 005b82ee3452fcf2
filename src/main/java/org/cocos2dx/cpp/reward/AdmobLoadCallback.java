package org.cocos2dx.cpp.reward;

import org.cocos2dx.cpp.utils.Tools;

class AdmobLoadCallback extends AdmobMultiRewardedLibrary.UnitCallback {
    final AdmobMultiRewardedLibrary library;

    AdmobLoadCallback(AdmobMultiRewardedLibrary admobMultiRewardedLibrary) {
        admobMultiRewardedLibrary.super();
        this.library = admobMultiRewardedLibrary;
    }

    @Override
    public void onRewardedAdLoaded() {
        this.library.mRewardedAdsLoadedMap.put(getUnitId(), Boolean.valueOf(true));
        this.library.mRewardedAdsLoadingMap.put(getUnitId(), Boolean.valueOf(false));
        Tools.LogInfo(AdmobMultiRewardedLibrary.Tag, String.format("Rewarded Ads[Admob:%s] onRewarded", getUnitId()));
        if (this.library.mRewardListener != null) {
            this.library.mRewardListener.onAdLoaded(getUnitId());
        }
        this.library.startNextUnit();
    }

    @Override
    public void onRewardedAdFailedToLoad(int errorCode) {
        this.library.mRewardedAdsLoadedMap.put(getUnitId(), Boolean.valueOf(false));
        this.library.mRewardedAdsLoadingMap.put(getUnitId(), Boolean.valueOf(false));
        String errMsg = "";
        if (errorCode == 0) {
            errMsg = "Internal error";
        } else if (errorCode == 1) {
            errMsg = "Invalid request";
        } else if (errorCode == 2) {
            errMsg = "Network Error";
        } else if (errorCode == 3) {
            errMsg = "No fill";
        }
        Tools.LogInfo(AdmobMultiRewardedLibrary.Tag, String.format("Rewarded Ads[Admob: %s] onRewardedVideoAdFailedToLoad, error: %s", new Object[]{getUnitId(), errMsg}));
        this.library.startNextUnit();
    }
}
