package org.cocos2dx.cpp;

import android.widget.Toast;

final class ToastTask implements Runnable {
    final String message;

    ToastTask(String msg) {
        message = msg;
    }

    @Override
    public void run() {
        // m_targetView serves as the Context. Toast must be shown from a looper thread.
        Toast.makeText(FunctionLibrary.m_targetView, message, Toast.LENGTH_SHORT).show();
    }
}
