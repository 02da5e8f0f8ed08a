/*
 * Fetches a list of promoted apps and a config JSON from a remote host, caches both as files, and
 * keeps the parsed list in listAdvInfors for callers. All loading runs on one single-thread
 * executor. checkAvalableGooglePlay checks for a network and for whether the package is found on
 * Google Play, then calls loadDataAndCheckUpdate. That method reads the cached list, reports
 * through OnListenerData, and queues loadDataUpdate. The update fetches the config, compares its
 * version with the cached config to decide whether to refetch the list, copies config values into
 * Configure and caches the new list; startCheckData schedules ServiceData to repeat this daily.
 */
package com.tormerex.sdk.extendsdata;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.tormerex.sdk.libsdkforandroid.DeviceUtils;
import com.tormerex.sdk.libsdkforandroid.FileUtils;
import com.tormerex.sdk.libsdkforandroid.Logger;
import com.tormerex.sdk.libsdkforandroid.NetworkUtils;
import com.tormerex.sdk.libsdkforandroid.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManagerData {
	// request code
	private static final int REQUEST_CODE_TASK_DATA = 1200 + 39;
	
	/** Base address of the ad data host; HOSTS and the SDK version folder follow it. */
	public static String URL_SERVER = "https://dl.dropboxusercontent.com/u/";
	/**
	 * getURLServer picks one of these at random for each URL it builds.
	 */
	private static final String[] HOSTS = { "DROPBOX_USER_ID_1", "DROPBOX_USER_ID_2" };
	private static final String[] SDKVERSIONS = { "sdk1.0" };
	/**
	 * Index into SDKVERSIONS used for every URL built here, so it must stay within that array.
	 */
	private static final int SDKVERION = 0;
	private Handler handler;
	private ExecutorService executorService;
	private OnListenerData onListenerData;

	private static String getSdkVersion(int versionsdk) {
		return SDKVERSIONS[versionsdk];
	}

	/**
	 * Result is URL_SERVER, the chosen host, "/", the version folder and "/"; with index 0 it ends
	 * in "/sdk1.0/".
	 */
	private String getURLServer(int versionsdk) {
		Random random = new Random();
		final String host = HOSTS[random.nextInt(HOSTS.length)];
		StringBuilder sb = new StringBuilder();
		sb.append(URL_SERVER).append(host)
				.append("/").append(getSdkVersion(versionsdk)).append("/");
		return sb.toString();
	}

	/*
	 * json of more
	 */
	private String getURLServerMore(Context activity, int versionsdk) {
		// Appends the category from Configure and ".json"; the list cache file uses the same name.
		return getURLServer(versionsdk) + Configure.getCategory(activity)
				+ ".json";
	}

	/*
	 * json config
	 */
	private String getURLServerConfig(Context activity, int versionsdk) {
		return getURLServer(versionsdk) + Configure.getCategory(activity)
				+ "_config.json";
	}

	/**
	 * Cache file names match the remote names, so each category has one list file and one config
	 * file.
	 */
	private File getFileCachedMore(Context context) {
		return DeviceUtils.getFilePathCacheDirMySDK(context,
				Configure.getCategory(context) + ".json");
	}

	private File getFileCachedConfig(Context context) {
		return DeviceUtils.getFilePathCacheDirMySDK(context,
				Configure.getCategory(context) + "_config.json");
	}

	public void setOnListernerData(OnListenerData mOnListenerData) {
		onListenerData = mOnListenerData;
	}

	/*
	 * data parse
	 */
	public ArrayList<AdvInfor> listAdvInfors;
	/*
	 * activity
	 */
	private Context activity;

	public ManagerData(Context context) {
		this.activity = context;
		init();
	}

	/**
	 * new Handler() binds to the constructing thread's Looper, so the constructor must run on a
	 * thread that has one. init runs only from the constructor, so after onDestroy shuts the
	 * executor down this instance cannot queue further loads.
	 */
	private void init() {
		if (handler == null) {
			handler = new Handler();
		}
		if (executorService == null || executorService.isShutdown()
				|| executorService.isTerminated()) {
			executorService = Executors.newSingleThreadExecutor();
		}
	}

	/*
	 * data process
	 */

	public void checkAvalableGooglePlay() {
		// Loading starts only when a network is available. While Configure still marks the app as
		// available on Google Play, the store is checked and loading runs only if the package is
		// not found; that result is saved, so later runs skip the check. An IOException from the
		// check ends the run with no callback.
		executorService.submit(new Runnable() {

			@Override
			public void run() {
				try {
					if (DeviceUtils.isAvaliableNetwork(activity)) {
						if (Configure.isAvaibleGooglePlay(activity)) {
							// check availabe
							boolean availabe = Utils
									.checkAvailableOnGooglePlay(activity
											.getPackageName());
							// save
							if (!availabe) {
								Configure
										.saveAvaibleGoogPlay(activity, availabe);
								loadDataAndCheckUpdate();
							}
						} else {
							loadDataAndCheckUpdate();
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * The cache callback fires first. loadDataUpdate is then queued behind this task on the same
	 * single thread, so network work begins only after this task finishes.
	 */
	public void loadDataAndCheckUpdate() {
		executorService.submit(new Runnable() {

			@Override
			public void run() {
				listAdvInfors = LoadMoreFromCache(activity);
				if (onListenerData != null) {
					if (isExistData(listAdvInfors)) {
						onListenerData.onSuccessLoadCache();
					} else {
						onListenerData.onErrorLoadCache();
					}
				}
				// load data
				loadDataUpdate();
				// Logged before the queued update runs, so the size is the one read from cache.
				Logger.d("TEST_AD", "size:"
						+ (listAdvInfors == null ? 0 : listAdvInfors.size()));
			}
		});
	}

	/**
	 * The cache step of loadDataAndCheckUpdate without the network refresh.
	 */
	public void loadDataFromCache() {
		executorService.submit(new Runnable() {

			@Override
			public void run() {
				listAdvInfors = LoadMoreFromCache(activity);
				if (onListenerData != null) {
					if (isExistData(listAdvInfors)) {
						onListenerData.onSuccessLoadCache();
					} else {
						onListenerData.onErrorLoadCache();
					}
				}
				Logger.d("TEST_AD", "from cache size:"
						+ (listAdvInfors == null ? 0 : listAdvInfors.size()));
			}
		});
	}

	/**
	 * Only runs a list fetch when IsUpdateData says so. The first parsed app is saved as the
	 * promote entry. Only a list with entries replaces listAdvInfors; otherwise the cached list
	 * stays.
	 */
	private void loadDataUpdate() {
		executorService.submit(new Runnable() {

			@Override
			public void run() {
				try {
					if (IsUpdateData(activity)) {
						String respone = loadMoreDataFromNetWork(activity);
						if (TextUtils.isEmpty(respone) || !isJsonObject(respone)) {
							// No list came: the cached config goes too, so the next run sees its
							// version as new and fetches the list again.
							getFileCachedConfig(activity).delete();
						}
						Logger.d("Configure", "more network respone:"
								+ respone);
						ArrayList<AdvInfor> listApp = parseListApp(respone);
						if (listApp != null && !listApp.isEmpty()) {
							// save apps promote
							AdvInfor app = listApp.get(0);
							AdvInfor.savePromote(activity, app);
							AdvInfor.saveShow(activity, false);
							listAdvInfors = listApp;
							if (onListenerData != null) {
								onListenerData.onSuccessLoadNetwork();
							}
						} else {
							if (onListenerData != null) {
								onListenerData.onErrorLoadNetwork();
							}
						}

						// A response that parses as a JSON object is cached even when parsing kept
						// no apps, for example when every listed app is installed.
						if (!TextUtils.isEmpty(respone)
								&& isJsonObject(respone)) {
							FileUtils.writeDataToFile(
									getFileCachedMore(activity), respone);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (onListenerData != null) {
						onListenerData.onErrorLoadNetwork();
					}
				}
			}
		});
	}

	/**
	 * True when the string parses as a JSONObject; callers check for an empty string first.
	 */
	private boolean isJsonObject(String respone) {
		boolean check = true;
		try {
			new JSONObject(respone);
		} catch (JSONException e) {
			e.printStackTrace();
			check = false;
		}
		return check;
	}

	/**
	 * Returns null when the cache file is empty or not a JSON object, or when parsing finds no
	 * entries.
	 */
	private ArrayList<AdvInfor> LoadMoreFromCache(Context context) {
		Logger.d("TEST_AD", "LoadConfigureFromCache");
		String respone = FileUtils.readDataFile(getFileCachedMore(context));
		ArrayList<AdvInfor> listapps = null;
		Logger.d("Configure", "more cached respone:" + respone);
		if (!TextUtils.isEmpty(respone) && isJsonObject(respone)) {
			listapps = parseListApp(respone);
		}

		return listapps;
	}

	/**
	 * Returns null when the "listAdvInfors" array is empty or missing, since the JSONException is
	 * caught. Returns an empty list when every entry is skipped as installed; isExistData treats
	 * both as no data.
	 */
	private ArrayList<AdvInfor> parseListApp(String respone) {
		ArrayList<AdvInfor> listapps = null;
		try {
			JSONObject json = new JSONObject(respone);
			JSONArray arrayApps = json.getJSONArray("listAdvInfors");
			final int length = arrayApps.length();
			if (length > 0) {
				listapps = new ArrayList<AdvInfor>();
				for (int i = 0; i < length; i++) {
					JSONObject appjson = arrayApps.getJSONObject(i);
					AdvInfor app = new AdvInfor();
					if (appjson.has("type")) {
						app.type = appjson.getString("type");
					}
					if (appjson.has("name")) {
						app.name = appjson.getString("name");
					}
					if (appjson.has("des")) {
						app.des = appjson.getString("des");
					}
					if (appjson.has("icon")) {
						app.icon = appjson.getString("icon");
					}
					if (appjson.has("pkg")) {
						app.pkg = appjson.getString("pkg");
					}
					if (appjson.has("adv")) {
						app.adv = appjson.getString("adv");
					}
					// Apps whose package is already installed on the device are left out.
					if (!Utils.isAppExist(activity, app.pkg)) {
						// TYPE_PROMOTE entries go to the front, so the last one in the JSON ends
						// up first. For example, types [x, promote A, promote B] give [B, A, x],
						// and B becomes the saved promote app.
						if (AdvInfor.TYPE_PROMOTE.equals(app.type)) {
							listapps.add(0, app);
						} else {
							listapps.add(app);
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return listapps;
	}

	/**
	 * Null when the cached config is missing, unreadable or has no "version".
	 */
	private String getVersionStorage(Context context) {
		String versionLocal = null;
		try {
			File fileConfig = getFileCachedConfig(context);
			if (fileConfig != null && fileConfig.exists()) {
				String respone = FileUtils.readDataFile(fileConfig);
				JSONObject json = new JSONObject(respone);
				if (json.has("version")) {
					versionLocal = json.getString("version");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionLocal;
	}

	/**
	 * Copies each known key that is present into Configure; absent keys keep their stored values.
	 * An exception stops the copying of the remaining keys.
	 */
	private void updateConfigureFromJson(Context context, JSONObject json) {
		try {
			Logger.d("Configure", "updateConfigureFromJson -------------");
			// version update
			if (json.has("version")) {
				String version = json.getString("version");
				Configure.saveVersion(context, version);
			}

			// auto
			if (json.has("auto")) {
				String auto = json.getString("auto");
				Configure.saveAuto(context, auto);
			}
			// status bar
			if (json.has("bar")) {
				String bar = json.getString("bar");
				Configure.saveStartusBar(context, bar);
			}
			// adconlony
			if (json.has("adconlony")) {
				String adconlony = json.getString("adconlony");
				Configure.saveAdconlony(context, adconlony);
			}
			// adunity
			if (json.has("adunity")) {
				String adunity = json.getString("adunity");
				Configure.saveAdunity(context, adunity);
			}
			// startapp
			if (json.has("startapp")) {
				String startapp = json.getString("startapp");
				Configure.saveStartapp(context, startapp);
			}
			// admob
			if (json.has("admob")) {
				String admob = json.getString("admob");
				Configure.saveAdmob(context, admob);
			}
			// mobilecore
			if (json.has("mobilecore")) {
				String mobilecore = json.getString("mobilecore");
				Configure.saveMobilecore(context, mobilecore);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does network I/O on the calling thread. Returns true when the config fetch fails or has no
	 * version; in that case nothing is cached or applied. With the same version as cached, it
	 * returns false, re-applying the config if Configure has no version yet. With a different
	 * version, for example server "3" against cached "2", it caches and applies the config and
	 * returns true. Any version case returns true when the list cache file is missing.
	 */
	public boolean IsUpdateData(Context context) {
		boolean needupdate = true;
		String respone = loadConfigDataFromNetWork(context);
		if (!TextUtils.isEmpty(respone) && isJsonObject(respone)) {

			Logger.d("Configure", "respone:" + respone);
			try {
				// parse json from network
				JSONObject json = new JSONObject(respone);
				// check version from server
				String version = null;
				if (json.has("version")) {
					version = json.getString("version");
				}
				if (TextUtils.isEmpty(version)) {
					// no version from server: update
				} else {
					// get version storage
					String versionLocal = getVersionStorage(context);

					// check version
					if (version.equals(versionLocal)) {
						needupdate = false;
						// version not change
						// check current version
						if (TextUtils.isEmpty(Configure.getVersion(context))) {
							// save local
							updateConfigureFromJson(context, json);
						}
					} else {
						needupdate = true;
						// version changes
						// cache to storage
						FileUtils.writeDataToFile(getFileCachedConfig(context),
								respone);
						// update
						updateConfigureFromJson(context, json);
					}

					// check cache json apps.
					File morefile = getFileCachedMore(context);
					if (morefile == null || !morefile.exists()) {
						needupdate = true;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		return needupdate;
	}

	/**
	 * Makes up to HOSTS.length attempts, each with a freshly random host, and stops at the first
	 * JSON object. Otherwise it returns the last response, which may be null or not JSON.
	 */
	private String loadMoreDataFromNetWork(Context context) {
		String respone = null;
		for (int i = 0; i < HOSTS.length; i++) {
			String url = getURLServerMore(context, SDKVERION);
			// load data
			respone = NetworkUtils.getDataFromServer(url);
			if (!TextUtils.isEmpty(respone) && isJsonObject(respone)) {
				break;
			}
		}
		return respone;
	}

	private String loadConfigDataFromNetWork(Context context) {
		String respone = null;
		for (int i = 0; i < HOSTS.length; i++) {
			String url = getURLServerConfig(context, SDKVERION);
			// load data
			respone = NetworkUtils.getDataFromServer(url);
			if (!TextUtils.isEmpty(respone) && isJsonObject(respone)) {
				break;
			}
		}
		return respone;
	}

	/**
	 * True only for a non-null, non-empty list.
	 */
	public static boolean isExistData(ArrayList<AdvInfor> listApp) {
		return listApp != null && listApp.size() > 0;
	}

	/**
	 * shutdownNow interrupts a running load; plain shutdown is the fallback if it throws.
	 */
	private void shutdownExecutor() {
		try {
			if (executorService != null)
				executorService.shutdownNow();
		} catch (Exception e) {
			e.printStackTrace();
			if (executorService != null) {
				executorService.shutdown();
			}
		}
	}

	/**
	 * Shuts down the executor, drops the list and clears pending Handler messages; the instance is
	 * not reusable afterwards.
	 */
	public void onDestroy() {
		shutdownExecutor();

		if (listAdvInfors != null) {
			listAdvInfors.clear();
		}
		listAdvInfors = null;

		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * start a daily repeating alarm that runs ServiceData, first at a random
	 * hour within the next 24 hours
	 */
	public static void startCheckData(Context context) {
		try {
			// A new alarm is created only when Utils.isExistAlarmService returns false for this
			// request code and service.
			if (!Utils.isExistAlarmService(context, REQUEST_CODE_TASK_DATA,
					ServiceData.class)) {
				Logger.d("TEST_AD", "startCheckData...............");
				Intent myIntent = new Intent(context, ServiceData.class);
				myIntent.putExtra("requestcode", REQUEST_CODE_TASK_DATA);
				// FLAG_UPDATE_CURRENT keeps one PendingIntent for this request code and updates
				// its extras.
				PendingIntent pendingIntent = PendingIntent.getService(context,
						REQUEST_CODE_TASK_DATA, myIntent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				AlarmManager alarmManager = (AlarmManager) (context
						.getSystemService(Context.ALARM_SERVICE));
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(System.currentTimeMillis());
				calendar.add(Calendar.SECOND, 0);
				//random time in 24h
				Random random = new Random();
				// nextInt(24) gives 0 to 23, so the first run is 0 to 23 whole hours from now at
				// the current minute; for example, 10:15 plus 5 gives 15:15. Adding zero seconds
				// or minutes leaves the time unchanged, and crossing midnight rolls the date.
				int hourofday = random.nextInt(24);
				calendar.add(Calendar.HOUR_OF_DAY, hourofday);
				calendar.add(Calendar.MINUTE, 0);
				// RTC_WAKEUP wakes the device at each trigger; INTERVAL_DAY repeats it every 24
				// hours from the first time.
				alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
						calendar.getTimeInMillis(),
						AlarmManager.INTERVAL_DAY, pendingIntent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
