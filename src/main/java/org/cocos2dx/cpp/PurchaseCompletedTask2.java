package org.cocos2dx.cpp;

final class PurchaseCompletedTask2 implements Runnable {
    final String sku;

    PurchaseCompletedTask2(String s) {
        sku = s;
    }

    @Override
    public void run() {
        // Always reports this SKU with the flag false.
        IAPServiceLibrary.onPurchaseCompleted(sku, false);
    }
}
