package com.umeng.socialize.bean;

/**
 * 封装第三方账户
 */
public class Account {

	private String token;
	private String name;
	private String accountId;
	private Gender platform;
	private String nickname;
	private String avatar;
	private String expiry;
	private String secret;

	/**
	 * Sets only the id, platform, nickname and avatar. Token, name, expiry and secret stay null
	 * until their setters run. No setter validates its input. Expiry is kept as an unparsed
	 * string.
	 */
	public Account(String accountId, Gender platform, String nickname, String avatar) {
		this.accountId = accountId;
		this.platform = platform;
		this.nickname = nickname;
		this.avatar = avatar;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public Gender getPlatform() {
		return platform;
	}

	public void setPlatform(Gender platform) {
		this.platform = platform;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getExpiry() {
		return expiry;
	}

	public void setExpiry(String expiry) {
		this.expiry = expiry;
	}

	public String getSecret() {
		return secret;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}

}
