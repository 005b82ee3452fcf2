/*
 * Starts billing: builds a new shared IabHelper from the activity and base key, turns off its
 * debug logging, and begins async setup.
 */
package org.cocos2dx.cpp;

import org.cocos2dx.cpp.iap.IabHelper;

final class IapSetupTask implements Runnable {
    @Override
    public void run() {
        IAPServiceLibrary.mHelper = new IabHelper(IAPServiceLibrary.mActivity, IAPServiceLibrary.mBaseKey);
        IAPServiceLibrary.mHelper.enableDebugLogging(false);
        IAPServiceLibrary.mHelper.startSetup(new IapSetupFinishedListener(this));
    }
}
