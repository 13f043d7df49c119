// Stand-in for the Baidu map SDK's MapView: a plain View (no tiles are drawn) inflatable from
// layouts. Its MapEngine keeps the centre and the zoom level (3..19); it keeps its overlays, gives
// a MapController2 and a Mercator Projection2, and calls its MKMapViewListener when the map has a
// size (load) and when the centre or level changes (move, animation).
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.map.Layer;
import com.baidu.platform.comapi.map.MapEngine;
import com.baidu.platform.comapi.map.MapStateListener;
import com.baidu.platform.comapi.map.OverlayManager;
import com.baidu.platform.comapi.map.Projection2;

public class MapView extends View {
	boolean mapLoaded = false;
	private final MapEngine engine = new MapEngine();
	private final Projection2 projection = new OverlayManager(engine);
	private final MapController2 controller;
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private MKMapViewListener listener;
	private int lastLayerId;
	/** Gets the map captures; the stand-in draws no map, so it never captures one. */
	SnapshotListener snapshotListener;
	/** The built-in zoom buttons: primary zooms in, secondary zooms out. */
	final MapControl mapControl = new MapControl();

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		controller = new MapController2(this);
		controller.engine = engine;
		engine.setStateListener(new MapStateListener() {
			public void onStateChanged(boolean animated) {
				if (listener == null) {
					return;
				}
				if (animated) {
					listener.onMapAnimationFinish();
				}
				listener.onMapMoveFinish();
			}
		});
	}

	@Override
	protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
		super.onSizeChanged(width, height, oldWidth, oldHeight);
		engine.setScreenSize(width, height);
		if (!mapLoaded && width > 0 && height > 0) {
			mapLoaded = true;
			if (listener != null) {
				listener.onMapLoadFinish();
			}
		}
	}

	public void regMapViewListener(BMapManager manager, MKMapViewListener listener) {
		this.listener = listener;
	}

	// Nothing draws tiles, traffic or zoom buttons, and there are no gestures to switch.
	public void setBuiltInZoomControls(boolean on) {
	}

	public void setDoubleClickZooming(boolean on) {
		engine.setDoubleClickEnabled(on);
	}

	public void setTraffic(boolean on) {
	}

	public int getMinZoomLevel() {
		return 3;
	}

	public int getMaxZoomLevel() {
		return 19;
	}

	public float getZoomLevel() {
		return engine.getMapStatus().level;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public MapController2 getController() {
		return controller;
	}

	public Projection2 getProjection() {
		return projection;
	}

	/** Returns the new layer's id (from 1). */
	int addLayer(String name) {
		return ++lastLayerId;
	}

	void attachLayer(int layerId, Layer layer) {
		layer.bind(layerId, engine);
	}

	public void refresh() {
		invalidate();
	}

	void refreshControls() {
		invalidate();
	}

	void panMap(int x, int y) {
		engine.scrollTo(x, y);
	}

	void scrollMap(int x, int y) {
		engine.scrollBy(x, y);
	}

	/**
	 * Empty in this stub; the SDK's MapView pauses its map rendering here, and is meant to be
	 * called from the activity's onPause.
	 */
	public void onPause() {
	}

	/**
	 * Empty in this stub, unlike the SDK's MapView, which resumes its map rendering here.
	 */
	public void onResume() {
	}

	interface SnapshotListener {
		void onSnapshot(Bitmap bitmap);
	}

	class MapControl {
		void onPrimaryClick() {
			controller.zoomIn();
		}

		void onSecondaryClick() {
			controller.zoomOut();
		}
	}

	public void destroy() {
		overlays.clear();
		listener = null;
	}
}
