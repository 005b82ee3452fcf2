/*
 * Stand-in for the Google Mobile Ads SDK's native ad options; the builder's a(int) sets the
 * ad choices placement, a() builds.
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

        public Builder a(int placement) {
            adChoicesPlacement = placement;
            return this;
        }

        public Builder setVideoOptions(VideoOptions video) {
            videoOptions = video;
            return this;
        }

        public NativeAdOptions a() {
            return new NativeAdOptions(adChoicesPlacement, videoOptions);
        }
    }
}
