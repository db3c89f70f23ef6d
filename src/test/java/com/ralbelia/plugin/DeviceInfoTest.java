/*
 * Compares the device probes in TSBasePlugin and Tools with values the test reads itself or plants
 * through Robolectric shadows. Memory and core counts come from the host's /proc and /sys files.
 * Storage sizes come from registered StatFs stats, and the network type from shadowed connectivity
 * and telephony services. It also checks that the DB flags start false and persist.
 */
package com.ralbelia.plugin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;

import com.ralbelia.ahxy.StartedActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class DeviceInfoTest extends StartedActivity {
	private final TSBasePlugin plugin = TSBasePlugin.instance();

	@Test
	public void memoryCoresAndDevice() throws Exception {
		long total;
		try (BufferedReader meminfo = new BufferedReader(new FileReader("/proc/meminfo"))) {
			// The first line of /proc/meminfo is MemTotal in kB; stripping the non-digits leaves
			// the number.
			total = Long.parseLong(meminfo.readLine().replaceAll("\\D", ""));
		}
		assertEquals(total, plugin.GetMen_Tolal());
		// Matches cpu0 to cpu9 only, one digit after cpu, so entries like cpufreq or cpuidle are
		// not counted.
		int cores = new File("/sys/devices/system/cpu/").list((dir, name) -> name.matches("cpu[0-9]")).length;
		assertEquals(cores, Tools.getCPUCoresNum());
		// Auto-exit is expected with at most 1024 MB of total memory (kB / 1024) or a single core;
		// for example 2,000,000 kB gives 1953 MB, so only one core would turn it on.
		assertEquals(total / 1024 <= 1024 || cores == 1, plugin.isAutoExitGame());
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		// 2048 * 1024 bytes must come back as 2048, so getmem_UNUSED reports kB.
		memory.availMem = 2048 * 1024;
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
		assertEquals(2048, Tools.getmem_UNUSED(activity));
		assertEquals(String.format("Device:%s OS Version:%s AppVersion:1.0", Build.MODEL, Build.VERSION.RELEASE),
				TSBasePlugin.getDeviceInfo());
	}

	@Test
	public void sizesAreBlocksTimesBlockSize() {
		// The numbers are total, free and available blocks; with Robolectric's 4096-byte block,
		// the available ROM size is 1000 × 4096 = 4,096,000 bytes.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 2000, 1500, 1000);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 3000, 2500, 500);
		assertEquals(Formatter.formatFileSize(activity, 1000 * 4096L), Tools.getRomAvailableSize(activity));
		assertEquals(Formatter.formatFileSize(activity, 2000 * 4096L), Tools.getRomTotalSize(activity));
		assertEquals(Formatter.formatFileSize(activity, 500 * 4096L), Tools.getSDAvailableSize(activity));
		assertEquals(Formatter.formatFileSize(activity, 3000 * 4096L), Tools.getSDTotalSize(activity));
	}

	@Test
	public void networkTypes() {
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network must give TYPE_NET_WORK_DISABLE.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertEquals(TSBasePlugin.TYPE_NET_WORK_DISABLE, plugin.GetNetWorkType());
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals(TSBasePlugin.TYPE_WIFI, plugin.GetNetWorkType());
		NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
		// A mobile network with CMNET as extra info, whose telephony type then picks the result:
		// LTE gives TYPE_CM_NET and EDGE gives TYPE_CM_NET_2G.
		shadowOf(mobile).setExtraInfo("CMNET");
		shadowOf(connectivity).setActiveNetworkInfo(mobile);
		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
		assertEquals(TSBasePlugin.TYPE_CM_NET, plugin.GetNetWorkType());
		shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_EDGE);
		assertEquals(TSBasePlugin.TYPE_CM_NET_2G, plugin.GetNetWorkType());
	}

	@Test
	public void savedFlagsPersistAndStartFalse() {
		assertFalse(DB.isAutoLogin(activity));
		assertFalse(DB.isShowUserAgreement(activity));
		DB.setAutoLogin(activity, true);
		DB.setShowUserAgreement(activity, true);
		// Read through the application context to show the flags are stored rather than held on
		// the activity.
		assertTrue(DB.isAutoLogin(activity.getApplicationContext()));
		assertTrue(DB.isShowUserAgreement(activity.getApplicationContext()));
	}
}
