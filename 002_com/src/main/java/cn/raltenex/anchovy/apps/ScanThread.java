/*
 * Works out, on its own thread, which market the given package was installed through, and stores
 * that. run builds the installed-app list and the markets present on the device. It then asks
 * ChannelScanner for per-channel results and for the one holding the package, and writes a row
 * through AppSourceTable. Any exception is printed and ends the run.
 */
package cn.raltenex.anchovy.apps;

import android.content.Context;

import cn.raltenex.anchovy.database.AppSourceTable;

import java.util.ArrayList;

public class ScanThread extends Thread {
	public static ArrayList<MarketInfo> markets = null;
	private Context context;
	private boolean noMarket = false;
	ArrayList<AppInfo> installedApps = null;
	ArrayList<MarketInfo> marketList = null;
	/**
	 * Taken in the constructor, so the stored time is when the thread was created, not when it
	 * started.
	 */
	private long startTime;
	private String installPkgName;

	public ScanThread(String installPkgName, Context ctx) {
		this.installPkgName = installPkgName;
		ScanThread.this.context = ctx;
		startTime = System.currentTimeMillis();
	}

	@Override public void run() {
		super.run();
		try {
			// 初始化工作 只有一次
			initWork();
			if ( noMarket == true ) {
				LogUtil.log("no Market App!");
			} else {
				ArrayList<ChannelResult> scanResults = ChannelScanner.scanChannels(marketList, context);
				LogUtil.log("PhoneApp size  = " + installedApps.size());
				LogUtil.log("scanResult size = " + scanResults.size());
				ChannelResult scanResult = ChannelScanner.findChannel(installPkgName, installedApps, scanResults);
				if ( scanResult == null ) {
					LogUtil.log("scanResult == null");
				} else {
					LogUtil.log(scanResult.getChannelName());
					// Without a matching installed app no row is written, even when a channel was
					// found.
					AppInfo installAppInfo = findAppInfo(installPkgName);
					if ( installAppInfo != null ) {
						AppSourceTable.insertAppSource(
								findChannelId(scanResult.getChannelName()),
								installAppInfo.appName, installPkgName,
								installAppInfo.getVersionName(), startTime);
					}
				}
				LogUtil.log("Thread is die");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private AppInfo findAppInfo(String pkgName) {
		if ( installedApps != null ) {
			for ( AppInfo app : installedApps ) {
				if ( app.pkgName.equalsIgnoreCase(pkgName) ) {
					return app;
				}
			}
			return null;
		}
		return null;
	}

	private String findChannelId(String channelName) {
		if ( channelName == null
				&& MarketRegistry.markets == null )
			return "";
		for ( int i = 0; i < MarketRegistry.markets.size(); i++ ) {
			if ( MarketRegistry.markets.get(i).getAppName().equalsIgnoreCase(channelName) ) {
				// Ids follow registry order: a name equal, ignoring case, to the third entry's
				// name gives "1002"; no match gives an empty string.
				int channelId = 1000 + i;
				return "" + channelId;
			}
		}
		return "";
	}

	/**
	 * Each step runs only while its field is still null, and a null from either scan sets noMarket
	 * so run skips the channel search.
	 */
	private void initWork() {
		LogUtil.log("initWork");
		// 1.扫描所有应用软件
		if ( installedApps == null )
			installedApps = ChannelScanner.scanInstalledApps(context);
		// 2.匹配渠道
		if ( marketList == null
				&& installedApps != null )
			marketList = ChannelScanner.matchMarkets(installedApps, MarketRegistry.markets);
		if ( installedApps == null
				|| marketList == null ) {
			noMarket = true;
		}
		LogUtil.log("initWork Finished!");
	}

}
