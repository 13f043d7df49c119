/*
 * Holds one user's registration fields behind plain getters and setters, with no checks on any
 * value.
 */
package cn.raltenex.anchovy.metrics;

public class UserProfile {
	String isdn;
	String nickName;
	String company;
	String imei;
	String registerTime;
	boolean isUpload;

	public UserProfile() {

	}

	/**
	 * Leaves imei and registerTime null, while the no-argument constructor leaves every field null
	 * and isUpload false.
	 */
	public UserProfile(String isdn, String nickName, String co,
			boolean isUpload) {
		this.isdn = isdn;
		this.nickName = nickName;
		company = co;
		this.isUpload = isUpload;
	}

	public boolean isUpload() {
		return isUpload;
	}

	public void setUpload(boolean isUpload) {
		this.isUpload = isUpload;
	}

	public String getRegisterTime() {
		return registerTime;
	}

	public void setRegisterTime(String regTime) {
		registerTime = regTime;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getIsdn() {
		return isdn;
	}

	public void setIsdn(String isdn) {
		this.isdn = isdn;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String co) {
		company = co;
	}
}
