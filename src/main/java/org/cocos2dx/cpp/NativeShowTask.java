/*
 * Makes an existing native ad view visible. The flag only decides whether a new ad load is also
 * started; the view is shown either way.
 */
package org.cocos2dx.cpp;

import android.view.View;

final class NativeShowTask implements Runnable {
    final boolean visible;

    NativeShowTask(boolean isVisible) {
        visible = isVisible;
    }

    @Override
    public void run() {
        if (AdmobNativeUtils.m_adView != null) {
            AdmobNativeUtils.m_adView.setVisibility(View.VISIBLE);
        }

        if(visible) {
            AdmobNativeUtils.loadAds();
        }
    }
}
