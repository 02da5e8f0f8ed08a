/*
 * show plays nothing on screen: it posts started, then attempt-finished, straight away.
 */
package com.jirbo.adcolony;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for the AdColony video ad: "plays" with no UI when its zone is available. */
public class AdColonyVideoAd extends AdColonyAd {

	private final String zoneId;
	private AdColonyAdListener listener;

	public AdColonyVideoAd(String zoneId) {
		this.zoneId = zoneId;
	}

	public AdColonyVideoAd withListener(AdColonyAdListener listener) {
		this.listener = listener;
		return this;
	}

	public void show() {
		final boolean plays = AdColony.available && zoneId.equals(AdColony.zoneId);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (plays) {
					listener.onAdColonyAdStarted(AdColonyVideoAd.this);
					played = true;
				}
				listener.onAdColonyAdAttemptFinished(AdColonyVideoAd.this);
			}
		});
	}
}
