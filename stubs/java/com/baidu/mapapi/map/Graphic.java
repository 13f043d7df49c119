// Stand-in for the Baidu map SDK's Graphic: a Geometry with the Symbol it is drawn with.
package com.baidu.mapapi.map;

public class Graphic {
	final Geometry geometry;

	public Graphic(Geometry geometry, Symbol symbol) {
		this.geometry = geometry;
	}
}
