/*
 * Checks the libsdkforandroid helpers, one group per test: building Uris and starting intents from
 * a Robolectric activity, the store probe and GET/POST against DataHost, writing and reading files
 * in internal and external cache storage, and reflective lookups. DataHost.start runs before each
 * test so that DataHost.URL answers. One test repoints Utils.URL_GOOGLE_PLAY at that server.
 */
package com.tormerex.sdk.libsdkforandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.tormerex.sdk.DataHost;

import java.io.File;
import java.util.Arrays;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The library helpers, each doing what its comment says. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		DataHost.start();
	}

	@Test
	public void linksShareAndMarketUris() {
		// A full URL passes through unchanged, a bare package becomes a market details Uri, and
		// null gives null.
		assertEquals("http://a.b/c?pkg", Utils.getUri("http://a.b/c?pkg").toString());
		assertEquals("market://details?id=com.madeup.hop", Utils.getUri("com.madeup.hop").toString());
		assertNull(Utils.getUri(null));

		Activity activity = Robolectric.setupActivity(Activity.class);
		Utils.shareApp(activity, "Hop", null);
		// getNextStartedActivity removes the intent it returns, so the later call sees openLink's
		// intent and not this one.
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("Hop", share.getStringExtra(Intent.EXTRA_TITLE));
		// A null text arrives as the four-letter string "null", so shareApp turns it into text
		// rather than leaving the extra out.
		assertEquals("null", share.getStringExtra(Intent.EXTRA_TEXT));
		Utils.openLink(activity, "http://a.b/");
		assertEquals("http://a.b/", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void onlyA404MeansNotOnTheStore() throws Exception {
		assertFalse(Utils.checkAvailableOnGooglePlay(app.getPackageName()));
		// With the store base aimed at the host's img folder, an existing image name passed as the
		// package gets a found answer, and the check returns true.
		Utils.URL_GOOGLE_PLAY = DataHost.URL + "img/";
		assertTrue(Utils.checkAvailableOnGooglePlay("pebblehop_icon.png"));
	}

	@Test
	public void getAndPostThroughTheNetwork() {
		assertTrue(NetworkUtils.getDataFromServer(DataHost.URL + "DROPBOX_USER_ID_1/sdk1.0/Other_config.json")
				.contains("\"version\": \"1\""));
		// A file the host does not have gives null rather than an error page.
		assertNull(NetworkUtils.getDataFromServer(DataHost.URL + "missing.json"));
		// An unknown charset name gives null even though the file exists.
		assertNull(NetworkUtils.getDataFromServer(DataHost.URL + "img/pebblehop_icon.png", "no-such-charset"));
		// The host echoes the posted body, so the return value is exactly what was sent.
		assertEquals("a=1", NetworkUtils.postDataToServer(DataHost.URL, "a=1"));
		// The pairs are form-encoded: the space becomes + and the ampersand %26.
		assertEquals("a=1&b=x+y%26z", NetworkUtils.postDataToServer(DataHost.URL, Arrays.<NameValuePair>asList(
				new BasicNameValuePair("a", "1"), new BasicNameValuePair("b", "x y&z"))));
		// A malformed URL gives null instead of throwing.
		assertNull(NetworkUtils.postDataToServer("no url", "a=1"));
	}

	@Test
	public void filesAreWrittenReplacedAndRead() throws Exception {
		FileUtils.writeStringToInternalFile(app, "data.txt", "first");
		FileUtils.writeStringToInternalFile(app, "data.txt", "é second");
		// The second write replaces the first, and é reads back intact, so writing and reading use
		// matching encodings.
		assertEquals("é second", FileUtils.readDataFile(app.getFileStreamPath("data.txt")));

		File cached = DeviceUtils.getFilePathCacheDirMySDK(app, "cached.json");
		// Files go directly into the external cache dir, with no subfolder.
		assertEquals(app.getExternalCacheDir(), cached.getParentFile());
		FileUtils.writeDataToFile(cached, "{}");
		assertEquals("{}", FileUtils.readDataFile(cached));
		// Reading a file that is absent gives null.
		assertNull(FileUtils.readDataFile(new File(cached.getParentFile(), "missing")));
	}

	@Test
	public void reflectionFindsClassesAndCallsMethods() {
		assertTrue(ReflectUtils.isExistClassForName("java.lang.String"));
		assertFalse(ReflectUtils.isExistClassForName("no.such.Type"));
		assertEquals("7", ReflectUtils.callMethod(String.class, "valueOf",
				new Class<?>[] { int.class }, null, new Object[] { 7 }));
		// A missing method gives null instead of throwing.
		assertNull(ReflectUtils.callMethod(String.class, "noSuchMethod", new Class<?>[0], "x", new Object[0]));
	}
}
