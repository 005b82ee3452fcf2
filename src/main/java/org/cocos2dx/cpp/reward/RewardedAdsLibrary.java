/*
 * Static entry points for the game, backed by one AdmobMultiRewardedLibrary that initRewardedAds
 * creates and wires to a RewardedAdsForwarder listener; the three native methods are implemented
 * in native code.
 */
package org.cocos2dx.cpp.reward;

import android.util.Log;

import com.was.m.RewardManager;

import java.util.ArrayList;

import org.cocos2dx.lib.Cocos2dxActivity;

public class RewardedAdsLibrary {
    private static AdmobMultiRewardedLibrary mAdmobRewardLibrary = null;
    static Cocos2dxActivity mActivity = null;
    private static boolean mIsAdmobInitialized = false;
    private static boolean mIsVungleInitialized = false;
    private static MultiRewardedListener myListener = new RewardedAdsForwarder();

    /**
     * Only sets the flag; both arguments are unused.
     */
    public static void addVungleAds(String str, String str2) {
        mIsVungleInitialized = true;
    }

    public static void initRewardedAds(Cocos2dxActivity mainActivity, ArrayList<String> unitIdArray) {
        mActivity = mainActivity;
        mIsAdmobInitialized = true;
        mAdmobRewardLibrary = new AdmobMultiRewardedLibrary();
        mAdmobRewardLibrary.init(mActivity, unitIdArray);
        mAdmobRewardLibrary.setRewardedListener(myListener);
    }

    /**
     * Returns true for any unit id without asking the Admob library.
     */
    public static boolean isRewardedAdLoaded(String unitId) {
        return true;
    }

    public static native void onNativeRewardedAdLoaded(String str);

    public static native void onRewardedAdCanceled(String str);

    public static native void onRewardedAdViewed(String str);

    /**
     * Ignored until initRewardedAds has run.
     */
    public static void requestAds(String unitId) {
        if (mIsAdmobInitialized) {
            mAdmobRewardLibrary.requestAds(unitId);
        }
    }

    /**
     * Does not go through the Admob library: it logs, calls RewardManager.sa10() and reports the
     * unit as viewed to native code at once.
     */
    public static void showReardedAd(String unitId) {
        Log.e("Unity", "RewardedAdsLibrary");
        RewardManager.sa10();
        onRewardedAdViewed(unitId);
    }

    public static void startLoadAds(String unitId) {
        if (mIsAdmobInitialized) {
            mAdmobRewardLibrary.startOneByOne(unitId);
        }
    }
}
