/*
 * Runnable that, when run, reports the stored SKU to IAPServiceLibrary as a completed purchase
 * with a true flag.
 */
package org.cocos2dx.cpp;

class PurchaseCompletedTask implements Runnable {
    final PurchaseFinishedListener parent;
    final String sku;

    PurchaseCompletedTask(PurchaseFinishedListener p,String s) {
        parent = p;
        sku = s;
    }

    @Override
    public void run() {
        IAPServiceLibrary.onPurchaseCompleted(sku, true);
    }
}
