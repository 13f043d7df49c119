/*
 * Describes one installed app (package name, label, version, system or user category) and decides
 * which packages are left out. findInstalledApp scans the package manager's installed list and
 * sets the category from the system flag. It filters the match through isIgnoredPackage and wraps
 * a kept package in an AppInfo. getDisplayName swaps in fixed names for two pseudo-package
 * entries.
 */
package cn.raltenex.anchovy.metrics;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.raltenex.anchovy.AnchovyManager;
import cn.raltenex.anchovy.ExperienceSummary;

import java.util.List;

public class AppInfo extends FormatUtil {

	public static final int CATEGORY_SYSTEM = 1;
	public static final int CATEGORY_USER = 2;

	/**
	 * Text fields start as a single space rather than null, so a null constructor argument leaves
	 * " " in place; isBlank treats that space as the empty marker for the package name. The
	 * category starts at 0, which matches neither constant.
	 */
	private String packageName = " ";
	private String appName = " ";
	private String versionName = " ";
	private int category = 0;

	/**
	 * Each non-null argument is copied into a new String; a null one keeps the single-space
	 * default.
	 */
	public AppInfo(String packName, String appName, String ver, int category) {
		if (packName != null)
			this.packageName = new String(packName);
		if (appName != null)
			this.appName = new String(appName);
		if (ver != null)
			this.versionName = new String(ver);
		this.category = category;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getDisplayName() {
		// Two names that are not real packages are matched case-insensitively and mapped to fixed
		// labels held by ExperienceSummary.AppState; every other entry shows its stored label.
		if (packageName.equalsIgnoreCase("function.behavior.incall.1"))
			return ExperienceSummary.AppState.incallName1;
		else if (packageName.equalsIgnoreCase("function.behavior.incall.2"))
			return ExperienceSummary.AppState.incallName2;
		else
			return appName;
	}

	public String getVersionName() {
		return versionName;
	}

	public int getCategory() {
		return category;

	}

	/**
	 * True only when the package name is null or exactly the one-space default (equalsIgnoreCase
	 * on a space behaves like equals).
	 */
	public boolean isBlank() {
		return (this.packageName == null || this.packageName
				.equalsIgnoreCase(" ")) ? true : false;
	}

	/**
	 * Returns true for packages to leave out. System-category packages are first tested against
	 * substring rules, then every category is checked against a second rule set. packageName must
	 * be non-null or the calls on it throw NullPointerException. For example, com.android.phone
	 * contains "android." and is ignored as a system app, while com.android.browser is kept; the
	 * same com.android.phone installed as a user app passes the first rule.
	 */
	public static boolean isIgnoredPackage(String packageName, int category) {

		// 系统应用中忽略系统组件及厂商包
		if ((category == CATEGORY_SYSTEM)
				&& (((packageName.indexOf("android.") != -1) && !packageName
						.equalsIgnoreCase("com.android.browser"))
						|| packageName.equalsIgnoreCase("android")
						|| (packageName.indexOf("samsung.") != -1)
						|| (packageName.indexOf("motorola.") != -1)
						|| (packageName.indexOf("huawei.") != -1)
						|| (packageName.indexOf("zte.") != -1)
						|| (packageName.indexOf("miui.") != -1)
						|| (packageName.indexOf(".miui") != -1)
						|| (packageName.indexOf("qualcomm.") != -1)
						|| (packageName.indexOf(".marvell.") != -1)
						|| (packageName.indexOf(".lenovo") != -1)
						|| (packageName.indexOf(".mediatek") != -1)
						|| (packageName.indexOf(".htc.") != -1)
						|| (packageName.indexOf(".huaqin") != -1)
						|| (packageName.indexOf(".aliyun") != -1)
						|| (packageName.indexOf(".fihtdc") != -1))) {
			return true;
		}

		// Checked for any category: names containing this app's own package prefix or
		// ".eversino.", plus a fixed list of exact names compared case-insensitively, so
		// com.android.smsreg is ignored even as a user app.
		if ((packageName.indexOf("cn.raltenex.anchovy") != -1)
				|| (packageName.indexOf(".eversino.") != -1)
				|| packageName.equalsIgnoreCase("com.sec.app.RilErrorNotifier")
				|| packageName.equalsIgnoreCase("com.sec.pcw.device")
				|| packageName
						.equalsIgnoreCase("com.sec.providers.securitymms")
				|| packageName.equalsIgnoreCase("com.sec.security.mms")
				|| packageName.equalsIgnoreCase("com.smlds")
				|| packageName.equalsIgnoreCase("com.svox.pico")
				|| packageName.equalsIgnoreCase("com.wipereceiver")
				|| packageName.equalsIgnoreCase("com.wssnps")
				|| packageName.equalsIgnoreCase("com.wssyncmldm")
				|| packageName.equalsIgnoreCase("com.yesmobile.timesyncexpert")
				|| packageName.equalsIgnoreCase("com.broadcom.bt.app.pbap")
				|| packageName.equalsIgnoreCase("com.broadcom.bt.app.system")
				|| packageName.equalsIgnoreCase("com.cooliris.media")
				|| packageName.equalsIgnoreCase("com.example.androidtest")
				|| packageName.equalsIgnoreCase("com.sec.amsoma")
				|| packageName.equalsIgnoreCase("com.guobi.gbime")
				|| packageName.equalsIgnoreCase("blur.res")
				|| packageName.equalsIgnoreCase("com.arcsoft.photoworkshop")
				|| packageName.equalsIgnoreCase("com.mot.hstcmd.ui")
				|| packageName.equalsIgnoreCase("org.onaips.vnc")
				|| packageName.equalsIgnoreCase("com.sohu.inputmethod.sogou")
				|| packageName.equalsIgnoreCase("com.arcsoft.videoeditorlite")
				|| packageName.equalsIgnoreCase("com.noshufou.android.su")
				|| packageName.equalsIgnoreCase("com.broadcom.bt.app.fm")
				|| packageName.equalsIgnoreCase("com.chartcross.gpstestplus")
				|| packageName.equalsIgnoreCase("androidhwext")
				|| packageName.equalsIgnoreCase("aexp.junit")
				|| packageName.equalsIgnoreCase("com.rovio.amazingalex.free")
				|| packageName.equalsIgnoreCase("com.xiaomi.xmsf")
				|| packageName.equalsIgnoreCase("com.baidu.input")
				|| packageName.equalsIgnoreCase("com.baidu.map.location")
				|| packageName.equalsIgnoreCase("com.calculator")
				|| packageName.equalsIgnoreCase("com.cootek.smartinputv5")
				|| packageName.equalsIgnoreCase("com.cootek.smartinputv5.language.chs.handwrite")
				|| packageName.equalsIgnoreCase("com.duokan.airkan.phone")
				|| packageName.equalsIgnoreCase("com.dataviz.docstogo")
				|| packageName.equalsIgnoreCase("com.authentec.TrueSuiteMobile")
				|| packageName.equalsIgnoreCase("com.hotalk")
				|| packageName.equalsIgnoreCase("com.lenovomobile.deskclock")
				|| packageName.equalsIgnoreCase("com.mapabc.lbs")
				|| packageName.equalsIgnoreCase("com.novicetutorial")
				|| packageName.equalsIgnoreCase("com.xunxiu.client.push.activity")
				|| packageName.equalsIgnoreCase("com.bluetoothtestmode")
				|| packageName.equalsIgnoreCase("com.fih.wifipowersavingmode")
				|| packageName.equalsIgnoreCase("com.fihspec.dbgcfgtool")
				|| packageName.equalsIgnoreCase("com.hiapk.service.place")
				|| packageName.equalsIgnoreCase("gps.logtools")
				|| packageName.equalsIgnoreCase("com.android.smsreg")
				) {
			return true;
		}
		return false;

	}

	/**
	 * Returns the first installed package whose name equals PkgName ignoring case and that
	 * isIgnoredPackage keeps, or null when nothing matches. It needs AnchovyManager's context to
	 * be available and lists every installed package on each call.
	 */
	public static AppInfo findInstalledApp(String PkgName) {
		PackageManager pm = AnchovyManager.getContext().getPackageManager();
		List<PackageInfo> packages = pm.getInstalledPackages(0);
		AppInfo result = null;
		String appName = null;
		for (PackageInfo packageInfo : packages) {
			try {
				// The label is loaded for each package before the name test; a failure while
				// loading it is printed and the scan goes on.
				appName = packageInfo.applicationInfo.loadLabel(pm).toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			String packageName = packageInfo.packageName;
			String versionName = packageInfo.versionName;
			if (!packageName.equalsIgnoreCase(PkgName))
				continue;

			int Category = AppInfo.CATEGORY_SYSTEM;
			// 区分用户应用与系统应用
			if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				Category = AppInfo.CATEGORY_USER;
			}
			// An ignored match is skipped and the loop continues, so the method returns null
			// unless another entry also matches.
			if (!AppInfo.isIgnoredPackage(PkgName, Category)) {
				result = new AppInfo(packageName, appName, versionName, Category);
				return result;
			}

		}
		return result;

	}

}
