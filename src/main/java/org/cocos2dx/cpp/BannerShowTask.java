/*
 * Runnable that reports a shown banner to FunctionLibrary.onBannerShow when it runs.
 */
package org.cocos2dx.cpp;

class BannerShowTask implements Runnable {
    final AdmobLibrary.AdmobAdListener owner;

    BannerShowTask(AdmobLibrary.AdmobAdListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        FunctionLibrary.onBannerShow();
    }
}
