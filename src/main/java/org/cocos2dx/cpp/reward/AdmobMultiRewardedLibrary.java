package org.cocos2dx.cpp.reward;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.ArrayList;
import java.util.HashMap;

import org.cocos2dx.cpp.utils.Tools;
import org.cocos2dx.lib.Cocos2dxActivity;

public class AdmobMultiRewardedLibrary implements IMultiRewardedVideo {
    public static String Tag = "reward_ads_admob";
    MultiRewardedListener mRewardListener = null;
    private ArrayList<String> mAdsUnitsArray = new ArrayList();
    private HashMap<String, Boolean> mRewardedAdsStartedMap = new HashMap();
    HashMap<String, Boolean> mRewardedAdsLoadedMap = new HashMap();
    HashMap<String, Boolean> mRewardedAdsLoadingMap = new HashMap();
    HashMap<String, Boolean> mRewardedAdsWatchedMap = new HashMap();
    HashMap<String, RewardedAd> mRewardedAdsMap = new HashMap();
    String mCurrentShowUnitId = null;
    Cocos2dxActivity mActivity = null;

    private boolean isRewardedAdLoading(String str) {
        Boolean bool = (Boolean) this.mRewardedAdsLoadingMap.get(str);
        return bool != null && bool.booleanValue();
    }

    final boolean isRewardedAdWatched(String str) {
        Boolean bool = (Boolean) this.mRewardedAdsWatchedMap.get(str);
        return bool != null && bool.booleanValue();
    }

    private boolean isUnitIdExist(String str) {
        return this.mAdsUnitsArray.contains(str);
    }

    final void loadAdmobRewardedAd(String str) {
        String str2;
        if (isUnitIdExist(str)) {
            if (isRewardedAdLoaded(str)) {
                str2 = "Rewarded Ads[Admob:%s] loadAdmobRewardedAd isLoaded, return";
            } else if (isRewardedAdLoading(str)) {
                str2 = "Rewarded Ads[Admob:%s] loadAdmobRewardedAd isLoading, return";
            } else {
                Boolean bool = (Boolean) this.mRewardedAdsStartedMap.get(str);
                if (bool == null || !bool.booleanValue()) {
                    this.mRewardedAdsStartedMap.put(str, Boolean.valueOf(true));
                }
                Tools.LogInfo(Tag, String.format("Rewarded Ads[Admob:%s] loadAdmobRewardedAd start to load ads", new Object[]{str}));
                this.mRewardedAdsLoadedMap.put(str, Boolean.valueOf(false));
                this.mRewardedAdsLoadingMap.put(str, Boolean.valueOf(true));
                this.mRewardedAdsWatchedMap.put(str, Boolean.valueOf(false));
                try {
                    RewardedAd bVar = (RewardedAd) this.mRewardedAdsMap.get(str);
                    if (bVar == null || !bVar.isLoaded()) {
                        Tools.LogInfo(Tag, String.format("Rewarded Ads[Admob:%s] loadAdmobRewardedAd no loaded ads object find, create a new one", new Object[]{str}));
                        bVar = new RewardedAd(this.mActivity, str);
                        this.mRewardedAdsMap.put(str, bVar);
                        UnitCallback aVar = new AdmobLoadCallback(this);
                        aVar.setUnitId(str);
                        bVar.loadAd(new AdRequest.Builder().build(), aVar);
                        return;
                    }
                    Tools.LogInfo(Tag, String.format("Rewarded Ads[Admob:%s] loadAdmobRewardedAd find the existed loaded ads object", new Object[]{str}));
                    this.mRewardedAdsLoadedMap.put(str, Boolean.valueOf(true));
                    this.mRewardedAdsLoadingMap.put(str, Boolean.valueOf(false));
                    return;
                } catch (Exception e) {
                    this.mRewardedAdsLoadingMap.put(str, Boolean.valueOf(false));
                    Tools.LogError(Tag, String.format("Rewarded Ads[Admob:%s] loadAdmobRewardedAd Error: %s", new Object[]{str, e.getMessage()}));
                    return;
                }
            }
            Tools.LogInfo(Tag, String.format(str2, new Object[]{str}));
            return;
        }
        Tools.LogInfo(Tag, String.format("Rewarded Ads[Admob:%s] loadAdmobRewardedAd unit id not existed, return", new Object[]{str}));
        startNextUnit();
    }

    // Loads the first unit whose loading has not been started yet.
    final void startNextUnit() {
        for (String str : this.mRewardedAdsStartedMap.keySet()) {
            Boolean bool = (Boolean) this.mRewardedAdsStartedMap.get(str);
            if (bool != null && !bool.booleanValue()) {
                loadAdmobRewardedAd(str);
                return;
            }
        }
    }

    public void init(Cocos2dxActivity mainActivity, ArrayList<String> unitIdArray) {
        this.mActivity = mainActivity;
        for (String str : unitIdArray) {
            this.mAdsUnitsArray.add(str);
            this.mRewardedAdsStartedMap.put(str, Boolean.valueOf(false));
            this.mRewardedAdsLoadedMap.put(str, Boolean.valueOf(false));
            this.mRewardedAdsLoadingMap.put(str, Boolean.valueOf(false));
            this.mRewardedAdsWatchedMap.put(str, Boolean.valueOf(false));
        }
    }

    public boolean isRewardedAdLoaded(String unitId) {
        Boolean bool = (Boolean) this.mRewardedAdsLoadedMap.get(unitId);
        return bool != null && bool.booleanValue();
    }

    public void requestAds(String unitId) {
        String str = "Rewarded Ads[Admob:%s] requestAds isLoading, return";
        if (this.mActivity != null) {
            if (isRewardedAdLoaded(unitId)) {
                Tools.LogInfo(Tag, String.format("Rewarded Ads[Admob:%s] requestAds isLoaded, return", new Object[]{unitId}));
            } else if (isRewardedAdLoading(unitId)) {
                Tools.LogInfo(Tag, String.format(str, new Object[]{unitId}));
            } else {
                this.mActivity.runOnUiThread(new LoadAdRunnable(this, unitId));
            }
        }
    }

    public void setRewardedListener(MultiRewardedListener listener) {
        this.mRewardListener = listener;
    }

    public void showReardedAd(String unitId) {
        if (!isRewardedAdLoaded(unitId)) {
            Tools.LogInfo(Tag, String.format("Rewarded Ads[Admob:%s] showReardedAd - not loaded, return", new Object[]{unitId}));
        } else {
            this.mActivity.runOnUiThread(new ShowAdRunnable(this, unitId));
        }
    }

    public void startOneByOne(String unitId) {
        Tools.LogInfo(Tag, String.format("Rewarded Ads[Admob:%s] startOneByOne", new Object[]{unitId}));
        if (this.mActivity != null) {
            requestAds(unitId);
        }
    }

    // Load callback that remembers the unit id it was created for.
    class UnitCallback extends RewardedAdLoadCallback {
        private String unitId;

        public void setUnitId(String id) {
            this.unitId = id;
        }

        public String getUnitId() {
            return this.unitId;
        }
    }
}
