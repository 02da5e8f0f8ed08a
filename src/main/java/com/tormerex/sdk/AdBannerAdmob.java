/*
 * Wraps one AdMob AdView inside this FrameLayout. The AdView is built and loaded on the first
 * show(), and later calls only toggle its visibility and pause or resume it. Load results are
 * reported through onListenerAd. A per-instance counter of clicks that leave the app blocks
 * further shows once it reaches numberBannerClickAdmob.
 */
package com.tormerex.sdk;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AdBannerAdmob extends AdBase {

	private AdView adView;
	private AdRequest adRequestBanner;
	private boolean isReady = false;
	
	public AdBannerAdmob(Context context,AdConfigure adConfigure) {
		super(context,adConfigure);
	}

	private void initView() {
		if (adView == null) {
			try {
				adView = new AdView(activity);
				adView.setAdSize(adConfigure.adsizeAdmob);
				adView.setAdUnitId(adConfigure.idAdmobBanner);
				adView.setAdListener(adListenerBanner);
				// The request marks the emulator and the configured test device as test devices.
				adRequestBanner = new AdRequest.Builder().addTestDevice(
						AdRequest.DEVICE_ID_EMULATOR)
						.addTestDevice(adConfigure.idTestAdmob).build();
				adView.loadAd(adRequestBanner);
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, adConfigure.gravityBanner);
				addView(adView,layoutParams);
			} catch (Exception e) {
				e.printStackTrace();
				if (onListenerAd != null) {
					onListenerAd.onError();
				}
			}
		}
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onStop() {

	}

	@Override
	public void onResume() {
		if (adView != null) {
			adView.resume();
		}
	}

	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
	}

	@Override
	public void show() {
		// This check runs before any view is built. With a cap of 2, once two clicks have been
		// counted the count is 2, and show() only reports onMaxClick.
		if (countBannerClick >= adConfigure.numberBannerClickAdmob) {
			if (onListenerAd != null) {
				onListenerAd.onMaxClick();
			}
			return;
		}
		initView();
		if (adView != null) {
			adView.setVisibility(View.VISIBLE);
			// resume() pairs with the pause() in hide().
			adView.resume();
		}
	}

	@Override
	public void hide() {
		if (adView != null) {
			adView.setVisibility(View.GONE);
			adView.pause();
		}
	}

	@Override
	public void loadAd() {

	}

	@Override
	public boolean isReady() {
		return isReady;
	}

	private AdListener adListenerBanner = new AdListener() {

		@Override
		public void onAdClosed() {

		}

		@Override
		public void onAdLoaded() {
			isReady = true;
			if (onListenerAd != null) {
				onListenerAd.onSuccess();
			}
		}

		@Override
		public void onAdFailedToLoad(int errorCode) {
			if (onListenerAd != null) {
				onListenerAd.onError();
			}
		}

		@Override
		public void onAdOpened() {

		}

		@Override
		public void onAdLeftApplication() {
			// The check comes before the increment, so with a cap of 2 the third leave, made at
			// count 2, is the first to report onMaxClick.
			if(countBannerClick >= adConfigure.numberBannerClickAdmob){
				if (onListenerAd != null) {
					onListenerAd.onMaxClick();
				}
			}
			countBannerClick++;
		}
	};

}
