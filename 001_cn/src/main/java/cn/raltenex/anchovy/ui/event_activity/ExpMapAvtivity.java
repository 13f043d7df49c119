/*
 * Walks the engine's records of one subType by index and opens each one to read its position and
 * time. WGS-84 positions are converted to BD-09, and each record becomes a marker on a map view
 * built in code. Records that fail to open or sit at (0, 0) are skipped; if none are left, the
 * map's centre is never set.
 */
package cn.raltenex.anchovy.ui.event_activity;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem2;
import com.baidu.platform.comapi.geometry.GeoPoint2;

import cn.raltenex.anchovy.apricot.Apricot;
import cn.raltenex.anchovy.apricot.TheApp1;
import cn.raltenex.anchovy.ui.BsMap.CoordinateTransform;

/**
 * Map of the locations of the experience events of one type (extras Category, SubType, typeName from
 * EventSummaryItemView): one marker per record that has a location, centred on the first.
 */
public class ExpMapAvtivity extends Activity {
	/** GpsLocator.TYPE_SPECIAL: a fix from the third-party locator. */
	private static final int TYPE_SPECIAL = 2;
	/**
	 * Built in code rather than inflated, and released in onDestroy before super.
	 */
	private MapView mapView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int category = getIntent().getIntExtra("Category", 0);
		int subType = getIntent().getIntExtra("SubType", 0);
		String typeName = getIntent().getStringExtra("typeName");
		setTitle(typeName);
		mapView = new MapView(this);
		setContentView(mapView);
		ItemizedOverlay<OverlayItem2> markers = new ItemizedOverlay<OverlayItem2>(
				getResources().getDrawable(android.R.drawable.ic_dialog_map), mapView);
		Apricot apricot = TheApp1.getApricot();
		// subType picks the records, while the per-record getters below take category.
		int count = apricot.getRecordExpTypeSum(subType);
		for (int i = 0; i < count; i++) {
			if (!apricot.OpenExpRecordByID(subType, i)) {
				continue;
			}
			double lat = apricot.getRecordLat(category);
			double lon = apricot.getRecordLon(category);
			// A record at exactly (0, 0) is treated as having no position.
			if (lat == 0 && lon == 0) {
				continue;
			}
			// The map takes BD-09. A GPS or network fix is WGS-84 and is converted, as in
			// BsMapActivity; the third-party locator's fix is BD-09 already.
			CoordinateTransform coords = new CoordinateTransform();
			coords.setLatitude(lat);
			coords.setLongitude(lon);
			if (apricot.getRecordLocationType(category) != TYPE_SPECIAL) {
				coords.wgs84ToGcj02();
				coords.gcj02ToBd09();
			}
			// Degrees become integer microdegrees, truncated: 39.9151234 becomes 39915123.
			GeoPoint2 point = new GeoPoint2((int) (coords.getLatitude() * 1E6), (int) (coords.getLongitude() * 1E6));
			markers.addItem(new OverlayItem2(point, typeName, apricot.getRecordTime(category)));
			// A size of 1 right after adding means this is the first marker, so only the first
			// marker sets the centre.
			if (markers.size() == 1) {
				mapView.getController().setCenter(point);
			}
		}
		mapView.getOverlays().add(markers);
		mapView.refresh();
	}

	@Override
	protected void onDestroy() {
		mapView.destroy();
		super.onDestroy();
	}
}
