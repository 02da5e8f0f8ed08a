/*
 * Picks one app and shows its ad image as a full-screen overlay on the activity. Calls go loadAd
 * first, then show once isReady holds; show(callback) only starts the load and leaves showing to
 * the callback's onLoaded. isLoading is set by the caller and cleared by the posted result, while
 * the worker thread reads only activity and listAdvInfors.
 */
package com.tormerex.sdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tormerex.sdk.extendsdata.AdvInfor;
import com.tormerex.sdk.libsdkforandroid.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

/**
 * Own-ads interstitial: picks one app from the ad list or the stored promote and shows its ad
 * image over the activity. A tap on the image opens the app's market page, a tap beside it
 * closes the promote.
 */
public class Promote extends AdBase {
	protected ArrayList<AdvInfor> listAdvInfors;
	protected boolean isReady = false;
	private boolean isLoading = false;
	private AdvInfor advInfor;
	private ImageView imageAdv;
	private DisplayImageOptions displayImageOptions;
	private OnCallBackPromote onCallBackPromote;
	private Handler handler;

	public Promote(Context context, AdConfigure adConfigure) {
		super(context, adConfigure);
		// The handler is bound to the constructing thread's looper, so load results and the
		// callbacks they fire run on that thread.
		handler = new Handler();
	}

	public void setOnCallBackPromote(OnCallBackPromote onCallBackPromote) {
		this.onCallBackPromote = onCallBackPromote;
	}

	/**
	 * Loads with this callback; the callback's onLoaded decides whether to show.
	 */
	public void show(OnCallBackPromote onCallBackPromote) {
		setOnCallBackPromote(onCallBackPromote);
		loadAd();
	}

	/**
	 * Picks the app on a worker thread and reports onLoaded or onError on the handler's thread. A
	 * load already running is not started again.
	 */
	@Override
	public void loadAd() {
		// isLoading is cleared only in the posted result, so a second call made before that result
		// arrives returns without any callback.
		if (isLoading) {
			return;
		}
		isLoading = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				final AdvInfor advInforLoaded = AdvInfor.getAdvInfor(activity, listAdvInfors);
				handler.post(new Runnable() {
					@Override
					public void run() {
						isLoading = false;
						// A pick without an ad image counts as an error. A failed load leaves any
						// earlier advInfor and isReady untouched, so an app loaded before can
						// still be shown.
						if (advInforLoaded != null && !TextUtils.isEmpty(advInforLoaded.adv)) {
							advInfor = advInforLoaded;
							isReady = true;
							if (onCallBackPromote != null) {
								onCallBackPromote.onLoaded();
							}
						} else if (onCallBackPromote != null) {
							onCallBackPromote.onError();
						}
					}
				});
			}
		}).start();
	}

	@Override
	public void show() {
		// Without a successful load this returns silently, and onShow is not called.
		if (!isReady || advInfor == null) {
			return;
		}
		// The overlay is attached once and reused by later shows.
		if (imageAdv == null) {
			imageAdv = new ImageView(activity);
			imageAdv.setOnClickListener(onClickAdv);
			addView(imageAdv, new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, Gravity.CENTER));
			// Alpha 204 of 255 dims the activity behind the image. A tap on that dimmed area
			// reaches onClickClose, while the image's own listener takes taps on the image.
			setBackgroundColor(Color.argb(204, 0, 0, 0));
			setOnClickListener(onClickClose);
			activity.addContentView(this, new ViewGroup.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		// Built once on first use; caching in memory and on disc lets a repeated show reuse the
		// fetched image.
		if (displayImageOptions == null) {
			displayImageOptions = new DisplayImageOptions.Builder()
					.cacheInMemory(true).cacheOnDisc(true).build();
		}
		Utils.getImageLoader(activity).displayImage(advInfor.adv, imageAdv,
				displayImageOptions);
		setVisibility(View.VISIBLE);
		// Keeps the overlay above views added to the activity after it was attached.
		bringToFront();
		if (onCallBackPromote != null) {
			onCallBackPromote.onShow();
		}
	}

	@Override
	public void hide() {
		// Only hides the overlay; isReady and advInfor stay set, so a later show displays the same
		// app again without a new load.
		setVisibility(View.GONE);
	}

	@Override
	public boolean isReady() {
		return isReady;
	}

	private View.OnClickListener onClickAdv = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Utils.openMakert(activity, advInfor.pkg);
			hide();
			if (onCallBackPromote != null) {
				onCallBackPromote.onConfirmation();
			}
		}
	};

	private View.OnClickListener onClickClose = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			hide();
		}
	};

	@Override
	public void onStart() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onDestroy() {
	}
}
