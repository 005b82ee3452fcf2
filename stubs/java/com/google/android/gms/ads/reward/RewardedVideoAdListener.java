/*
 * Stand-in for the Google Mobile Ads SDK's rewarded video listener: the callbacks the older
 * rewarded video (f.c_2) gives.
 */
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.f;

public interface RewardedVideoAdListener extends f.d {
    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdOpened();

    void onRewardedVideoStarted();

    void onRewardedVideoAdClosed();

    void onRewarded(RewardItem reward);

    void onRewardedVideoAdLeftApplication();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void onRewardedVideoCompleted();
}
