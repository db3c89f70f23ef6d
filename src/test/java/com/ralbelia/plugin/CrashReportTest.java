/*
 * Checks the crash path. registerException points the plugin at a local HTTP server, and a thread
 * crashed through createBug must lead to a multipart POST whose bug part holds a JSON report.
 * savePic must write a non-empty PNG under the given folder and name.
 */
package com.ralbelia.plugin;

import static org.junit.Assert.*;

import android.graphics.Bitmap;

import com.ralbelia.ahxy.StartedActivity;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class CrashReportTest extends StartedActivity {
	@Test
	public void uncaughtExceptionIsPostedToTheHost() throws Exception {
		final BlockingQueue<String> posts = new LinkedBlockingQueue<String>();
		// Port 0 lets the system pick a free port, read back later with getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/bug", exchange -> {
			posts.add(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Content-Type") + "\n"
					+ new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			// Length -1 sends no response body.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		// Saved so that the default handler can be restored in finally for later tests, whatever
		// registerException installs.
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		try {
			TSBasePlugin.instance().registerException("http://127.0.0.1:" + server.getAddress().getPort() + "/bug");
			Thread crashing = new Thread(() -> TSBasePlugin.instance().createBug());
			crashing.start();
			// join waits for the thread and its uncaught-exception handling to end; the POST may
			// still arrive later, hence the await.
			crashing.join();
			String post = await(posts::poll);
			assertTrue(post.startsWith("POST multipart/form-data"));
			assertTrue(post.contains("name=\"bug\""));
			// Cuts from the first { to the last } of the body, dropping the multipart headers and
			// boundaries around the JSON.
			JSONObject bug = new JSONObject(post.substring(post.indexOf('{'), post.lastIndexOf('}') + 1));
			assertEquals(TSBasePlugin.getDeviceInfo(), bug.getString("device"));
			assertTrue(bug.getString("callStackSymbols").contains("TSBasePlugin.createBug"));
			// The test expects createBug to fail parsing "abc" as a number.
			assertEquals("For input string: \"abc\"", bug.getString("reason"));
			assertTrue(bug.getString("name").startsWith("java.lang.NumberFormatException"));
			assertTrue(bug.getString("Exception").startsWith("java.lang.NumberFormatException"));
			assertTrue(bug.getString("time").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
			server.stop(0);
		}
	}

	@Test
	public void savePicWritesAPng() {
		Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		String path = MyCrashHandler.savePic(bitmap, activity, "shots", "crash");
		assertTrue(path.endsWith("/shots/crash.png"));
		assertTrue(new File(path).length() > 0);
	}
}
