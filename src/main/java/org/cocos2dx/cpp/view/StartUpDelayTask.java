/*
 * Runs on the Timer's thread and only posts an empty message, so that StartUpDelayHandler does the
 * launch on its own thread.
 */
package org.cocos2dx.cpp.view;

import java.util.TimerTask;

class StartUpDelayTask extends TimerTask {
	final StartUpActivity activity;

	StartUpDelayTask( StartUpActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.mDelayInitHandler.sendEmptyMessage(0);
	}
}
