// Stands in for the share SDK's user profile (the SDK's core is not in the tree).
package com.umeng.socialize.bean;

import java.util.List;

/** The accounts a user has bound, and the one used to log in. */
public class UserProfile extends UserInfo {
	public List<Account> accounts;
	public Account loginAccount;
}
