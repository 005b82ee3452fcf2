/*
 * Positions the native ad view from a gravity tag and reapplies its layout params, doing nothing
 * when no view exists.
 */
package org.cocos2dx.cpp;

import android.view.Gravity;

final class NativeGravityUpdater implements Runnable {
    @Override
    public void run() {
        if (AdmobNativeUtils.m_adView != null) {
            // Tag 0 gives bottom center, 1 gives full center, and any other value gives top
            // center.
            if (AdmobNativeUtils.m_gravityTag == 0) {
                AdmobNativeUtils.m_layoutInfo.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            } else if (AdmobNativeUtils.m_gravityTag == 1) {
                AdmobNativeUtils.m_layoutInfo.gravity = Gravity.CENTER;
            } else {
                AdmobNativeUtils.m_layoutInfo.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            }
            AdmobNativeUtils.m_adView.setLayoutParams(AdmobNativeUtils.m_layoutInfo);
        }
    }
}
