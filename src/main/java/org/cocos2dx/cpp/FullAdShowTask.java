/*
 * Shows one interstitial if m_isFullAdFinished is set and the chosen unit reports loaded. The
 * chosen unit is the first unit unless m_isSecondaryFullUsed is set, in which case it is the
 * secondary unit.
 */
package org.cocos2dx.cpp;

//显示全屏广告
class FullAdShowTask implements Runnable {
    final AdmobLibrary admob;
    FullAdShowTask(AdmobLibrary ad)
    {
        admob = ad;
    }
    @Override
    public void run() {
        if(admob.m_isFullAdFinished)
        {
            if(!admob.m_isSecondaryFullUsed && admob.m_FirstFullAdUnit != null && admob.m_FirstFullAdUnit.isLoaded())
            {
                admob.m_FirstFullAdUnit.show();
            }
            else if(admob.m_isSecondaryFullUsed && admob.m_SecondaryFullAdUnit != null && admob.m_SecondaryFullAdUnit.isLoaded())
            {
                admob.m_SecondaryFullAdUnit.show();
            }
        }
        // Both flags are cleared on every run, whether or not an ad was shown, so each later show
        // needs them set again.
        admob.m_isFullAdFinished = false;
        admob.m_isSecondaryFullUsed = false;
    }
}
