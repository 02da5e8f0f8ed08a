/*
 * Covers own ads in two ways. One goes through AdIntertistial when StartApp has no fill, down to
 * the Promote overlay and a tap on it. The other calls AdvInfor.getAdvInfor directly, whose pick
 * depends on the stored promote, the show flag and which apps are installed. StartAppAd.fill is
 * static and is reset after each test.
 */
package com.tormerex.sdk;

import static com.tormerex.sdk.MainActivityTest.app;
import static com.tormerex.sdk.MainActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.startapp.android.publish.StartAppAd;
import com.tormerex.sdk.extendsdata.AdvInfor;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Own ads: the interstitial that AdIntertistial falls back to, and AdvInfor's pick. */
@RunWith(RobolectricTestRunner.class)
public class PromoteTest {
	private final Activity activity = Robolectric.setupActivity(Activity.class);
	private final AdvInfor hop = app("Pebble Hop", "com.madeup.pebblehop", DataHost.URL + "img/pebblehop_adv.png");

	@After
	public void tearDown() {
		StartAppAd.fill = true;
	}

	@Test
	public void ownAdsShowAnAppOfTheListAndATapOpensItsMarketPage() throws Exception {
		// With no StartApp fill and no Admob ids, the interstitial falls back to own ads with the
		// one-app list.
		StartAppAd.fill = false;
		AdIntertistial intertistial = new AdIntertistial(activity, new AdConfigure.Builder(activity)
				.setIdDevStartApp("dev").setIDAppStartApp("app").build());
		intertistial.setListAdvInfors(new ArrayList<>(Arrays.asList(hop)));
		intertistial.loadAd();
		// show follows loadAd at once; the Promote arrives later, so the test waits for it.
		intertistial.show();
		View decor = activity.getWindow().getDecorView();
		DataHost.idleUntil(() -> find(decor, Promote.class) != null);
		Promote promote = find(decor, Promote.class);
		ImageView image = find(promote, ImageView.class);
		// Checks that the image was requested from the ad URL of the list's app.
		assertTrue(ImageLoader.getInstance().getLoadingUriForView(image).startsWith(hop.adv));

		image.performClick();
		assertEquals("market://details?id=com.madeup.pebblehop",
				shadowOf(activity).getNextStartedActivity().getDataString());
		// The tap also hides the overlay through Promote.hide.
		assertEquals(View.GONE, promote.getVisibility());
	}

	@Test
	public void pickPrefersTheStoredPromoteUntilItWasShown() {
		AdvInfor stored = app("Stored", "com.madeup.stored", "adv");
		AdvInfor.savePromote(activity, stored);
		ArrayList<AdvInfor> list = new ArrayList<>(Arrays.asList(hop));
		assertEquals("com.madeup.stored", AdvInfor.getAdvInfor(activity, list).pkg);

		// Once the stored promote counts as shown, the pick comes from the list and is the list's
		// own instance.
		AdvInfor.saveShow(activity, true);
		assertSame(hop, AdvInfor.getAdvInfor(activity, list));
		// A list pick is stored as the next promote.
		assertEquals("com.madeup.pebblehop", AdvInfor.getPromote(activity).pkg);
	}

	@Test
	public void pickSkipsInstalledAppsAndAppsWithoutAdImage() {
		// Set first, so that a stored promote does not win the pick.
		AdvInfor.saveShow(activity, true);
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.madeup.pebblehop";
		shadowOf(activity.getPackageManager()).installPackage(installed);
		AdvInfor noImage = app("No image", "com.madeup.noimage", null);
		AdvInfor picked = AdvInfor.getAdvInfor(activity, new ArrayList<>(Arrays.asList(hop, noImage)));
		// Neither app qualifies, yet the result is an AdvInfor with no pkg rather than null. This
		// is why callers such as Promote.loadAd and showNotification check its fields.
		assertNull(picked.pkg);
	}
}
