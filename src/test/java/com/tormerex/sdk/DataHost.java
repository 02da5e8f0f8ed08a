/*
 * start points the SDK's server and store addresses at the local host on every call, but binds the
 * port only once, since server stays set for the whole test run. handle maps a GET path onto root
 * and answers 404 when no such file exists. idleUntil lets tests wait on work that crosses worker
 * threads and the main looper.
 */
package com.tormerex.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tormerex.sdk.extendsdata.ManagerData;
import com.tormerex.sdk.libsdkforandroid.Utils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/**
 * The data host for the tests: serves stubs/datahost on 127.0.0.1:8765, as the README's server
 * does (the ad images in its lists point there), and echoes the body of a POST. Started once and
 * pointed at by both address settings.
 */
public class DataHost {
	public static final String URL = "http://127.0.0.1:8765/";
	private static HttpServer server;
	/** Folder served; a test may point it at its own data. */
	public static Path root = Paths.get("stubs/datahost");

	public static void start() throws IOException {
		root = Paths.get("stubs/datahost");
		ManagerData.URL_SERVER = URL;
		Utils.URL_GOOGLE_PLAY = URL + "store/";
		// A second bind of port 8765 would fail, so later calls only reset root and the addresses.
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
		server.createContext("/", DataHost::handle);
		server.start();
	}

	private static void handle(HttpExchange exchange) throws IOException {
		byte[] body = new byte[0];
		int code = 404;
		// Drops the leading slash, so /img/pebblehop_adv.png resolves to
		// stubs/datahost/img/pebblehop_adv.png.
		Path path = root.resolve(exchange.getRequestURI().getPath().substring(1));
		if ("POST".equals(exchange.getRequestMethod())) {
			body = exchange.getRequestBody().readAllBytes();
			code = 200;
		} else if (Files.isRegularFile(path)) {
			body = Files.readAllBytes(path);
			code = 200;
		}
		// A length of -1 tells HttpServer there is no body, as for a 404 or an empty POST; 0 would
		// mean a chunked body.
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	/** Runs the main looper's due tasks, waiting for worker threads, until the condition holds. */
	public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			if (looper.isIdle()) {
				// When the looper is idle, worker threads may still post, so the loop sleeps 10 ms
				// instead of failing.
				Thread.sleep(10);
			} else {
				looper.runOneTask();
			}
		}
	}
}
