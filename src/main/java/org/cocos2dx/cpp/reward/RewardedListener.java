package org.cocos2dx.cpp.reward;

/**
 * Told of the rewarded video's events by AdmobRewardedLibrary.
 */
public interface RewardedListener {
    void onAdViewed();

    void onAdCanceled();

    void onAdLoaded();
}
