// Stand-in for the Baidu map SDK's LayerManager: keeps a map engine's layers by id and binds each
// to the engine.
package com.baidu.platform.comapi.map;

import android.util.SparseArray;

public class LayerManager {
	private final MapEngine engine;
	private final SparseArray<Layer> layers = new SparseArray<Layer>();

	public LayerManager(MapEngine engine) {
		this.engine = engine;
	}

	public void addLayer(int layerId, Layer layer) {
		layer.bind(layerId, engine);
		layers.put(layerId, layer);
	}

	public void removeLayer(int layerId) {
		layers.remove(layerId);
	}
}
