/*
 * Plays video through AdManger with AdColony and Unity Ads ids set, and checks each network's log
 * output to see which one played.
 */
package com.tormerex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.unity3d.ads.android.UnityAds;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** AdManger.showAdVideo: AdColony first, then Unity Ads, which resume points back at this screen. */
@RunWith(RobolectricTestRunner.class)
public class AdMangerVideoTest {

	private static boolean logged(String tag, String msg) {
		// Matches by prefix, so a log line with more text after the message still counts.
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.startsWith(msg));
	}

	@Test
	public void adColonyPlaysFirstThenUnityAds() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		AdManger adManger = new AdManger(activity, new AdConfigure.Builder(activity)
				.setAppidAdcolony("app").setZoneidAdcolony("zone").setAppidAdunity("game").build());
		// Runs every task posted to the main looper with a delay of up to 16 s before the first
		// showAdVideo.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
		adManger.showAdVideo();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(logged("AdColony", "onAdColonyAdStarted"));
		assertEquals(false, logged("UnityAds", "onShow"));

		// Another screen took Unity Ads' listener; resume hands it back to this one.
		UnityAds.setListener(null);
		adManger.onResume();
		// No idle is needed here, because the Unity Ads onShow line is logged before showAdVideo
		// returns.
		adManger.showAdVideo();
		assertTrue(logged("UnityAds", "onShow"));
	}
}
