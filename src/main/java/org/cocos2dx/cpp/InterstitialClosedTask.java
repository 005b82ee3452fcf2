/*
 * Forwards an interstitial close to FunctionLibrary.onInterstitialClosed; the listener passed in
 * is only stored.
 */
package org.cocos2dx.cpp;

class InterstitialClosedTask implements Runnable {
    final AdmobLibrary.AdmobAdListener owner;

    InterstitialClosedTask(AdmobLibrary.AdmobAdListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        FunctionLibrary.onInterstitialClosed();
    }
}
