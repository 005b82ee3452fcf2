/*
 * Stand-in for the Google Mobile Ads SDK's native ad loader. A load answers later on the main
 * looper: a unit id in the service's form hands the native listener a placeholder native ad,
 * any other reports an invalid request to the ad listener.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.j;

public final class AdLoader {
    private final String unitId;
    private final j.b_2 nativeListener;
    private final AdListener adListener;

    AdLoader(String id, j.b_2 onNativeAd, AdListener listener) {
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
                        nativeListener.a(new j());
                } else if (adListener != null) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                }
            }
        });
    }

    public static final class Builder {
        private final String unitId;
        private j.b_2 nativeListener;
        private AdListener adListener;

        public Builder(Context context, String id) {
            unitId = id;
        }

        public Builder a(j.b_2 onNativeAd) {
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

        public AdLoader a() {
            return new AdLoader(unitId, nativeListener, adListener);
        }
    }
}
