/*
 * init and onResume do nothing, and loadAd makes no request: fill alone decides whether the ad
 * becomes ready.
 */
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import standin.PlaceholderAd;

/** Stand-in for the StartApp interstitial: a full-screen solid orange dialog; holds the fill switch. */
public class StartAppAd extends Ad {

	/** When false, every StartApp load (interstitial and banner) fails. */
	public static boolean fill = true;

	private final Context context;
	private boolean ready = false;

	public StartAppAd(Context context) {
		this.context = context;
	}

	public static void init(Activity activity, String devId, String appId) {
	}

	public void onResume() {
	}

	public boolean isReady() {
		return ready;
	}

	public void loadAd(final AdEventListener listener) {
		final boolean filled = fill;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (filled) {
					ready = true;
					listener.onReceiveAd(StartAppAd.this);
				} else {
					listener.onFailedToReceiveAd(StartAppAd.this);
				}
			}
		});
	}

	public boolean showAd(final AdDisplayListener listener) {
		if (!ready) {
			return false;
		}
		ready = false;
		PlaceholderAd.show(context, 0xFFFB8C00, new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				listener.adHidden(StartAppAd.this);
			}
		});
		listener.adDisplayed(this);
		return true;
	}
}
