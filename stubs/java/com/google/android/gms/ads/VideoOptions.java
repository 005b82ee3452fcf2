/*
 * Stand-in for the Google Mobile Ads SDK's video options; the builder's a(boolean) sets whether
 * videos start muted, a() builds.
 */
package com.google.android.gms.ads;

public final class VideoOptions {
    final boolean startMuted;

    VideoOptions(boolean muted) {
        startMuted = muted;
    }

    public static final class Builder {
        private boolean startMuted = true;

        public Builder a(boolean muted) {
            startMuted = muted;
            return this;
        }

        public VideoOptions a() {
            return new VideoOptions(startMuted);
        }
    }
}
