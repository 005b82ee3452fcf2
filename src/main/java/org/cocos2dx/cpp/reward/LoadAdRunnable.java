package org.cocos2dx.cpp.reward;

class LoadAdRunnable implements Runnable {
    final AdmobMultiRewardedLibrary library;
    final String unitId;

    LoadAdRunnable(AdmobMultiRewardedLibrary admobMultiRewardedLibrary, String str) {
        this.library = admobMultiRewardedLibrary;
        this.unitId = str;
    }

    @Override
    public void run() {
        this.library.loadAdmobRewardedAd(this.unitId);
    }
}
