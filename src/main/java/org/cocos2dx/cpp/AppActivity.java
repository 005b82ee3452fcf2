/*
 * Starts the game's Java libraries once the cocos2d-x activity exists, and forwards lifecycle
 * events to them. super.onCreate must run first because the ad libraries are handed the inherited
 * mFrameLayout. Banner and interstitial ads, native ads, rewarded ads, billing and the note player
 * then start in that order, each configured from resources. Pause, resume and destroy reach
 * FunctionLibrary, and destroy also shuts down billing before the superclass runs.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;

import org.cocos2dx.cpp.reward.RewardedAdsLibrary;
import org.cocos2dx.lib.Cocos2dxActivity;

// 游戏主界面：创建各个库并启动它们
public class AppActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FunctionLibrary.initData(this, mFrameLayout, getString(R.string.admob_banner_id),
                getString(R.string.admob_full_id), getString(R.string.analytics_key));
        FunctionLibrary.startLoadAds();

        AdmobNativeUtils.init(this, mFrameLayout, getString(R.string.admob_native_id));

        ArrayList<String> unitIds = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.rewarded_unit_ids)));
        RewardedAdsLibrary.initRewardedAds(this, unitIds);
        // Loading begins with the first unit id, so the rewarded_unit_ids array must not be empty.
        // An empty array makes get(0) throw.
        RewardedAdsLibrary.startLoadAds(unitIds.get(0));

        IAPServiceLibrary.init(this, getString(R.string.billing_key), Arrays.asList(getResources().getStringArray(R.array.product_ids)));
        IAPServiceLibrary.start();

        SoundNotePlayer.init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FunctionLibrary.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        FunctionLibrary.onPause();
    }

    @Override
    protected void onDestroy() {
        FunctionLibrary.onDestroy();
        IAPServiceLibrary.destroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Billing gets the result first; only a result it does not claim reaches the superclass.
        if (!IAPServiceLibrary.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
