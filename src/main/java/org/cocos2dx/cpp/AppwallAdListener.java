package org.cocos2dx.cpp;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import org.cocos2dx.cpp.utils.Tools;

/**
 * Ends a failed native request and logs the failure with a readable reason.
 */
final class AppwallAdListener extends AdListener {
    @Override
    public void onAdFailedToLoad(int errorCode) {
        // The request has ended, so a later loadAds asks again.
        AdmobNativeUtils.m_IsRequestingBanner = false;
        // The four request error codes get a reason text. Any other code logs an empty reason.
        String reason = "";
        switch (errorCode) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                reason = "Internal error";
                break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                reason = "Invalid request";
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                reason = "Network Error";
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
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
