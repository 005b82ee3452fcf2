/*
 * Handles the end of billing setup started by IapSetupTask. It records that setup ran once and
 * posts the outcome to the GL thread. On success it also registers for purchase-update broadcasts,
 * notifies an optional start listener and syncs product status.
 */
package org.cocos2dx.cpp;

import android.content.IntentFilter;

import org.cocos2dx.cpp.iap.IabBroadcastReceiver;
import org.cocos2dx.cpp.iap.IabHelper;
import org.cocos2dx.cpp.iap.IabResult;
import org.cocos2dx.lib.Cocos2dxHelper;

class IapSetupFinishedListener implements IabHelper.OnIabSetupFinishedListener {
    final IapSetupTask owner;

    IapSetupFinishedListener(IapSetupTask task) {
        owner = task;
    }

    @Override
    public void onIabSetupFinished(IabResult result) {
        // The flag is stored before the result is checked, so it is set whether setup succeeded or
        // failed.
        Cocos2dxHelper.setBoolForKey(IAPServiceLibrary.Key_OnceSetup, true);
        if (!result.isSuccess()) {
            IAPServiceLibrary.mActivity.runOnGLThread(new IapSetupFailedTask(this));
            // Failure returns early: no receiver is registered and no sync runs.
            return;
        }

        IAPServiceLibrary.mActivity.runOnGLThread(new IapSetupSucceededTask(this));

        // Important: Dynamically register for broadcast messages about updated purchases.
        IAPServiceLibrary.mBroadcastReceiver = new IabBroadcastReceiver(IAPServiceLibrary.mIabBroadcastListener);
        IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
        IAPServiceLibrary.mActivity.registerReceiver(IAPServiceLibrary.mBroadcastReceiver, broadcastFilter);

        IAPServiceLibrary.OnIAPStartListener startListener = IAPServiceLibrary.mStartListener;
        if (startListener != null) {
            startListener.onStart();
        }

        IAPServiceLibrary.syncProductsStatus();
    }
}
