/*
 * Tree node holding an id, name, type and count, plus a list of child nodes.
 */
package com.baidu.mapapi.map;

import java.util.ArrayList;

public class MapNode {
	public int count;
	public ArrayList<MapNode> children;
	public int nodeId;
	public String name;
	public int type;
}
