/*
 * Manages several Admob rewarded units keyed by unit id, each with started, loaded, loading and
 * watched flags in parallel maps plus a cached RewardedAd. init registers the ids with every flag
 * false. requestAds and showReardedAd check the flags, then hop to the UI thread through
 * LoadAdRunnable and ShowAdRunnable. Each new load gets an AdmobLoadCallback that updates the
 * flags and calls startNextUnit, so units load one at a time. RewardedShowCallback reports viewed
 * or canceled through mRewardListener and reloads the unit after each show.
 */
package org.cocos2dx.cpp.reward;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.ArrayList;
import java.util.HashMap;

import org.cocos2dx.cpp.utils.Tools;
import org.cocos2dx.lib.Cocos2dxActivity;

public class AdmobMultiRewardedLibrary implements IMultiRewardedVideo {
    /**
     * Log tag shared by AdmobLoadCallback, RewardedShowCallback and ShowAdRunnable.
     */
    public static String Tag = "reward_ads_admob";
    /**
     * Every use in the callbacks checks it for null, so the library works without a listener.
     */
    MultiRewardedListener mRewardListener = null;
    /**
     * The registered ids; isUnitIdExist checks only this list, so a unit not passed to init is
     * never loaded.
     */
    private ArrayList<String> mAdsUnitsArray = new ArrayList<>();
    /**
     * Set true the first time loadAdmobRewardedAd gets past its loaded and loading checks for a
     * unit; startNextUnit looks for false entries.
     */
    private HashMap<String, Boolean> mRewardedAdsStartedMap = new HashMap<>();
    HashMap<String, Boolean> mRewardedAdsLoadedMap = new HashMap<>();
    HashMap<String, Boolean> mRewardedAdsLoadingMap = new HashMap<>();
    /**
     * Cleared when a load starts or a show begins, set true by onUserEarnedReward, and read on
     * close to choose viewed or canceled.
     */
    HashMap<String, Boolean> mRewardedAdsWatchedMap = new HashMap<>();
    /**
     * Last RewardedAd created per unit; ShowAdRunnable shows from it, and a load reuses it while
     * it still reports isLoaded.
     */
    HashMap<String, RewardedAd> mRewardedAdsMap = new HashMap<>();
    /**
     * Unit of the ad being shown, set by ShowAdRunnable and read by each RewardedShowCallback
     * method.
     */
    String mCurrentShowUnitId = null;
    Cocos2dxActivity mActivity = null;

    /**
     * A missing entry counts as false, so an unknown id reads as not loading.
     */
    private boolean isRewardedAdLoading(String unitId) {
        Boolean bool = this.mRewardedAdsLoadingMap.get(unitId);
        return bool != null && bool.booleanValue();
    }

    final boolean isRewardedAdWatched(String unitId) {
        Boolean bool = this.mRewardedAdsWatchedMap.get(unitId);
        return bool != null && bool.booleanValue();
    }

    private boolean isUnitIdExist(String unitId) {
        return this.mAdsUnitsArray.contains(unitId);
    }

    /**
     * An unknown id moves on to the next unstarted unit. A loaded or loading unit only logs. Any
     * other unit starts a load.
     */
    final void loadAdmobRewardedAd(String unitId) {
        String format;
        if (isUnitIdExist(unitId)) {
            if (isRewardedAdLoaded(unitId)) {
                format = "Rewarded Ads[Admob:%s] loadAdmobRewardedAd isLoaded, return";
            } else if (isRewardedAdLoading(unitId)) {
                format = "Rewarded Ads[Admob:%s] loadAdmobRewardedAd isLoading, return";
            } else {
                // Marks the unit started so startNextUnit will not pick it again; an entry that is
                // already true is left as is.
                Boolean bool = this.mRewardedAdsStartedMap.get(unitId);
                if (bool == null || !bool.booleanValue()) {
                    this.mRewardedAdsStartedMap.put(unitId, true);
                }
                Tools.LogInfo(Tag, String.format("Rewarded Ads[Admob:%s] loadAdmobRewardedAd start to load ads", unitId));
                // Loading is set true before the request, so repeat calls stop at the loading
                // check until a callback clears it.
                this.mRewardedAdsLoadedMap.put(unitId, false);
                this.mRewardedAdsLoadingMap.put(unitId, true);
                this.mRewardedAdsWatchedMap.put(unitId, false);
                try {
                    RewardedAd rewardedAd = this.mRewardedAdsMap.get(unitId);
                    // A cached ad that still reports isLoaded is reused without a request;
                    // otherwise a fresh RewardedAd replaces it in the map.
                    if (rewardedAd == null || !rewardedAd.isLoaded()) {
                        Tools.LogInfo(Tag, String.format("Rewarded Ads[Admob:%s] loadAdmobRewardedAd no loaded ads object find, create a new one", unitId));
                        rewardedAd = new RewardedAd(this.mActivity, unitId);
                        this.mRewardedAdsMap.put(unitId, rewardedAd);
                        // The callback carries the unit id because its load methods receive none.
                        UnitCallback callback = new AdmobLoadCallback(this);
                        callback.setUnitId(unitId);
                        rewardedAd.loadAd(new AdRequest.Builder().build(), callback);
                        return;
                    }
                    Tools.LogInfo(Tag, String.format("Rewarded Ads[Admob:%s] loadAdmobRewardedAd find the existed loaded ads object", unitId));
                    // This reuse path returns without calling startNextUnit; only the load
                    // callbacks and the unknown-id branch move the chain on.
                    this.mRewardedAdsLoadedMap.put(unitId, true);
                    this.mRewardedAdsLoadingMap.put(unitId, false);
                    return;
                } catch (Exception e) {
                    // Loaded was already cleared above, so after an exception the unit is neither
                    // loading nor loaded and a later request can try again.
                    this.mRewardedAdsLoadingMap.put(unitId, false);
                    Tools.LogError(Tag, String.format("Rewarded Ads[Admob:%s] loadAdmobRewardedAd Error: %s", unitId, e.getMessage()));
                    return;
                }
            }
            Tools.LogInfo(Tag, String.format(format, unitId));
            return;
        }
        // For an unregistered id, another unstarted unit is loaded instead, if one remains.
        Tools.LogInfo(Tag, String.format("Rewarded Ads[Admob:%s] loadAdmobRewardedAd unit id not existed, return", unitId));
        startNextUnit();
    }

    // Loads the first unit whose loading has not been started yet.
    final void startNextUnit() {
        // Keys come in HashMap order, not the order given to init. The chosen unit is marked
        // started inside loadAdmobRewardedAd, so repeated calls walk through every unit and then
        // find nothing to do.
        for (String unitId : this.mRewardedAdsStartedMap.keySet()) {
            Boolean bool = this.mRewardedAdsStartedMap.get(unitId);
            if (bool != null && !bool.booleanValue()) {
                loadAdmobRewardedAd(unitId);
                return;
            }
        }
    }

    /**
     * Adds each id with every flag false. A second init call appends to the list; a duplicate id
     * is listed twice while its map entries are overwritten.
     */
    public void init(Cocos2dxActivity mainActivity, ArrayList<String> unitIdArray) {
        this.mActivity = mainActivity;
        for (String unitId : unitIdArray) {
            this.mAdsUnitsArray.add(unitId);
            this.mRewardedAdsStartedMap.put(unitId, false);
            this.mRewardedAdsLoadedMap.put(unitId, false);
            this.mRewardedAdsLoadingMap.put(unitId, false);
            this.mRewardedAdsWatchedMap.put(unitId, false);
        }
    }

    public boolean isRewardedAdLoaded(String unitId) {
        Boolean bool = this.mRewardedAdsLoadedMap.get(unitId);
        return bool != null && bool.booleanValue();
    }

    /**
     * Does nothing before init, while mActivity is null. The flag checks run on the caller's
     * thread and the load runs on the UI thread.
     */
    public void requestAds(String unitId) {
        if (this.mActivity != null) {
            if (isRewardedAdLoaded(unitId)) {
                Tools.LogInfo(Tag, String.format("Rewarded Ads[Admob:%s] requestAds isLoaded, return", unitId));
            } else if (isRewardedAdLoading(unitId)) {
                Tools.LogInfo(Tag, String.format("Rewarded Ads[Admob:%s] requestAds isLoading, return", unitId));
            } else {
                this.mActivity.runOnUiThread(new LoadAdRunnable(this, unitId));
            }
        }
    }

    public void setRewardedListener(MultiRewardedListener listener) {
        this.mRewardListener = listener;
    }

    /**
     * Checks only the loaded flag; ShowAdRunnable checks the cached ad's own isLoaded on the UI
     * thread.
     */
    public void showReardedAd(String unitId) {
        if (!isRewardedAdLoaded(unitId)) {
            Tools.LogInfo(Tag, String.format("Rewarded Ads[Admob:%s] showReardedAd - not loaded, return", unitId));
        } else {
            this.mActivity.runOnUiThread(new ShowAdRunnable(this, unitId));
        }
    }

    /**
     * Logs and defers to requestAds; loading of the other units then follows through the load
     * callbacks.
     */
    public void startOneByOne(String unitId) {
        Tools.LogInfo(Tag, String.format("Rewarded Ads[Admob:%s] startOneByOne", unitId));
        if (this.mActivity != null) {
            requestAds(unitId);
        }
    }

    // Load callback that remembers the unit id it was created for.
    class UnitCallback extends RewardedAdLoadCallback {
        /**
         * Null until setUnitId; AdmobLoadCallback reads it for every flag update and log line.
         */
        private String unitId;

        public void setUnitId(String id) {
            this.unitId = id;
        }

        public String getUnitId() {
            return this.unitId;
        }
    }
}
