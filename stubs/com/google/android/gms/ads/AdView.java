/*
 * loadAd ignores the request and the unit id and posts loaded or no-fill (3) by AdRequest.fill;
 * resume, pause and destroy are empty.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

/** Stand-in for the Google Mobile Ads banner view: a solid blue placeholder of the ad size. */
public class AdView extends FrameLayout {

	private AdListener adListener;

	public AdView(Context context) {
		super(context);
		setBackgroundColor(0xFF1E88E5);
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				adListener.onAdOpened();
				adListener.onAdLeftApplication();
			}
		});
	}

	public void setAdSize(AdSize adSize) {
		float density = getResources().getDisplayMetrics().density;
		setMinimumWidth(Math.round(adSize.width * density));
		setMinimumHeight(Math.round(adSize.height * density));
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
					adListener.onAdLoaded();
				} else {
					adListener.onAdFailedToLoad(3);
				}
			}
		});
	}

	public void resume() {
	}

	public void pause() {
	}

	public void destroy() {
	}
}
