/*
 * init readies the interstitial at once from fill, with no network load or asynchronous callback.
 */
package com.ironsource.mobilcore;

import android.app.Activity;
import android.content.DialogInterface;

import standin.PlaceholderAd;

/** Stand-in for the MobileCore SDK: init loads one interstitial, shown as a full-screen solid green dialog. */
public class MobileCore {

	public enum LOG_TYPE { PRODUCTION }

	public enum AD_UNITS { INTERSTITIAL }

	/** When false, init loads no interstitial. */
	public static boolean fill = true;

	private static boolean ready = false;

	public static void init(Activity activity, String devHash, LOG_TYPE logType, AD_UNITS adUnits) {
		ready = fill;
	}

	public static boolean isInterstitialReady() {
		return ready;
	}

	public static void showInterstitial(Activity activity, final Runnable onClosed) {
		if (!ready) {
			return;
		}
		ready = false;
		PlaceholderAd.show(activity, 0xFF43A047, new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				if (onClosed != null) {
					onClosed.run();
				}
			}
		});
	}
}
