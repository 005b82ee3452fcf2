package org.cocos2dx.cpp.iap;

// Thrown by IabHelper's blocking calls; the async tasks hand its result to their listener.
public class IabException extends Exception {
    final IabResult mResult;

    public IabException(int response, String message) {
        super(message);
        mResult = new IabResult(response, message);
    }

    public IabResult getResult() {
        return mResult;
    }
}
