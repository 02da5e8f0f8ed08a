/*
 * Connects a set of ad components to one Activity and forwards that Activity's lifecycle to them.
 * The constructor's init starts the optional networks enabled in AdConfigure, builds the banner
 * and interstitial, sets up the video networks, posts the promote screen and creates the
 * ManagerData that loads ad lists. Display requests are posted to one Handler created on the
 * constructing thread, so they run there in posting order, and onDestroy can drop all pending ones
 * at once. Ad lists reach the exit dialog, the more-apps screen and the interstitial in two ways:
 * the data listener pushes them, and each lazily created screen reads the list when it is built.
 */
package com.tormerex.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.ironsource.mobilcore.MobileCore;
import com.tormerex.sdk.extendsdata.AdvInfor;
import com.tormerex.sdk.extendsdata.ManagerData;
import com.tormerex.sdk.extendsdata.OnListenerData;
import com.tormerex.sdk.libsdkforandroid.DeviceUtils;
import com.tormerex.sdk.libsdkforandroid.Logger;
import com.tormerex.sdk.libsdkforandroid.Utils;
import com.startapp.android.publish.StartAppAd;

public class AdManger {
	private AdBanner adBanner;
	private AdColonyVideo adColonyVideo;
	private AdUnityAdVideo adUnityAdVideo;
	private AdIntertistial adIntertistial;
	private ExitApp exitApp;
	private MoreAdv moreAdv;
	private Activity activity;
	private Handler handler;
	private AdConfigure adConfigure;
	/** Quản lý data quảng cáo và dữ liệu **/
	private ManagerData managerData;

	/**
	 * The context is cast to Activity, so any other Context throws ClassCastException before init
	 * runs. That exception is outside init's catch and reaches the caller.
	 */
	public AdManger(Context context, AdConfigure adConfigure) {
		this.activity = (Activity) context;
		this.adConfigure = adConfigure;
		init();
	}

	private void init() {
		// All steps share one catch. An exception stops the remaining steps and is only printed,
		// which leaves later fields null; this is why the lifecycle methods test each component
		// for null.
		try {
			//binding screen
			DeviceUtils.keepOnScreen(activity);
			// Handler() binds to the current thread's Looper, so the manager must be constructed
			// on a thread that has one, normally the main thread.
			if (handler == null) {
				handler = new Handler();
			}
			// mobilecore
			if (adConfigure.isEnableMobileCore) {
				MobileCore.init(activity, adConfigure.idMobileCore,
						MobileCore.LOG_TYPE.PRODUCTION, adConfigure.unitsMobileCore);
			}
			// start app
			if (adConfigure.isEnableStartApp) {
				StartAppAd.init(activity, adConfigure.idDevStartapp,
						adConfigure.idAppStartapp);
			}
			// banner
			adBanner = new AdBanner(activity, adConfigure);
			// intertistial
			adIntertistial = new AdIntertistial(activity, adConfigure);
			// The interstitial starts loading before any ad list exists. Its list arrives later
			// through onListenerData.
			adIntertistial.loadAd();

			if (adConfigure.isEnableAdcolony) {
				adColonyVideo = new AdColonyVideo(activity,
						adConfigure.appidAdcolony, adConfigure.zoneidAdcolony);
				adColonyVideo.init(14000);
			}

			if(adConfigure.isEnableAdUnity){
				adUnityAdVideo = new AdUnityAdVideo(activity, adConfigure.appidAdunity);
				// The Unity init call is posted with this delay in milliseconds, so UnityAds.init
				// begins about 16 seconds after construction.
				adUnityAdVideo.init(16000);
			}
			//show interastial promote for 5 second
			showPromote();
            // data manager
			managerData = new ManagerData(activity);
			// The listener is attached here, before initData's delayed task calls
			// loadDataAndCheckUpdate, so results from that load reach it.
			managerData.setOnListernerData(onListenerData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    //init data for sdk when init AdManager
	public void initData(long time) {
		//run with delay
		handler.postDelayed(new Runnable() {
			// After the delay this runs on the handler's thread. It loads cached data, starts the
			// data check, then registers the auto task and the push service, in that order. If
			// onDestroy runs before the delay elapses, the task is removed and none of these steps
			// happen.
			@Override
			public void run() {
				//load cache ad data
				managerData.loadDataAndCheckUpdate();
				//start check data
				ManagerData.startCheckData(activity);
				//register auto task
				SDKBroastCast.checkAutoTask(activity);
				//register push service
				SDKBroastCast.checkPushService(activity);
			}
		},time);
	}
     //show promote for player when open First
	public void showPromote() {
		// The promote is built on the handler's thread, and its callbacks drive the sequence:
		// onLoaded shows it, onShow records the show and schedules a hide after 5000 ms, and
		// onError hides it.
		handler.post(new Runnable() {
			@Override
			public void run() {
				final Promote promote = new Promote(activity, adConfigure);
				promote.show(new OnCallBackPromote() {
					@Override
					public void onShow() {
						// The shown flag is written only when it is not yet set, so later shows do
						// not rewrite it.
						if(!AdvInfor.checkShow(activity)) {
							//save that the promote was shown
							AdvInfor.saveShow(activity, true);
						}
						// This hide is a pending handler task, so an onDestroy within the 5
						// seconds removes it and the hide never runs.
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								//show for 5 second, after hide promote
								promote.hide();
							}
						}, 5000);
					}
					
					@Override
					public void onLoaded() {
						//show interstial promote
						promote.show();
					}
					
					@Override
					public void onError() {
						//hide promote when can not show promote
						promote.hide();
					}
					
					@Override
					public void onConfirmation() {
						
					}
				});
			}
		});
	}

	/**
	 * Only the banner and interstitial receive start and stop. The video components are driven
	 * only by resume, pause and destroy.
	 */
	public void onStart() {
		try {
			if (adBanner != null) {
				adBanner.onStart();
			}
			if (adIntertistial != null) {
				adIntertistial.onStart();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void onStop() {
		try {
			if (adBanner != null) {
				adBanner.onStop();
			}
			if (adIntertistial != null) {
				adIntertistial.onStop();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void onResume() {
		try {
			if (adBanner != null) {
				adBanner.onResume();
			}
			if (adIntertistial != null) {
				adIntertistial.onResume();
			}
			// Unity's onResume re-binds this Activity and its listener to the static UnityAds
			// state.
			if (adColonyVideo != null) {
				adColonyVideo.onResume();
			}
			if(adUnityAdVideo != null){
				adUnityAdVideo.onResume();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void onPause() {
		try {
			if (adBanner != null) {
				adBanner.onPause();
			}
			if (adIntertistial != null) {
				adIntertistial.onPause();
			}

			if (adColonyVideo != null) {
				adColonyVideo.onPause();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void onDestroy() {
		try {
			if (adBanner != null) {
				adBanner.onDestroy();
			}
			if (adIntertistial != null) {
				adIntertistial.onDestroy();
			}

			if (adColonyVideo != null) {
				adColonyVideo.onDestroy();
			}

			if(adUnityAdVideo != null){
				adUnityAdVideo.onDestroy();
			}

			if (handler != null) {
				// A null token removes every pending runnable and message on this handler,
				// including the delayed initData, the promote hide and any queued banner or
				// interstitial show.
				handler.removeCallbacksAndMessages(null);
			}
			if (managerData != null) {
				managerData.onDestroy();
			}
			//release cache memory if needed
			Utils.releaseMemoryImageLoader();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    public void hideBanner(){
    	// Unlike showBanner, hiding runs at once on the calling thread and cancels no pending
    	// show.
    	try{
    		Logger.d("TEST_AD", "hide banner .....");
	    	if(adBanner != null){
	    		adBanner.hide();
	    	}
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }
	/**
	 * A single shared Runnable instance lets showBanner cancel a pending show before it schedules
	 * another.
	 */
	private Runnable taskShowBanner = new Runnable() {
		@Override
		public void run() {
			try {
				Logger.d("TEST_AD", "show banner.....");
				if (adBanner != null) {
					adBanner.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 *
	 * @param time
	 *            - kích hoạt sau x mili giây
	 */
	public void showBanner(long time) {
		try {
			// Removing first means only the latest request fires. For example, showBanner(3000) at
			// t=0 followed by showBanner(1000) at t=500 shows the banner once, at t=1500.
			handler.removeCallbacks(taskShowBanner);
			handler.postDelayed(taskShowBanner, time);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shared in the same way as taskShowBanner, so each showIntertistial call replaces any pending
	 * one.
	 */
	private Runnable taskShowIntertistial = new Runnable() {
		@Override
		public void run() {
			try {
				if (adIntertistial != null) {
					adIntertistial.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * 
	 * @param time
	 *            - kích hoạt sau x mili giây
	 */
	public void showIntertistial(long time) {
		try {
			Logger.d("TEST_AD", "show intertistial.....");
			handler.removeCallbacks(taskShowIntertistial);
			handler.postDelayed(taskShowIntertistial, time);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Hiển thị exitApp
	 */
	public void showExitApp(){
		// The dialog is created once and reused. It takes managerData's list when created, and the
		// data listener replaces that list later.
		handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					if (exitApp == null) {
						exitApp = new ExitApp(activity);
						exitApp.setOnListenerExitApp(onListenerExitApp);
						exitApp.setListAdvInfors(managerData.listAdvInfors);
					}
					if(exitApp != null){
						exitApp.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
    //data manager Listener
	private OnListenerData onListenerData = new OnListenerData() {
		//data loaded from network
		@Override
		public void onSuccessLoadNetwork() {
			// Both success callbacks pass the same managerData list to whichever of the three
			// consumers already exist. A consumer created later reads the list itself when it is
			// built.
			Logger.d("TEST_AD", "onUpdate.............+++");
			if (moreAdv != null) {
				moreAdv.setListAdvInfors(managerData.listAdvInfors);
			}
			if (exitApp != null) {
				exitApp.setListAdvInfors(managerData.listAdvInfors);
			}
			if(adIntertistial != null){
				adIntertistial.setListAdvInfors(managerData.listAdvInfors);
			}
		}

		@Override
		public void onSuccessLoadCache() {
			Logger.d("TEST_AD", "onSuccess.............++");
			if (moreAdv != null) {
				moreAdv.setListAdvInfors(managerData.listAdvInfors);
			}
			if (exitApp != null) {
				exitApp.setListAdvInfors(managerData.listAdvInfors);
			}
			if(adIntertistial != null){
				adIntertistial.setListAdvInfors(managerData.listAdvInfors);
			}
		}

		@Override
		public void onErrorLoadNetwork() {
			// Load errors are only logged, and each consumer keeps the list it already had.
			Logger.d("TEST_AD", "onErrorLoadNetwork.............++");
		}

		@Override
		public void onErrorLoadCache() {
			Logger.d("TEST_AD", "onErrorLoadCache.............+++");
		}
	};
	
	/**
	 * Hiển thị danh sách more adv
	 * @param onCallBackMoreAdv
	 */
	public void showMore(final OnCallBackMoreAdv onCallBackMoreAdv){
		handler.post(new Runnable() {
			@Override
			public void run() {
				// The callback is attached only when the screen is first created, so callbacks
				// passed to later calls are ignored. The exit dialog's More button passes null.
				if (moreAdv == null) {
					moreAdv = new MoreAdv(activity);
					moreAdv.setListAdvInfors(managerData.listAdvInfors);
					moreAdv.setOnCallBackMoreAdv(onCallBackMoreAdv);
				}
				moreAdv.show();	
			}
		});
	}
	
	//callback exit app
	private ExitApp.OnListenerExitApp onListenerExitApp = new ExitApp.OnListenerExitApp() {
		@Override
		public void onError() {
			
		}
		@Override
		public void onClickYes() {
				
		}
		@Override
		public void onClickRate() {
			
		}
		@Override
		public void onClickMore() {
			// The more-apps screen is posted here; ExitApp dismisses itself after this callback
			// returns.
			showMore(null);
		}
		@Override
		public void onClickClose() {
			
		}
		@Override
		public void onClickAdv() {
			
		}
	};
	/**
	 * show ad video
     */
	public void showAdVideo(){
		// AdColony is preferred. Unity is tried only when AdColony is absent or already flagged as
		// shown, and each call makes at most one show attempt.
		if(adColonyVideo != null && !adColonyVideo.isShow){
			adColonyVideo.show();
		}else {
			if(adUnityAdVideo != null && !adUnityAdVideo.isShow){
				adUnityAdVideo.Show();
			}
		}
	}
}
