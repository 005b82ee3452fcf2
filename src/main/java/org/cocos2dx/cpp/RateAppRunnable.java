package org.cocos2dx.cpp;

import android.content.Intent;
import android.net.Uri;

// 打开本应用的商店页面评分
final class RateAppRunnable implements Runnable {
    @Override
    public void run() {
        // No store app to handle the link is caught and only printed.
        try {
            Uri uri = Uri.parse("market://details?id=" + FunctionLibrary.m_activity.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            FunctionLibrary.m_activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
