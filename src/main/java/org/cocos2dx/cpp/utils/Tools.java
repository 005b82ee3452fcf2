/*
 * Writes info and error messages to the Android log, but only while the private isLogShow flag is
 * true.
 */
package org.cocos2dx.cpp.utils;

import android.util.Log;

public class Tools {
	private static boolean isLogShow;

	public static void LogInfo(String tag, String message) {
		if (isLogShow) Log.i(tag, message);
	}

	public static void LogError(String tag, String message) {
		if (isLogShow) Log.e(tag, message);
	}
}
