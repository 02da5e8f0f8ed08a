package com.unity3d.ads.android;

/** Stand-in for the Unity Ads listener. */
public interface IUnityAdsListener {

	void onVideoStarted();

	void onVideoCompleted(String placementId, boolean skipped);

	void onShow();

	void onHide();

	void onFetchFailed();

	void onFetchCompleted();
}
