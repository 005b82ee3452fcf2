/*
 * Handles the billing helper's purchase-finished callback. It does nothing once the helper is
 * gone, and logs and stops on a failed result or a failed payload check. Otherwise it marks the
 * SKU as bought in mSKUPurchaseMap before posting a PurchaseCompletedTask to the GL thread, so the
 * map is already updated when that task runs.
 */
package org.cocos2dx.cpp;

import android.util.Log;

import org.cocos2dx.cpp.iap.IabHelper;
import org.cocos2dx.cpp.iap.IabResult;
import org.cocos2dx.cpp.iap.Purchase;

final class PurchaseFinishedListener implements IabHelper.OnIabPurchaseFinishedListener {
    @Override
    public void onIabPurchaseFinished(IabResult result, Purchase purchase)
    {
        if (IAPServiceLibrary.mHelper == null) return;

        if (result.isFailure())
        {
            Log.e("IAPServiceLibrary", "Error purchasing: " + result);

            return;
        }
        if (!IAPServiceLibrary.verifyDeveloperPayload(purchase))
        {
            Log.e("IAPServiceLibrary", "Error purchasing. Authenticity verification failed.");

            return;
        }

        IAPServiceLibrary.mSKUPurchaseMap.put(purchase.getSku(), true);

        String sku = purchase.getSku();
        PurchaseCompletedTask task = new PurchaseCompletedTask(this, sku);
        IAPServiceLibrary.mActivity.runOnGLThread(task);

        Log.d("IAPServiceLibrary", "Purchase successful.");
    }
}
