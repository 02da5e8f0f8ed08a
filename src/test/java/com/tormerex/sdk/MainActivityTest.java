/*
 * Drives MainActivity under Robolectric with the local DataHost as its server and checks what a
 * user sees: the buttons, the promote overlay, the banner, the interstitial, the exit dialog with
 * its more-apps list, and the cleanup on destroy. The static helpers find and app are shared with
 * the other tests. Tests wait with DataHost.idleUntil when work runs on worker threads and use
 * plain looper idling otherwise.
 */
package com.tormerex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;


import com.tormerex.sdk.extendsdata.AdvInfor;
import com.tormerex.sdk.extendsdata.Configure;
import com.tormerex.sdk.libsdkforandroid.DeviceUtils;
import com.startapp.android.publish.banner.bannerstandard.BannerStandard;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

/** The demo as its user starts it: the buttons, the promote, the data, the exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		// Runs before every test, so the SDK's addresses point at the local host even after a test
		// has moved them.
		DataHost.start();
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * Depth-first search that checks the view itself before its children and returns the first
	 * match in that order, or null when no view is of the type.
	 */
	static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Only name, pkg and adv are set; the other fields keep AdvInfor's defaults.
	 */
	static AdvInfor app(String name, String pkg, String adv) {
		AdvInfor advInfor = new AdvInfor();
		advInfor.name = name;
		advInfor.pkg = pkg;
		advInfor.adv = adv;
		return advInfor;
	}

	@Test
	public void startShowsButtonsAndPromoteThenLoadsData() throws Exception {
		// A stored promote gives the start something to show before the host's list has loaded.
		AdvInfor.savePromote(app, app("Stored", "com.madeup.stored", DataHost.URL + "img/cloudgarden_adv.png"));
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		assertEquals("Show interstitial", ((Button) activity.findViewById(R.id.showintre)).getText().toString());
		assertEquals("Show banner", ((Button) activity.findViewById(R.id.showbanner)).getText().toString());
		assertEquals("Hide banner", ((Button) activity.findViewById(R.id.hidebanner)).getText().toString());

		View decor = activity.getWindow().getDecorView();
		DataHost.idleUntil(() -> find(decor, Promote.class) != null);
		Promote promote = find(decor, Promote.class);
		ImageView image = find(promote, ImageView.class);
		// The overlay is attached before its image arrives, so the test waits for the drawable the
		// loader fetches from DataHost.
		DataHost.idleUntil(() -> image.getDrawable() != null);
		assertEquals(View.VISIBLE, promote.getVisibility());
		assertTrue(AdvInfor.checkShow(app));
		// Five seconds later the promote is hidden again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(View.GONE, promote.getVisibility());

		// initData ran 1 s after the start: config and list from the host, three alarms set.
		DataHost.idleUntil(() -> "1".equals(Configure.getVersion(app))
				&& "com.madeup.pebblehop".equals(AdvInfor.getPromote(app).pkg));
		assertFalse(Configure.isMobilecore(app));
		assertEquals(3, shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().size());
	}

	@Test
	public void bannerShowsAtBottomCentreAndHides() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		activity.findViewById(R.id.showbanner).performClick();
		ShadowLooper.idleMainLooper();
		AdBanner banner = find(activity.getWindow().getDecorView(), AdBanner.class);
		BannerStandard bannerView = find(banner, BannerStandard.class);
		assertEquals(View.VISIBLE, bannerView.getVisibility());
		// Checks where the banner sits in its FrameLayout: at the bottom edge, centred
		// horizontally.
		assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
				((FrameLayout.LayoutParams) bannerView.getLayoutParams()).gravity);

		activity.findViewById(R.id.hidebanner).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(View.GONE, banner.getVisibility());
	}

	@Test
	public void showInterstitialShowsStartApp() throws Exception {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// Lets the tasks posted by the start run before the button is pressed.
		ShadowLooper.idleMainLooper();
		activity.findViewById(R.id.showintre).performClick();
		DataHost.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		View ad = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		// This is the same StartApp colour as STARTAPP in AdIntertistialTest.
		assertEquals(0xFFFB8C00, ((ColorDrawable) ad.getBackground()).getColor());
	}

	@Test
	public void backOpensExitDialogWithItsButtons() throws Exception {
		AdvInfor.savePromote(app, app("Stored", "com.madeup.stored", DataHost.URL + "img/cloudgarden_adv.png"));
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		activity.onBackPressed();
		ShadowLooper.idleMainLooper();
		ExitApp exitApp = (ExitApp) ShadowDialog.getLatestDialog();
		assertTrue(exitApp.isShowing());
		View image = exitApp.findViewById(R.id.img_adv);
		// The ad image becomes visible only after it has loaded from DataHost.
		DataHost.idleUntil(() -> image.getVisibility() == View.VISIBLE);

		image.performClick();
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals("market://details?id=com.madeup.stored", market.getDataString());
		assertFalse(exitApp.isShowing());

		// Each button below is pressed on a freshly shown dialog, because the previous tap closed
		// it or opened another dialog.
		exitApp.show();
		exitApp.findViewById(R.id.bt_rate).performClick();
		assertEquals("market://details?id=" + app.getPackageName(),
				shadowOf(activity).getNextStartedActivity().getDataString());

		exitApp.show();
		exitApp.findViewById(R.id.bt_more).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(ShadowDialog.getLatestDialog() instanceof MoreAdv);
		ShadowDialog.getLatestDialog().dismiss();

		exitApp.show();
		exitApp.findViewById(R.id.bt_close).performClick();
		assertFalse(exitApp.isShowing());
		exitApp.show();
		exitApp.findViewById(R.id.bt_yes).performClick();
		// ShadowProcess records the kill instead of ending the test run.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));

		exitApp.showExitDefault();
		ShadowLooper.idleMainLooper();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void moreAppsListsTheLoadedAppsAndATapOpensOne() throws Exception {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// Runs the initData delayed by 1 s; the wait then ends when the list from the host is
		// cached as Other.json.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		DataHost.idleUntil(() -> DeviceUtils.getFilePathCacheDirMySDK(app, "Other.json").exists());
		activity.onBackPressed();
		ShadowLooper.idleMainLooper();
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_more).performClick();
		ShadowLooper.idleMainLooper();
		ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
		assertEquals(3, list.getCount());
		assertEquals("Pebble Hop", list.getItemAtPosition(0));
		// Position 1 is the second row of the list as loaded from the host.
		list.performItemClick(null, 1, 1);
		assertEquals("market://details?id=com.madeup.lanternmaze",
				shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void destroyDropsPendingTasks() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		controller.get().findViewById(R.id.showbanner).performClick();
		// Destroy comes while work posted by the start and by show is still pending; the 20 s idle
		// gives that work every chance to run.
		controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
		assertNull(find(controller.get().getWindow().getDecorView(), AdBanner.class));
		// initData would have set three alarms, as the first test shows; none remain after
		// destroy.
		assertTrue(shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().isEmpty());
	}
}
