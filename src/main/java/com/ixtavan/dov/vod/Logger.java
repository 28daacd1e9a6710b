/*
 * Thin wrapper over android.util.Log with the fixed tag "bjplayer"; d and both i overloads are
 * silent while DEBUG is false, but w and e always log.
 */
package com.ixtavan.dov.vod;

import android.util.Log;

public class Logger {
	public static final boolean DEBUG = false;
	private static final String TAG = "bjplayer";
	public static void d(String msg) {
		if (DEBUG) {
			Log.d(TAG, msg);
		}
	}

	public static void i(String msg) {
		if (DEBUG) {
			Log.i(TAG, msg);
		}
	}

	public static void i(String tag, String msg) {
		if (DEBUG) {
			Log.i(tag, msg);
		}
	}

	public static void w(String msg) {
		Log.w(TAG, msg);
	}

	public static void e(String msg) {
		Log.e( TAG, msg);
	}
}
