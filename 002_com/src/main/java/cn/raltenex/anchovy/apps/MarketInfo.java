/*
 * Describes one known market or browser app: display name, package name, a download folder path
 * relative to storage, and a second path that every registry entry leaves empty.
 */
package cn.raltenex.anchovy.apps;

public class MarketInfo {

	String appName;

	String pkgName;

	/**
	 * 具体渠道缓存所在路径
	 */
	String sdcardPath;
	String memPath;

	/**
	 * Stores the four arguments as given, with no null or format checks.
	 */
	public MarketInfo(String _appName, String _pkgName, String _sdcardPath, String _memPath) {
		appName = _appName;
		pkgName = _pkgName;
		sdcardPath = _sdcardPath;
		memPath = _memPath;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getPkgName() {
		return pkgName;
	}

	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}

	public String getSdcardPath() {
		return sdcardPath;
	}

	public void setSdcardPath(String sdcardPath) {
		this.sdcardPath = sdcardPath;
	}

	public String getMemPath() {
		return memPath;
	}

	public void setMemPath(String memPath) {
		this.memPath = memPath;
	}

}
