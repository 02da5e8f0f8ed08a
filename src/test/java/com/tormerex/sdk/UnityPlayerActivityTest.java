/*
 * Builds UnityPlayerActivity through Robolectric's full start-up sequence, then checks that the
 * window's content frame holds exactly one child and that this child is visible.
 */
package com.tormerex.sdk;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import elsavik.game.redball3.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The game starts on the engine's stand-in and shows its placeholder. */
@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {

	@Test
	public void gameStartsAndShowsItsView() {
		UnityPlayerActivity activity = Robolectric.setupActivity(UnityPlayerActivity.class);
		ViewGroup content = activity.findViewById(android.R.id.content);
		// A view added straight to the content frame during start-up, beside the game's own view,
		// would raise this count and fail the test.
		assertEquals(1, content.getChildCount());
		assertEquals(View.VISIBLE, content.getChildAt(0).getVisibility());
	}
}
