// Stands in for the share SDK's service type (the SDK's core is not in the tree).
package com.umeng.socialize.controller;

public enum RequestType {
	SOCIAL
}
