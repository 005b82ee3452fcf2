/*
 * Hides the native ad view with GONE when one exists; otherwise does nothing.
 */
package org.cocos2dx.cpp;

import android.view.View;

final class NativeHideTask implements Runnable {
    @Override
    public void run() {
        if (AdmobNativeUtils.m_adView != null) {
            AdmobNativeUtils.m_adView.setVisibility(View.GONE);
        }
    }
}
