/*
 * Reports a successful billing setup to IAPServiceLibrary.onIAPSetupCompleted with true when run
 * on the GL thread.
 */
package org.cocos2dx.cpp;

class IapSetupSucceededTask implements Runnable {
    final IapSetupFinishedListener owner;

    IapSetupSucceededTask(IapSetupFinishedListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        IAPServiceLibrary.onIAPSetupCompleted(true);
    }
}
