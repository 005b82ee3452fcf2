package org.cocos2dx.cpp;

import android.util.Log;

// Queries the inventory so that the purchase of the given SKU can be consumed.
final class ConsumePurchaseTask implements Runnable {
    final String sku;

    ConsumePurchaseTask(String s) {
        sku = s;
    }

    @Override
    public void run() {
        // Consuming happens later in ConsumeInventoryListener. Exceptions while starting the query
        // are only logged.
        try {
            //use helper to query inventory
            IAPServiceLibrary.mHelper.queryInventoryAsync(new ConsumeInventoryListener(this));
        } catch (Exception e) {
            Log.e("IAPServiceLibrary", "Error consuming purchase...");
        }
    }
}
