/*
 * Shows and closes an AdIntertistial several times and tells which provider showed by the
 * background colour of the dialog's content, ADMOB or STARTAPP.
 */
package com.tormerex.sdk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The order, show limit and reset of AdIntertistial's providers. */
@RunWith(RobolectricTestRunner.class)
public class AdIntertistialTest {
	private static final int ADMOB = 0xFF1E88E5;
	private static final int STARTAPP = 0xFFFB8C00;

	@After
	public void tearDown() {
		// The limit is static and the test lowers it to 0, so it is set back to 10 for the other
		// tests.
		AdConfigure.Builder.MAX_NUMBER_INTERTISTAL_SHOW = 10;
	}

	private static int showAndClose(AdIntertistial intertistial) throws Exception {
		intertistial.loadAd();
		ShadowLooper.idleMainLooper();
		// The previous dialog is remembered so the wait below ends only when show has opened a new
		// one, which can come through worker threads.
		Dialog before = ShadowDialog.getLatestDialog();
		intertistial.show();
		DataHost.idleUntil(() -> ShadowDialog.getLatestDialog() != before);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.dismiss();
		// The first child of the content frame is the ad view, and its colour names the provider.
		return ((ColorDrawable) ((ViewGroup) dialog.findViewById(android.R.id.content))
				.getChildAt(0).getBackground()).getColor();
	}

	@Test
	public void firstReadyUnderLimitShowsAndCountersResetWhenNoneIs() throws Exception {
		AdConfigure.Builder.MAX_NUMBER_INTERTISTAL_SHOW = 0;
		Activity activity = Robolectric.setupActivity(Activity.class);
		AdIntertistial intertistial = new AdIntertistial(activity, new AdConfigure.Builder(activity)
				.setIdAdmobBanner("banner").setIdAdmobPopup("popup")
				.setIdDevStartApp("dev").setIDAppStartApp("app").build());
		assertEquals(ADMOB, showAndClose(intertistial));
		// Admob is over its limit of 0: StartApp, next in order, shows.
		assertEquals(STARTAPP, showAndClose(intertistial));
		// Both are over, own ads have no list: the counters are reset and Admob shows again.
		assertEquals(ADMOB, showAndClose(intertistial));
	}
}
