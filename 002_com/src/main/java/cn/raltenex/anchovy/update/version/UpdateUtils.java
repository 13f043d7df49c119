/*
 * Gathers version and device helpers for updates together with the update state kept in the
 * "update" shared preferences. parseVersion turns a version name into a number, and getVersionDir
 * turns it into a folder name that resetDirectory empties on external and internal storage. The
 * fetch state is written by saveVersion, setUpgradeFlag and recordPackageFile; hasNewSoftware
 * reports a package only while the flag is 1 and the recorded file exists, and saveSoftwareVersion
 * resets the flag to 0 once the host runs the new version. getIpAddress and getMacAddress read the
 * device's network identity.
 */
package cn.raltenex.anchovy.update.version;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import cn.raltenex.anchovy.util.PathHelper;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Version helpers of the app and its updates, and the update state kept between runs: the version
 * of the package being fetched, the upgrade flag (0 while fetching, 1 once the package is ready)
 * and the package file.
 */
public class UpdateUtils {

	/**
	 * Preference keys; changing one loses the state saved under the old key.
	 */
	private static final String PREFS = "update";
	private static final String KEY_PACKAGE_VERSION = "PackageVersion";
	private static final String KEY_UPGRADE_FLAG = "UpgradeFlag";
	private static final String KEY_PACKAGE_FILE = "PackageFile";
	private static final String KEY_SOFTWARE_VERSION = "SoftwareVersion";

	/**
	 * The app's version name, or null when it can't be read.
	 */
	public static String getVersionName(Context ctx) {
		try {
			return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * The installed version that update lists are compared with: the app's version name.
	 */
	public static String getLocalVersion(Context ctx) {
		String version = getVersionName(ctx);
		// An unreadable version becomes "", which parseVersion turns into 0.
		return version == null ? "" : version;
	}

	/**
	 * The digits of a version name as one number ("2.1.5" gives 215), 0 when it has none.
	 */
	public static long parseVersion(String version) {
		// Every non-digit is removed before parsing, so "V2.1.5-beta" also gives 215; a digit run
		// too large for a long makes parseLong throw NumberFormatException.
		String digits = version == null ? "" : version.replaceAll("[^0-9]", "");
		return digits.length() == 0 ? 0 : Long.parseLong(digits);
	}

	/**
	 * The folder name of a version's files.
	 */
	public static String getVersionDir(String version) {
		// Each character other than an ASCII letter or digit becomes an underscore, so "2.1.5"
		// maps to the folder 2_1_5.
		return version.replaceAll("[^0-9A-Za-z]", "_");
	}

	private static SharedPreferences prefs(Context ctx) {
		return ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static void saveVersion(Context ctx, long version) {
		// commit writes synchronously, so the value is stored before the next step reads it.
		prefs(ctx).edit().putLong(KEY_PACKAGE_VERSION, version).commit();
	}

	/**
	 * The host reports the software version it now runs: a fetched package is installed.
	 */
	public static void saveSoftwareVersion(Context ctx, String version) {
		// Both values go in one commit, so the new version and the cleared flag are stored
		// together.
		prefs(ctx).edit().putString(KEY_SOFTWARE_VERSION, version).putInt(KEY_UPGRADE_FLAG, 0).commit();
	}

	public static void setUpgradeFlag(Context ctx, int flag) {
		prefs(ctx).edit().putInt(KEY_UPGRADE_FLAG, flag).commit();
	}

	/**
	 * A file of the fetched package, checked against its list.
	 */
	public static void recordPackageFile(Context ctx, String path) {
		prefs(ctx).edit().putString(KEY_PACKAGE_FILE, path).commit();
	}

	/**
	 * The package file to install, "" when there is none.
	 */
	public static String getPackageFile(Context ctx) {
		return prefs(ctx).getString(KEY_PACKAGE_FILE, "");
	}

	/**
	 * True when a fetched package is ready and not installed yet.
	 */
	public static boolean hasNewSoftware(Context ctx) {
		// A flag left at 1 with the package file gone reports no new software; an empty path names
		// no file.
		return prefs(ctx).getInt(KEY_UPGRADE_FLAG, 0) == 1 && new File(getPackageFile(ctx)).isFile();
	}

	/**
	 * Empties a version's folder (under Anchovy/Turtle/<package>/ on external and internal storage)
	 * before its package is fetched again.
	 */
	public static void resetDirectory(Context ctx, String dir) {
		String sub = "Anchovy" + File.separator + "Turtle" + File.separator + ctx.getPackageName()
				+ File.separator + dir;
		// The same relative folder is deleted under the external root from PathHelper, joined by
		// plain concatenation, and under the app's files directory.
		deleteTree(new File(new PathHelper().getExternalRoot() + sub));
		deleteTree(new File(ctx.getFilesDir(), sub));
	}

	private static void deleteTree(File file) {
		// listFiles returns null for a plain file or a missing path, which ends the recursion;
		// children go first because only an empty directory can be deleted, and failed deletes are
		// ignored.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children)
				deleteTree(child);
		}
		file.delete();
	}

	/**
	 * The device's IPv4 address: Wi-Fi's, else the first one of another interface; "" when none.
	 */
	public static String getIpAddress(Context ctx) {
		WifiManager wifi = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
		int ip = info == null ? 0 : info.getIpAddress();
		// 0 means Wi-Fi has no address, so the other interfaces are searched.
		if (ip != 0)
			return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					// A four-byte address is IPv4; IPv6 and loopback addresses are skipped, and
					// the first match in interface order wins.
					if (!address.isLoopbackAddress() && address.getAddress().length == 4)
						return address.getHostAddress();
				}
			}
		} catch (Exception e) {
			// Any failure, including a null interface list reaching Collections.list, falls
			// through to "".
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * The Wi-Fi MAC address, "" when it can't be read.
	 */
	public static String getMacAddress(Context ctx) {
		WifiManager wifi = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
		// A missing service, connection info or address all give "".
		return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
	}
}
