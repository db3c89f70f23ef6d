/*
 * Covers the update flow: finding a downloaded apk and checking its MD5, queueing a URL with
 * DownloadManager, and opening an apk for install through a FileProvider. It also follows the
 * download dialog from a bad URL, from no network, and from a working server through to the
 * install intent. Before each test external storage is mounted and upd/game.apk is written with
 * the bytes of "data". The MD5 check reports to Unity as CheckUpdateBack with mFlag 1 or 0.
 */
package com.ralbelia.plugin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.ralbelia.ahxy.StartedActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

public class UpdateTest extends StartedActivity {
	/**
	 * The MD5 that the apk written in mountStorage is expected to match; it is also passed
	 * upper-cased to show that case does not matter.
	 */
	private static final String DATA_MD5 = "8d777f385d3dfec8815d20f7496026dc";
	private final TSBasePlugin plugin = TSBasePlugin.instance();
	private File apk;

	@Before
	public void mountStorage() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		apk = new File(Environment.getExternalStorageDirectory(), "upd/game.apk");
		apk.getParentFile().mkdirs();
		Files.write(apk.toPath(), "data".getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * An install intent must view the file with the apk MIME type through the app's FileProvider
	 * authority, with a path ending in the file name.
	 */
	private void assertInstalls(Intent intent, File file) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("application/vnd.android.package-archive", intent.getType());
		assertEquals("com.ralbelia.sGame.fileprovider", intent.getData().getAuthority());
		assertTrue(intent.getData().getPath().endsWith(file.getName()));
	}

	@Test
	public void checkFindsTheApkAndItsMd5() throws Exception {
		assertTrue(plugin.IsExistenceAPK("upd", "game.apk"));
		assertFalse(plugin.IsExistenceAPK("upd", "none.apk"));
		final String matched = unity("CheckUpdateBack", "{\"mFlag\":1}");
		final String failed = unity("CheckUpdateBack", "{\"mFlag\":0}");
		// A missing file must fail at once; the other cases may answer from another thread, so
		// they are awaited.
		plugin.IsExistenceAPKOK("upd", "none.apk", DATA_MD5);
		assertEquals(failed, last());
		plugin.IsExistenceAPKOK("upd", "game.apk", DATA_MD5.toUpperCase());
		await(() -> matched.equals(last()));
		// One changed hex digit makes the hash mismatch, and the test expects the apk to be
		// deleted then.
		plugin.IsExistenceAPKOK("upd", "game.apk", "0" + DATA_MD5.substring(1));
		await(() -> failed.equals(last()));
		assertFalse(apk.exists());
	}

	@Test
	public void downloadAndInstall() throws Exception {
		plugin.downloadNewVersionApk("http://127.0.0.1/new.apk", "new.apk", Environment.DIRECTORY_DOWNLOADS);
		DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(1, shadowOf(downloads).getRequestCount());

		plugin.openFile("upd", "game.apk");
		assertInstalls(shadowOf(activity).getNextStartedActivity(), apk);

		// An empty URL must show the download-failed toast; no active network must show the
		// network-failed toast, and the network is restored afterwards.
		plugin.showDownloadNewVersionDialog("Update", "New version", "");
		assertEquals("下载失败，请联系客服人员。", ShadowToast.getTextOfLatestToast());
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		plugin.showDownloadNewVersionDialog("Update", "New version", "http://127.0.0.1/new.apk");
		assertEquals("网络连接失败。不能更新！", ShadowToast.getTextOfLatestToast());
		shadowOf(connectivity).setActiveNetworkInfo(network);

		final byte[] body = "new version".getBytes(StandardCharsets.UTF_8);
		final CountDownLatch dialogShown = new CountDownLatch(1);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// The handler waits on the latch, so no bytes arrive until the dialog call has returned.
		server.createContext("/new.apk", exchange -> {
			try {
				dialogShown.await();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			plugin.showDownloadNewVersionDialog("Update", "New version",
					"http://127.0.0.1:" + server.getAddress().getPort() + "/new.apk");
			dialogShown.countDown();
			// The download must be saved as download/CQB_temp in external storage and installed
			// from there.
			File saved = new File(Environment.getExternalStorageDirectory(), "download/CQB_temp");
			assertInstalls(await(() -> shadowOf(activity).getNextStartedActivity()), saved);
			assertArrayEquals(body, Files.readAllBytes(saved.toPath()));
		} finally {
			server.stop(0);
		}
	}
}
