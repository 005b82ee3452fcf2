/*
 * Runnable that hands its stored ad id to RewardedAdsLibrary.onRewardedAdCanceled;
 * RewardedAdsForwarder queues it on the GL thread.
 */
package org.cocos2dx.cpp.reward;

class AdCanceledTask implements Runnable {
	final RewardedAdsForwarder owner;
	final String adId;

	AdCanceledTask( RewardedAdsForwarder owner, String adId ) {
		this.owner = owner;
		this.adId = adId;
	}

	@Override
	public void run() {
		RewardedAdsLibrary.onRewardedAdCanceled(adId);
	}
}
