/*
 * Shows one banner at a time inside this transparent FrameLayout, preferring the AdMob banner and
 * falling back to the StartApp banner. The configuration sets the starting enable flags. The
 * listener callbacks then change those flags as ads load, fail or reach the click cap, and show()
 * runs the selection again. Each child banner is built the first time it is selected, and on the
 * first attach this container is itself added to the activity's content or to the window manager.
 * Lifecycle calls are forwarded to whichever children already exist.
 */
package com.tormerex.sdk;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class AdBanner extends AdBase {

	public static int CONTENT_VIEW = 1;
	public static int CONTENT_OVERLAY = 2;

	private boolean isEnableShowAdmob = false;
	private boolean isEnableShowStartApp = false;

	/**
	 * Set after the container is first attached, so later banners are only added as children and
	 * the container is not attached again.
	 */
	private boolean isInited = false;
	private Handler handler;
	/**
	 * Chooses between addContentView and a window-manager overlay in attachBannerToGame, and
	 * defaults to CONTENT_VIEW.
	 */
	private int typeAttachView = CONTENT_VIEW;

	private AdBannerAdmob adBannerAdmob;
	private AdBannerStartApp adBannerStartApp;
	private WindowManager windowManager;

	public AdBanner(Context context, AdConfigure adConfigure) {
		super(context, adConfigure);
		init();
	}

	private void init() {
		if (handler == null) {
			// Runnables posted here run on the looper of the thread that built this banner, so it
			// must be constructed on a thread with a Looper.
			handler = new Handler();
		}
		// A banner flag only counts when its network is also enabled; otherwise the show flag
		// stays false and that network is never selected.
		if (adConfigure.isEnableAdmob) {
			isEnableShowAdmob = adConfigure.isEnableBannerAdmob;
		}

		if (adConfigure.isEnableStartApp) {
			isEnableShowStartApp = adConfigure.isEnableBannerStartApp;
		}
	}

	@Override
	public void onStart() {
		if (adBannerAdmob != null) {
			adBannerAdmob.onStart();
		}
		if (adBannerStartApp != null) {
			adBannerStartApp.onStart();
		}
	}

	@Override
	public void onStop() {
		if (adBannerAdmob != null) {
			adBannerAdmob.onStop();
		}
		if (adBannerStartApp != null) {
			adBannerStartApp.onStop();
		}
	}

	@Override
	public void onResume() {
		if (adBannerAdmob != null) {
			adBannerAdmob.onResume();
		}
		if (adBannerStartApp != null) {
			adBannerStartApp.onResume();
		}
	}

	@Override
	public void onPause() {
		if (adBannerAdmob != null) {
			adBannerAdmob.onPause();
		}
		if (adBannerStartApp != null) {
			adBannerStartApp.onPause();
		}
	}

	@Override
	public void onDestroy() {
		if (adBannerAdmob != null) {
			adBannerAdmob.onDestroy();
		}
		if (adBannerStartApp != null) {
			adBannerStartApp.onDestroy();
		}
	}

	@Override
	public void show() {
		autoDectectSwitchBanner();
	}

	@Override
	public void hide() {
		// Posted rather than run directly, so it is ordered with the work that show() queues on
		// the same handler.
		handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					AdBanner.this.setVisibility(View.GONE);
					if (adBannerAdmob != null) {
						adBannerAdmob.hide();
					}
					if (adBannerStartApp != null) {
						adBannerStartApp.hide();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void loadAd() {
	}

	@Override
	public boolean isReady() {
		// Always true; readiness per network is decided inside autoDectectSwitchBanner.
		return true;
	}

	private OnListenerAd listenerAdAdmob = new OnListenerAd() {

		@Override
		public void onSuccess() {
			isEnableShowAdmob = true;
		}

		@Override
		public void onMaxShow() {

		}

		@Override
		public void onMaxClick() {
			// Only the flag is cleared here. The next show() takes the StartApp branch, because
			// the AdMob show() that reported the cap has already returned without loading
			// anything.
			isEnableShowAdmob = false;
		}

		@Override
		public void onError() {
			isEnableShowAdmob = false;
			// The flag is cleared before selecting again, so this run skips AdMob and, if StartApp
			// is enabled, hides the AdMob view and shows StartApp instead.
			autoDectectSwitchBanner();
		}
	};

	private OnListenerAd listenerAdStartApp = new OnListenerAd() {

		@Override
		public void onSuccess() {
			isEnableShowStartApp = true;
		}

		@Override
		public void onMaxShow() {

		}

		@Override
		public void onMaxClick() {
		}

		@Override
		public void onError() {
			isEnableShowStartApp = false;
		}
	};

	private void autoDectectSwitchBanner() {
		setVisibility(View.VISIBLE);
		handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					// Again here, so a hide queued before this show does not leave it hidden.
					setVisibility(View.VISIBLE);
					// AdMob wins whenever its flag is set; StartApp is tried only when AdMob is
					// off.
					if (isEnableShowAdmob) {
						if (adBannerStartApp != null) {
							adBannerStartApp.hide();
						}
						if (adBannerAdmob == null) {
							adBannerAdmob = new AdBannerAdmob(activity,
									adConfigure);
							adBannerAdmob
									.setOnListenerAd(listenerAdAdmob);
							adBannerAdmob.show();
							// The AdMob wrapper itself is attached, because it holds its AdView as
							// a child.
							attachBannerToGame(adBannerAdmob);
						} else {
							adBannerAdmob.show();
						}
						return;
					}

					if (isEnableShowStartApp) {
						if (adBannerAdmob != null) {
							adBannerAdmob.hide();
						}
						if (adBannerStartApp == null) {
							adBannerStartApp = new AdBannerStartApp(
									activity, adConfigure);
							adBannerStartApp
									.setOnListenerAd(listenerAdStartApp);
							// bannerStandard is still null here, so this show() does nothing. The
							// view that getBannerView creates just below is visible by default,
							// and that view is the one attached.
							adBannerStartApp.show();
							attachBannerToGame(adBannerStartApp
									.getBannerView());
						} else {
							adBannerStartApp.show();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void attachBannerToGame(View banner) {
		if (banner != null) {
			try {
				// The container is attached only on the first call, and isInited is set after
				// either branch.
				if (!isInited) {
					ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.MATCH_PARENT);
					setLayoutParams(layoutParams);
					setBackgroundColor(Color.TRANSPARENT);

					if (typeAttachView == CONTENT_VIEW) {
						activity.addContentView(AdBanner.this, layoutParams);
					} else if (typeAttachView == CONTENT_OVERLAY) {
						if (windowManager == null) {
							WindowManager.LayoutParams mWindowParams = new WindowManager.LayoutParams();
							mWindowParams.gravity = adConfigure.gravityBanner;
							mWindowParams.x = 0;
							mWindowParams.y = 0;
							mWindowParams.height = LayoutParams.WRAP_CONTENT;
							mWindowParams.width = LayoutParams.WRAP_CONTENT;
							// The overlay window takes no focus, lets touches outside it pass
							// through, and may extend past the screen limits. Wrapped to its
							// content and placed with gravityBanner, it sits where the in-layout
							// banner would.
							mWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
									| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
									| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
									| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
							mWindowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
							mWindowParams.format = PixelFormat.TRANSLUCENT;
							mWindowParams.windowAnimations = 0;
							windowManager = (WindowManager) activity
									.getApplicationContext().getSystemService(
											Context.WINDOW_SERVICE);
							if (windowManager != null) {
								windowManager.addView(AdBanner.this,
										mWindowParams);
							}
						}
					}
					isInited = true;
				}

				FrameLayout.LayoutParams layoutParamBanner = new FrameLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
						adConfigure.gravityBanner);
				// Each banner is added as a child with gravityBanner, so AdMob and StartApp
				// banners can both be children, and hide/show choose which one is visible.
				this.addView(banner, layoutParamBanner);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
