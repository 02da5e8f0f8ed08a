/*
 * Loads by itself on construction with no request; StartAppAd.fill alone decides, and a failure
 * hides the view.
 */
package com.startapp.android.publish.banner.bannerstandard;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.startapp.android.publish.Ad;
import com.startapp.android.publish.StartAppAd;

/** Stand-in for the StartApp banner view: a solid orange 320x50 dp placeholder that loads itself. */
public class BannerStandard extends FrameLayout {

	public BannerStandard(Context context) {
		super(context);
		setBackgroundColor(0xFFFB8C00);
		float density = getResources().getDisplayMetrics().density;
		setMinimumWidth(Math.round(320 * density));
		setMinimumHeight(Math.round(50 * density));
		final boolean filled = StartAppAd.fill;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (filled) {
					onReceiveAd(new Ad());
				} else {
					onFailedToReceiveAd(new Ad());
				}
			}
		});
	}

	public void onReceiveAd(Ad ad) {
	}

	public void onFailedToReceiveAd(Ad ad) {
		setVisibility(View.GONE);
	}
}
