/*
 * Static readers of device state: identity from the TelephonyManager that AnchovyManager supplies,
 * MCC and MNC parsed from the network operator or the IMSI, connectivity, running services, free
 * storage and battery charge. Most readers turn a missing permission, absent value or bad text
 * into a fixed fallback (null, -1, 0 or false) instead of throwing. isTimeExpired is a plain time
 * check for comparing saved timestamps with the clock.
 */
package cn.raltenex.anchovy.device;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.StatFs;
import android.telephony.TelephonyManager;

import cn.raltenex.anchovy.AnchovyManager;

import java.util.List;

/**
 * Phone identity, network, storage and battery values read from the system services.
 */
public class DeviceInfo {

	private static TelephonyManager telephony() {
		return AnchovyManager.getTelephonyManager();
	}

	/**
	 * IMEI (or MEID); null when it can't be read.
	 */
	public static String getDeviceId() {
		try {
			return telephony().getDeviceId();
		} catch (SecurityException e) {
			return null;
		}
	}

	/**
	 * IMSI; null when there is no SIM or it can't be read.
	 */
	public static String getSubscriberId() {
		try {
			return telephony().getSubscriberId();
		} catch (SecurityException e) {
			return null;
		}
	}

	/**
	 * Part of an MCC+MNC string as a number: the first three digits (MCC) or the rest (MNC);
	 * -1 when the string is too short or not a number.
	 */
	private static int plmnPart(String plmn, boolean mcc) {
		// For the operator "31026" the MCC part is 310 and the MNC part 26, while "3102" gives -1
		// for both.
		if (plmn == null || plmn.length() < 5)
			return -1;
		try {
			// For the MNC everything after the third digit is taken, so a six-digit operator
			// string gives a three-digit MNC.
			return Integer.parseInt(mcc ? plmn.substring(0, 3) : plmn.substring(3));
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	public static int getNetworkMcc() {
		return plmnPart(telephony().getNetworkOperator(), true);
	}

	public static int getNetworkMnc() {
		return plmnPart(telephony().getNetworkOperator(), false);
	}

	/**
	 * MCC from the IMSI.
	 */
	public static int getImsiMcc() {
		String imsi = getSubscriberId();
		// Only the first five IMSI digits are passed on, so the MCC is the first three; a null or
		// shorter IMSI yields -1.
		return plmnPart(imsi == null || imsi.length() < 5 ? null : imsi.substring(0, 5), true);
	}

	/**
	 * MNC from the IMSI: its two digits after the MCC.
	 */
	public static int getImsiMnc() {
		String imsi = getSubscriberId();
		// With the IMSI cut to five digits, plmnPart returns digits four and five: an IMSI
		// starting 31026 gives 26.
		return plmnPart(imsi == null || imsi.length() < 5 ? null : imsi.substring(0, 5), false);
	}

	public static boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) AnchovyManager.getContext().getSystemService(
				Context.CONNECTIVITY_SERVICE);
		// A missing service and no active network both read as unavailable.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * True once periodDays days have passed since the time last.
	 */
	public static boolean isTimeExpired(long last, int periodDays) {
		// 24L makes the product a long; in int arithmetic 25 days would already overflow. With
		// periodDays 1, at least 86400000 ms must have passed since last.
		return System.currentTimeMillis() - last >= periodDays * 24L * 60 * 60 * 1000;
	}

	/**
	 * True when a service of the given class name runs.
	 */
	public static boolean isServiceRunning(String className) {
		ActivityManager am = (ActivityManager) AnchovyManager.getContext().getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for every running service, and the match is on the full class
		// name.
		List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
		if (services != null) {
			for (ActivityManager.RunningServiceInfo info : services) {
				if (info.service.getClassName().equals(className))
					return true;
			}
		}
		return false;
	}

	/**
	 * Free space for the app under path, in KB; 0 when path can't be read.
	 */
	public static long getAvailableStorageKb(String path) {
		try {
			StatFs stat = new StatFs(path);
			// StatFs throws IllegalArgumentException for a path it can't read; the cast to long
			// before multiplying keeps large volumes from overflowing int, e.g. 1000 blocks of
			// 4096 bytes give 4000 KB.
			return (long) stat.getAvailableBlocks() * stat.getBlockSize() / 1024;
		} catch (IllegalArgumentException e) {
			return 0;
		}
	}

	/**
	 * Battery charge in percent from the sticky battery broadcast; -1 when unknown.
	 */
	public static int getBatteryLevelPercent() {
		// A null receiver registers nothing and only returns the last sticky
		// ACTION_BATTERY_CHANGED intent.
		Intent battery = AnchovyManager.getContext().registerReceiver(null,
				new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		if (battery == null)
			return -1;
		int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
		if (level < 0 || scale <= 0)
			return -1;
		// Integer division: level 45 of scale 50 gives 90.
		return level * 100 / scale;
	}
}
