/*
 * Stand-in for the Google Mobile Ads SDK's older rewarded video. Loads follow AdRequest's rule for
 * which units fill; answers come on the main looper, are held while the video is paused and
 * dropped once it is destroyed.
 */
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.List;

public class RewardedVideoAd {
    private RewardedVideoAdListener listener = null;
    private boolean loaded = false;
    private boolean paused = false;
    private final List<Runnable> held = new ArrayList<>();

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String unitId, AdRequest request) {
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

    public boolean isLoaded() {
        return loaded;
    }

    // Shows a loaded video through to its reward and close.
    public void show() {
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

    public void resume(Context context) {
        paused = false;
        for (Runnable answer : held) {
            AdRequest.answerLater(answer);
        }
        held.clear();
    }

    public void destroy(Context context) {
        listener = null;
        loaded = false;
        held.clear();
    }

    public void pause(Context context) {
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
