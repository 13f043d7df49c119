/*
 * Holds one rule set: its id, name and network type, plus the LogParsers whose lines detect it.
 * Setters fill it and addRule appends parsers in order.
 */
package cn.raltenex.anchovy.cellinfo;

import java.util.ArrayList;

/**
 * One experience rule set (an "Exception" of the rule XML): its id, name and network type, and
 * the log parsers whose lines detect it.
 */
public class RuleSet {

	public enum NetworkType {
		None,
		MobileData,
		Radio,
		Data
	}

	private String id = null;
	private String name = null;
	/**
	 * None until setNetworkType is called.
	 */
	private NetworkType networkType = NetworkType.None;
	private ArrayList<LogParser> rules = new ArrayList<LogParser>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public NetworkType getNetworkType() {
		return networkType;
	}

	public void setNetworkType(NetworkType type) {
		networkType = type;
	}

	public void addRule(LogParser rule) {
		// Null parsers are dropped, so the list never holds null.
		if (rule != null)
			rules.add(rule);
	}
}
