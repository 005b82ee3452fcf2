/*
 * Second step of consuming a SKU: after ConsumePurchaseTask's inventory query finishes, looks up
 * that SKU's purchase and hands it to the shared helper's async consume with the library's shared
 * finish listener.
 */
package org.cocos2dx.cpp;

import android.util.Log;

import org.cocos2dx.cpp.iap.IabHelper;
import org.cocos2dx.cpp.iap.IabResult;
import org.cocos2dx.cpp.iap.Inventory;
import org.cocos2dx.cpp.iap.Purchase;

// Consumes the owned purchase of the requested SKU once the inventory is known.
class ConsumeInventoryListener implements IabHelper.QueryInventoryFinishedListener {
    final ConsumePurchaseTask owner;

    ConsumeInventoryListener(ConsumePurchaseTask task) {
        owner = task;
    }

    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
        final Purchase purchase = inventory.getPurchase(owner.sku);
        // When the SKU has no purchase in the inventory, nothing is consumed and no callback is
        // called.
        if (purchase != null) {
            try {
                IAPServiceLibrary.mHelper.consumeAsync(purchase, IAPServiceLibrary.mConsumeFinishedListener);
            } catch (Exception e) {
                Log.e("IAPServiceLibrary", "Error consuming purchase...");
            }
        }
    }
}
