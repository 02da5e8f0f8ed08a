/*
 * Base FrameLayout for ad units. It stores the configuration, the hosting activity and an optional
 * listener, keeps click and show counters, and declares the lifecycle and show/hide/load contract
 * that subclasses fill in.
 */
package com.tormerex.sdk;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

public abstract class AdBase extends FrameLayout {
	
	public AdConfigure adConfigure = null;
	public OnListenerAd onListenerAd = null;
	public int countBannerClick = 0;
	public int countIntertistalShow = 0;
	public Activity activity = null;
	
	public abstract void onStart();
	public abstract void onStop();
	public abstract void onResume();
	public abstract void onPause();
	public abstract void onDestroy();
	
	public abstract void show();
	public abstract void hide();
	public abstract void loadAd();
	public abstract boolean isReady();
	
	public AdBase(Context context,AdConfigure adConfigure){
		super(context);
		// The context must be an Activity; any other Context makes this cast throw
		// ClassCastException.
		activity = (Activity)context;
		this.adConfigure = adConfigure;
	}
	
	public void setOnListenerAd(OnListenerAd onListenerAd){
		this.onListenerAd = onListenerAd;
	}
	
	public void resetCountIntertistialShow(){
		countIntertistalShow = 0;
	}
	
	public void resetCountClickBanner(){
		countBannerClick = 0;
	}
}
