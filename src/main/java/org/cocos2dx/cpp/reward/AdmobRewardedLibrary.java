/*
 * Drives a single Admob rewarded video unit through the RewardedVideoAd instance obtained in init,
 * with boolean fields tracking loading, loaded, watching and watched state. init must run first,
 * because requestAds and showReardedAd use mActivity and the load uses the ad and unit id. Those
 * two methods post LoadVideoRunnable and ShowVideoRunnable to the UI thread. init also registers
 * AdmobRewardedCallback as the ad's listener. mIsSecondAdmob only switches the log tag.
 */
package org.cocos2dx.cpp.reward;

import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AdmobRewardedLibrary implements IRewardedVideo {
    public static String Tag = "reward_ads_admob";
    public static String Tag2 = "reward_ads_admob2";
    private Cocos2dxActivity mActivity;
    private String mAdmobUnitId;
    /**
     * Built by the field initializer, then attached to the ad instance in init.
     */
    private RewardedVideoAdListener mAdmobListener = new AdmobRewardedCallback(this);
    RewardedVideoAd mAdmobVideoAd = null;
    RewardedListener mRewardListener = null;
    boolean mIsRewardedVideoLoading = false;
    boolean mIsRewardedVideoLoaded = false;
    boolean mIsRewardedVideoWatched = false;
    boolean mIsRewardedVideoWatching = false;
    boolean mIsSecondAdmob = false;

    public void init(Cocos2dxActivity mainActivity, String unitId) {
        this.mActivity = mainActivity;
        this.mAdmobUnitId = unitId;
        this.mAdmobVideoAd = MobileAds.getRewardedVideoAdInstance(this.mActivity);
        this.mAdmobVideoAd.setRewardedVideoAdListener(this.mAdmobListener);
    }

    public boolean isRewardedAdLoaded() {
        return this.mIsRewardedVideoLoaded;
    }

    public void loadAdmobRewardedAd() {
        if (this.mIsRewardedVideoLoading) {
            return;
        }
        // Loads only when the ad exists and is not already loaded. The loading flag is set before
        // loadAd, so a second call returns at the check above.
        if (this.mAdmobVideoAd != null && !this.mAdmobVideoAd.isLoaded()) {
            String str = this.mIsSecondAdmob ? Tag2 : Tag;
            Log.i(str, "Rewarded Ads[Admob] loadAdmobRewardedAd...");
            try {
                this.mIsRewardedVideoLoading = true;
                this.mAdmobVideoAd.loadAd(this.mAdmobUnitId, new AdRequest.Builder().build());
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Lifecycle calls pass the stored activity to the ad and are skipped while no ad exists.
     */
    public void onActivityDestroy() {
        if (this.mAdmobVideoAd != null) {
            this.mAdmobVideoAd.destroy(this.mActivity);
        }
    }

    public void onActivityPause() {
        if (this.mAdmobVideoAd != null) {
            this.mAdmobVideoAd.pause(this.mActivity);
        }
    }

    public void onActivityResume() {
        if (this.mAdmobVideoAd != null) {
            this.mAdmobVideoAd.resume(this.mActivity);
        }
    }

    /**
     * Posts a load only when neither loaded nor loading; the checks against the ad itself happen
     * in loadAdmobRewardedAd on the UI thread.
     */
    public void requestAds() {
        if (!this.mIsRewardedVideoLoaded) {
            if (!this.mIsRewardedVideoLoading) {
                this.mActivity.runOnUiThread(new LoadVideoRunnable(this));
            }
        }
    }

    public void setIsSecondAdmob(boolean secondAdmob) {
        this.mIsSecondAdmob = secondAdmob;
    }

    public void setRewardedListener(RewardedListener listener) {
        this.mRewardListener = listener;
    }

    /**
     * No loaded check here; ShowVideoRunnable skips the show when the ad is not loaded.
     */
    public void showReardedAd() {
        this.mActivity.runOnUiThread(new ShowVideoRunnable(this));
    }
}
