/*
 * Forwards every broadcast it receives to one listener fixed at construction, without reading the
 * intent. The action it is registered for decides which events arrive.
 */
package org.cocos2dx.cpp.iap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// Hands Play's PURCHASES_UPDATED broadcast to its listener.
public class IabBroadcastReceiver extends BroadcastReceiver {
    public interface IabBroadcastListener {
        void receivedBroadcast();
    }

    final IabBroadcastListener mListener;

    public IabBroadcastReceiver(IabBroadcastListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The context and intent are ignored; the listener must re-query to learn what changed.
        mListener.receivedBroadcast();
    }
}
