/*
 * Holds one installed app's identity: display name, package name, signature digest, version code
 * and version name. equals and hashCode both cover all five fields, so two records match only when
 * every field matches, with two nulls counting as equal. toString leaves the signature out, and
 * clone is Object's field-by-field copy.
 */
package cn.raltenex.anchovy.apps;

import java.io.Serializable;

public class AppInfo implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;
	/**
	 * Fields are package-private; ScanThread reads pkgName and appName directly rather than
	 * through the getters.
	 */
	String appName;
	String pkgName;
	String signMd5;
	int versionCode;
	String versionName;

	public String getSignMd5() {
		return signMd5;
	}

	public void setSignMd5(String signMd5) {
		this.signMd5 = signMd5;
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

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	@Override public String toString() {
		return "AppInfo [appName=" + appName + ", pkgName=" + pkgName + ", versionCode=" + versionCode
				+ ", versionName=" + versionName + "]";
	}

	@Override public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((appName == null) ? 0 : appName.hashCode());
		result = prime * result + ((pkgName == null) ? 0 : pkgName.hashCode());
		result = prime * result + ((signMd5 == null) ? 0 : signMd5.hashCode());
		// With every string null and versionCode 0, the running hash goes 31, 961, 29791, 923521,
		// then 28629151.
		result = prime * result + versionCode;
		result = prime * result + ((versionName == null) ? 0 : versionName.hashCode());
		return result;
	}

	@Override public boolean equals(Object obj) {
		if ( this == obj )
			return true;
		if ( obj == null )
			return false;
		// Compares exact classes, so a subclass instance never equals a plain AppInfo.
		if ( getClass() != obj.getClass() )
			return false;
		AppInfo other = (AppInfo) obj;
		if ( appName == null ) {
			if ( other.appName != null )
				return false;
		} else if ( !appName.equals(other.appName) )
			return false;
		if ( pkgName == null ) {
			if ( other.pkgName != null )
				return false;
		} else if ( !pkgName.equals(other.pkgName) )
			return false;
		if ( signMd5 == null ) {
			if ( other.signMd5 != null )
				return false;
		} else if ( !signMd5.equals(other.signMd5) )
			return false;
		if ( versionCode != other.versionCode )
			return false;
		if ( versionName == null ) {
			if ( other.versionName != null )
				return false;
		} else if ( !versionName.equals(other.versionName) )
			return false;
		return true;
	}

	/**
	 * Object.clone needs the Cloneable interface declared above, otherwise it throws
	 * CloneNotSupportedException.
	 */
	@Override public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

}
