/*
 * Applies the library's banner visibility flag to its ad view, using GONE rather than INVISIBLE so
 * a hidden banner takes no layout space.
 */
package org.cocos2dx.cpp;

import android.view.View;

class BannerVisibilityUpdater implements Runnable {
    final AdmobLibrary library;

    BannerVisibilityUpdater(AdmobLibrary lib) {
        library = lib;
    }

    @Override
    public void run() {
        if (library.m_adView != null) {
            library.m_adView.setVisibility(library.m_bannerVisible ? View.VISIBLE : View.GONE);
        }
    }
}
