package com.baidu.mapapi.map;

/**
 * Abstract base for overlays: the id of the map layer it is drawn in, and the z-order that layer
 * is created with.
 */
public abstract class BaseOverlay extends com.baidu.platform.comapi.map.ViewSize {
	int layerId;
	int zoomLevel;
}
