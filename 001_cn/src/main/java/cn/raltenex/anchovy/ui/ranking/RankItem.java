/*
 * Holds one leaderboard row, which RankParser fills from the attributes of one Item element; the
 * class itself does no checking or conversion.
 */
package cn.raltenex.anchovy.ui.ranking;

public class RankItem {

	private int sequence;
	private String imei;
	private String nickname;
	private String iconUrl;
	/**
	 * The rate parser sets this to an operator name joined to a network label, such as 移动4G; the
	 * score parser leaves it null.
	 */
	private String network;
	private String number;
	/**
	 * Holds a formatted speed such as 1.6Kbps for rate lists, or the plain score text for score
	 * lists.
	 */
	private String rate;
	
	public String getImei() {
		return imei;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	public int getSequence() {
		return sequence;
	}
	public void setSequence(int sequence) {
		this.sequence = sequence;
	}
	public String getNetwork() {
		return network;
	}
	public void setNetwork(String network) {
		this.network = network;
	}
	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public String getIconUrl() {
		return iconUrl;
	}
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getRate() {
		return rate;
	}
	public void setRate(String rate) {
		this.rate = rate;
	}
	
}
