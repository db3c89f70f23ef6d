/*
 * Reports device hardware figures: the CPU core count from sysfs, internal and external storage
 * sizes from StatFs, total memory from /proc/meminfo and free memory from ActivityManager. The
 * methods are static and independent and share only the log tag; the storage methods return
 * formatted strings and the memory methods return kilobyte counts.
 */
package com.ralbelia.plugin;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Pattern;

public class Tools {

	private static String TAG = "TOOLS";

	/**
	 * Counts sysfs entries whose whole name is "cpu" plus one digit, so cpu0 to cpu9 match while
	 * cpufreq and cpu10 do not. Any exception, including the one raised when listFiles returns
	 * null, makes the method report 1.
	 */
	public static int getCPUCoresNum() {
		class CpuFilter implements FileFilter {
			@Override
			public boolean accept(File pathname) {
				if (Pattern.matches("cpu[0-9]", pathname.getName())) {
					return true;
				}
				return false;
			}
		}

		try {
			File dir = new File("/sys/devices/system/cpu/");
			File[] files = dir.listFiles(new CpuFilter());
			Log.d(TAG, "CPU Count: " + files.length);
			return files.length;
		} catch (Exception e) {
			Log.d(TAG, "CPU Count: Failed.");
			return 1;
		}
	}

	/**
	 * Available bytes are available blocks times block size, e.g. 1000 blocks of 4096 bytes give
	 * 4096000 bytes, which Formatter turns into a size string.
	 */
	public static String getRomAvailableSize(Context context) {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		Log.e(TAG, "------获得机身可用内存----------------" + "path:" + path.toString() + "        blockSize:" + blockSize + "          availableBlocks:" + availableBlocks
				+ "       Size:" + Formatter.formatFileSize(context, availableBlocks * blockSize));
		return Formatter.formatFileSize(context, availableBlocks * blockSize);
	}

	/**
	 * Multiplies the total block count instead, so the result covers the whole data partition.
	 */
	public static String getRomTotalSize(Context context) {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
		Log.e(TAG, "-------获得机身内存---------------" + "path:" + path.toString() + "        blockSize:" + blockSize + "          totalBlocks:"
				+ totalBlocks + "       Size:" + Formatter.formatFileSize(context, totalBlocks * blockSize));
		return Formatter.formatFileSize(context, totalBlocks * blockSize);
	}

	/**
	 * Reads the external storage directory rather than the data directory, and logs nothing.
	 */
	public static String getSDAvailableSize(Context context) {
		File path = Environment.getExternalStorageDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return Formatter.formatFileSize(context, availableBlocks * blockSize);
	}

	public static String getSDTotalSize(Context context) {
		File path = Environment.getExternalStorageDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
		return Formatter.formatFileSize(context, totalBlocks * blockSize);
	}

	/**
	 * 读取meminfo内存信息，MemTotal
	 */
	public static long getmem_TOLAL() {
		long mTotal;
		// /proc/meminfo读出的内核信息进行解释
		String path = "/proc/meminfo";
		String content = null;
		BufferedReader br = null;
		try {
			br = new BufferedReader(new FileReader(path), 8);
			String line;
			// Only the first line is kept, and the parse below takes its number as the total.
			if ((line = br.readLine()) != null) {
				content = line;
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					Log.e(TAG, e.toString());
				}
			}
		}
		// beginIndex 和endIndex
		// 假如内存总量为449436 kB， 则提取出” 449436 kB” ，然后0----449436 kB
		if (content == null) {
			// Returned when the file could not be read or was empty.
			return 2048;
		}
		// Takes the text between the first colon and the first 'k', so "MemTotal:  3891212 kB"
		// yields 3891212.
		int begin = content.indexOf(':');
		int end = content.indexOf('k');
		content = content.substring(begin + 1, end).trim();
		mTotal = Long.parseLong(content);
		return mTotal;
	}

	public static long getmem_UNUSED(Context mContext){
		// 得到ActivityManager  
		ActivityManager am=(ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE);
		// 创建ActivityManager.MemoryInfo对象  
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();  
		// getMemoryInfo fills mi in place; availMem is in bytes, so dividing by 1024 gives
		// kilobytes.
		am.getMemoryInfo(mi); 
		// 获取内存大小  
		return mi.availMem / 1024; 
	}
}
