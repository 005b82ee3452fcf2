package org.cocos2dx.cpp;

import org.cocos2dx.cpp.iap.IabBroadcastReceiver;

//when purchases get updated
final class PurchasesUpdatedListener implements IabBroadcastReceiver.IabBroadcastListener {
    ///refresh all product states...
    @Override
    public void receivedBroadcast() {
        // Every broadcast starts a full resync, even a repeated one.
        IAPServiceLibrary.syncProductsStatus();
    }
}
