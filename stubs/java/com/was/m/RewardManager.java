/*
 * Stand-in for the outside reward manager that RewardedAdsLibrary.showReardedAd calls (served
 * by no registry). It does nothing here.
 */
package com.was.m;

public class RewardManager {
    public static void sa10() {
    }
}
