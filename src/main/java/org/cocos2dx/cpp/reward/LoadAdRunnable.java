/*
 * Carries one unit id so loadAdmobRewardedAd runs on the UI thread when requestAds posts it with
 * runOnUiThread.
 */
package org.cocos2dx.cpp.reward;

class LoadAdRunnable implements Runnable {
    final AdmobMultiRewardedLibrary library;
    final String unitId;

    LoadAdRunnable(AdmobMultiRewardedLibrary library, String unitId) {
        this.library = library;
        this.unitId = unitId;
    }

    @Override
    public void run() {
        this.library.loadAdmobRewardedAd(this.unitId);
    }
}
