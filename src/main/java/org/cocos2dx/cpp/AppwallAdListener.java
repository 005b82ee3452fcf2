package org.cocos2dx.cpp;

import com.google.android.gms.ads.AdListener;

import org.cocos2dx.cpp.utils.Tools;

/**
 * Ends a failed native request and logs the failure with a readable reason.
 */
final class AppwallAdListener extends AdListener {
    @Override
    public void onAdFailedToLoad(int errorCode) {
        // The request has ended, so a later loadAds asks again.
        AdmobNativeUtils.m_IsRequestingBanner = false;
        // Codes 0 to 3 get a reason text. Any other code logs an empty reason.
        String reason = "";
        switch (errorCode) {
            case 0:
                reason = "Internal error";
                break;
            case 1:
                reason = "Invalid request";
                break;
            case 2:
                reason = "Network Error";
                break;
            case 3:
                reason = "No fill";
                break;
            default:
                break;
        }
        Tools.LogError("AdmobNativeUtils", "Appwall Ads Faild->" + "reason:" + reason);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        Tools.LogError("AdmobNativeUtils", "Appwall Ads onAdLoaded!");
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
    }
}
