/*
 * loadAd sends no request and ignores the unit id; AdRequest.fill alone decides success or
 * failure.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import standin.PlaceholderAd;

/** Stand-in for the Google Mobile Ads interstitial: a full-screen solid blue dialog. */
public class InterstitialAd {

	private final Context context;
	private AdListener adListener;
	private boolean loaded = false;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		final boolean filled = AdRequest.fill;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (filled) {
					loaded = true;
					adListener.onAdLoaded();
				} else {
					adListener.onAdFailedToLoad(3);
				}
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded) {
			return;
		}
		loaded = false;
		PlaceholderAd.show(context, 0xFF1E88E5, new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				adListener.onAdClosed();
			}
		});
		adListener.onAdOpened();
	}
}
