package org.cocos2dx.cpp.reward;

/**
 * Told of a rewarded ad unit's events by AdmobMultiRewardedLibrary.
 */
public interface MultiRewardedListener {
    void onAdViewed(String adId);

    void onAdCanceled(String adId);

    void onAdLoaded(String adId);
}
