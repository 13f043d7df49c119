/*
 * Turns route legs into tappable map items. Each added leg contributes its start point, its nodes
 * and its end point as segments, and the whole item list is rebuilt from every segment after each
 * addition. Legs accumulate across calls, and a key built from all of them is refreshed each time.
 * Start and end icons can be packed as raw pixel data into a Bundle, and drawing goes to a native
 * layer that initLayer creates and attaches.
 */
package com.baidu.mapapi.map;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Toast;

import com.baidu.platform.comjni.tools.ParcelItem;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class RouteOverlay extends ItemizedOverlay<OverlayItem2> {
	/**
	 * Every leg accepted by addRoute is kept here in order; the route key is built from this whole
	 * list.
	 */
	public ArrayList<com.baidu.mapapi.model.RouteLegInfo> routeListeners = null;
	/**
	 * Flattened start, node and end points of all added legs; item i is always built from
	 * segments.get(i).
	 */
	private ArrayList<RouteSegment> segments = null;
	private MapView mapView = null;
	private Context context = null;
	private String routeKey = null;
	private com.baidu.platform.comapi.map.NativeLayer routeLayer = null;
	private Drawable startIcon = null;
	private Drawable endIcon = null;

 @Override
	public int size() {
		return segments == null ? 0 : segments.size();
	}

	private class RouteSegment {
		public com.baidu.platform.comapi.geometry.GeoPoint2 points;
		public String label;
		public int kind;
	}

	public RouteOverlay(Activity activity, MapView mapView) {
		super(null, mapView);
		layerType = 12;
		this.context = activity;
		this.mapView = mapView;
		this.segments = new ArrayList<RouteSegment>();
		routeListeners = new ArrayList<com.baidu.mapapi.model.RouteLegInfo>();
	}

	/**
	 * Throws when the map view returns layer id 0, because no layer was created; otherwise the
	 * native layer is attached under the returned id.
	 */
	@Override
	void initLayer() {
		routeLayer = new com.baidu.platform.comapi.map.NativeLayer(layerType);
		layerId = mapView.addLayer("default");
		if (layerId == 0)
			throw new RuntimeException("can not create route layer.");
		mapView.attachLayer(layerId, routeLayer);
	}

	/**
	 * Rebuilds the full item list instead of appending, so item positions stay aligned with
	 * segment indexes.
	 */
	private void notifyRouteItems() {
		ArrayList<OverlayItem2> items = new ArrayList<OverlayItem2>();

		for (int i = 0; i < size(); ++i) {
			OverlayItem2 ol = createItem(i);
			items.add(ol);
		}
		super.setItemList(items);
	}

	public void setStartIcon(Drawable icon) {
		startIcon = icon;
	}

	public Drawable getStartIcon() {
		return startIcon;
	}

	public void setEndIcon(Drawable icon) {
		endIcon = icon;
	}

	public Drawable getEndIcon() {
		return endIcon;
	}

	/**
	 * Returns null when neither icon is set. Otherwise it returns a Bundle whose icondata array
	 * holds one ParcelItem per icon: type 1 for the start icon and 2 for the end icon, each with
	 * raw pixels, height and width. Each icon must be a BitmapDrawable, or the cast throws
	 * ClassCastException.
	 */
	Bundle buildIconBundle() {
		Bundle ret = null;
		Bundle bt = null;
		// The do-while(false) block lets the early break jump straight to the return.
		do {
			if (startIcon == null && endIcon == null)
				break;
			ArrayList<ParcelItem> items = new ArrayList<ParcelItem>();
			ParcelItem bundle = null;
			ret = new Bundle();
			ret.clear();
			if (startIcon != null) {
				bundle = new ParcelItem();
				bt = new Bundle();
				Bitmap bitmap = ((BitmapDrawable) startIcon).getBitmap();
				// Four bytes are reserved per pixel, so a 32 by 40 icon gets a 5120-byte buffer.
				ByteBuffer buffer = ByteBuffer.allocate(bitmap.getWidth()
						* bitmap.getHeight() * 4);
				bitmap.copyPixelsToBuffer(buffer);
				bt.putByteArray("imgdata", buffer.array());
				bt.putInt("type", 1);
				bt.putInt("imgH", bitmap.getHeight());
				bt.putInt("imgW", bitmap.getWidth());
				bundle.setBundle(bt);
				items.add(bundle);
			}
			if (endIcon != null) {
				bundle = new ParcelItem();
				bt = new Bundle();
				Bitmap bitmap = ((BitmapDrawable) endIcon).getBitmap();
				ByteBuffer buffer = ByteBuffer.allocate(bitmap.getWidth()
						* bitmap.getHeight() * 4);
				bitmap.copyPixelsToBuffer(buffer);
				bt.putByteArray("imgdata", buffer.array());
				bt.putInt("type", 2);
				bt.putInt("imgH", bitmap.getHeight());
				bt.putInt("imgW", bitmap.getWidth());
				bundle.setBundle(bt);
				items.add(bundle);
			}
			if (items.size() > 0) {
				ParcelItem[] it = new ParcelItem[items.size()];
				for (int i = 0; i < items.size(); ++i) {
					it[i] = ((ParcelItem) items.get(i));
				}
				ret.putParcelableArray("icondata", it);
			}
		} while (false);
		return ret;
	}

	public void focusFirst() {
		if (size() > 0) {
			OverlayItem2 index = getItem(0);
			if (index != null)
				mapView.getController().setCenter(index.geoPoint);
		}
	}

	public void addRoute(com.baidu.mapapi.model.RouteLegInfo routeLegInfo) {
		if (routeLegInfo == null)
			return;
		if ((routeLegInfo.getStart() == null)
				|| (routeLegInfo.getEnd() == null))
			return;
		RouteSegment segment = null;
		com.baidu.platform.comapi.geometry.GeoPoint2 st = null;

		routeListeners.add(routeLegInfo);
		// map the route mode to the segment kind used for its nodes
		int type = 3;
		if (routeLegInfo.getMode() == 1)
			type = 3;
		else if (routeLegInfo.getMode() == 2)
			type = 2;
		else if (routeLegInfo.getMode() == 3)
			type = 4;
		else
			type = 0;

		st = routeLegInfo.getStart();
		if (st != null) {
			segment = new RouteSegment();
			segment.points = st;
			segment.kind = 0;
			// Only when the mode is 3 does the start point take node 0's name as its label.
			if (type == 4)
				segment.label = routeLegInfo.getNode(0).getName();
			segments.add(segment);
		}

		int count = routeLegInfo.getNodeCount();
		if (count != 0) {
			for (int index = 0; index < count; ++index) {
				com.baidu.mapapi.model.RouteNode node = routeLegInfo
						.getNode(index);
				segment = new RouteSegment();
				segment.points = node.getDetail();
				segment.label = node.getName();
				segment.kind = type;
				segments.add(segment);
			}
		}

		st = routeLegInfo.getEnd();
		if (st != null) {
			segment = new RouteSegment();
			segment.points = st;
			segment.kind = 1;
			segments.add(segment);
		}
		notifyRouteItems();
		routeKey = com.baidu.mapapi.model.PoiSearchUtil.buildKey(routeListeners);
	}

	@Override
	protected OverlayItem2 createItem(int index) {
		RouteSegment segment = this.segments.get(index);
		OverlayItem2 item = new OverlayItem2(segment.points, segment.label,
				null);
		return item;
	}

	/**
	 * Centres the map on the tapped item and shows its title as a long toast when it has one. It
	 * then passes the tap to the base class and always reports the tap as handled.
	 */
	@Override
	protected boolean onTap(int index) {
		OverlayItem2 item = getItem(index);
		mapView.getController().setCenter(item.geoPoint);
		if (item.title != null) {
			Toast.makeText(context, item.title, Toast.LENGTH_LONG).show();
		}
		super.onTap(index);
		return true;
	}

	com.baidu.platform.comapi.map.NativeLayer getRouteLayer() {
		return routeLayer;
	}

	String getRouteKey() {
		return routeKey;
	}
}
