/*
 * Stand-in for the Google Mobile Ads SDK's native ad loader. A load answers later on the main
 * looper: a unit id in the service's form hands the native listener a placeholder native ad,
 * any other reports an invalid request to the ad listener.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.PlaceholderNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public final class AdLoader {
    private final String unitId;
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
    private final AdListener adListener;

    AdLoader(String id, UnifiedNativeAd.OnUnifiedNativeAdLoadedListener onNativeAd, AdListener listener) {
        unitId = id;
        nativeListener = onNativeAd;
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        final boolean fills = AdRequest.fills(unitId);
        AdRequest.answerLater(new Runnable() {
            @Override
            public void run() {
                if (fills) {
                    if (nativeListener != null)
                        nativeListener.onUnifiedNativeAdLoaded(new PlaceholderNativeAd());
                } else if (adListener != null) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                }
            }
        });
    }

    public static final class Builder {
        private final String unitId;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
        private AdListener adListener;

        public Builder(Context context, String id) {
            unitId = id;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener onNativeAd) {
            nativeListener = onNativeAd;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions nativeAdOptions) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(unitId, nativeListener, adListener);
        }
    }
}
