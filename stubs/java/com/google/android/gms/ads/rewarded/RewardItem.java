/*
 * Stand-in for the Google Mobile Ads SDK's reward that a shown rewarded ad earns. Nothing reads it.
 */
package com.google.android.gms.ads.rewarded;

public class RewardItem {
}
