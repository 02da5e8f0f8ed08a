/*
 * Checks under Robolectric which network's view AdBanner makes visible after show, using a banner
 * configured with both Admob and StartApp ids. AdRequest.fill decides whether an Admob load
 * succeeds.
 */
package com.tormerex.sdk;

import static com.tormerex.sdk.MainActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.banner.bannerstandard.BannerStandard;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Which network's banner AdBanner shows. */
@RunWith(RobolectricTestRunner.class)
public class AdBannerTest {
	private final Activity activity = Robolectric.setupActivity(Activity.class);
	private final AdBanner banner = new AdBanner(activity, new AdConfigure.Builder(activity)
			.setIdAdmobBanner("banner").setIdAdmobPopup("popup")
			.setIdDevStartApp("dev").setIDAppStartApp("app").build());

	@After
	public void tearDown() {
		// fill is static, so it is reset after each test to keep a failing load from carrying into
		// the next test.
		AdRequest.fill = true;
	}

	private void show() {
		banner.show();
		// Runs the work that show posted to the main looper before the views are checked.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void admobIsShownFirstWhenItsIdsAreSet() {
		show();
		assertEquals(View.VISIBLE, find(banner, AdView.class).getVisibility());
		assertNull(find(banner, BannerStandard.class));
	}

	@Test
	public void admobLoadErrorFallsOverToStartApp() {
		AdRequest.fill = false;
		show();
		assertEquals(View.GONE, find(banner, AdView.class).getVisibility());
		assertEquals(View.VISIBLE, find(banner, BannerStandard.class).getVisibility());
	}

	@Test
	public void admobClickLimitStopsAdmob() {
		show();
		AdView adView = find(banner, AdView.class);
		// The loop runs MAX_NUMBER_BANNER_CLICK + 1 times, for example 4 clicks for a limit of 3,
		// one past the limit. The show that follows then drops Admob for StartApp.
		for (int i = 0; i <= AdConfigure.Builder.MAX_NUMBER_BANNER_CLICK; i++) {
			adView.performClick();
		}
		show();
		assertEquals(View.GONE, adView.getVisibility());
		assertEquals(View.VISIBLE, find(banner, BannerStandard.class).getVisibility());
	}
}
