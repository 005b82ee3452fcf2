/*
 * Receives load outcomes for one rewarded unit and updates the library's loaded and loading flags
 * for the unit id it carries. On success or failure alike, it then calls startNextUnit so the
 * library moves on to a unit not yet started.
 */
package org.cocos2dx.cpp.reward;

import com.google.android.gms.ads.AdRequest;

import org.cocos2dx.cpp.utils.Tools;

class AdmobLoadCallback extends AdmobMultiRewardedLibrary.UnitCallback {
    final AdmobMultiRewardedLibrary library;

    AdmobLoadCallback(AdmobMultiRewardedLibrary admobMultiRewardedLibrary) {
        // UnitCallback is an inner class, so its constructor needs the enclosing library instance.
        admobMultiRewardedLibrary.super();
        this.library = admobMultiRewardedLibrary;
    }

    @Override
    public void onRewardedAdLoaded() {
        this.library.mRewardedAdsLoadedMap.put(getUnitId(), true);
        this.library.mRewardedAdsLoadingMap.put(getUnitId(), false);
        Tools.LogInfo(AdmobMultiRewardedLibrary.Tag, String.format("Rewarded Ads[Admob:%s] onRewarded", getUnitId()));
        if (this.library.mRewardListener != null) {
            // Only a successful load is reported to the listener; the failure path below just
            // logs.
            this.library.mRewardListener.onAdLoaded(getUnitId());
        }
        this.library.startNextUnit();
    }

    @Override
    public void onRewardedAdFailedToLoad(int errorCode) {
        this.library.mRewardedAdsLoadedMap.put(getUnitId(), false);
        this.library.mRewardedAdsLoadingMap.put(getUnitId(), false);
        String errMsg = "";
        // Codes other than these four leave errMsg as initialized.
        if (errorCode == AdRequest.ERROR_CODE_INTERNAL_ERROR) {
            errMsg = "Internal error";
        } else if (errorCode == AdRequest.ERROR_CODE_INVALID_REQUEST) {
            errMsg = "Invalid request";
        } else if (errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR) {
            errMsg = "Network Error";
        } else if (errorCode == AdRequest.ERROR_CODE_NO_FILL) {
            errMsg = "No fill";
        }
        Tools.LogInfo(AdmobMultiRewardedLibrary.Tag, String.format("Rewarded Ads[Admob: %s] onRewardedVideoAdFailedToLoad, error: %s", getUnitId(), errMsg));
        this.library.startNextUnit();
    }
}
