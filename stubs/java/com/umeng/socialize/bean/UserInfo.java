// Stands in for the share SDK's user info (the SDK's core is not in the tree).
package com.umeng.socialize.bean;

public class UserInfo {
}
