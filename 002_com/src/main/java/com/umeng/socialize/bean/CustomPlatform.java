/*
 * A share-board entry for a channel outside the built-in list. It adds a click listener and a tag
 * to PlatformInfo, and its two constructors differ only in where the keyword comes from.
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 自定义分享渠道业务逻辑实体
 * 
 * @see PlatformInfo
 * @see SocializeListeners.OnCustomPlatformClickListener
 */
public class CustomPlatform extends PlatformInfo {

	public SocializeListeners.OnCustomPlatformClickListener clickListener;

	public String tag;

	public CustomPlatform(String name, int icon) {
		this.showWord = name;
		this.icon = icon;
		keyword = name;
	}

	/**
	 * Lets the keyword, which ShareConfig matches against SharePlatform names, differ from the
	 * label shown. The one-name constructor uses the label for both.
	 */
	public CustomPlatform(String pName, String name, int icon) {
		this.showWord = name;
		this.icon = icon;
		keyword = pName;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("CustomPlatform [tag=");
		builder.append(tag);
		builder.append(", keyword=");
		builder.append(keyword);
		builder.append(", showWord=");
		builder.append(showWord);
		builder.append(", icon=");
		builder.append(icon);
		builder.append(", grayIcon=");
		builder.append(grayIcon);
		builder.append(", oauth=");
		builder.append(oauth);
		builder.append(", bind=");
		builder.append(bind);
		builder.append(", usid=");
		builder.append(usid);
		builder.append(", account=");
		builder.append(account);
		builder.append("]");
		return builder.toString();
	}

}
