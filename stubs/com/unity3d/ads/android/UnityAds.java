/*
 * show plays no video: it calls onShow, onVideoStarted, onVideoCompleted and onHide at once,
 * synchronously; changeActivity does nothing.
 */
package com.unity3d.ads.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for the Unity Ads SDK: init fetches one video, show "plays" it with no UI. */
public class UnityAds {

	/** When false, init's fetch fails and nothing can be shown. */
	public static boolean fill = true;

	private static IUnityAdsListener listener;
	private static boolean ready = false;

	public static void init(Activity activity, String gameId, IUnityAdsListener unityAdsListener) {
		listener = unityAdsListener;
		final boolean filled = fill;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (filled) {
					ready = true;
					listener.onFetchCompleted();
				} else {
					listener.onFetchFailed();
				}
			}
		});
	}

	public static boolean canShow() {
		return ready;
	}

	public static boolean canShowAds() {
		return ready;
	}

	public static boolean show() {
		if (!ready) {
			return false;
		}
		ready = false;
		listener.onShow();
		listener.onVideoStarted();
		listener.onVideoCompleted("defaultZone", false);
		listener.onHide();
		return true;
	}

	public static void changeActivity(Activity activity) {
	}

	public static void setListener(IUnityAdsListener unityAdsListener) {
		listener = unityAdsListener;
	}
}
