/*
 * Handles the events of one display started by ShowAdRunnable, reading and writing library state
 * through the task. onUserEarnedReward marks mCurrentShowUnitId as watched. On close, that flag
 * chooses onAdViewed or onAdCanceled, and a failed show always reports onAdCanceled. Both ending
 * paths reload the same unit so it becomes available again.
 */
package org.cocos2dx.cpp.reward;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;

import org.cocos2dx.cpp.utils.Tools;

class RewardedShowCallback extends RewardedAdCallback {
    final ShowAdRunnable task;

    RewardedShowCallback(ShowAdRunnable showAdRunnable) {
        this.task = showAdRunnable;
    }

    @Override
    public void onRewardedAdClosed() {
        super.onRewardedAdClosed();
        if (this.task.library.isRewardedAdWatched(this.task.library.mCurrentShowUnitId)) {
            if (this.task.library.mRewardListener != null) {
                this.task.library.mRewardListener.onAdViewed(this.task.library.mCurrentShowUnitId);
            }
        } else if (this.task.library.mRewardListener != null) {
            this.task.library.mRewardListener.onAdCanceled(this.task.library.mCurrentShowUnitId);
        }
        // ShowAdRunnable cleared the loaded flag before showing, so this reload gets past the
        // loaded check in loadAdmobRewardedAd.
        this.task.library.loadAdmobRewardedAd(this.task.library.mCurrentShowUnitId);
    }

    @Override
    public void onRewardedAdFailedToShow(int error) {
        super.onRewardedAdFailedToShow(error);
        String errMsg = "General Error";
        // Codes 1 to 3 get the names written here; any other code keeps the General Error text.
        if (error == 1) {
            errMsg = "ERROR_CODE_AD_REUSED";
        } else if (error == 2) {
            errMsg = "ERROR_CODE_NOT_READY";
        } else if (error == 3) {
            errMsg = "ERROR_CODE_APP_NOT_FOREGROUND";
        }
        Tools.LogInfo(AdmobMultiRewardedLibrary.Tag, String.format("Rewarded Ads[Admob:%s] onRewardedAdFailedToShow, error code: %s ", this.task.library.mCurrentShowUnitId, errMsg));
        if (this.task.library.mRewardListener != null) {
            this.task.library.mRewardListener.onAdCanceled(this.task.library.mCurrentShowUnitId);
        }
        this.task.library.loadAdmobRewardedAd(this.task.library.mCurrentShowUnitId);
    }

    @Override
    public void onUserEarnedReward(RewardItem reward) {
        Tools.LogInfo(AdmobMultiRewardedLibrary.Tag, String.format("Rewarded Ads[Admob:%s] onUserEarnedReward", this.task.library.mCurrentShowUnitId));
        // onRewardedAdClosed reads this flag, so a close without this event is reported as a
        // cancel.
        this.task.library.mRewardedAdsWatchedMap.put(this.task.library.mCurrentShowUnitId, true);
    }
}
