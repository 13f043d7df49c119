/*
 * A plain holder for one share-board entry's display, binding and account state, with an analytics
 * label that cannot be cleared.
 */
package com.umeng.socialize.bean;

import android.text.TextUtils;

public class PlatformInfo {

	public int sortIndex;

	public String showWord;

	public int icon;

	public int grayIcon;

	public boolean oauth;

	public boolean bind;

	public String usid;

	public Account account;

	public String keyword;

	/**
	 * Starts at this placeholder, and since the setter ignores null and empty input, it never
	 * becomes null or empty.
	 */
	private String analyticDescriptor = "Default Analytic Descriptor";

	/**
	 * @return 返回统计标识符
	 */
	public String getAnalyticDescriptor() {
		return analyticDescriptor;
	}

	/**
	 * 设置统计的标识符，为空时保持原值
	 */
	public void setAnalyticDescriptor(String analyticDescriptor) {
		if (!TextUtils.isEmpty(analyticDescriptor)) {
			this.analyticDescriptor = analyticDescriptor;
		}
	}

}
