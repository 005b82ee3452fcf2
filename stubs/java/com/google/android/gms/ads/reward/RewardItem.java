/*
 * Stand-in for the Google Mobile Ads SDK's reward item, which the older rewarded video hands to
 * onRewarded. Nothing reads it.
 */
package com.google.android.gms.ads.reward;

public class RewardItem {
}
