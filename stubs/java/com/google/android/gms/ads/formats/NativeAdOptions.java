/*
 * Stand-in for the Google Mobile Ads SDK's native ad options: the ad choices placement and the
 * video options.
 */
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

public final class NativeAdOptions {
    final int adChoicesPlacement;
    final VideoOptions videoOptions;

    NativeAdOptions(int placement, VideoOptions video) {
        adChoicesPlacement = placement;
        videoOptions = video;
    }

    public static final class Builder {
        private int adChoicesPlacement;
        private VideoOptions videoOptions;

        public Builder setAdChoicesPlacement(int placement) {
            adChoicesPlacement = placement;
            return this;
        }

        public Builder setVideoOptions(VideoOptions video) {
            videoOptions = video;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(adChoicesPlacement, videoOptions);
        }
    }
}
