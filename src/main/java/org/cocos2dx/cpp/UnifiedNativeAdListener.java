/*
 * Receives a loaded native ad, inflates the native_ad layout, fills it with the ad and adds it as
 * the banner view.
 */
package org.cocos2dx.cpp;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

final class UnifiedNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // Ads that arrive when no request is pending are dropped; clearing the flag ends the
        // request so a later loadAds asks again.
        if (!AdmobNativeUtils.m_IsRequestingBanner) {
            return;
        }

        AdmobNativeUtils.m_IsRequestingBanner = false;
        try {
            UnifiedNativeAdView adView = (UnifiedNativeAdView) AdmobNativeUtils.mActivity.getLayoutInflater().inflate(R.layout.native_ad, null);
            AdmobNativeUtils.populateAppInstallAdView(unifiedNativeAd, adView);
            AdmobNativeUtils.addBannerView(adView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
