/*
 * Receives AdMob rewarded video events and keeps the flags of its AdmobRewardedLibrary in step:
 * the loaded and loading flags on load results, and the watched flag set by onRewarded. On close,
 * the watched flag decides whether the library's reward listener hears onAdViewed or onAdCanceled;
 * then both watch flags are reset and the next ad is preloaded. Each event is logged under Tag2
 * when the library is marked as the second AdMob instance, otherwise under Tag.
 */
package org.cocos2dx.cpp.reward;

import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

class AdmobRewardedCallback implements RewardedVideoAdListener {
	final AdmobRewardedLibrary library;

	AdmobRewardedCallback( AdmobRewardedLibrary library ) {
		this.library = library;
	}

	@Override
	public void onRewardedVideoAdOpened() {
		Log.i(library.mIsSecondAdmob?AdmobRewardedLibrary.Tag2:AdmobRewardedLibrary.Tag, "Rewarded Ads[Admob] onRewardedVideoAdOpened!");
	}

	@Override
	public void onRewardedVideoAdClosed() {
		Log.i(library.mIsSecondAdmob?AdmobRewardedLibrary.Tag2:AdmobRewardedLibrary.Tag, "Rewarded Ads[Admob] onRewardedVideoAdClosed");

		// onRewarded has to arrive before the close for the view to count; closing the ad earlier
		// reports onAdCanceled instead.
		if (library.mIsRewardedVideoWatched) {
			if (library.mRewardListener != null) {
				library.mRewardListener.onAdViewed();
			}
		} else {
			if (library.mRewardListener != null) {
				library.mRewardListener.onAdCanceled();
			}
		}

		// Resetting here makes the next ad's close depend only on its own onRewarded call.
		library.mIsRewardedVideoWatched = false;
		library.mIsRewardedVideoWatching = false;

		/* Preload the next video ad. */
		library.loadAdmobRewardedAd();
	}

	@Override
	public void onRewardedVideoAdLeftApplication() {
		Log.i(library.mIsSecondAdmob?AdmobRewardedLibrary.Tag2:AdmobRewardedLibrary.Tag, "Rewarded Ads[Admob] onRewardedVideoAdLeftApplication");
	}

	@Override
	public void onRewardedVideoStarted() {
		Log.i(library.mIsSecondAdmob?AdmobRewardedLibrary.Tag2:AdmobRewardedLibrary.Tag, "Rewarded Ads[Admob] onRewardedVideoStarted!");
	}

	@Override
	public void onRewardedVideoCompleted() {
		Log.i(library.mIsSecondAdmob?AdmobRewardedLibrary.Tag2:AdmobRewardedLibrary.Tag, "Rewarded Ads[Admob] onRewardedVideoCompleted!");
	}

	@Override
	public void onRewardedVideoAdLoaded() {
		Log.i(library.mIsSecondAdmob?AdmobRewardedLibrary.Tag2:AdmobRewardedLibrary.Tag, "Rewarded Ads[Admob] onRewardedVideoAdLoaded!");

		library.mIsRewardedVideoLoaded = true;
		library.mIsRewardedVideoLoading = false;

		if (library.mRewardListener != null) {
			library.mRewardListener.onAdLoaded();
		}
	}

	@Override
	public void onRewardedVideoAdFailedToLoad( int errorCode ) {
		// Unlike a successful load, a failure notifies no listener; only the flags are cleared and
		// the error is logged.
		library.mIsRewardedVideoLoaded = false;
		library.mIsRewardedVideoLoading = false;

		String error = "";
		switch(errorCode) {
			case AdRequest.ERROR_CODE_NO_FILL:
				error = "No fill";
				break;
			case AdRequest.ERROR_CODE_INTERNAL_ERROR:
				error = "Internal error";
				break;
			case AdRequest.ERROR_CODE_INVALID_REQUEST:
				error = "Invalid request";
				break;
			case AdRequest.ERROR_CODE_NETWORK_ERROR:
				error = "Network Error";
				break;
			// Any other code leaves the logged error text empty.
			default:
		}

		Log.i(library.mIsSecondAdmob?AdmobRewardedLibrary.Tag2:AdmobRewardedLibrary.Tag, "Rewarded Ads[Admob] onRewardedVideoAdFailedToLoad, error: " + error);
	}

	@Override
	public void onRewarded( RewardItem reward ) {
		Log.i(library.mIsSecondAdmob?AdmobRewardedLibrary.Tag2:AdmobRewardedLibrary.Tag, "Rewarded Ads[Admob] onRewarded");
		// Read and then cleared by onRewardedVideoAdClosed.
		library.mIsRewardedVideoWatched = true;
	}
}
