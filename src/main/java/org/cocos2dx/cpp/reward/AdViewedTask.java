/*
 * Runnable that hands its stored ad id to RewardedAdsLibrary.onRewardedAdViewed;
 * RewardedAdsForwarder queues it on the GL thread.
 */
package org.cocos2dx.cpp.reward;

class AdViewedTask implements Runnable {
	final RewardedAdsForwarder owner;
	final String adId;

	AdViewedTask( RewardedAdsForwarder owner, String adId ) {
		this.owner = owner;
		this.adId = adId;
	}

	@Override
	public void run() {
		RewardedAdsLibrary.onRewardedAdViewed(adId);
	}
}
