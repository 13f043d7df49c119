/*
 * Shows point-of-interest search results as an overlay on a MapView. setItems copies the results
 * and builds a summary string. createPoiLayer adds and attaches a native layer, using the
 * zoomLevel and layerId fields inherited from BaseOverlay. Tapping an item centres the map on its
 * route and shows its name. The item count is capped at ten.
 */
package com.baidu.mapapi.map;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;

import com.baidu.mapapi.model.PoiSearchUtil;
import com.baidu.mapapi.model.SegmentInfo;
import com.baidu.platform.comapi.map.Layer;
import com.baidu.platform.comapi.map.NativeLayer;

public class PoiOverlay extends BaseOverlay {
	private MapView mapView = null;
	private Layer poiLayer;
	private String resultInfo = null;
	private Context context = null;
	private ArrayList<SegmentInfo> items = null;

	public PoiOverlay(Activity activity, MapView view) {
		this.zoomLevel = 14;
		this.context = activity;
		this.items = new ArrayList<>();
		this.mapView = view;
	}

	/**
	 * The layer is built before it is registered and attached. An id of 0 from addLayer means
	 * failure and aborts with an exception.
	 */
	void createPoiLayer() {
		this.poiLayer = new NativeLayer(this.zoomLevel);
		this.layerId = this.mapView.addLayer("default");
		if (this.layerId == 0) {
			throw new RuntimeException("can not create poi layer.");
		}
		this.mapView.attachLayer(this.layerId, this.poiLayer);
	}

	public void setItems(ArrayList<SegmentInfo> pois) {
		// A null or empty list is ignored, so the earlier items and resultInfo are kept.
		if ((pois != null) && (pois.size() > 0)){
			this.items.clear();
			for (int i = 0; i < pois.size(); i++) {
				this.items.add(pois.get(i));
			}
			this.resultInfo = PoiSearchUtil.formatResultInfo(this.items);
		}
	}

	/**
	 * Returns false after centring the map and showing the item's name in a long toast.
	 */
	protected boolean onTap(int index) {
		this.mapView.getController().setCenter(
				this.items.get(index).route);
		Toast.makeText(this.context, this.items.get(index).name, 1)
				.show();

		return false;
	}

	String getResultInfo() {
		return this.resultInfo;
	}

	public SegmentInfo getItem(int i) {
		return ((this.items != null) && (i >= 0) && (i < this.items.size())) ? this.items
				.get(i) : null;
	}

	public Layer getPoiLayer() {
		return this.poiLayer;
	}

	public void focusFirstItem() {
		if (getItemCount() > 0)
			this.mapView.getController().setCenter(
					this.items.get(0).route);
	}

	public int getItemCount() {
		// Caps the count at ten: 15 items give 10, 7 give 7, and a null list gives 0.
		int i = 10;
		if (this.items == null) {
			i = 0;
		} else if (this.items.size() <= 10) {
			i = this.items.size();
		}
		return i;
	}
}
