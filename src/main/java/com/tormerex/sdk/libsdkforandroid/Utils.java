/*
 * Gathers app-level helpers: ending the process, opening store pages and links, sharing, checking
 * installed packages and install source, probing a store page over HTTP, building alarm service
 * intents, and setting up the shared image loader. The image loader is a process-wide singleton
 * that getImageLoader configures on first use, with a disk cache placed by DeviceUtils. The alarm
 * helpers build the same intent from service class and request code, so a PendingIntent made by
 * one is the one the others look up or cancel.
 */
package com.tormerex.sdk.libsdkforandroid;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class Utils {
	public static final String MARKET_APP_ID = "market://details?id=";
	public static final String MARKET_PUB = "market://search?q=pub:";
	/** Store page address; the package name follows it. */
	public static String URL_GOOGLE_PLAY = "https://play.google.com/store/apps/details?id=";

	public static void killApp() {
		try {
			android.os.Process.killProcess(android.os.Process.myPid());
		} catch (Exception e2) {
			// Reached only if killProcess throws.
			System.exit(0);
		}

	}

	public static Uri getUri(String data) {
		Uri uri = null;
		try {
			if (data.contains("http")) {
				uri = Uri.parse(data);
			} else {
				uri = Uri.parse(MARKET_APP_ID + data);
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		return uri;
	}

	public static void openMakert(Context context, String data) {
		openLink(context, MARKET_APP_ID + data);
	}

	public static void openLink(Context context, String path) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(path));
			context.startActivity(intent);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	public static void rate(Context context) {
		if (context != null) {
			try {
				Utils.openMakert(context, context.getPackageName());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void shareApp(Activity activity, String nameApp, String linkApp) {
		try {
			if (activity == null || activity.isFinishing())
				return;
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.putExtra(Intent.EXTRA_TITLE, nameApp);
			// Concatenating with "" turns a null link into the text "null".
			intent.putExtra(Intent.EXTRA_TEXT, "" + linkApp);
			intent.setType("text/plain");
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only NameNotFoundException is caught, so a null context or package name throws to the
	 * caller.
	 */
	public static boolean isAppExist(Context ctx, String package_name) {
		boolean bool = false;
		try {
			ctx.getPackageManager().getApplicationInfo(package_name,
					PackageManager.GET_META_DATA);
			bool = true;
		} catch (PackageManager.NameNotFoundException e) {
		}

		return bool;
	}

	public static void releaseMemoryImageLoader() {
		try {
			ImageLoader.getInstance().destroy();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static ImageLoader getImageLoader(Context ctx) {
		initImageLoader(ctx);
		return ImageLoader.getInstance();
	}

	public static void initImageLoader(Context ctx) {
		try {
			// The guard keeps the first configuration and makes later calls cheap.
			if (!ImageLoader.getInstance().isInited()) {
				FileNameGenerator fileNameGenerator = DefaultConfigurationFactory
						.createFileNameGenerator();
				File cacheDir = DeviceUtils.getCacheDirMySDK(ctx,
						".cachedimagekkgame");
				UnlimitedDiscCache discCache = new UnlimitedDiscCache(cacheDir,
						fileNameGenerator);
				ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
						ctx)
						.threadPriority(Thread.NORM_PRIORITY - 2)
						.discCache(discCache)
						.tasksProcessingOrder(QueueProcessingType.LIFO)
						.defaultDisplayImageOptions(
								new DisplayImageOptions.Builder()
										.cacheOnDisc(true).build()).build();
				ImageLoader.getInstance().init(config);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean checkAppInstallFormMarket(Context context) {
		// Starting at true means an exception, such as one from a null context, reports a market
		// install; a null or empty installer name gives false, any other name true.
		boolean isMarket = true;
		try {
			PackageManager pm = context.getPackageManager();
			String installationSource = pm.getInstallerPackageName(context
					.getPackageName());
			if (TextUtils.isEmpty(installationSource)) {
				isMarket = false;
			} else {
				isMarket = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isMarket;
	}

	/**
	 * Only a 404 yields false: 200 yields true, and so do other codes such as 403 or 500.
	 * Connection failures throw IOException to the caller, and Android rejects network calls made
	 * on the main thread.
	 */
	public static boolean checkAvailableOnGooglePlay(String packageName)
			throws IOException {
		URL url = new URL(URL_GOOGLE_PLAY + packageName);
		HttpURLConnection httpURLConnection = (HttpURLConnection) url
				.openConnection();
		httpURLConnection.setRequestMethod("GET");
		httpURLConnection.connect();
		int responseCode = httpURLConnection.getResponseCode();
		httpURLConnection.disconnect();
		Logger.d("TEST_AD", "responseCode for " + packageName + ": "
				+ responseCode);
		if (responseCode == 200) {
			return true;
		} else if (responseCode == 404) {
			return false;
		} else {
			return true;
		}
	}

	public static void cancelAlarmService(Context ctx,
			PendingIntent pendingIntent) {
		try {
			AlarmManager manager = (AlarmManager) ctx
					.getSystemService(Context.ALARM_SERVICE);
			// Cancelling the PendingIntent itself as well as the alarm means a later
			// isExistAlarmService call finds nothing.
			manager.cancel(pendingIntent);
			pendingIntent.cancel();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static PendingIntent getPendingIntentService(Context ctx,
			int requestcode, Class<?> serviceClass) {
		Intent myIntent = new Intent(ctx, serviceClass);
		// Extras take no part in PendingIntent matching, so the request code passed to getService
		// is what keeps two requests apart.
		myIntent.putExtra("requestcode", requestcode);
		// FLAG_UPDATE_CURRENT reuses a matching PendingIntent and replaces its extras instead of
		// making a second one.
		return PendingIntent.getService(ctx, requestcode, myIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
	}

	public static boolean isExistAlarmService(Context ctx, int requestcode,
			Class<?> serviceClass) {
		Intent myIntent = new Intent(ctx, serviceClass);
		myIntent.putExtra("requestcode", requestcode);
		PendingIntent pendingIntent = PendingIntent.getService(ctx,
				requestcode, myIntent, PendingIntent.FLAG_NO_CREATE);
		return pendingIntent != null;
	}

}
