/*
 * Copies map engine node and item records into public API objects. convertNode walks a node tree
 * recursively, while convertOverlay copies event fields and converts the position.
 */
package com.baidu.mapapi.coord;

import com.baidu.mapapi.map.MapEventType;
import com.baidu.mapapi.map.MapNode;
import com.baidu.platform.comapi.geometry.GeoPoint2;
import com.baidu.platform.comapi.map.ItemInfo;
import com.baidu.platform.comapi.map.NodeInfo;

import java.util.ArrayList;

public class OverlayConverter {
	public static MapNode convertNode(NodeInfo node) {
		if (node == null) return null;
		
		MapNode nd = new MapNode();
		nd.nodeId = node.nodeId;
		nd.name = node.name;
		nd.count = node.count;
		
		int total = 0;
		if (node.getChildren() != null) {
			ArrayList<MapNode> child = new ArrayList<MapNode>();
			for (NodeInfo c : node.getChildren()) {
				child.add(convertNode(c));
				// Child type values are summed here; the parent uses the sum only when its count
				// is 1.
				total += c.type;
				// Children stays unset when the child list is empty.
				nd.children = child;
			}
		}
		
		if (nd.count == 1) {
			nd.type = total;
		} else {
			nd.type = node.type;
		}
		
		return nd;
	}	
	
	public static MapEventType convertOverlay(ItemInfo info) {
		if (info == null) return null;
		
		MapEventType evt = new MapEventType();
		evt.type = info.type;
		evt.message = info.message;
		
		if (info.position != null)
			evt.position = CoordTransform.convertMcToLl((new GeoPoint2(info.position.getLatitude(), info.position.getLongitude())));
		
		evt.overlook = info.overlook;
		evt.code = info.code;
		evt.rotation = info.rotation;
		// code is a percentage; 100 keeps the value unscaled
		if (info.code == 100)
			evt.zoomLevel = info.rotation;
		else
			evt.zoomLevel = info.rotation * info.code / 100;
		evt.status = info.status;	//状态
		evt.animated = info.animated;

		return evt;
	}

}
