// Stands in for the share SDK's share mode (the SDK's core is not in the tree).
package com.umeng.socialize.bean;

public enum ShareMode {
	NORMAL, SHAKE
}
