/*
 * checkAutoTask and checkPushService turn a stored config value into a repeating RTC_WAKEUP alarm.
 * Its PendingIntent targets this receiver and carries a requestcode extra. When the alarm fires,
 * onReceive reads that extra back and dispatches to ServiceData or showNotification. The request
 * code is both the PendingIntent's identity and the dispatch key, so each task keeps one alarm of
 * its own.
 */
package com.tormerex.sdk;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.tormerex.sdk.extendsdata.AdvInfor;
import com.tormerex.sdk.extendsdata.Configure;
import com.tormerex.sdk.extendsdata.ServiceData;
import com.tormerex.sdk.libsdkforandroid.Logger;
import com.tormerex.sdk.libsdkforandroid.Utils;

/**
 * Runs the SDK's two timed tasks. The auto task starts ServiceData for one data check; the push
 * task posts a status-bar notification for a promoted app. Each repeats every N hours, N being
 * the config's "auto" or "bar" value; "0" cancels the task, and a value that is not a number
 * schedules nothing.
 */
public class SDKBroastCast extends BroadcastReceiver {
	/**
	 * The two codes must differ: PendingIntent matching ignores extras, so equal request codes
	 * would make both tasks share one alarm.
	 */
	private static final int REQUEST_CODE_AUTO_TASK = 1200 + 40;
	private static final int REQUEST_CODE_PUSH_SERVICE = 1200 + 41;
	private static final String CHANNEL_PUSH = "push";

	@Override
	public void onReceive(Context context, Intent intent) {
		// An intent without the extra yields 0, which matches neither task and is ignored.
		int requestcode = intent.getIntExtra("requestcode", 0);
		if (requestcode == REQUEST_CODE_AUTO_TASK) {
			context.startService(new Intent(context, ServiceData.class));
		} else if (requestcode == REQUEST_CODE_PUSH_SERVICE) {
			showNotification(context);
		}
	}

	public static void checkAutoTask(Context context) {
		checkTask(context, REQUEST_CODE_AUTO_TASK, Configure.getAuto(context));
	}

	public static void checkPushService(Context context) {
		checkTask(context, REQUEST_CODE_PUSH_SERVICE, Configure.getStartusBar(context));
	}

	/**
	 * An alarm already set is kept, as in ManagerData.startCheckData.
	 */
	private static void checkTask(Context context, int requestcode, String hours) {
		try {
			// Parsing comes first, so a value that is not a number throws before the lookup and
			// neither sets nor cancels an alarm. For example, "3" gives 3 × 3,600,000 = 10,800,000
			// ms.
			long interval = Integer.parseInt(hours) * AlarmManager.INTERVAL_HOUR;
			// FLAG_NO_CREATE only looks up an existing matching PendingIntent and returns null if
			// there is none, which is how an alarm that is already set is detected.
			PendingIntent pendingIntent = getPendingIntent(context, requestcode,
					PendingIntent.FLAG_NO_CREATE);
			if ("0".equals(hours)) {
				if (pendingIntent != null) {
					Utils.cancelAlarmService(context, pendingIntent);
				}
			} else if (pendingIntent == null) {
				Logger.d("TEST_AD", "check task " + requestcode + " every " + hours + " h");
				AlarmManager alarmManager = (AlarmManager) context
						.getSystemService(Context.ALARM_SERVICE);
				// The first fire comes one interval from now, not at once, and RTC_WAKEUP wakes
				// the device for it.
				alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
						System.currentTimeMillis() + interval, interval,
						getPendingIntent(context, requestcode,
								PendingIntent.FLAG_UPDATE_CURRENT));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static PendingIntent getPendingIntent(Context context, int requestcode, int flags) {
		Intent intent = new Intent(context, SDKBroastCast.class);
		intent.putExtra("requestcode", requestcode);
		return PendingIntent.getBroadcast(context, requestcode, intent, flags);
	}

	/**
	 * Posts the app that AdvInfor picks, with its name and description; a tap opens its market
	 * page.
	 */
	private static void showNotification(Context context) {
		// Passing null as the list leaves the pick to what AdvInfor has stored, such as the saved
		// promote.
		AdvInfor advInfor = AdvInfor.getAdvInfor(context, null);
		if (advInfor == null || TextUtils.isEmpty(advInfor.pkg)) {
			return;
		}
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// Android O and later require a channel for the notification to appear; older versions use
		// the builder without a channel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			notificationManager.createNotificationChannel(new NotificationChannel(
					CHANNEL_PUSH, CHANNEL_PUSH, NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_PUSH);
		} else {
			builder = new Notification.Builder(context);
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Utils.getUri(advInfor.pkg));
		builder.setSmallIcon(android.R.drawable.stat_notify_more)
				.setContentTitle(advInfor.name).setContentText(advInfor.des)
				.setAutoCancel(true).setContentIntent(PendingIntent.getActivity(
						context, REQUEST_CODE_PUSH_SERVICE, intent,
						PendingIntent.FLAG_UPDATE_CURRENT));
		// The fixed id means each push replaces the previous notification instead of adding
		// another.
		notificationManager.notify(REQUEST_CODE_PUSH_SERVICE, builder.build());
	}
}
