/*
 * Runs ManagerData against the DataHost test server and checks what each load reports and keeps.
 * Every load clears the shared event list, registers a listener that records each callback as a
 * label, calls loadDataAndCheckUpdate and waits on DataHost until enough labels arrive. Tests then
 * compare the label order and the parsed ad list. Some tests point DataHost.root at a temp folder
 * of JSON to change what is served. Configure settings and files in the SDK cache dir persist
 * across loads in one test, so later loads and IsUpdateData see what earlier ones wrote.
 */
package com.tormerex.sdk.extendsdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;

import com.tormerex.sdk.AdConfigure;
import com.tormerex.sdk.DataHost;
import com.tormerex.sdk.libsdkforandroid.DeviceUtils;
import com.tormerex.sdk.libsdkforandroid.FileUtils;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ad list and its config from the data host, and the daily check that loads them. */
@RunWith(RobolectricTestRunner.class)
public class ManagerDataTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The listener appends and the idleUntil predicate reads the size, so every access goes
	 * through the synchronized wrapper.
	 */
	private final List<String> events = Collections.synchronizedList(new ArrayList<>());
	private final OnListenerData listener = new OnListenerData() {
		public void onSuccessLoadNetwork() { events.add("network"); }
		public void onSuccessLoadCache() { events.add("cache"); }
		public void onErrorLoadNetwork() { events.add("network error"); }
		public void onErrorLoadCache() { events.add("cache error"); }
	};

	@Before
	public void setUp() throws Exception {
		DataHost.start();
	}

	/**
	 * count is how many callbacks to wait for. It is 2 everywhere here, because each expected
	 * sequence has one cache outcome and one network outcome. Clearing first keeps earlier loads
	 * out of the assertions.
	 */
	private ManagerData load(int count) throws Exception {
		events.clear();
		ManagerData managerData = new ManagerData(app);
		managerData.setOnListernerData(listener);
		managerData.loadDataAndCheckUpdate();
		DataHost.idleUntil(() -> events.size() >= count);
		return managerData;
	}

	private static List<String> names(List<AdvInfor> list) {
		return list.stream().map(advInfor -> advInfor.name).collect(Collectors.toList());
	}

	@Test
	public void loadsConfigAndListFromTheHostThenFromTheCache() throws Exception {
		ManagerData managerData = load(2);
		// On a fresh app the cache read fails first, then the network load succeeds.
		assertEquals(Arrays.asList("cache error", "network"), events);
		assertEquals(Arrays.asList("Pebble Hop", "Lantern Maze", "Cloud Garden"), names(managerData.listAdvInfors));
		// getPromote reads from the app, not from managerData, so this shows the promoted entry
		// was stored during the load.
		assertEquals("com.madeup.pebblehop", AdvInfor.getPromote(app).pkg);

		// The config's switches reach the builder: MobileCore is off, StartApp stays on.
		Activity activity = Robolectric.setupActivity(Activity.class);
		AdConfigure adConfigure = new AdConfigure.Builder(activity).setIdMobileCore("core")
				.setIdDevStartApp("dev").setIDAppStartApp("app").build();
		assertFalse(adConfigure.isEnableMobileCore);
		assertTrue(adConfigure.isEnableStartApp);

		// Queued behind the cache write, the cache now reports the list.
		events.clear();
		managerData.loadDataFromCache();
		DataHost.idleUntil(() -> events.size() >= 1);
		assertEquals(Arrays.asList("cache"), events);
		// The same three entries the network load produced.
		assertEquals(3, managerData.listAdvInfors.size());
	}

	@Test
	public void updateIsNeededOnlyWhenTheVersionChangesOrTheListIsNotCached() throws Exception {
		ManagerData managerData = new ManagerData(app);
		// Nothing is cached yet, so an update is reported.
		assertTrue(managerData.IsUpdateData(app));
		FileUtils.writeDataToFile(DeviceUtils.getFilePathCacheDirMySDK(app, "Other.json"), "{}");
		// With the list file of the "Other" category cached and no cached config, no update is
		// reported.
		assertFalse(managerData.IsUpdateData(app));
		FileUtils.writeDataToFile(DeviceUtils.getFilePathCacheDirMySDK(app, "Other_config.json"), "{\"version\":\"0\"}");
		// A newly cached config with version 0 makes the first call true and the repeat false, so
		// the call itself records the version it saw.
		assertTrue(managerData.IsUpdateData(app));
		assertFalse(managerData.IsUpdateData(app));
	}

	@Test
	public void listPutsPromotesFirstLatestFirstAndSkipsInstalledApps() throws Exception {
		DataHost.root = Files.createTempDirectory("datahost");
		// Both hosts serve the same files, so the result does not depend on which host the load
		// reads.
		for (String host : new String[] { "DROPBOX_USER_ID_1", "DROPBOX_USER_ID_2" }) {
			Path folder = Files.createDirectories(DataHost.root.resolve(host + "/sdk1.0"));
			Files.writeString(folder.resolve("Test_config.json"), "{\"version\":\"3\"}");
			Files.writeString(folder.resolve("Test.json"), "{\"listAdvInfors\":["
					+ "{\"type\":\"1\",\"name\":\"P1\",\"pkg\":\"p.one\"},"
					+ "{\"type\":\"0\",\"name\":\"Installed\",\"pkg\":\"p.installed\"},"
					+ "{\"type\":\"0\",\"name\":\"X\",\"pkg\":\"p.x\"},"
					+ "{\"type\":\"1\",\"name\":\"P2\",\"pkg\":\"p.two\"}]}");
		}
		// With category Test, the expected result comes from Test_config.json and Test.json rather
		// than the Other files.
		Configure.saveCategory(app, "Test");
		PackageInfo installed = new PackageInfo();
		installed.packageName = "p.installed";
		shadowOf(app.getPackageManager()).installPackage(installed);
		// Served order is P1(type 1), Installed, X, P2(type 1). Type 1 entries go first with the
		// later one leading (P2, P1), the installed package is dropped, and X follows.
		assertEquals(Arrays.asList("P2", "P1", "X"), names(load(2).listAdvInfors));
		assertEquals("3", Configure.getVersion(app));
	}

	@Test
	public void aNewVersionWhoseListFailsIsFetchedAgainNextRun() throws Exception {
		load(2);
		DataHost.root = Files.createTempDirectory("datahost");
		for (String host : new String[] { "DROPBOX_USER_ID_1", "DROPBOX_USER_ID_2" }) {
			Path folder = Files.createDirectories(DataHost.root.resolve(host + "/sdk1.0"));
			Files.writeString(folder.resolve("Other_config.json"), "{\"version\":\"2\"}");
		}
		// The first load's cache now succeeds, but the new host has a config and no list, so the
		// network side fails.
		load(2);
		assertEquals(Arrays.asList("cache", "network error"), events);
		// A fresh instance still wants an update, so the failed list did not leave version 2
		// recorded as current.
		assertTrue(new ManagerData(app).IsUpdateData(app));
	}

	@Test
	public void serviceDataChecksTheStoreLoadsTheDataAndStops() throws Exception {
		// startCommand(0, 1) passes no flags and start id 1. The wait ends only once the service
		// stops itself.
		ServiceData service = Robolectric.buildService(ServiceData.class).create().startCommand(0, 1).get();
		DataHost.idleUntil(() -> shadowOf(service).isStoppedBySelf());
		// The app's own package is not found on the store, matching the helper test's expectation
		// for that package.
		assertFalse(Configure.isAvaibleGooglePlay(app));
		// "1" is the version of the Other config served by default.
		assertEquals("1", Configure.getVersion(app));
		assertEquals("com.madeup.pebblehop", AdvInfor.getPromote(app).pkg);
	}

	@Test
	public void hostDownTakesTheNetworkErrorPath() throws Exception {
		// Nothing is expected to listen on port 1 of the loopback address, so the network request
		// fails.
		ManagerData.URL_SERVER = "http://127.0.0.1:1/";
		load(2);
		assertEquals(Arrays.asList("cache error", "network error"), events);
	}
}
