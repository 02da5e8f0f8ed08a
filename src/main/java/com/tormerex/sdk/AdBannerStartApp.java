/*
 * Adapts a StartApp BannerStandard to the AdBase interface. getBannerView creates the banner on
 * first use, and that banner reports received and failed ads to onListenerAd. show and hide only
 * toggle the view's visibility, and only onResume is forwarded, to a separate StartAppAd.
 */
package com.tormerex.sdk;

import android.content.Context;
import android.view.View;

import com.startapp.android.publish.Ad;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.banner.bannerstandard.BannerStandard;

public class AdBannerStartApp extends AdBase {

	private BannerStandard bannerStandard = null;
	private StartAppAd startAppAd;
	
	public AdBannerStartApp(Context context, AdConfigure adConfigure) {
		super(context,adConfigure);
		startAppAd = new StartAppAd(activity);
	} 

	/**
	 * Returns the same instance on every call; if construction throws, onError is raised and the
	 * result is null.
	 */
	public BannerStandard getBannerView() {
		try {
			if (bannerStandard == null) {
				bannerStandard = new BannerStandard(activity) {
					@Override
					public void onReceiveAd(Ad ad) {
						// The super call runs first, so the StartApp view handles the ad before
						// the listener reacts.
						super.onReceiveAd(ad);
						if (onListenerAd != null) {
							onListenerAd.onSuccess();
						}
					}

					@Override
					public void onFailedToReceiveAd(Ad ad) {
						super.onFailedToReceiveAd(ad);
						if (onListenerAd != null) {
							onListenerAd.onError();
						}
					}
				};
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			if (onListenerAd != null) {
				onListenerAd.onError();
			}
		}
		return bannerStandard;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onStop() {

	}

	@Override
	public void onResume() {
		if(startAppAd != null){
			startAppAd.onResume();	
		}
	}

	@Override
	public void onPause() {

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void show() {
		if(bannerStandard != null){
			bannerStandard.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void hide() {
		if(bannerStandard != null){
			bannerStandard.setVisibility(View.GONE);
		}
	}

	@Override
	public void loadAd() {

	}

	@Override
	public boolean isReady() {
		// Always false; availability is signalled only through the listener.
		return false;
	}

}
