/*
 * Passes each rewarded-ad event, with its ad id, to the GL thread by wrapping it in the matching
 * task and queueing it through RewardedAdsLibrary.mActivity.
 */
package org.cocos2dx.cpp.reward;

final class RewardedAdsForwarder implements MultiRewardedListener {
	@Override
	public void onAdViewed( final String adId ) {
		RewardedAdsLibrary.mActivity.runOnGLThread(new AdViewedTask(this, adId));
	}

	@Override
	public void onAdCanceled( final String adId ) {
		RewardedAdsLibrary.mActivity.runOnGLThread(new AdCanceledTask(this, adId));
	}

	@Override
	public void onAdLoaded( final String adId ) {
		RewardedAdsLibrary.mActivity.runOnGLThread(new AdLoadedTask(this, adId));
	}
}
