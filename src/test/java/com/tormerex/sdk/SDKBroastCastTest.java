/*
 * Schedules both tasks, fires the saved alarm intents straight into onReceive, and checks the
 * service start, the notification and the intervals. Each test starts with fresh Robolectric
 * state, so the alarm list holds only what that test scheduled.
 */
package com.tormerex.sdk;

import static com.tormerex.sdk.MainActivityTest.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.tormerex.sdk.extendsdata.AdvInfor;
import com.tormerex.sdk.extendsdata.Configure;
import com.tormerex.sdk.extendsdata.ServiceData;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** The auto task and the push service that AdManger.initData registers. */
@RunWith(RobolectricTestRunner.class)
public class SDKBroastCastTest {
	private final Application context = RuntimeEnvironment.getApplication();

	private List<ScheduledAlarm> alarms() {
		return shadowOf(context.getSystemService(AlarmManager.class)).getScheduledAlarms();
	}

	private Intent fire(ScheduledAlarm alarm) {
		// Uses the intent stored in the alarm's PendingIntent, so the requestcode extra is exactly
		// what checkTask set.
		Intent intent = shadowOf(alarm.operation).getSavedIntent();
		new SDKBroastCast().onReceive(context, intent);
		return intent;
	}

	@Test
	public void alarmsRepeatEveryConfiguredHoursAndFireTheirTasks() {
		AdvInfor advInfor = app("Pebble Hop", "com.madeup.pebblehop", "adv");
		advInfor.des = "Hop across";
		AdvInfor.savePromote(context, advInfor);
		Configure.saveStartusBar(context, "3");
		SDKBroastCast.checkAutoTask(context);
		SDKBroastCast.checkPushService(context);
		// The repeated call finds the push alarm already set and adds none, so two alarms remain.
		SDKBroastCast.checkPushService(context);
		assertEquals(2, alarms().size());
		// Auto has no saved value here, and its alarm repeats every 2 hours; push uses the saved
		// "3".
		assertEquals(2 * AlarmManager.INTERVAL_HOUR, alarms().get(0).interval);
		assertEquals(3 * AlarmManager.INTERVAL_HOUR, alarms().get(1).interval);

		fire(alarms().get(0));
		assertEquals(ServiceData.class.getName(),
				shadowOf(context).getNextStartedService().getComponent().getClassName());
		fire(alarms().get(1));
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification shows the stored promote, and its pkg becomes the market link the
		// notification opens when tapped.
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("Pebble Hop", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Hop across", notification.extras.getString(Notification.EXTRA_TEXT));
		assertEquals("market://details?id=com.madeup.pebblehop",
				shadowOf(notification.contentIntent).getSavedIntent().getDataString());
	}

	@Test
	public void zeroCancelsAndTextSchedulesNothing() {
		// Before any value is saved, the push alarm is set. Saving "0" then cancels it, and
		// "often" fails to parse, so the auto task schedules nothing.
		SDKBroastCast.checkPushService(context);
		Configure.saveStartusBar(context, "0");
		SDKBroastCast.checkPushService(context);
		Configure.saveAuto(context, "often");
		SDKBroastCast.checkAutoTask(context);
		assertTrue(alarms().isEmpty());
	}
}
