package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads listener: the callbacks the project overrides. */
public abstract class AdListener {

	public void onAdClosed() {
	}

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdOpened() {
	}

	public void onAdLeftApplication() {
	}
}
