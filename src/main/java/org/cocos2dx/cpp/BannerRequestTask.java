/*
 * Runnable that asks the held AdmobLibrary for a banner by calling requestBanner(true).
 */
package org.cocos2dx.cpp;

// 请求banner
class BannerRequestTask implements Runnable {
    final AdmobLibrary admob;
    BannerRequestTask(AdmobLibrary ad)
    {
    	admob = ad;
    }
    @Override
    public void run() {
        admob.requestBanner(true);
    }
}
