/*
 * Opens the given URL with an ACTION_VIEW intent from FunctionLibrary's activity.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.net.Uri;

final class OpenUrlTask implements Runnable {
    final String url;

    OpenUrlTask(String str) {
        url = str;
    }

    @Override
    public void run() {
        // A parse or launch exception, such as no app that can handle the URI, is printed and
        // ignored.
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            FunctionLibrary.m_activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
