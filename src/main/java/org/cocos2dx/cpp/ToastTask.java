package org.cocos2dx.cpp;

import android.widget.Toast;

final class ToastTask implements Runnable {
    final String message;

    ToastTask(String msg) {
        message = msg;
    }

    @Override
    public void run() {
        // m_activity serves as the Context. Toast must be shown from a looper thread.
        Toast.makeText(FunctionLibrary.m_activity, message, Toast.LENGTH_SHORT).show();
    }
}
