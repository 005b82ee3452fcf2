/*
 * Runs one inventory query through the helper and posts the outcome to the listener through the
 * handler.
 */
package org.cocos2dx.cpp.iap;

import android.os.Handler;

import java.util.List;

class InventoryQueryTask implements Runnable {
    final IabHelper.QueryInventoryFinishedListener listener;
    final List<String> moreSkus;
    final List<String> moreSubs;
    final boolean querySkuDetails;
    final Handler handler;
    final IabHelper helper;

    InventoryQueryTask(IabHelper iabHelper, boolean querySkuDetails, List<String> moreSkus, List<String> moreSubs, IabHelper.QueryInventoryFinishedListener listener, Handler handler) {
        this.helper = iabHelper;
        this.querySkuDetails = querySkuDetails;
        this.moreSkus = moreSkus;
        this.moreSubs = moreSubs;
        this.listener = listener;
        this.handler = handler;
    }

    public void run() {
        // Starts as the success result with code 0. An IabException replaces it with the
        // exception's result and leaves inventory null, so on failure the listener receives a null
        // inventory.
        IabResult iabResult = new IabResult(0, "Inventory refresh successful.");
        Inventory inventory = null;
        try {
            inventory = this.helper.queryInventory(this.querySkuDetails, this.moreSkus, this.moreSubs);
        } catch (IabException e) {
            iabResult = e.getResult();
        }
        // The async flag is cleared before posting, and also when the helper is disposed or the
        // listener is null, in which case nothing is posted.
        this.helper.flagEndAsync();
        if (!this.helper.mDisposed && this.listener != null) {
            this.handler.post(new InventoryResultPoster(this, iabResult, inventory));
        }
    }
}
