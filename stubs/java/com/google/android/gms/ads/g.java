/*
 * Stand-in for the Google Mobile Ads SDK's newer rewarded ad, under the shrunk names the reward
 * package calls (the SDK is not served under them). Loads follow AdRequest's rule for which
 * units fill and answer on the main looper; a shown ad is used up.
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;

public class g {
    // The reward a shown ad earns.
    public static class a_2 {
    }

    // Load callback: a() loaded, a(int) failed to load.
    public static class d {
        public void a() {
        }

        public void a(int errorCode) {
        }
    }

    // Show callback: a() closed, a(int) failed to show, a(a_2) reward earned.
    public static class c_2 {
        public void a() {
        }

        public void a(int errorCode) {
        }

        public void a(a_2 reward) {
        }
    }

    // One unit's rewarded ad.
    public static class b_2 {
        private final String unitId;
        private boolean loaded = false;

        public b_2(Context context, String unitId) {
            this.unitId = unitId;
        }

        public boolean a() {
            return loaded;
        }

        public void a(d_2 request, final d callback) {
            final boolean fills = AdRequest.fills(unitId);
            AdRequest.answerLater(() -> {
                if (fills) {
                    loaded = true;
                    callback.a();
                } else {
                    callback.a(AdRequest.ERROR_CODE_INVALID_REQUEST);
                }
            });
        }

        // A loaded ad earns its reward and closes; one that isn't loaded fails with code 2 (not ready).
        public void a(Activity activity, final c_2 callback) {
            final boolean shown = loaded;
            loaded = false;
            AdRequest.answerLater(() -> {
                if (shown) {
                    callback.a(new a_2());
                    callback.a();
                } else {
                    callback.a(2);
                }
            });
        }
    }
}
