package com.umeng.socialize.bean;

/**
 * 封装第三方账户
 */
public class Account {

	private String profileUrl;
	private String name;
	private String accountId;
	private Gender gender;
	private String nickname;
	private String avatar;
	private String extend;
	private String birthday;

	/**
	 * Sets only the id, gender, nickname and avatar. Profile URL, name, extend and birthday stay
	 * null until their setters run. No setter validates its input. Extend is kept as an unparsed
	 * string.
	 */
	public Account(String accountId, Gender gender, String nickname, String avatar) {
		this.accountId = accountId;
		this.gender = gender;
		this.nickname = nickname;
		this.avatar = avatar;
	}

	public String getProfileUrl() {
		return profileUrl;
	}

	public void setProfileUrl(String profileUrl) {
		this.profileUrl = profileUrl;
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

	public Gender getGender() {
		return gender;
	}

	public void setGender(Gender gender) {
		this.gender = gender;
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

	public String getExtend() {
		return extend;
	}

	public void setExtend(String extend) {
		this.extend = extend;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

}
