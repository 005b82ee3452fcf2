/*
 * Stand-in for the Google Mobile Ads SDK's older rewarded video, under the shrunk names the
 * reward package calls. Loads follow AdRequest's rule for which units fill; answers come on the
 * main looper, are held while the video is paused and dropped once it is destroyed.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.ArrayList;
import java.util.List;

public class f {
    // The listener type; reward.RewardedVideoAdListener holds its callbacks.
    public interface d {
    }

    public static class c_2 {
        private RewardedVideoAdListener listener = null;
        private boolean loaded = false;
        private boolean paused = false;
        private final List<Runnable> held = new ArrayList<>();

        public void a(d listener) {
            this.listener = (RewardedVideoAdListener) listener;
        }

        public void a(String unitId, d_2 request) {
            final boolean fills = AdRequest.fills(unitId);
            tell(() -> {
                if (fills) {
                    loaded = true;
                    listener.onRewardedVideoAdLoaded();
                } else {
                    listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                }
            });
        }

        public boolean E() {
            return loaded;
        }

        // Shows a loaded video through to its reward and close.
        public void Z() {
            if (!loaded) {
                return;
            }
            loaded = false;
            tell(() -> {
                listener.onRewardedVideoAdOpened();
                listener.onRewardedVideoStarted();
                listener.onRewardedVideoCompleted();
                listener.onRewarded(new RewardItem());
                listener.onRewardedVideoAdClosed();
            });
        }

        // resume
        public void a(Context context) {
            paused = false;
            for (Runnable answer : held) {
                AdRequest.answerLater(answer);
            }
            held.clear();
        }

        // destroy
        public void b(Context context) {
            listener = null;
            loaded = false;
            held.clear();
        }

        // pause
        public void c(Context context) {
            paused = true;
        }

        private void tell(final Runnable answer) {
            Runnable guarded = () -> {
                if (listener != null) {
                    answer.run();
                }
            };
            if (paused) {
                held.add(guarded);
            } else {
                AdRequest.answerLater(guarded);
            }
        }
    }
}
