/*
 * Groups, for one market channel, its name, its id and the AppInfo records found for it;
 * ScanThread uses the name of the matched result.
 */
package cn.raltenex.anchovy.apps;

import java.io.Serializable;
import java.util.ArrayList;

public class ChannelResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private String channelName;
	private String channelId;
	private ArrayList<AppInfo> appInfos;

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	/**
	 * Returns the held list itself, so changes made by the caller show up here.
	 */
	public ArrayList<AppInfo> getAppInfos() {
		return appInfos;
	}

	public void setAppInfos(ArrayList<AppInfo> appInfos) {
		this.appInfos = appInfos;
	}

}
