// Stands in for the share SDK's like state (the SDK's core is not in the tree).
package com.umeng.socialize.bean;

public enum LikeState {
	LIKE, UNLIKE
}
