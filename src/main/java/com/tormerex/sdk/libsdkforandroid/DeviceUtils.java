/*
 * Answers device questions for the SDK: whether a permission is granted, whether a network is up,
 * display metrics and icon size, and where to keep a cache directory. Permission checks go through
 * checkAvaliablePermission, which turns any failure into false. isExistExternalStorage needs both
 * a mounted card and the write permission, and getCacheDirMySDK uses its answer to choose between
 * a folder on shared external storage and the app's own cache directories. The class holds no
 * state besides two constants.
 */
package com.tormerex.sdk.libsdkforandroid;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.File;

public class DeviceUtils {
	/**
	 * Checked through hasExternalStoragePermission; without this grant, cache files go to the
	 * app's own directories instead of the external storage root.
	 */
	private static final String EXTERNAL_STORAGE_PERMISSION = "android.permission.WRITE_EXTERNAL_STORAGE";
	public static final String NAME_DIR_SDCARD = ".KKgameandroidcached";

	/**
	 * Returns null unless READ_PHONE_STATE is granted, even though the value returned otherwise is
	 * the secure ANDROID_ID setting, so callers must handle null.
	 */
	public static String getIdDevice(Context ctx) {
		if (checkAvaliablePermission(ctx,
				"android.permission.READ_PHONE_STATE")) {
			return Settings.Secure.getString(ctx.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		}
		return null;
	}

	/**
	 * Compares the package manager's answer for this package with PERMISSION_GRANTED; an
	 * exception, such as one from a null context, is printed and yields false.
	 */
	public static boolean checkAvaliablePermission(Context ctx,
			String kindPermission) {
		boolean result = false;
		try {

			int code_result = ctx.getPackageManager().checkPermission(
					kindPermission, ctx.getPackageName());
			if (code_result == PackageManager.PERMISSION_GRANTED) {
				result = true;
			} else {
				result = false;
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	public static boolean isAvaliableNetwork(Context ctx) {
		boolean result = false;
		try {
			ConnectivityManager connMgr = (ConnectivityManager) ctx
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = connMgr.getActiveNetworkInfo();
			// A network that is still connecting already counts as available.
			if (netInfo != null && netInfo.isConnectedOrConnecting()) {
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static DisplayMetrics getDisplayMetrics(Activity act) {
		DisplayMetrics metrics = new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics;
	}

	public static boolean hasExternalStoragePermission(Context ctx) {
		return checkAvaliablePermission(ctx, EXTERNAL_STORAGE_PERMISSION);
	}

	public static boolean isExistExternalStorage(Context ctx) {
		boolean result = false;
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			if (hasExternalStoragePermission(ctx)) {
				result = true;
			}
		}
		return result;
	}

	public static File getCacheDirMySDK(Context ctx) {
		return getCacheDirMySDK(ctx, NAME_DIR_SDCARD);
	}

	/**
	 * With a mounted card and the permission granted, a namedir of ".imgs" gives a folder named
	 * ".imgs" under the external storage root. The result of mkdirs is ignored, so the returned
	 * directory may not exist yet. Null comes back for a null context or when an exception is
	 * caught.
	 */
	public static File getCacheDirMySDK(Context ctx, String namedir) {
		if (ctx == null)
			return null;
		File cacheDir = null;
		try {
			if (isExistExternalStorage(ctx)) {

				File sdcard = Environment.getExternalStorageDirectory();
				cacheDir = new File(sdcard, namedir);
				if (!cacheDir.exists()) {
					cacheDir.mkdirs();
				}
			} else {
				// fall back to the app's own cache directories
				cacheDir = ctx.getExternalCacheDir();
				if (cacheDir == null) {
					cacheDir = ctx.getCacheDir();
				}
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}

		return cacheDir;
	}

	/**
	 * Always resolves against the default folder name; returns null when no cache directory could
	 * be chosen.
	 */
	public static File getFilePathCacheDirMySDK(Context ctx, String nameFile) {
		File dirCache = getCacheDirMySDK(ctx);
		if (dirCache != null) {
			return new File(dirCache, nameFile);
		}
		return null;
	}

	public static int getSizeIconApp(Context context) {
		return (int) context.getResources().getDimension(
				android.R.dimen.app_icon_size);
	}

	public static void keepOnScreen(Activity act) {
		act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

}
