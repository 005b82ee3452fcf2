/*
 * Recomputes the banner's layout gravity from the stored horizontal position and top/bottom flag,
 * then reapplies the layout through the library.
 */
package org.cocos2dx.cpp;

class BannerGravityUpdater implements Runnable {
    final AdmobLibrary library;

    BannerGravityUpdater(AdmobLibrary lib) {
        library = lib;
    }

    @Override
    public void run() {
        library.m_layoutInfo.gravity = (library.m_HorizontalPos | (library.m_isBannerAtTop ? android.view.Gravity.TOP : android.view.Gravity.BOTTOM));
        library.updateLayout(library.m_layoutInfo);
    }
}
