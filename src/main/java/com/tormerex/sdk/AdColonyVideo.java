/*
 * Drives a single AdColony video zone. init configures AdColony after a delay and registers this
 * object for availability changes, which either set isReady or schedule another init. show plays a
 * video only once the zone is ready, and the attempt-finished callback records in isShow whether
 * it was shown. Pause and resume forward to AdColony, and destroy clears the handler.
 */
package com.tormerex.sdk;

import android.app.Activity;
import android.os.Handler;

import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyVideoAd;
import com.tormerex.sdk.libsdkforandroid.Logger;

public class AdColonyVideo implements AdColonyAdListener, AdColonyAdAvailabilityListener {

	private boolean isReady = false;
	public boolean isShow = false;
	/**
	 * Counts unavailable callbacks across all retries and is never reset in this class.
	 */
	private int countError = 0;
	private String appID, zoneID;
	private Activity activity;
	Handler handler;

	public AdColonyVideo(Activity activity, String appid, String zone_id) {
		this.activity = activity;
		appID = appid;
		zoneID = zone_id;
		handler = new Handler();
	}

	/**
	 * Resets both flags and configures AdColony on the handler's thread after the delay.
	 * Availability callbacks call this again to retry.
	 */
	public void init(long delay) {
		try {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						isReady = false;
						isShow = false;
						AdColony.configure(activity, "version:1.0,store:google", appID, zoneID);
						AdColony.addAdAvailabilityListener(AdColonyVideo.this);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, delay);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isReady() {
		return isReady;
	}

	public void show() {
		try {
			// When the zone is not ready the call is silently ignored; isReady stays true after a
			// show until init runs again.
			if (isReady) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						Logger.d("AdColony", "show..........");
						AdColonyVideoAd ad = new AdColonyVideoAd(zoneID).withListener(AdColonyVideo.this);
						ad.show();
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onAdColonyAdStarted(AdColonyAd ad) {
		Logger.d("AdColony", "onAdColonyAdStarted");
	}

	@Override
	public void onAdColonyAdAttemptFinished(AdColonyAd ad) {
		Logger.d("AdColony", "onAdColonyAdAttemptFinished");
		if (ad != null) {
			isShow = ad.shown();
		}
	}


	@Override
	public void onAdColonyAdAvailabilityChange(boolean available, String zone_id) {
		Logger.d("AdColony", "onAdColonyAdAvailabilityChange....");
		if (available) {
			isReady = true;
			Logger.d("AdColony", "isReady..........");
		} else {
			Logger.d("AdColony", "isReady Erorr..........");
			// countError is checked before it is incremented, so failures at counts 0, 1 and 2
			// each schedule a retry 3 s later, three in all, and later failures are only counted.
			if (!isReady && countError <= 2) {
				init(3000L);
			}
			countError++;
		}
	}

	public void onDestroy() {
		try {
			if (handler != null) {
				// A null token removes every pending runnable, including queued retries and shows.
				handler.removeCallbacksAndMessages(null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onPause() {
		try {
			AdColony.pause();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onResume() {
		try {
			AdColony.resume(activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
