/*
 * Shows a Baidu map of the phone's position and the serving base station, with a tower icon at the
 * station, a blue line between the two, and a text panel of the current cell's identifiers and
 * signal levels. onCreate builds the views and overlays, then seeds the shared BsMapController:
 * the cell identifiers go into its callback record, and a saved or CDMA-derived position goes into
 * its request. A Baidu LocationClient is then started for one live fix. BsMapRequester's reply
 * reaches SessionListener, is parked in the static sessionHolder, and is handled by
 * messageHandler, which updates the position, line and tower. Zoom buttons post to the static
 * ZoomHandler, which reaches the activity only through INSTANCE.
 */
package cn.raltenex.anchovy.ui.BsMap;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.apricot.Apricot;
import cn.raltenex.anchovy.apricot.TheApp1;
import cn.raltenex.anchovy.session.interface_.model.CommonResponse;

import com.baidu.location.LocationResponse;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.Geometry;
import com.baidu.mapapi.map.Graphic;
import com.baidu.mapapi.map.GraphicsOverlay;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapController2;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem2;
import com.baidu.mapapi.map.Symbol;
import com.baidu.platform.comapi.geometry.GeoPoint2;
import com.baidu.platform.comapi.map.Projection2;

import java.util.Map;

/**
 * Registers itself as the location listener in startLocating. onReceiveLocation stops the client
 * after the first non-null fix, so each creation of the activity takes at most one live fix.
 */
public class BsMapActivity extends Activity implements BDLocationListener
{
	private static final String LOG_PREFIX = "BsMapActivity---";

	/**
	 * Sent by SessionListener after it stores a reply in sessionHolder; messageHandler handles it,
	 * and onDestroy removes any still queued.
	 */
	private static final int MSG_SESSION_READY = 0xFF;

	/**
	 * ZoomHandler uses these four codes to set the pressed look of the zoom buttons.
	 * ZoomClickListener sends them as a zoom limit is reached or left.
	 */
	private static final int MSG_ZOOM_MAX_PRESSED = 0x6F;
	private static final int MSG_ZOOM_MAX_RELEASED = 0x73;
	private static final int MSG_ZOOM_MIN_PRESSED = 0x71;
	private static final int MSG_ZOOM_MIN_RELEASED = 0x74;

	/**
	 * Of these four codes, only MSG_REDRAW_TOWER is handled in this class, by ZoomHandler.
	 */
	public static final int MSG_LOCATION_UPDATE = 0x3E8;
	public static final int MSG_SIGNAL_REFRESH = 0x3E9;
	public static final int MSG_MAP_RELOAD = 0x3EA;
	public static final int MSG_REDRAW_TOWER = 0x3EB;

	private static final boolean ENABLE_TRACE_LOG = false;
	private static final boolean ENABLE_DEBUG_OVERLAY = false;

	/**
	 * Set in onCreate and cleared in onDestroy; the static ZoomHandler reaches the buttons and
	 * drawTowerMarker through it.
	 */
	private static BsMapActivity INSTANCE = null;

	private final int zoomLevelHigh = 18;
	private final int zoomLevelDefault = 17;
	private final int zoomLevelLow = 16;

	/**
	 * Zoom used when centring the map: the map minimum in onCreate, 17 once a start position is
	 * found, and re-read from the map on each zoom button press.
	 */
	private int currentZoom = 0;
	private int pendingZoom = 0;

	/**
	 * Last values shown by updateSignalText. The start values of 1 and -1 fall on the N/A side of
	 * its display tests: for example rsrp 1 is above 0, and pci -1 is below 0.
	 */
	private int rsrp = 1;
	private int pci = -1;
	private int lteSpare = -1;
	private int enbId = -1;
	private int tac = -1;
	private int lteCi = -1;

	private int lac = -1;
	private int cellId = -1;
	private int gsmRxlev = 1;

	private int sid = -1;
	private int nid = -1;
	private int bid = -1;
	private int cdmaRxlev = 1;
	private int cdmaEcio = 1;

	private int evdoRxlev = 1;
	private int evdoSnr = 0;

	private String defaultCellName = "未知小区";
	private Map<Integer, Integer> signalCodeMap = null;

	private static int cachedCode0 = 0;
	private static int cachedCode1 = 0;
	private static int cachedCode2 = 0;
	private static int cachedCode3 = 0;

	private int screenWidth = 0;
	private int screenHeight = 0;

	/**
	 * Static, so the latest reply outlives any one activity instance. It is written by
	 * SessionListener and read by messageHandler.
	 */
	private static CommonResponse<BsResponse> sessionHolder = new CommonResponse<BsResponse>();

	private MapView mapView = null;
	private TextView signalTextView;

	private BMapManager mapManager = null;
	private BsMapController stationManager = null;
	private TowerOverlay towerOverlay = null;
	private TextView statusTextView = null;
	private static StringBuilder signalInfoBuilder = null;

	private CheckBox primaryCheckBox;
	private CheckBox secondaryCheckBox;
	private CheckBox tertiaryCheckBox;
	private CheckBox extraCheckBox;

	private PopupWindow popupWindow;
	private ImageView bmapImageView;
	private Button locationButton;
	private Button zoomMaxButton;
	private Button zoomMinButton;
	private GraphicsOverlay graphicsOverlay = null;
	/**
	 * Id that graphicsOverlay.setData returned for the last line drawn.
	 */
	private long graphicId = -1;

	private ZoomHandler zoomHandler;
	private MyLocationOverlay locationOverlay = null;

	private LocationClient locationClient = null;
	private LocationResponse lastLocation = null;
	private SharedPreferences gpsStatePrefs;
	private boolean mapReady = false;
	private Matrix matrix = null;

	private SharedPreferences lastLocationPrefs = null;
	private boolean hasCachedFix = false;
	private long lastAttemptTime = 0L;
	private long lastResponseTime = 0L;

	/**
	 * Order matters here. stationManager is fetched before saveCellInfo and restoreLastLocation
	 * write into it, and the overlays exist before a map move can call drawTowerMarker.
	 * saveCellInfo also runs before updateSignalText, which switches on the status code it stores.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView is called.
		this.requestWindowFeature(1);
		this.matrix = new Matrix();
		this.zoomHandler = new ZoomHandler();
		this.signalCodeMap = null;
		this.lastLocationPrefs = null;
		this.hasCachedFix = false;
		// Created on the thread running onCreate, so its messages are handled there. On a
		// successful reply, it runs the station coordinates through wgs84ToGcj02 and then
		// gcj02ToBd09, wraps them in a new callback record, and redraws the position, line and
		// tower.
		this.messageHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				switch (msg.what)
				{
				case MSG_SESSION_READY:
					if (sessionHolder != null)
					{
						if (BsMapActivity.sessionHolder.isSuccess())
						{
							lastResponseTime = System.currentTimeMillis();
							BsResponse response = (BsResponse) sessionHolder.getData();
							// A reply code of 0x19F brings up a toast that says the station could
							// not be found, and the map is left unchanged.
							if (response.getNcode() == 0x19F)
							{
								Toast.makeText(getApplicationContext(), "查询不到指定基站!", 1).show();
								return;
							}
							CoordinateTransform coords = new CoordinateTransform();
							coords.setLatitude(response.getLat());
							coords.setLongitude(response.getLon());
							coords.wgs84ToGcj02();
							coords.gcj02ToBd09();
							BsResponseInfo resp = new BsResponseInfo();
							resp.setRequest(coords);
							// The new record carries only the station position. updateLineOverlay
							// and drawTowerMarker read the station from
							// getCallback().getRequest().
							stationManager.setCallback(resp);
							updateLocationOverlay(mapView, stationManager.getRequest(), false);
							// Passes false because drawTowerMarker, called next, refreshes the map
							// itself.
							updateLineOverlay(false);
							drawTowerMarker();
						}
						else
							Toast.makeText(getApplicationContext(), "基站获取失败!", 1).show();
					}
					break;
				default:
					break;
				}
			}
		};
		BsMapActivity.INSTANCE = this;
		DisplayMetrics info = new DisplayMetrics();
		WindowManager wm = (WindowManager) getApplicationContext().getSystemService("window");
		wm.getDefaultDisplay().getMetrics(info);
		screenWidth = info.widthPixels;
		screenHeight = info.heightPixels;
		stationManager = BsMapController.getInstance();
		mapManager = new BMapManager(getApplication());
		mapManager.init("YOUR_BAIDU_MAP_KEY", null);
		setContentView(R.layout.activity_bs_map);
		// Uses INSTANCE, which is assigned just above.
		showGpsPrompt(BsMapActivity.INSTANCE);
		signalTextView = ((TextView) findViewById(R.id.bs_pop_signal));
		signalTextView.getPaint().setFakeBoldText(true);
		mapView = ((MapView) findViewById(R.id.bmapsView));
		locationButton = ((Button) findViewById(R.id.BSMap_location_btn));
		zoomMaxButton = ((Button) findViewById(R.id.BS_zoom_btn_max));
		zoomMinButton = ((Button) findViewById(R.id.BS_zoom_btn_min));
		mapView.setBuiltInZoomControls(false);
		mapView.setDoubleClickZooming(false);
		mapView.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// Returning false leaves the touch unconsumed, so the map's own pan and gesture
				// handling still run.
				return false;
			}
		});
		bmapImageView = ((ImageView) findViewById(R.id.bmaps_imageView));
		bmapImageView.setVisibility(8);
		mapView.regMapViewListener(mapManager, new MKMapViewListener()
		{
			public void onClickMapPoi(MapPoi arg0)
			{
			}

			public void onGetCurrentMap(Bitmap arg0)
			{
			}

			public void onMapAnimationFinish()
			{
			}

			public void onMapLoadFinish()
			{
			}

			// The tower position is worked out through a pixel projection, so it has to be
			// recomputed each time the map is panned.
			public void onMapMoveFinish()
			{
				drawTowerMarker();
			}
		});
		currentZoom = mapView.getMinZoomLevel();
		graphicsOverlay = new GraphicsOverlay(mapView);
		mapView.getOverlays().add(graphicsOverlay);
		towerOverlay = new TowerOverlay(getResources().getDrawable(R.drawable.out_door_small), mapView);
		mapView.getOverlays().add(towerOverlay);
		locationButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Recentres on the phone's position held in the controller's request, at the last
				// zoom the buttons chose.
				BsMapActivity.this.centerMap(
						BsMapActivity.this.mapView,
						stationManager.getRequest().getLongitude(),
						stationManager.getRequest().getLatitude(),
						BsMapActivity.this.currentZoom);
			}
		});
		zoomMaxButton.setOnClickListener(new ZoomClickListener());
		zoomMinButton.setOnClickListener(new ZoomClickListener());
		// saveCellInfo must run before updateSignalText, and restoreLastLocation before
		// startLocating, so a live fix overwrites the cached start position.
		saveCellInfo();
		restoreLastLocation();
		startLocating();
		updateSignalText();
		BsMapRequester.start(new SessionListener());
	}

	/**
	 * Picks a start position before any live fix. It first tries the last fix saved by
	 * onReceiveLocation under LastLocation, and on a CDMA phone falls back to the serving
	 * station's broadcast coordinates. A longitude or latitude of 0.1 degrees or less counts as
	 * missing, so the stored default "0" falls through. When a position is found, the map is
	 * centred on the controller's request at zoom 17.
	 */
	private void restoreLastLocation()
	{
		TelephonyManager tel = (TelephonyManager) getApplication().getSystemService("phone");
		lastLocationPrefs = getSharedPreferences("LastLocation", 0);
		double lon = Double.parseDouble(lastLocationPrefs.getString("Lon", "0"));
		double lat = Double.parseDouble(lastLocationPrefs.getString("Lat", "0"));
		float accuracy = lastLocationPrefs.getFloat("Accuary", 0.0F);
		int locationType = lastLocationPrefs.getInt("Type", 0);
		if ((lon > 0.1D) && (lat > 0.1D))
		{
			// Saved fixes carry type 3, so applyCellLocation does no conversion, because the
			// client was asked for bd09ll. Passing true marks the controller busy, which keeps the
			// line hidden until storeLocation clears it.
			applyCellLocation(lon, lat, accuracy, locationType, true);
			currentZoom = 17;
			BsMapActivity.this.centerMap(
					BsMapActivity.this.mapView,
					stationManager.getRequest().getLongitude(),
					stationManager.getRequest().getLatitude(),
					BsMapActivity.this.currentZoom);
			updateLocationOverlay(mapView, stationManager.getRequest(), false);
			mapView.refresh();
		}
		else if (tel.getPhoneType() == 2)
		{
			CdmaCellLocation location = (CdmaCellLocation) tel.getCellLocation();
			// CDMA base station coordinates are given in units of 0.25 seconds
			lon = location.getBaseStationLongitude() / 14400.0D;
			lat = location.getBaseStationLatitude() / 14400.0D;
			// For example, a raw value of 1,676,160 gives 116.4 degrees and passes this test. A
			// raw value of 0 fails it, and the map is left uncentred.
			if ((lon > 0.1D) && (lat > 0.1D))
			{
				// Mode 1 makes applyCellLocation run both conversions. Accuracy is a fixed 2000,
				// and the busy flag stays false.
				applyCellLocation(lon, lat, 2000.0F, 1, false);
				currentZoom = 17;
				BsMapActivity.this.centerMap(
						BsMapActivity.this.mapView,
						stationManager.getRequest().getLongitude(),
						stationManager.getRequest().getLatitude(),
						BsMapActivity.this.currentZoom);
				updateLocationOverlay(mapView, stationManager.getRequest(), false);
				mapView.refresh();
			}
		}
	}

	/**
	 * Asks for bd09ll coordinates, the system the map points use here, with GPS on and a 3000 ms
	 * scan span. The span only matters until the first fix, which stops the client.
	 */
	private void startLocating()
	{
		locationClient = new LocationClient(this);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setPriority(2);
		option.setProdName("cpslite");
		option.setScanSpan(3000);
		option.disableCache(false);
		locationClient.setLocOption(option);
		locationClient.registerLocationListener(this);
		locationClient.start();
	}

	/**
	 * Saves the fix for restoreLastLocation to use next time, moves the controller's request to
	 * it, and redraws the position and line. It then unregisters and drops the client.
	 */
	@Override
	public void onReceiveLocation(LocationResponse info)
	{
		if (info != null)
		{
			lastLocation = info;
			lastLocationPrefs = getSharedPreferences("LastLocation", 0);
			SharedPreferences.Editor editor = lastLocationPrefs.edit();
			editor.putString("Lon", Double.toString(lastLocation.getLongitude()));
			editor.putString("Lat", Double.toString(lastLocation.getLatitude()));
			// The key "Accuary" must match the one restoreLastLocation reads back.
			editor.putFloat("Accuary", lastLocation.getRadius());
			editor.putInt("Type", 3);
			editor.commit();
			BsMapActivity.this.storeLocation(lastLocation);
			BsMapActivity.this.updateLocationOverlay(mapView, stationManager.getRequest(), true);
			BsMapActivity.this.updateLineOverlay(true);
			if (BsMapActivity.this.locationClient != null)
			{
				BsMapActivity.this.locationClient.unRegisterLocationListener(this);
				BsMapActivity.this.locationClient.stop();
				BsMapActivity.this.locationClient = null;
			}
		}
	}

	@Override
	public void onReceivePoi(LocationResponse arg0)
	{
	}

	/**
	 * Sets no mode or conversion, because the client already returns bd09ll. setBusy(false) lets
	 * updateLineOverlay draw. A fix where isInChina is false leaves the request as it was.
	 */
	private void storeLocation(LocationResponse position)
	{
		CoordinateTransform coords = new CoordinateTransform();
		coords.setLatitude(position.getLatitude());
		coords.setLongitude(position.getLongitude());
		coords.setAccuracy(position.getRadius());
		if (coords.isInChina())
		{
			BsMapController.getInstance().setBusy(false);
			BsMapController.getInstance().setRequest(coords);
		}
	}

	/**
	 * Mode 1 runs wgs84ToGcj02 and then gcj02ToBd09, mode 2 runs only gcj02ToBd09, and any other
	 * mode, such as 3, keeps the coordinates as given. hasFix becomes the busy flag, and no line
	 * is drawn while that flag is true. Positions where isInChina is false are dropped.
	 */
	private void applyCellLocation(double lon, double lat, float radius, int locationType, boolean hasFix)
	{
		CoordinateTransform coords = new CoordinateTransform();
		coords.setLatitude(lat);
		coords.setLongitude(lon);
		coords.setAccuracy(radius);
		coords.setMode(locationType);
		if (locationType == 1)
		{
			coords.wgs84ToGcj02();
			coords.gcj02ToBd09();
		}
		else if (locationType == 2)
			coords.gcj02ToBd09();
		if (coords.isInChina())
		{
			BsMapController.getInstance().setBusy(hasFix);
			BsMapController.getInstance().setRequest(coords);
		}
	}

	private void centerMap(MapView map, double lon, double lat, int zoomLevel)
	{
		MapController2 mMapController = map.getController();
		// GeoPoint2 takes integer microdegrees: 39.915 becomes 39,915,000. The cast truncates below
		// one microdegree.
		GeoPoint2 point = new GeoPoint2((int) (lat * 1000000.0D), (int) (lon * 1000000.0D));
		mMapController.setCenter(point);
		mMapController.setZoomLevel(zoomLevel);
	}

	/**
	 * Draws only when a station record exists, its position passes isInChina, and the controller
	 * is not busy. The line runs from the phone's request to the station's request. Callers pass
	 * false when they refresh the map themselves afterwards.
	 */
	private void updateLineOverlay(boolean needRefresh)
	{
		if ((stationManager.getCallback() != null)
				&& (stationManager.getCallback().getRequest().isInChina())
				&& (!stationManager.isBusy()))
		{
			drawLine(mapView, stationManager.getRequest().getLongitude(), stationManager.getRequest()
					.getLatitude(), stationManager.getCallback().getRequest().getLongitude(), stationManager
					.getCallback().getRequest().getLatitude());
			if (needRefresh)
				mapView.refresh();
		}
	}

	/**
	 * Both ends are converted to microdegrees in the same way as in centerMap. The line is an
	 * opaque blue two-point polyline, 4 wide.
	 */
	private void drawLine(MapView map, double lon1, double lat1, double lon2, double lat2)
	{
		GeoPoint2 start = new GeoPoint2((int) (lat1 * 1000000.0D), (int) (lon1 * 1000000.0D));
		GeoPoint2 end = new GeoPoint2((int) (lat2 * 1000000.0D), (int) (lon2 * 1000000.0D));
		Symbol symbol = new Symbol();
		Symbol.Color color = symbol.new Color();
		color.red = 0;
		color.green = 0;
		color.blue = 255;
		color.alpha = 255;
		symbol.setLineSymbol(color, 4);
		Geometry geometry = new Geometry();
		GeoPoint2[] pts = new GeoPoint2[2];
		pts[0] = start;
		pts[1] = end;
		geometry.setPolyLine(pts);
		Graphic graphic = new Graphic(geometry, symbol);
		graphicId = graphicsOverlay.setData(graphic);
	}

	private void updateLocationOverlay(MapView map, CoordinateTransform coords, boolean needRefresh)
	{
		// Created once, on first use, and reused for each later position.
		if (locationOverlay == null)
		{
			locationOverlay = new MyLocationOverlay(map);
			map.getOverlays().add(locationOverlay);
		}
		LocationData data = new LocationData();
		data.latitude = coords.getLatitude();
		data.longitude = coords.getLongitude();
		// Direction is fixed at 2.0. Accuracy is copied only when it is positive, so a zero radius
		// leaves the LocationData default.
		data.direction = 2.0F;
		if (coords.getAccuracy() > 0.0F)
			data.accuracy = coords.getAccuracy();
		locationOverlay.setData(data);
		if (needRefresh)
			map.refresh();
	}

	/**
	 * Releases the map and its manager, clears the shared controller, and drops INSTANCE. It stops
	 * the location client if no fix arrived, closes the cell table, stops the requester, and
	 * removes any session message still queued.
	 */
	@Override
	protected void onDestroy()
	{
		mapView.destroy();
		if (mapManager != null)
		{
			mapManager.destroy();
			mapManager = null;
		}
		stationManager.clear();
		stationManager = null;
		towerOverlay = null;
		statusTextView = null;
		BsMapActivity.INSTANCE = null;
		if (locationClient != null)
		{
			locationClient.unRegisterLocationListener(this);
			locationClient.stop();
			locationClient = null;
		}
		TheApp1.getApricot().CloseBsTable();
		BsMapRequester.stop();
		if (messageHandler != null)
			messageHandler.removeMessages(MSG_SESSION_READY);
		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		// Pauses the map view and stops the manager; onResume mirrors this.
		mapView.onPause();
		if (mapManager != null)
			mapManager.stop();
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		mapView.onResume();
		if (mapManager != null)
			mapManager.start();
		super.onResume();
	}

	@Override
	public boolean onKeyUp(int keyNumber, KeyEvent event)
	{
		boolean consumed = false;
		// Back is caught on key release and asks for confirmation instead of closing at once; all
		// other keys get the default handling.
		if (keyNumber == KeyEvent.KEYCODE_BACK)
		{
			showExitDialog();
			consumed = true;
		}
		else
			consumed = super.onKeyUp(keyNumber, event);
		return consumed;
	}

	private void showExitDialog()
	{
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(R.string.str_dialog_hint);
		dialog.setMessage(R.string.str_dialog_exit_map);
		dialog.setPositiveButton(R.string.str_global_ok, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				// Stops the requester on confirm as well as in onDestroy.
				BsMapActivity.this.finish();
				BsMapRequester.stop();
			}
		});
		dialog.setNegativeButton(R.string.str_global_cancel, null);
		dialog.show();
	}

	/**
	 * Copies the current cell identifiers from the Apricot store into a new callback record with a
	 * 0,0 mode-3 position. The setters differ from the source names: LAC goes in through setMnc,
	 * CI through setTac, SID through setLac, BID through setCi, TAC through setCellId, eNB ID
	 * through setBid and the LTE CI through setSid. updateSignalText reads each one back through
	 * the matching getter, so both sides must change together. The method always returns true.
	 */
	private boolean saveCellInfo()
	{
		Apricot db = TheApp1.getApricot();
		int rad = db.getCurRepResiCode();
		int cellId = db.getCurLAC();
		int cellInfo = db.getCurCI();
		int sid = db.getCurSID();
		int bid = db.getCurBID();
		int nid = db.getCurNID();
		int tac = db.getCurTac();
		int enbId = db.getCurENBid();
		int lteCi = db.getCurLteCi();
		CoordinateTransform coordTransform = new CoordinateTransform();
		coordTransform.setLatitude(0.0D);
		coordTransform.setLongitude(0.0D);
		coordTransform.setMode(3);
		BsResponseInfo resp = new BsResponseInfo();
		resp.setCi(bid);
		resp.setNid(nid);
		resp.setLac(sid);
		resp.setMnc(cellId);
		resp.setTac(cellInfo);
		resp.setCellId(tac);
		resp.setBid(enbId);
		resp.setSid(lteCi);
		resp.setRequest(coordTransform);
		// The store's current code becomes the status code that updateSignalText switches on.
		resp.setStatusCode(rad);
		resp.setAuth("");
		stationManager.setCallback(resp);
		db.CloseBsTable();
		return true;
	}

	/**
	 * Builds the panel text from the stored status code. Codes 1 to 3 show LAC, CI and level; 4
	 * shows SID, NID and BID with CDMA levels; 5 adds EVDO; 7 and 8 show LTE values; 6 leaves the
	 * panel empty. Code 99 and any other code show only the level, but the default branch uses the
	 * cached gsmRxlev without reading the store.
	 */
	public void updateSignalText()
	{
		Apricot db = TheApp1.getApricot();
		BsMapActivity.signalInfoBuilder = new StringBuilder();
		switch (stationManager.getCallback().getStatusCode())
		{
		default:
			BsMapActivity.signalInfoBuilder.append("场强: " + (gsmRxlev >= 0 ? "N/A" : gsmRxlev + "dBm"));
			break;
		case 1:
		case 2:
		case 3:
		{
			lac = stationManager.getCallback().getMnc();
			cellId = stationManager.getCallback().getTac();
			gsmRxlev = db.getCurRxlev();
			// LAC and CI of 0 or less show N/A. A level of 0 or more shows N/A, so only negative
			// values print: -85 gives "-85dBm", and 0 gives "N/A".
			BsMapActivity.signalInfoBuilder.append("LAC: " + (lac <= 0 ? "N/A" : lac) + "\n");
			BsMapActivity.signalInfoBuilder.append("CI: " + (cellId <= 0 ? "N/A" : cellId) + "\n");
			BsMapActivity.signalInfoBuilder.append("场强: " + (gsmRxlev >= 0 ? "N/A" : gsmRxlev + "dBm"));
			break;
		}
		case 4:
			sid = stationManager.getCallback().getLac();
			nid = stationManager.getCallback().getNid();
			bid = stationManager.getCallback().getCi();
			cdmaRxlev = db.getCurCdmaRxlev();
			cdmaEcio = db.getCurCdmaEcio();
			BsMapActivity.signalInfoBuilder.append("SID: " + (sid < 0 ? "N/A" : sid) + "\n");
			BsMapActivity.signalInfoBuilder.append("NID: " + (nid < 0 ? "N/A" : nid) + "\n");
			BsMapActivity.signalInfoBuilder.append("BID: " + (bid < 0 ? "N/A" : bid) + "\n");
			// For CDMA, only positive values count as N/A, so a level of 0 prints as "0dBm".
			BsMapActivity.signalInfoBuilder.append("CDMA Rx: " + (cdmaRxlev > 0 ? "N/A" : cdmaRxlev + "dBm") + "\n");
			BsMapActivity.signalInfoBuilder.append("CDMA Ex/Io: " + (cdmaEcio > 0 ? "N/A" : cdmaEcio + "dB"));
			break;
		case 5:
			sid = stationManager.getCallback().getLac();
			nid = stationManager.getCallback().getNid();
			bid = stationManager.getCallback().getCi();
			cdmaRxlev = db.getCurCdmaRxlev();
			cdmaEcio = db.getCurCdmaEcio();
			evdoRxlev = db.getCurEvdoRxlev();
			evdoSnr = db.getCurSNR();
			BsMapActivity.signalInfoBuilder.append("SID: " + (sid < 0 ? "N/A" : sid) + "\n");
			BsMapActivity.signalInfoBuilder.append("NID: " + (nid < 0 ? "N/A" : nid) + "\n");
			BsMapActivity.signalInfoBuilder.append("BID: " + (bid < 0 ? "N/A" : bid) + "\n");
			BsMapActivity.signalInfoBuilder.append("CDMA Rx: " + (cdmaRxlev > 0 ? "N/A" : cdmaRxlev + "dBm") + "\n");
			BsMapActivity.signalInfoBuilder.append("CDMA Ec/Io: " + (cdmaEcio > 0 ? "N/A" : cdmaEcio + "dB") + "\n");
			BsMapActivity.signalInfoBuilder.append("EVDO Rx: " + (evdoRxlev > 0 ? "N/A" : evdoRxlev + "dBm") + "\n");
			// SNR is printed with no N/A test.
			BsMapActivity.signalInfoBuilder.append("EVDO SNR: " + evdoSnr + "dB");
			break;
		case 6:
			break;
		case 7:
		case 8:
			rsrp = db.getCurRsrp();
			pci = db.getCurPci();
			enbId = stationManager.getCallback().getBid();
			tac = stationManager.getCallback().getCellId();
			lteCi = stationManager.getCallback().getSid();
			// For example, rsrp -95, TAC 12345 and pci 300 print as "-95dBm", "TAC: 12345" and
			// "PCI: 300"; a pci of -1 prints "PCI: N/A".
			BsMapActivity.signalInfoBuilder.append("信号强度: " + (rsrp > 0 ? "N/A" : rsrp + "dBm") + "\n");
			BsMapActivity.signalInfoBuilder.append("TAC: " + (tac < 0 ? "N/A" : tac) + "\n");
			BsMapActivity.signalInfoBuilder.append("eNB ID: " + (enbId < 0 ? "N/A" : enbId) + "\n");
			BsMapActivity.signalInfoBuilder.append("CI: " + (lteCi < 0 ? "N/A" : lteCi) + "\n");
			BsMapActivity.signalInfoBuilder.append("PCI: " + (pci < 0 ? "N/A" : pci));
			break;
		case 99:
			lac = stationManager.getCallback().getMnc();
			cellId = stationManager.getCallback().getTac();
			gsmRxlev = db.getCurRxlev();
			BsMapActivity.signalInfoBuilder.append("场强: " + (gsmRxlev >= 0 ? "N/A" : gsmRxlev + "dBm"));
		}
		signalTextView.setText(BsMapActivity.signalInfoBuilder.toString());
	}

	/**
	 * The prompt appears only when the "state" flag in Gpsstate is unset and the GPS provider is
	 * off. The dialog is made 100 px narrower than the screen.
	 */
	private void showGpsPrompt(Context context)
	{
		gpsStatePrefs = getSharedPreferences("Gpsstate", 0);
		if ((!gpsStatePrefs.getBoolean("state", false)) && (!isGpsEnabled(context)))
		{
			LinearLayout ll = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.bs_dialogalert, null);
			gpsDialog = new AlertDialog.Builder(context).create();
			gpsDialog.show();
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int screenWidth = dm.widthPixels;
			WindowManager.LayoutParams layoutParams = gpsDialog.getWindow().getAttributes();
			layoutParams.width = (screenWidth - 100);
			layoutParams.height = -2;
			gpsDialog.getWindow().setAttributes(layoutParams);
			gpsDialog.getWindow().setContentView(ll);
			((CheckBox) ll.findViewById(R.id.BS_checkBox)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
			{
				public void onCheckedChanged(CompoundButton arg0, boolean isCheck)
				{
					// Each toggle is written at once, and a ticked box stops this prompt from
					// appearing on later visits.
					if (isCheck)
						gpsStatePrefs.edit().putBoolean("state", true).commit();
					else
						gpsStatePrefs.edit().putBoolean("state", false).commit();
				}
			});
			((Button) ll.findViewById(R.id.BS_Canelbtn)).setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View arg0)
				{
					gpsDialog.dismiss();
				}
			});
			((Button) ll.findViewById(R.id.BS_Settingbtn)).setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View arg0)
				{
					// Opens the system location settings and closes the prompt.
					Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
					startActivity(intent);
					gpsDialog.dismiss();
				}
			});
		}
	}
	/**
	 * Only the "gps" provider is checked, so network location does not count as enabled.
	 */
	private final boolean isGpsEnabled(Context context)
	{
		ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService("connectivity");
		LocationManager locMgr = (LocationManager) context.getSystemService("location");
		return locMgr.isProviderEnabled("gps");
	}

	/**
	 * Clears the overlay and re-adds a single tower item at the station position from
	 * getCallback().getRequest(). Because the marker shift is in screen pixels, the geographic
	 * point it lands on depends on the current zoom and pan. That is why this reruns after map
	 * moves and 200 ms after zoom clicks.
	 */
	private void drawTowerMarker()
	{
		towerOverlay.removeAll();
		BitmapDrawable bd = (BitmapDrawable) getResources().getDrawable(R.drawable.bs_tower);
		Bitmap bitmap = bd.getBitmap();
		// Example: a 40 px tall icon is moved 20 px down its screen position before being turned
		// back into a geographic point.
		int markerHeight = bitmap.getHeight();
		GeoPoint2 center = new GeoPoint2(
				(int) (stationManager.getCallback().getRequest().getLatitude() * 1000000.0D),
				(int) (stationManager.getCallback().getRequest().getLongitude() * 1000000.0D));
		Point mPoint = mapView.getProjection().toPixels(center, null);
		Projection2 projec = mapView.getProjection();
		// shift the marker down by half its height so its base sits on the station
		GeoPoint2 point = projec.fromPixels(mPoint.x, mPoint.y + markerHeight / 2);
		OverlayItem2 oi = new OverlayItem2(point, "", "");
		oi.setIcon(getResources().getDrawable(R.drawable.bs_tower));
		towerOverlay.addItem(oi);
		mapView.refresh();
	}

	/**
	 * A static nested handler, created in onCreate, that reaches the activity through INSTANCE, so
	 * it can act only while INSTANCE is set.
	 */
	public static class ZoomHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case MSG_ZOOM_MAX_PRESSED:
				BsMapActivity.INSTANCE.zoomMaxButton.setPressed(true);
				break;
			case MSG_ZOOM_MIN_PRESSED:
				BsMapActivity.INSTANCE.zoomMinButton.setPressed(true);
				break;
			case MSG_ZOOM_MAX_RELEASED:
				BsMapActivity.INSTANCE.zoomMaxButton.setPressed(false);
				break;
			case MSG_ZOOM_MIN_RELEASED:
				BsMapActivity.INSTANCE.zoomMinButton.setPressed(false);
				break;
			case MSG_REDRAW_TOWER:
				BsMapActivity.INSTANCE.drawTowerMarker();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Reads the live zoom level, steps the controller, then sets the clamped level explicitly.
	 * Example: at 17 with a maximum of 18, zoom-in sets 18, and the zoom-in button is shown
	 * pressed. Each click posts a tower redraw 200 ms later.
	 */
	private class ZoomClickListener implements View.OnClickListener
	{
		public ZoomClickListener()
		{
		}

		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
			case R.id.BS_zoom_btn_max:
				currentZoom = (int) mapView.getZoomLevel();
				mapView.getController().zoomIn();
				currentZoom = (currentZoom < mapView.getMaxZoomLevel() ? currentZoom + 1 : currentZoom);
				mapView.getController().setZoomLevel(currentZoom);
				// Reaching the maximum holds the zoom-in button pressed; any other zoom-in
				// releases the zoom-out button, since the map is no longer at its minimum.
				if (currentZoom >= mapView.getMaxZoomLevel())
					zoomHandler.sendEmptyMessage(MSG_ZOOM_MAX_PRESSED);
				else
					zoomHandler.sendEmptyMessage(MSG_ZOOM_MIN_RELEASED);
				zoomHandler.sendEmptyMessageDelayed(MSG_REDRAW_TOWER, 200L);
				break;
			case R.id.BS_zoom_btn_min:
				currentZoom = (int) mapView.getZoomLevel();
				mapView.getController().zoomOut();
				currentZoom = (currentZoom > mapView.getMinZoomLevel() ? currentZoom - 1 : currentZoom);
				mapView.getController().setZoomLevel(currentZoom);
				// This mirrors zoom-in: reaching the minimum holds zoom-out pressed, and otherwise
				// zoom-in is released.
				if (currentZoom <= mapView.getMinZoomLevel())
					zoomHandler.sendEmptyMessage(MSG_ZOOM_MIN_PRESSED);
				else
					zoomHandler.sendEmptyMessage(MSG_ZOOM_MAX_RELEASED);
				zoomHandler.sendEmptyMessageDelayed(MSG_REDRAW_TOWER, 200L);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Holds the single tower marker. Its tap handlers return false, so taps are never consumed
	 * here.
	 */
	class TowerOverlay extends ItemizedOverlay<OverlayItem2>
	{
		public TowerOverlay(Drawable defaultMarker, MapView mapView)
		{
			super(defaultMarker, mapView);
		}

		@Override
		protected boolean onTap(int arg0)
		{
			return false;
		}

		@Override
		public boolean onTap(GeoPoint2 arg0, MapView arg1)
		{
			super.onTap(arg0, arg1);
			return false;
		}
	}

	/**
	 * Assigned in onCreate; SessionListener checks it for null before posting.
	 */
	Handler messageHandler;
	private Dialog gpsDialog;

	/**
	 * Each reply overwrites the static sessionHolder before the message is posted. If two replies
	 * arrive before handling, both messages process the newer one.
	 */
	class SessionListener implements BsMapRequester.ResponseCallback
	{
		@Override
		public void onResponse(CommonResponse<BsResponse> response)
		{
			sessionHolder = response;
			if (messageHandler != null)
				messageHandler.sendEmptyMessage(MSG_SESSION_READY);
		}
	}
}
