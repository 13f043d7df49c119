// Stand-in for the Baidu map SDK's NodeInfo (one type also for OverlayNode): a node of the native
// overlay tree.
package com.baidu.platform.comapi.map;

import java.util.ArrayList;

public class NodeInfo {
	public int nodeId;
	public String name;
	public int count;
	public int type;
	private final ArrayList<NodeInfo> children = new ArrayList<NodeInfo>();

	public ArrayList<NodeInfo> getChildren() {
		return children;
	}
}
