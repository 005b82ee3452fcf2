/*
 * Loads the next interstitial into one of two ad units, picked by the library's secondary-use
 * flag. Each unit is created on first use with its own unit id and then reused, and the shared
 * full-screen listener is set again before each load.
 */
package org.cocos2dx.cpp;

import com.google.android.gms.ads.InterstitialAd;

class FullAdLoaderTask implements Runnable {
    final AdmobLibrary library;

    FullAdLoaderTask(AdmobLibrary lib) {
        library = lib;
    }

    @Override
    public void run() {
        try {
            // False selects the first unit with m_googleFullAdId; true selects the secondary unit
            // with mSecondaryFullId.
            if (!library.m_isSecondaryFullUsed) {
                if (library.m_FirstFullAdUnit == null) {
                    library.m_FirstFullAdUnit = new InterstitialAd(library.mContext);
                    library.m_FirstFullAdUnit.setAdUnitId(library.m_googleFullAdId);
                }
                library.m_FirstFullAdUnit.setAdListener(library.mFullListener);
                library.m_FirstFullAdUnit.loadAd(AdmobLibrary.getAdRequest(true));
            } else {
                if (library.m_SecondaryFullAdUnit == null) {
                    library.m_SecondaryFullAdUnit = new InterstitialAd(library.mContext);
                    library.m_SecondaryFullAdUnit.setAdUnitId(library.mSecondaryFullId);
                }
                library.m_SecondaryFullAdUnit.setAdListener(library.mFullListener);
                library.m_SecondaryFullAdUnit.loadAd(AdmobLibrary.getAdRequest(true));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
