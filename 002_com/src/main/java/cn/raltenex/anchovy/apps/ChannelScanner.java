/*
 * Works out which market an installed app came from by looking for a copy of its APK in the
 * markets' download folders. scanInstalledApps lists every installed package, matchMarkets keeps
 * the given markets that are installed, scanChannels reads the APK archives in each kept market's
 * folder on external storage, and findChannel compares one installed package with those archives.
 * Each step takes the previous step's output, so the calls run in that order. Installed packages
 * and archives both pass through toAppInfo, so they are compared on the same fields: name,
 * versionCode and signature MD5.
 */
package cn.raltenex.anchovy.apps;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;

/**
 * Finds the market an app was installed from: the market apps on the phone keep the APKs they
 * downloaded in their own sdcard folders, and the installed package is looked for among them.
 */
public class ChannelScanner {

	/**
	 * Every installed package, with its signature's MD5.
	 */
	public static ArrayList<AppInfo> scanInstalledApps(Context context) {
		ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
		PackageManager pm = context.getPackageManager();
		// GET_SIGNATURES is what fills pi.signatures; without it toAppInfo leaves signMd5 null.
		for (PackageInfo pi : pm.getInstalledPackages(PackageManager.GET_SIGNATURES)) {
			apps.add(toAppInfo(pi, pm));
		}
		return apps;
	}

	/**
	 * The markets that are installed.
	 */
	public static ArrayList<MarketInfo> matchMarkets(ArrayList<AppInfo> installedApps, ArrayList<MarketInfo> markets) {
		ArrayList<MarketInfo> found = new ArrayList<MarketInfo>();
		for (MarketInfo market : markets) {
			for (AppInfo app : installedApps) {
				// Names are compared case-insensitively, and the break adds a market once however
				// many installed apps match it; a market listed twice in markets is still added
				// twice.
				if (market.getPkgName().equalsIgnoreCase(app.pkgName)) {
					found.add(market);
					break;
				}
			}
		}
		return found;
	}

	/**
	 * Per market, the APKs in its download folder.
	 */
	public static ArrayList<ChannelResult> scanChannels(ArrayList<MarketInfo> marketList, Context context) {
		ArrayList<ChannelResult> results = new ArrayList<ChannelResult>();
		PackageManager pm = context.getPackageManager();
		for (MarketInfo market : marketList) {
			ArrayList<AppInfo> apks = new ArrayList<AppInfo>();
			// listFiles gives null when the folder is missing or not a directory, so such a market
			// still gets a result, with an empty APK list.
			File[] files = new File(Environment.getExternalStorageDirectory(), market.getSdcardPath()).listFiles();
			if (files != null) {
				for (File file : files) {
					// Only names ending in ".apk" in any case are parsed, and an archive the
					// package manager can't read gives null and is skipped.
					PackageInfo pi = file.getName().toLowerCase().endsWith(".apk")
							? pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES) : null;
					if (pi != null)
						apks.add(toAppInfo(pi, pm));
				}
			}
			// Each matched market gets exactly one result, even with no APKs, so results keep the
			// order of marketList.
			ChannelResult result = new ChannelResult();
			result.setChannelName(market.getAppName());
			result.setAppInfos(apks);
			results.add(result);
		}
		return results;
	}

	/**
	 * The market whose folder holds the installed package's APK (same version and signature), or
	 * null.
	 */
	public static ChannelResult findChannel(String pkgName, ArrayList<AppInfo> installedApps, ArrayList<ChannelResult> results) {
		AppInfo installed = null;
		// There is no break here, so when the name appears more than once the last match is used.
		for (AppInfo app : installedApps) {
			if (app.pkgName.equalsIgnoreCase(pkgName))
				installed = app;
		}
		if (installed == null)
			return null;
		for (ChannelResult result : results) {
			for (AppInfo apk : result.getAppInfos()) {
				// An archive with no signature hash matches any installed signature. An installed
				// app with a null hash matches only archives whose hash is also null.
				if (apk.pkgName.equalsIgnoreCase(pkgName) && apk.versionCode == installed.versionCode
						&& (apk.signMd5 == null || apk.signMd5.equals(installed.signMd5)))
					return result;
			}
		}
		return null;
	}

	private static AppInfo toAppInfo(PackageInfo pi, PackageManager pm) {
		AppInfo app = new AppInfo();
		app.pkgName = pi.packageName;
		// The label comes from loadLabel; a package without applicationInfo uses its package name
		// instead.
		app.appName = pi.applicationInfo == null ? pi.packageName : String.valueOf(pi.applicationInfo.loadLabel(pm));
		app.versionCode = pi.versionCode;
		app.versionName = pi.versionName;
		// Only the first signature is hashed, so apps with several signers are compared on the
		// first alone.
		if (pi.signatures != null && pi.signatures.length > 0) {
			try {
				StringBuilder md5 = new StringBuilder();
				// Each digest byte becomes two lowercase hex digits (byte 0x0a gives "0a"), so the
				// 16-byte MD5 gives a 32-character string.
				for (byte b : MessageDigest.getInstance("MD5").digest(pi.signatures[0].toByteArray()))
					md5.append(String.format("%02x", b));
				app.signMd5 = md5.toString();
			} catch (Exception e) {
				// On failure signMd5 stays null, which findChannel treats as matching any
				// signature.
				e.printStackTrace();
			}
		}
		return app;
	}
}
