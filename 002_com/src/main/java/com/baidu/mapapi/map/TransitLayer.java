/*
 * Turns transit plans into tappable map markers. addRoute appends a start entry, two stop entries
 * per segment and an end entry, then rebuilds every overlay item through createItem and recomputes
 * the summary over all plans. initLayer creates the native layer and attaches it to the map view.
 * buildIconBundle packs the start and end icon pixels into a Bundle.
 */
package com.baidu.mapapi.map;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Toast;

import com.baidu.mapapi.model.PoiSearchUtil;
import com.baidu.mapapi.model.RouteLegInfo;
import com.baidu.mapapi.model.RouteResult2;
import com.baidu.mapapi.model.SegmentInfo;
import com.baidu.mapapi.model.TransitPlan;
import com.baidu.platform.comapi.map.NativeLayer;
import com.baidu.platform.comapi.geometry.GeoPoint2;
import com.baidu.platform.comjni.tools.ParcelItem;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class TransitLayer extends ItemizedOverlay<OverlayItem2> {

	/**
	 * Every accepted plan, in the order added; the summary is built from this whole list.
	 */
	public ArrayList<TransitPlan> routes = null;
	/**
	 * Backs size() and createItem, so entry positions equal overlay item indexes.
	 */
	private ArrayList<RouteEntry> entries = null;// 保存显示的元素项

	private MapView mapView = null;
	private Context context = null;

	private int state = 1;

	private Drawable startIcon;
	private Drawable endIcon;

	private String summary = null;
	private NativeLayer transitLayer = null;

	public TransitLayer(Activity context, MapView mMapView) {
		super(null, mMapView);
		layerType = 28;
		this.context = context;
		this.mapView = mMapView;
		entries = new ArrayList<RouteEntry>();
		routes = new ArrayList<TransitPlan>();
	}

	/**
	 * Recreates items for all entries on each call, including those from earlier routes.
	 */
	private void updateItems() {
		ArrayList<OverlayItem2> slts = new ArrayList<OverlayItem2>();
		for (int i = 0; i < size(); i++) {
			slts.add(createItem(i));
		}

		super.setItemList(slts);
	}

	public Drawable getEndIcon() {
		return endIcon;
	}

	/**
	 * Returns null when neither icon is set. Otherwise each set icon becomes a ParcelItem holding
	 * raw pixels, height, width and type 1 for start or 2 for end. Both icons must be
	 * BitmapDrawable, or the cast throws.
	 */
	Bundle buildIconBundle() {
		Bundle data;
		if (startIcon == null && endIcon == null) {
			data = null;
		} else {
			data = new Bundle();
			data.clear();
			ArrayList<ParcelItem> items = new ArrayList<ParcelItem>();
			if (startIcon != null) {
				ParcelItem item = new ParcelItem();
				Bundle icon = new Bundle();
				Bitmap bitmap = ((BitmapDrawable) startIcon).getBitmap();
				// Four bytes per pixel: a 20x30 bitmap needs 2400 bytes.
				ByteBuffer buffer = ByteBuffer.allocate(bitmap.getWidth()
						* bitmap.getHeight() * 4);
				bitmap.copyPixelsToBuffer(buffer);
				icon.putByteArray("imgdata", buffer.array());
				icon.putInt("type", 1);
				icon.putInt("imgH", bitmap.getHeight());
				icon.putInt("imgW", bitmap.getWidth());
				item.setBundle(icon);
				items.add(item);
			}

			if (endIcon != null) {
				ParcelItem item = new ParcelItem();
				Bundle icon = new Bundle();
				Bitmap bitmap = ((BitmapDrawable) endIcon).getBitmap();
				ByteBuffer buffer = ByteBuffer.allocate(bitmap.getWidth()
						* bitmap.getHeight() * 4);
				bitmap.copyPixelsToBuffer(buffer);
				icon.putByteArray("imgdata", buffer.array());
				icon.putInt("type", 2);
				icon.putInt("imgH", bitmap.getHeight());
				icon.putInt("imgW", bitmap.getWidth());
				item.setBundle(icon);
				items.add(item);
			}

			// At least one icon is non-null here, so the array holds one or two items.
			if (items.size() > 0) {
				ParcelItem[] icons = new ParcelItem[items.size()];
				for (int i = 0; i < items.size(); i++) {
					icons[i] = items.get(i);
				}
				data.putParcelableArray("icondata", icons);
			}
		}

		return data;
	}

	@Override
	public int size() {
		return entries == null ? 0 : entries.size();
	}

	@Override
	void initLayer() {
		transitLayer = new NativeLayer(12);
		layerId = mapView.addLayer("default");
		// A zero id is treated as failure and stops before attachLayer receives it.
		if (layerId == 0) {
			throw new RuntimeException("can not create transit layer.");
		}
		mapView.attachLayer(layerId, transitLayer);
	}

	public void setStartIcon(Drawable icon) {
		this.startIcon = icon;
	}

	public void addRoute(TransitPlan route) {
		if (route == null) {
			return;
		}

		int routeCount = route.getItemCount();
		int legCount =  route.getLegCount();
		// A plan with neither segments nor legs is dropped, leaving routes, entries and summary
		// unchanged.
		if (routeCount == 0 && legCount == 0) {
			return;
		}
		
		routes.add(route);

		// 起点
		GeoPoint2 start = route.getStart();
		if (start != null) {
			RouteEntry entry = new RouteEntry();
			entry.icon = start;
			entry.type = 0;
			entries.add(entry);
		}

		// 途径节点
		for (int i = 0; i < routeCount; i++) {
			RouteResult2 item1 = route.getItem(i);
			RouteEntry entry = new RouteEntry();
			SegmentInfo destination = item1.getDestination();
			entry.icon = destination.route;
			entry.text = "在" + destination.name + "上车，" + "乘坐"
					+ item1.getTitle() + "经过" + item1.getLevel() + "站";
			//第一个站点的信息补充到起点
			if(i == 0 && entries.size() > 0){
				entries.get(entries.size() -1).text = entry.text;
			}
			
			// Zoom 0 selects type 2, any other zoom type 4.
			if (item1.getZoom() == 0) {
				entry.type = 2;
			} else {
				entry.type = 4;
			}
			entries.add(entry);
			
			RouteResult2 item2 = route.getItem(i);
			entry = new RouteEntry();
			SegmentInfo origin = item1.getOrigin();
			entry.icon = origin.route;
			entry.text =   "在" + origin.name + "下车";
			// Appends the text of the first leg whose index equals this segment number; the break
			// ignores later matches.
			for(int j = 0; j < legCount; j++){
				RouteLegInfo leg = route.getLeg(j);
				if(leg.getIndex() == i){
					entry.text = entry.text +  "," + leg.getText();
					break;
				}
			}
			
			if (item2.getZoom() == 0) {
				entry.type = 2;
			} else {
				entry.type = 4;
			}
			entries.add(entry);
			
		}
		
		

		// 终点
		GeoPoint2 end = route.getEnd();
		if (end != null) {
			RouteEntry entry = new RouteEntry();
			entry.icon = end;
			entry.type = 1;
			entries.add(entry);
		}

		// 更新绘制元素项
		updateItems();
		summary = PoiSearchUtil.buildSummary(routes);
	}

	@Override
	protected boolean onTap(int i) {
		OverlayItem2 item = getItem(i);
		// Centers the map on the tapped item, shows its title as a long toast when there is one,
		// then passes the tap to the base class and reports it handled.
		mapView.getController().setCenter(item.geoPoint);

		if (item != null && item.title != null) {
			Toast.makeText(context, item.title, Toast.LENGTH_LONG).show();
		}
		super.onTap(i);
		return true;
	}

	NativeLayer getTransitLayer() {
		return transitLayer;
	}

	public void setEndIcon(Drawable icon) {
		this.endIcon = icon;
	}

	@Override
	protected OverlayItem2 createItem(int i) {
		// Turns entry i into an item with its point and text.
		RouteEntry entry = entries.get(i);
		return new OverlayItem2(entry.icon, entry.text, null);
	}

	public void centerOnFirst() {
		// With no entries nothing happens; otherwise item 0 is normally the first route's start
		// marker.
		if (size() > 0) {
			OverlayItem2 item = getItem(0);
			if (item != null) {
				mapView.getController().setCenter(item.geoPoint);
			}
		}
	}

	/**
	 * 添加的元素项
	 * 
	 */
	private class RouteEntry {

		public GeoPoint2 icon;
		public String text;
		/**
		 * 0 marks a start, 1 an end, and 2 or 4 a segment stop depending on zoom.
		 */
		public int type;
	}

	String getSummary() {
		return summary;
	}

	public Drawable getStartIcon() {
		return startIcon;
	}
}
