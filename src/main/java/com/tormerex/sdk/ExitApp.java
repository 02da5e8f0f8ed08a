/*
 * Shows an exit dialog with one ad image picked from a list, plus buttons to quit, rate, open more
 * apps or close. show inflates the views once, then picks an ad on a single background thread and
 * sends a message back to the UI handler, which loads the image only while the dialog is visible.
 * Each dismiss schedules a preload so the next show can reuse an ad picked in advance. Every
 * button reports to the optional listener before it takes its own action.
 */
package com.tormerex.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.tormerex.sdk.extendsdata.AdvInfor;
import com.tormerex.sdk.libsdkforandroid.Logger;
import com.tormerex.sdk.libsdkforandroid.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Quản lý dialog exit app: a full-screen translucent dialog offering quit, rate, more and one ad
 * image.
 */
public class ExitApp extends Dialog {
	private Activity context;
	private OnListenerExitApp onListenerExitApp;
	/**
	 * advInforCurrent is the ad on screen. advInforPreload holds an ad picked after a dismiss and
	 * is used up by the next show. Both are written on the worker thread and read on the UI
	 * thread.
	 */
	private AdvInfor advInforCurrent;
	private AdvInfor advInforPreload;
	private ArrayList<AdvInfor> listAdvInfors;
	private ImageView imageAdv;
	private DisplayImageOptions displayImageOptions;
	private ExecutorService executorService;
	private boolean isInitView = false;

	public ExitApp(Context context) {
		super(context,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		// The cast requires an Activity; any other Context throws ClassCastException.
		this.context = (Activity) context;
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		Logger.d("TEST_AD","diaglog exit onDetachedFromWindow........");
	}

	public void setOnListenerExitApp(OnListenerExitApp onListenerExitApp) {
		this.onListenerExitApp = onListenerExitApp;
	}

	public void setListAdvInfors(ArrayList<AdvInfor> listAdvInfors) {
		this.listAdvInfors = listAdvInfors;
	}

	/**
	 * Created along with the dialog on the constructing thread, so messages sent from the worker
	 * thread are handled on that thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			boolean ispreload = msg.getData().getBoolean("preload");
			// Preload results never display anything. A result that arrives after the dialog has
			// closed is also dropped.
			if (isShowing() && !ispreload) {
				displayImage();
			}
		}
	};
	//close diaglog
	@Override
	public void dismiss() {
		super.dismiss();
		// Every dismiss, including those from the button handlers, queues a preload one second
		// later.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				preloadData();
			}
		}, 1000);
	}

	@Override
	public void show() {
		// The views must exist before super.show and before the result message triggers
		// displayImage.
		initView(context);
		super.show();
		loadData(false);
	}
	//hiển thị avd preView
	private void displayImage() {
		// The options turn on memory and disk caching and are built once per dialog.
		if (displayImageOptions == null) {
			displayImageOptions = new DisplayImageOptions.Builder()
					.cacheInMemory(true).cacheOnDisc(true).build();
		}
		//if avd has url image Icon
		if (advInforCurrent != null
				&& !TextUtils.isEmpty(advInforCurrent.adv)) {
			// The view is made visible only when the current ad has a non-empty image URL;
			// otherwise it keeps its earlier visibility.
			imageAdv.setVisibility(View.VISIBLE);
			ImageLoader imageLoader = Utils.getImageLoader(context);
			imageLoader.displayImage(advInforCurrent.adv, imageAdv,
					displayImageOptions);
		}
	}
	//preload data for more improve speed better
	public void preloadData() {
		loadData(true);
	}
	//load data on a background thread
	private void loadData(final boolean isPreload) {
		// A single-thread executor runs loads in order. The preload is queued one second after a
		// dismiss, so a show within that second may find none waiting.
		if (executorService == null || executorService.isShutdown()
				|| executorService.isTerminated()) {
			executorService = Executors.newSingleThreadExecutor();
		}
		executorService.execute(new Runnable() {
			@Override
			public void run() {
				if (!isPreload) {
					// The first show, or one with no preload waiting, picks an ad directly. Later
					// shows take the preloaded one once; no ad at all triggers onError.
					if (advInforCurrent == null || advInforPreload == null) {
						Logger.d("TEST_AD", "load exit app  data.......");
						advInforCurrent = AdvInfor.getAdvInfor(context, listAdvInfors);
					} else {
						advInforCurrent = advInforPreload;
						advInforPreload = null;
					}
					if (advInforCurrent != null) {
						Message message = Message.obtain();
						Bundle data = new Bundle();
						data.putBoolean("preload", isPreload);
						message.setData(data);
						handler.sendMessage(message);
					} else {
						Logger.d("TEST_AD", "exit app no data.......");
						if (onListenerExitApp != null) {
							// This runs on the executor thread, not the UI thread.
							onListenerExitApp.onError();
						}
					}
				} else {
					// A preload only stores its pick and sends no message.
					advInforPreload = AdvInfor.getAdvInfor(context, listAdvInfors);
				}
			}
		});
	}

	//finding view when init diaglog exist app
	private void initView(Context context) {
		try {
			// The flag is set before inflating, so a failure partway through still stops later
			// shows from inflating again. The failure is reported through onError.
			if (!isInitView) {
				isInitView = true;
				setContentView(R.layout.exit);
				imageAdv = (ImageView) findViewById(R.id.img_adv);
				imageAdv.setOnClickListener(onClickAdv);
				ImageButton btClose = (ImageButton) findViewById(R.id.bt_close);
				btClose.setOnClickListener(onClickClose);
				ImageButton btYes = (ImageButton) findViewById(R.id.bt_yes);
				btYes.setOnClickListener(onClickYes);
				ImageButton btMore = (ImageButton) findViewById(R.id.bt_more);
				btMore.setOnClickListener(onClickMore);
				ImageButton btRate = (ImageButton) findViewById(R.id.bt_rate);
				btRate.setOnClickListener(onClickRate);
				// On the first show no ad has been picked yet, so this shows nothing; the image
				// arrives later through the handler.
				displayImage();
			}
		} catch (Exception e) {
			e.printStackTrace();
			if(onListenerExitApp != null){
				onListenerExitApp.onError();
			}
		}
	}

	private View.OnClickListener onClickYes = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The listener runs before Utils.killApp, so this is its last chance to act.
			if (onListenerExitApp != null) {
				onListenerExitApp.onClickYes();
			}
			//kill app
			Utils.killApp();
			
		}
	};
	private View.OnClickListener onClickMore = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (onListenerExitApp != null) {
				onListenerExitApp.onClickMore();
			}
			dismiss();
		}
	};
	private View.OnClickListener onClickRate = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (onListenerExitApp != null) {
				onListenerExitApp.onClickRate();
			}
			dismiss();
			//rate this game
			Utils.rate(context);
		}
	};
	private View.OnClickListener onClickAdv = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (onListenerExitApp != null) {
				onListenerExitApp.onClickAdv();
			}
			dismiss();
			if (advInforCurrent != null
					&& !TextUtils.isEmpty(advInforCurrent.pkg)) {
				Utils.openMakert(context, advInforCurrent.pkg);
			}
		}
	};
	private View.OnClickListener onClickClose = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (onListenerExitApp != null) {
				onListenerExitApp.onClickClose();
			}
			dismiss();
		}
	};
	
	

	/**
	 * A plain yes/no dialog that uses none of this dialog's views or ad data. Only Yes acts, by
	 * killing the app.
	 */
	public void showExitDefault() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle("Exit App");
				builder.setMessage("Are You Exit?");
				builder.setNegativeButton(android.R.string.no,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
				builder.setPositiveButton(android.R.string.yes,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								//kill app
								Utils.killApp();
							}
						});
				builder.show();
			}
		});
	}

    //here interface send callback
	public interface OnListenerExitApp {
		/**
		 * Each callback runs before the dialog's own action. onError can come from the worker
		 * thread or from initView.
		 */
		void onError();

		void onClickYes();

		void onClickRate();

		void onClickMore();

		void onClickClose();

		void onClickAdv();
	}
}
