/*
 * Does the splash launch on the handler's thread once StartUpDelayTask fires. It stops the timer,
 * opens AppActivity with no transition animation and finishes the splash screen.
 */
package org.cocos2dx.cpp.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import org.cocos2dx.cpp.AppActivity;

class StartUpDelayHandler extends Handler {
	final StartUpActivity activity;

	StartUpDelayHandler( StartUpActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void handleMessage( Message msg ) {
		activity.mTimer.cancel();
		// This intent carries no action and no data, so StartUpActivity's filtering startActivity
		// lets it through.
		activity.startActivity(new Intent(activity, AppActivity.class));
		activity.overridePendingTransition(0, 0);
		activity.finish();
	}
}
