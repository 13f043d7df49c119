// Stands in for the share SDK's share message (the SDK's core is not in the tree).
package com.umeng.socialize.bean;

/** Text, location and media of one share, and the id of the post it follows. */
public class UMShareMsg extends BaseMsg {
	public String weiboId;
	/** Link of the share. */
	public String url;

	public UMShareMsg() {
	}
}
