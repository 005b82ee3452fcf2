/*
 * Runs after a banner arrives: logs its unit id, asks the host frame for a new layout pass, and
 * pins the ad view to the top or bottom edge.
 */
package org.cocos2dx.cpp;

import android.view.Gravity;

import org.cocos2dx.cpp.utils.Tools;

class BannerReceivedTask implements Runnable {
    final AdmobLibrary.AdmobAdListener owner;

    BannerReceivedTask(AdmobLibrary.AdmobAdListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        Tools.LogInfo(AdmobLibrary.tag, String.format("banner recv for unit id: %s !", owner.library.m_adView.getAdUnitId()));
        owner.library.m_frameTarget.requestLayout();
        // OR keeps any horizontal bits already set in the gravity.
        owner.library.m_layoutInfo.gravity |= owner.library.m_isBannerAtTop ? Gravity.TOP : Gravity.BOTTOM;
        owner.library.m_adView.setLayoutParams(owner.library.m_layoutInfo);
    }
}
