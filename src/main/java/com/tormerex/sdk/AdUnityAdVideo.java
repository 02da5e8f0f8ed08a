/*
 * Wraps Unity Ads video for one Activity. init schedules SDK initialization on a Handler after a
 * delay, and the listener logs events and flags when a video has been shown. Show plays a video
 * only when the SDK reports that it can. onResume and onDestroy tie the wrapper to the Activity
 * lifecycle.
 */
package com.tormerex.sdk;

import android.app.Activity;
import android.os.Handler;

import com.tormerex.sdk.libsdkforandroid.Logger;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

public class AdUnityAdVideo {
	private Activity activity;
	private String idUnityAd;
	/**
	 * Set to true by the listener's onShow. AdManger.showAdVideo reads it to decide whether to
	 * skip this network.
	 */
	public boolean isShow = false;
	private Handler handler;
	public AdUnityAdVideo(Activity activity, String idUnityAd) {
		this.activity = activity;
		this.idUnityAd = idUnityAd;
		// The Handler binds to the constructing thread's Looper, so the delayed init runs on that
		// thread.
		this.handler = new Handler();
	}
	
	public void init(long timeDelay){
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					UnityAds.init(activity, idUnityAd, adsListener);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, timeDelay);
	}
	
	private IUnityAdsListener adsListener = new IUnityAdsListener() {
		@Override
		public void onVideoStarted() {
			Logger.i("UnityAds", "onVideoStarted............");
		}

		@Override
		public void onVideoCompleted(String placementId, boolean skipped) {
			Logger.i("UnityAds", "onVideoCompleted..........");
		}

		@Override
		public void onShow() {
			Logger.i("UnityAds", "onShow...................");
			isShow = true;
			
		}

		@Override
		public void onHide() {
			Logger.i("UnityAds", "onHide..............");
			
		}

		@Override
		public void onFetchFailed() {
			Logger.i("UnityAds", "onFetchFailed..............");
			
		}

		@Override
		public void onFetchCompleted() {
			Logger.i("UnityAds", "onFetchCompleted...............");
			
		}
	};
	
	public void Show(){
		try {
			// Both checks must pass; otherwise the call does nothing and logs nothing.
			if(UnityAds.canShow() && UnityAds.canShowAds()){
				UnityAds.show();
				Logger.i("UnityAds", "show..........+++++++");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void onResume(){
		try {
			UnityAds.changeActivity(activity);
			UnityAds.setListener(adsListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void onDestroy(){
		try {
			// Removes the pending init if its delay has not yet elapsed, in which case
			// UnityAds.init is never called.
			handler.removeCallbacksAndMessages(null);
		} catch (Exception e) {
		
		}
	}
}
