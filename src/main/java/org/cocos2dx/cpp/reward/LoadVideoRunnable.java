/*
 * Posted by requestAds through runOnUiThread so the single-unit library's load runs on the UI
 * thread.
 */
package org.cocos2dx.cpp.reward;

class LoadVideoRunnable implements Runnable {
    final AdmobRewardedLibrary library;

    LoadVideoRunnable(AdmobRewardedLibrary admobRewardedLibrary) {
        this.library = admobRewardedLibrary;
    }

    @Override
    public void run() {
        this.library.loadAdmobRewardedAd();
    }
}
