package org.cocos2dx.cpp.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import java.util.Timer;

import org.cocos2dx.cpp.R;

public class StartUpActivity extends Activity {
	Handler mDelayInitHandler = new StartUpDelayHandler(this);
	Timer mTimer;

	@Override
	public void startActivity(Intent intent) {
		if (intent != null) {
			Uri uri = intent.getData();
			String action = intent.getAction();

			// Share intents, and URIs with a path or a scheme containing "market", are dropped.
			// Other non-null intents start.
			if (null != action && action.equals(Intent.ACTION_SEND)) {
				// Share intents are not started.
			} else if (null != uri && (!TextUtils.isEmpty(uri.getPath())) ||
					null != uri && !TextUtils.isEmpty(uri.getScheme())
							&& uri.getScheme().contains("market")) {
				// Links with a path and market links are not started.
			} else {
				Log.e("WWW", "intent:" + intent);
				super.startActivity(intent);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);

		// After 500 ms the timer thread signals mDelayInitHandler, which does the launch on the
		// main thread and ends the timer.
		mTimer = new Timer();
		mTimer.schedule(new StartUpDelayTask(this), 500);
	}
}
