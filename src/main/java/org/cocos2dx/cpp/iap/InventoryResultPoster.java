/*
 * Calls the query task's listener with the result and inventory captured at construction. The
 * listener is read from the task when the poster is built, and inventory may be null.
 */
package org.cocos2dx.cpp.iap;

class InventoryResultPoster implements Runnable {
    final IabHelper.QueryInventoryFinishedListener listener;
    final IabResult result;
    final Inventory inventory;

    InventoryResultPoster(InventoryQueryTask inventoryQueryTask, IabResult iabResult, Inventory inventory) {
        this.listener = inventoryQueryTask.listener;
        this.result = iabResult;
        this.inventory = inventory;
    }

    public void run() {
        this.listener.onQueryInventoryFinished(this.result, this.inventory);
    }
}
