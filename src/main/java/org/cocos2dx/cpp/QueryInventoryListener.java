/*
 * Handles the billing helper's inventory query result. For each SKU in mSKUList, it records in
 * mSKUPurchaseMap whether the inventory holds a purchase that passes the payload check. On a
 * failed query, or once the helper is gone, the map is left untouched.
 */
package org.cocos2dx.cpp;

import android.util.Log;

import org.cocos2dx.cpp.iap.IabHelper;
import org.cocos2dx.cpp.iap.IabResult;
import org.cocos2dx.cpp.iap.Inventory;
import org.cocos2dx.cpp.iap.Purchase;

final class QueryInventoryListener implements IabHelper.QueryInventoryFinishedListener {
    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

        // The syncing flag is cleared and the finished task posted before any check, so the GL
        // side is notified even on failure. That task may run before the map below is filled.
        IAPServiceLibrary.mIsPurchaseSyncing = false;
        QueryInventoryFinishedTask task = new QueryInventoryFinishedTask(this);
        IAPServiceLibrary.mActivity.runOnGLThread(task);

        Log.d("IAPServiceLibrary", "Query inventory finished.");
        if (IAPServiceLibrary.mHelper == null) return;

        if (result.isFailure()) {
            Log.e("IAPServiceLibrary", "Failed to query inventory: " + result);
            return;
        }

        for (String sku : IAPServiceLibrary.mSKUList)
        {
            inventory.getSkuDetails(sku);

            Purchase purchase = inventory.getPurchase(sku);

            boolean isPaid = false;
            if (purchase != null)
            {
                if (IAPServiceLibrary.verifyDeveloperPayload(purchase))
                {
                    isPaid = true;
                }
            }

            IAPServiceLibrary.mSKUPurchaseMap.put(sku, isPaid);
        }
    }
}
