/*
 * Receives the billing helper's consume-finished callback and reads whether the result succeeded,
 * changing no other state.
 */
package org.cocos2dx.cpp;

import org.cocos2dx.cpp.iap.IabHelper;
import org.cocos2dx.cpp.iap.IabResult;
import org.cocos2dx.cpp.iap.Purchase;

final class ConsumeFinishedListener implements IabHelper.OnConsumeFinishedListener {
    @Override
    public void onConsumeFinished(Purchase purchase, IabResult result) {

        result.isSuccess();
    }
}
