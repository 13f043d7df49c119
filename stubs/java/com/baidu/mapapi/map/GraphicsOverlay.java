// Stand-in for the Baidu map SDK's GraphicsOverlay: keeps Graphics under ids counted from 1.
package com.baidu.mapapi.map;

import java.util.LinkedHashMap;
import java.util.Map;

public class GraphicsOverlay extends Overlay {
	private final Map<Long, Graphic> graphics = new LinkedHashMap<Long, Graphic>();
	private long lastId;

	public GraphicsOverlay(MapView mapView) {
	}

	public long setData(Graphic graphic) {
		graphics.put(++lastId, graphic);
		return lastId;
	}

	public void removeGraphic(long id) {
		graphics.remove(id);
	}
}
