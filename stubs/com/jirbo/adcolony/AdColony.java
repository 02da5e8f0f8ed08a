/*
 * A listener hears once, with the state when added, never on later changes; pause and resume are
 * empty.
 */
package com.jirbo.adcolony;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for the AdColony SDK entry point: configure makes one zone available when fill is on. */
public class AdColony {

	/** When false, the configured zone is reported unavailable and videos do not play. */
	public static boolean fill = true;

	static String zoneId;
	static boolean available = false;

	public static void configure(Activity activity, String clientOptions, String appId, String zoneId) {
		AdColony.zoneId = zoneId;
		available = fill;
	}

	public static void addAdAvailabilityListener(final AdColonyAdAvailabilityListener listener) {
		final boolean isAvailable = available;
		final String zone = zoneId;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onAdColonyAdAvailabilityChange(isAvailable, zone);
			}
		});
	}

	public static void pause() {
	}

	public static void resume(Activity activity) {
	}
}
