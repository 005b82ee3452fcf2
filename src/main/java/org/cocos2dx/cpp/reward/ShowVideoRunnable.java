/*
 * Shows the single-unit video on the UI thread, only when the ad object exists and is loaded.
 */
package org.cocos2dx.cpp.reward;

class ShowVideoRunnable implements Runnable {
    final AdmobRewardedLibrary library;

    ShowVideoRunnable(AdmobRewardedLibrary admobRewardedLibrary) {
        this.library = admobRewardedLibrary;
    }

    @Override
    public void run() {
        if (this.library.mAdmobVideoAd != null) {
            if (this.library.mAdmobVideoAd.isLoaded()) {
                // Loaded is cleared before show, so requestAds no longer treats this video as
                // ready.
                this.library.mIsRewardedVideoWatching = true;
                this.library.mIsRewardedVideoLoaded = false;
                try {
                    this.library.mAdmobVideoAd.show();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }
}
