/*
 * Forwards debug and info messages unchanged to android.util.Log under the caller's tag.
 */
package com.tormerex.sdk.libsdkforandroid;

import android.util.Log;

/**
 * The SDK's log, written to Android's log under the given tag.
 */
public class Logger {

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}
}
