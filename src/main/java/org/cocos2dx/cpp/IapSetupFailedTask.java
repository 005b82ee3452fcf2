/*
 * Reports a failed billing setup to IAPServiceLibrary.onIAPSetupCompleted with false when run on
 * the GL thread.
 */
package org.cocos2dx.cpp;

class IapSetupFailedTask implements Runnable {
    final IapSetupFinishedListener owner;

    IapSetupFailedTask(IapSetupFinishedListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        IAPServiceLibrary.onIAPSetupCompleted(false);
    }
}
