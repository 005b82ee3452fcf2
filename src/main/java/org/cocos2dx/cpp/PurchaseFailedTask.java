/*
 * Reports the given SKU's purchase as failed to IAPServiceLibrary.onPurchaseCompleted.
 */
package org.cocos2dx.cpp;

final class PurchaseFailedTask implements Runnable {
    final String sku;

    PurchaseFailedTask(String s) {
        sku = s;
    }

    @Override
    public void run() {
        IAPServiceLibrary.onPurchaseCompleted(sku, false);
    }
}
