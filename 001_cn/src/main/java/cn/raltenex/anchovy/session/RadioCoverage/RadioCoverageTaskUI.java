/*
 * Runs a radio coverage test on a map: the start button starts both the map SDK location client
 * and Android GPS updates, and the stop dialog stops both. Each map SDK fix reads the current
 * signal level into a SignalPoint and draws it as a coloured dot on a graphics overlay that keeps
 * at most 300 dots. Each GPS fix that isBetterLocation accepts copies the serving cell, its
 * companion network and any carrier Wi-Fi from the shared Apricot object into ContentValues rows,
 * which RadioCoverageTask saves. A static screen-dim wake lock is created and acquired in onCreate
 * and released in onDestroy. Task status, interrupts and completion go through the
 * SessionTaskActivity and TaskListener callbacks.
 */
package cn.raltenex.anchovy.session.RadioCoverage;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.Message;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.apricot.Apricot;
import cn.raltenex.anchovy.apricot.TheApp1;
import cn.raltenex.anchovy.session.DeviceUtils;
import cn.raltenex.anchovy.session.task2.StatusHolder.TaskStatus;
import cn.raltenex.anchovy.session.task2.Task;
import cn.raltenex.anchovy.session.task2.Task.TaskListener;
import cn.raltenex.anchovy.session.core.SessionTaskActivity;
import cn.raltenex.anchovy.session.db.DbHelper2;

import com.baidu.location.LocationResponse;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.Geometry;
import com.baidu.mapapi.map.Graphic;
import com.baidu.mapapi.map.GraphicsOverlay;
import com.baidu.mapapi.map.MapController2;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Symbol;
import com.baidu.platform.comapi.geometry.GeoPoint2;

import java.util.ArrayList;

/**
 * Receives two streams of callbacks: task events through TaskListener, of which only onComplete
 * does any work, and map SDK location fixes through BDLocationListener, which feed
 * onReceiveLocation.
 */
public class RadioCoverageTaskUI extends SessionTaskActivity implements TaskListener, BDLocationListener
{
    /**
     * POI results are ignored; only onReceiveLocation reacts to the map SDK client.
     */
    @Override
    public void onReceivePoi(LocationResponse arg0)
    {
    }

    private static final String LOG_TAG = "RadioCoverageTaskUI";

    /**
     * Created and initialized in onCreate before the layout holding the MapView is inflated,
     * started and stopped in onResume and onPause, then destroyed and set to null in onDestroy.
     */
    private BMapManager mapManager = null;
    private MapView mapView = null;
    /**
     * Built in onCreate from the inherited taskValues. The start button drives it with start and
     * pauseTask, and it persists the rows built by collectCellInfo.
     */
    private RadioCoverageTask coverage;
    private MapController2 mapController;
    private LocationClient locationClient;
    /**
     * Holds the signal dots. The ids returned when dots are added are kept in graphicIds so the
     * oldest dot can be removed.
     */
    private GraphicsOverlay graphicsOverlay;
    /**
     * Static, so every instance of this activity shares one lock. It is not reference counted, so
     * a single release undoes any number of acquire calls.
     */
    static PowerManager.WakeLock wakeLock = null;
    /**
     * Reused buffer: collectCellInfo clears and refills it for each accepted GPS fix. It holds at
     * most three rows, because the LTE branch adds one companion row, the CDMA/EVDO branch adds
     * two rows and GSM adds one, each plus an optional Wi-Fi row.
     */
    private ArrayList<ContentValues> contentValuesList = new ArrayList<ContentValues>(3);

    /**
     * Creates the wake lock only when none exists and acquires it at once. ACQUIRE_CAUSES_WAKEUP
     * turns the screen on when the lock is taken. Any exception is printed and swallowed, so
     * onCreate continues without the lock.
     */
    static private void isSingleLocalPlan()
    {
        try
        {
            if (wakeLock == null)
            {
                PowerManager pm = (PowerManager) TheApp1.getInstance().getSystemService(Context.POWER_SERVICE);
                wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "RadioCoverageTaskUI");
                wakeLock.setReferenceCounted(false);
                wakeLock.acquire();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Releases only a lock that is currently held, then clears the field so the next call to
     * isSingleLocalPlan builds a new lock.
     */
    private static void releaseWakeLock()
    {
        try
        {
            if (wakeLock != null && wakeLock.isHeld())
            {
                wakeLock.release();
                wakeLock = null;
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Map point in microdegrees that also stores the signal level measured when it was built.
     * createGraphic turns that level into a colour.
     */
    private class SignalPoint extends GeoPoint2
    {
        /**
         * Stays 0 when there is no valid cell, MCC or MNC is -1, or the network type is not
         * recognized. colorForRscp draws 0 in the grey default.
         */
        private int rscp = 0;

        public int getRscp()
        {
            Log.e("", "getRscp:" + rscp);
            return rscp;
        }

        public SignalPoint(LocationResponse location)
        {
            // Degrees are scaled by 1e6 and truncated to int. For example, latitude 31.2304567
            // becomes 31230456.
            super((int) (location.getLatitude() * 1e6), (int) (location.getLongitude() * 1e6));

            // If the screen is off, the shared wake lock is taken again. Because the lock is not
            // reference counted, this extra acquire needs no matching release.
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            boolean screenOn = pm.isScreenOn();
            if (!screenOn)
            {
                wakeLock.acquire(); // keep the screen awake while recording
            }

            TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            int netType = tm.getNetworkType();
            // An unknown network type gives -1, which colorForRscp draws in black, so the map
            // separates "no network" from "no reading".
            if (netType == TelephonyManager.NETWORK_TYPE_UNKNOWN)
            {
                rscp = -1;
                return;
            }
            Apricot mApricot = TheApp1.getApricot();
            if (!mApricot.CurIsValidCell())
                return;

            if (mApricot.getCurMCC() == -1 || mApricot.getCurMNC() == -1)
            {
                Log.e("", "mApricot.GetEmMCC() == -1 || mApricot.GetEmMNC() == -1");
                return;
            }

            // Checks LTE first, then CDMA/EVDO, then GSM, the same order collectCellInfo uses, so
            // a dot and the rows saved at the same moment describe the same network.
            if (mApricot.CurIsValidLTE())
            {
                Log.e("", "GetEmIsValidLTE:");
                rscp = mApricot.getCurRsrp();
            } else if (mApricot.CurIsValidEVDO() || mApricot.CurIsValidCDMA())
            {
                // Resident code 4 selects the CDMA receive level and any other code selects EVDO,
                // the same rule as cdmaIsMaster in collectCellInfo.
                if (mApricot.getCurRepResiCode() == 4)
                {
                    Log.e("", "GetEmCdmaRxlev:");
                    rscp = mApricot.getCurCdmaRxlev();
                } else
                {
                    Log.e("", "GetEmEvdoRxlev:");
                    rscp = mApricot.getCurEvdoRxlev();
                }
            } else if (mApricot.CurIsValidGSM())
            {
                Log.e("", "GetEmIsValidGSM:");
                rscp = mApricot.getCurRxlev();
            } else
            {
                Log.e("", "unkown type!!!");
            }
        }
    }

    /**
     * The click handler chooses start or stop from locationClient.isStarted(), not from this
     * button's label.
     */
    private Button startButton;
    /**
     * Best GPS fix accepted so far. It is null until the first fix, so the first fix is always
     * accepted. Stopping the test does not reset it.
     */
    private Location lastLocation;

    /**
     * Sets up, in order, the map SDK, the layout, the task, the map view and overlay, and the
     * location client with a 2000 ms scan span. It then wires the start/stop button and finally
     * acquires the wake lock.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        mapManager = new BMapManager(getApplication());
        // 初始化地图SDK
        mapManager.init("YOUR_BAIDU_MAP_KEY", null);
        setContentView(R.layout.radio_coverage_task_ui);
        setTitle("覆盖测试");
        coverage = new RadioCoverageTask(taskValues, this);
        mapView = (MapView) findViewById(R.id.bmapsView);
        mapView.setTraffic(false);
        mapView.setBuiltInZoomControls(true);
        graphicsOverlay = new GraphicsOverlay(mapView);
        mapView.getOverlays().add(graphicsOverlay);
        mapController = mapView.getController();
        GeoPoint2 point = new GeoPoint2((int) (3644296), (int) (54499635)); // 用给定的经纬度构造一个GeoPoint，单位是微度（度×1E6）
        mapController.setCenter(point); // 设置地图中心点
        mapController.setZoomLevel(3); // 设置地图zoom级别

        locationClient = new LocationClient(this); // 声明LocationClient类
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setPriority(1);
        option.setProdName("cpslite");
        // Asks for a fix every 2000 ms, the same interval startGpsUpdates passes to
        // LocationManager.
        option.setScanSpan(2000);
        locationClient.setLocOption(option);
        // Registers this activity, so onReceiveLocation gets fixes once locationClient.start()
        // runs.
        locationClient.registerLocationListener(this);

        startButton = (Button) findViewById(R.id.start);

        startButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // While the client is running, a click asks for confirmation before stopping.
                // Cancel leaves everything running.
                if (locationClient != null && locationClient.isStarted())
                {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(RadioCoverageTaskUI.this);
                    AlertDialog dialog = dialogBuilder.setTitle("确定停止测试吗？").setPositiveButton("确定", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // Stop sequence: stop the map SDK client, restore the start label,
                            // pause the task and remove the GPS listener.
                            locationClient.stop();
                            startButton.setText(getString(R.string.str_start));
                            coverage.pauseTask();
                            stopGpsUpdates();
                        }
                    }).setNegativeButton(getString(R.string.str_global_cancel), null).create();
                    dialog.show();
                } else
                {
                    // Zooms in from the initial level 3, then starts both location sources and the
                    // task.
                    mapController.setZoomLevel(18);
                    locationClient.start();
                    startButton.setText("结  束");
                    coverage.start();
                    startGpsUpdates();
                }
            }
        });

        // The wake lock is taken when the activity is created, not when a test starts.
        isSingleLocalPlan();
    }

    @Override
    protected TaskStatus currentStatus()
    {
        // Reports the status held by the coverage task.
        return coverage.getStatus();
    }

    @Override
    protected void onExtraMessage(Message m)
    {
        // m.what is used as a TaskMessage ordinal, so it must lie within that enum's range. No
        // case is handled, so every message is ignored.
        switch (TaskMessage.values()[m.what])
        {
            default:
                break;
        }
    }

    /**
     * Task progress updates are ignored here; only completion is acted on.
     */
    @Override
    public void onUpdate(Task t, ContentValues v)
    {

    }

    /**
     * Data callbacks from the task are ignored here.
     */
    @Override
    public void onData(Task t, ContentValues v)
    {

    }

    @Override
    protected void interruptTask()
    {
        // Hands interruption handling to the task.
        coverage.handleInterrupt();
    }

    private boolean stringEquals(String A, String B)
    {
        // Null-aware equality: two nulls are equal, and a null and a non-null value are not.
        return A == null ? B == null : A.equals(B);
    }

    /**
     * 30 000 ms, the window isBetterLocation uses to decide whether a fix is much newer or much
     * older.
     */
    private static final int THIRTY_SECONDS = 1000 * 30;

    /**
     * Determines whether one Location reading is better than the current
     * Location fix
     * 
     * @param location
     *        The new Location that you want to evaluate
     * @param currentBestLocation
     *        The current Location fix, to which you want to compare the new one
     */
    private boolean isBetterLocation(Location location, Location currentBestLocation)
    {
        // A new location is always better than no location
        boolean Result = true;
        // With no current fix, Result keeps its initial true.
        if (!(currentBestLocation == null))
        {
            // Check whether the new location fix is newer or older
            long timeDelta = location.getTime() - currentBestLocation.getTime();
            // Example: new time 100 000 ms and current time 60 000 ms give a delta of 40 000,
            // which is above 30 000, so the new fix wins whatever its accuracy.
            boolean isSignificantlyNewer = timeDelta > THIRTY_SECONDS;
            boolean isSignificantlyOlder = timeDelta < -THIRTY_SECONDS;
            boolean isNewer = timeDelta > 0;

            // If it's been more than thirty seconds since the current location,
            // use the new location
            if (isSignificantlyNewer)
            {
                Result = true;
            }
            // If the new location is more than thirty seconds older, it is
            // worse
            else if (isSignificantlyOlder)
            {
                Result = false;
            } else
            {
                // Check whether the new location fix is more or less accurate
                int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
                boolean isLessAccurate = accuracyDelta > 0;
                boolean isMoreAccurate = accuracyDelta < 0;
                // In the final expression && binds before ||. A fix wins if it is more accurate,
                // or if it is newer and not less accurate, or if it is newer, from the same
                // provider and at most 200 m worse. Example: 5 s newer and 150 m worse is accepted
                // from the same provider and rejected from a different one.
                boolean isSignificantlyLessAccurate = accuracyDelta > 200;

                // Check if the old and new location are from the same provider
                boolean isFromSameProvider = stringEquals(location.getProvider(), currentBestLocation.getProvider());

                // Determine location quality using a combination of timeliness
                // and accuracy
                Result = (isMoreAccurate || isNewer && !isLessAccurate || isNewer && !isSignificantlyLessAccurate && isFromSameProvider);
            }
        }
        // Fixes within 30 s of the current one are judged only on accuracy, time order and
        // provider.
        return Result;
    }

    /**
     * Builds this fix's rows according to the serving network. LTE adds a master LTE row plus a
     * non-master CDMA or GSM row chosen by phone type. CDMA/EVDO adds one row for each, with
     * exactly one marked master. GSM adds one master row. A non-master Wi-Fi row is added when
     * carrier Wi-Fi is valid.
     */
    void collectCellInfo(Location location)
    {
        Apricot mApricot = TheApp1.getApricot();
        // Cleared first, so a fix with no valid cell or an unknown MCC/MNC leaves the list empty,
        // and handleLocation then passes an empty list to saveRecords.
        contentValuesList.clear();
        if (!mApricot.CurIsValidCell())
            return;

        if (mApricot.getCurMCC() == -1 || mApricot.getCurMNC() == -1)
        {
            return;
        }

        ContentValues lteConetntValues = null;
        ContentValues cdmaConetntValues = null;
        ContentValues evdoConetntValues = null;
        ContentValues gsmConetntValues = null;
        ContentValues wifiConetntValues = null;

        // Read once, so every row from the same fix has the same RECTIME and the rows can be
        // grouped by it.
        long tmpCurrentTime = System.currentTimeMillis();
        if (mApricot.CurIsValidLTE())
        {
            lteConetntValues = new ContentValues();
            // The LTE row takes its NCODE from the resident code. The companion rows below use the
            // fixed codes "4" and "1".
            lteConetntValues.put(DbHelper2.RadioCoverageReportColumns.NCODE.name(), mApricot.getCurRepResiCode() + "");
            lteConetntValues.put(DbHelper2.RadioCoverageReportColumns.RECTIME.name(), tmpCurrentTime + "");
            lteConetntValues.put(DbHelper2.RadioCoverageReportColumns.ISMASTER.name(), "1");
            lteConetntValues.put(DbHelper2.RadioCoverageReportColumns.NETMODE.name(), "LTE");
            lteConetntValues.put(DbHelper2.RadioCoverageReportColumns.MCC.name(), mApricot.getCurMCC() + "");
            lteConetntValues.put(DbHelper2.RadioCoverageReportColumns.MNC.name(), mApricot.getCurMNC() + "");

            lteConetntValues.put(DbHelper2.RadioCoverageReportColumns.LTAC.name(), mApricot.getCurTac() + "");
            lteConetntValues.put(DbHelper2.RadioCoverageReportColumns.LENBID.name(), mApricot.getCurENBid() + "");
            lteConetntValues.put(DbHelper2.RadioCoverageReportColumns.LCELLID.name(), mApricot.getCurLteCi() + "");
            lteConetntValues.put(DbHelper2.RadioCoverageReportColumns.LPCI.name(), mApricot.getCurPci() + "");
            lteConetntValues.put(DbHelper2.RadioCoverageReportColumns.LRSRP.name(), mApricot.getCurRsrp() + "");
            lteConetntValues.put(DbHelper2.RadioCoverageReportColumns.LTA.name(), mApricot.getCurTA() + "");

            lteConetntValues.put(DbHelper2.RadioCoverageReportColumns.LAT.name(), location.getLatitude() + "");
            lteConetntValues.put(DbHelper2.RadioCoverageReportColumns.LON.name(), location.getLongitude() + "");
            lteConetntValues.put(DbHelper2.RadioCoverageReportColumns.LOCSOURCE.name(), "1");

            // These two values are put without string concatenation, unlike the other columns, so
            // they keep the type their getters return.
            lteConetntValues.put(DbHelper2.RadioCoverageReportColumns.LRSRQ.name(), mApricot.getCurRsrq());
            lteConetntValues.put(DbHelper2.RadioCoverageReportColumns.LSINR.name(), mApricot.getCurLteSinr());

            TelephonyManager tm = (TelephonyManager) TheApp1.getInstance().getSystemService(Context.TELEPHONY_SERVICE);

            // The companion row follows the phone type: a CDMA phone gets a CDMA row with
            // SID/NID/BID and Ec/Io, and any other phone gets a GSM row with LAC and CI.
            if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA)
            {
                cdmaConetntValues = new ContentValues();
                cdmaConetntValues.put(DbHelper2.RadioCoverageReportColumns.NCODE.name(), "4");
                cdmaConetntValues.put(DbHelper2.RadioCoverageReportColumns.RECTIME.name(), tmpCurrentTime + "");
                cdmaConetntValues.put(DbHelper2.RadioCoverageReportColumns.ISMASTER.name(), "0");
                cdmaConetntValues.put(DbHelper2.RadioCoverageReportColumns.NETMODE.name(), "CDMA");
                cdmaConetntValues.put(DbHelper2.RadioCoverageReportColumns.MCC.name(), mApricot.getCurMCC() + "");
                cdmaConetntValues.put(DbHelper2.RadioCoverageReportColumns.MNC.name(), mApricot.getCurMNC() + "");
                cdmaConetntValues.put(DbHelper2.RadioCoverageReportColumns.SID.name(), mApricot.getCurSID() + "");
                cdmaConetntValues.put(DbHelper2.RadioCoverageReportColumns.NID.name(), mApricot.getCurNID() + "");
                cdmaConetntValues.put(DbHelper2.RadioCoverageReportColumns.BID.name(), mApricot.getCurBID() + "");
                cdmaConetntValues.put(DbHelper2.RadioCoverageReportColumns.RXLEV.name(), mApricot.getCurCdmaRxlev() + "");
                cdmaConetntValues.put(DbHelper2.RadioCoverageReportColumns.ECIO.name(), mApricot.getCurCdmaEcio() + "");
                cdmaConetntValues.put(DbHelper2.RadioCoverageReportColumns.LAT.name(), location.getLatitude() + "");
                cdmaConetntValues.put(DbHelper2.RadioCoverageReportColumns.LON.name(), location.getLongitude() + "");
                cdmaConetntValues.put(DbHelper2.RadioCoverageReportColumns.LOCSOURCE.name(), "1");
            } else
            {
                gsmConetntValues = new ContentValues();
                gsmConetntValues.put(DbHelper2.RadioCoverageReportColumns.NCODE.name(), "1");
                gsmConetntValues.put(DbHelper2.RadioCoverageReportColumns.RECTIME.name(), tmpCurrentTime + "");
                gsmConetntValues.put(DbHelper2.RadioCoverageReportColumns.ISMASTER.name(), "0");
                gsmConetntValues.put(DbHelper2.RadioCoverageReportColumns.NETMODE.name(), "GSM");
                gsmConetntValues.put(DbHelper2.RadioCoverageReportColumns.MCC.name(), mApricot.getCurMCC() + "");
                gsmConetntValues.put(DbHelper2.RadioCoverageReportColumns.MNC.name(), mApricot.getCurMNC() + "");
                gsmConetntValues.put(DbHelper2.RadioCoverageReportColumns.LAC.name(), mApricot.getCurLAC() + "");
                gsmConetntValues.put(DbHelper2.RadioCoverageReportColumns.CI.name(), mApricot.getCurCI() + "");
                gsmConetntValues.put(DbHelper2.RadioCoverageReportColumns.RXLEV.name(), mApricot.getCurRxlev() + "");
                gsmConetntValues.put(DbHelper2.RadioCoverageReportColumns.LAT.name(), location.getLatitude() + "");
                gsmConetntValues.put(DbHelper2.RadioCoverageReportColumns.LON.name(), location.getLongitude() + "");
                gsmConetntValues.put(DbHelper2.RadioCoverageReportColumns.LOCSOURCE.name(), "1");
            }
        } else if (mApricot.CurIsValidEVDO() || mApricot.CurIsValidCDMA())
        {
            // Resident code 4 means CDMA is the master network, otherwise EVDO
            boolean cdmaIsMaster = mApricot.getCurRepResiCode() == 4;

            // Example: resident code 4 gives the CDMA row ISMASTER "1" and the EVDO row "0". Any
            // other code reverses the two flags.
            cdmaConetntValues = new ContentValues();
            cdmaConetntValues.put(DbHelper2.RadioCoverageReportColumns.NCODE.name(), "4");
            cdmaConetntValues.put(DbHelper2.RadioCoverageReportColumns.RECTIME.name(), tmpCurrentTime + "");
            cdmaConetntValues.put(DbHelper2.RadioCoverageReportColumns.ISMASTER.name(), cdmaIsMaster ? "1" : "0");
            cdmaConetntValues.put(DbHelper2.RadioCoverageReportColumns.NETMODE.name(), "CDMA");
            cdmaConetntValues.put(DbHelper2.RadioCoverageReportColumns.MCC.name(), mApricot.getCurMCC() + "");
            cdmaConetntValues.put(DbHelper2.RadioCoverageReportColumns.MNC.name(), mApricot.getCurMNC() + "");
            cdmaConetntValues.put(DbHelper2.RadioCoverageReportColumns.SID.name(), mApricot.getCurSID() + "");
            cdmaConetntValues.put(DbHelper2.RadioCoverageReportColumns.NID.name(), mApricot.getCurNID() + "");
            cdmaConetntValues.put(DbHelper2.RadioCoverageReportColumns.BID.name(), mApricot.getCurBID() + "");
            cdmaConetntValues.put(DbHelper2.RadioCoverageReportColumns.RXLEV.name(), mApricot.getCurCdmaRxlev() + "");
            cdmaConetntValues.put(DbHelper2.RadioCoverageReportColumns.ECIO.name(), mApricot.getCurCdmaEcio() + "");
            cdmaConetntValues.put(DbHelper2.RadioCoverageReportColumns.LAT.name(), location.getLatitude() + "");
            cdmaConetntValues.put(DbHelper2.RadioCoverageReportColumns.LON.name(), location.getLongitude() + "");
            cdmaConetntValues.put(DbHelper2.RadioCoverageReportColumns.LOCSOURCE.name(), "1");

            // The EVDO row shares SID/NID/BID with the CDMA row, but it takes the EVDO receive
            // level and Ec/Io and adds SNR.
            evdoConetntValues = new ContentValues();
            evdoConetntValues.put(DbHelper2.RadioCoverageReportColumns.NCODE.name(), "5");
            evdoConetntValues.put(DbHelper2.RadioCoverageReportColumns.RECTIME.name(), tmpCurrentTime + "");
            evdoConetntValues.put(DbHelper2.RadioCoverageReportColumns.ISMASTER.name(), cdmaIsMaster ? "0" : "1");
            evdoConetntValues.put(DbHelper2.RadioCoverageReportColumns.NETMODE.name(), "EVDO");
            evdoConetntValues.put(DbHelper2.RadioCoverageReportColumns.MCC.name(), mApricot.getCurMCC() + "");
            evdoConetntValues.put(DbHelper2.RadioCoverageReportColumns.MNC.name(), mApricot.getCurMNC() + "");
            evdoConetntValues.put(DbHelper2.RadioCoverageReportColumns.SID.name(), mApricot.getCurSID() + "");
            evdoConetntValues.put(DbHelper2.RadioCoverageReportColumns.NID.name(), mApricot.getCurNID() + "");
            evdoConetntValues.put(DbHelper2.RadioCoverageReportColumns.BID.name(), mApricot.getCurBID() + "");
            evdoConetntValues.put(DbHelper2.RadioCoverageReportColumns.RXLEV.name(), mApricot.getCurEvdoRxlev() + "");
            evdoConetntValues.put(DbHelper2.RadioCoverageReportColumns.ECIO.name(), mApricot.getCurEvdoEcio() + "");
            evdoConetntValues.put(DbHelper2.RadioCoverageReportColumns.SNR.name(), mApricot.getCurSNR() + "");
            evdoConetntValues.put(DbHelper2.RadioCoverageReportColumns.LAT.name(), location.getLatitude() + "");
            evdoConetntValues.put(DbHelper2.RadioCoverageReportColumns.LON.name(), location.getLongitude() + "");
            evdoConetntValues.put(DbHelper2.RadioCoverageReportColumns.LOCSOURCE.name(), "1");
       
        } else if (mApricot.CurIsValidGSM())
        {
            // GSM-only service: a single master row whose NCODE comes from the resident code.
            gsmConetntValues = new ContentValues();
            gsmConetntValues.put(DbHelper2.RadioCoverageReportColumns.NCODE.name(), mApricot.getCurRepResiCode() + "");
            gsmConetntValues.put(DbHelper2.RadioCoverageReportColumns.RECTIME.name(), tmpCurrentTime + "");
            gsmConetntValues.put(DbHelper2.RadioCoverageReportColumns.ISMASTER.name(), "1");
            gsmConetntValues.put(DbHelper2.RadioCoverageReportColumns.NETMODE.name(), "GSM");
            gsmConetntValues.put(DbHelper2.RadioCoverageReportColumns.MCC.name(), mApricot.getCurMCC() + "");
            gsmConetntValues.put(DbHelper2.RadioCoverageReportColumns.MNC.name(), mApricot.getCurMNC() + "");
            gsmConetntValues.put(DbHelper2.RadioCoverageReportColumns.LAC.name(), mApricot.getCurLAC() + "");
            gsmConetntValues.put(DbHelper2.RadioCoverageReportColumns.CI.name(), mApricot.getCurCI() + "");
            gsmConetntValues.put(DbHelper2.RadioCoverageReportColumns.RXLEV.name(), mApricot.getCurRxlev() + "");
            gsmConetntValues.put(DbHelper2.RadioCoverageReportColumns.LAT.name(), location.getLatitude() + "");
            gsmConetntValues.put(DbHelper2.RadioCoverageReportColumns.LON.name(), location.getLongitude() + "");
            gsmConetntValues.put(DbHelper2.RadioCoverageReportColumns.LOCSOURCE.name(), "1");


        }
        
	    // Checked after every cellular branch, but reached only when the cell and MCC/MNC checks
	    // above passed. This row has no LAT, LON or LOCSOURCE columns.
	    if(mApricot.CurIsValidCarrierWifi())
	    {
            wifiConetntValues = new ContentValues();
            wifiConetntValues.put(DbHelper2.RadioCoverageReportColumns.NCODE.name(), mApricot.getCurRepResiCode() + "");
            wifiConetntValues.put(DbHelper2.RadioCoverageReportColumns.RECTIME.name(), tmpCurrentTime + "");
            wifiConetntValues.put(DbHelper2.RadioCoverageReportColumns.ISMASTER.name(), "0");
            wifiConetntValues.put(DbHelper2.RadioCoverageReportColumns.NETMODE.name(), "WIFI");
            wifiConetntValues.put(DbHelper2.RadioCoverageReportColumns.MCC.name(), mApricot.getCurMCC() + "");
            wifiConetntValues.put(DbHelper2.RadioCoverageReportColumns.MNC.name(), mApricot.getCurMNC() + "");
            wifiConetntValues.put(DbHelper2.RadioCoverageReportColumns.BSSID.name(), mApricot.getCurBSSID() + "");
            wifiConetntValues.put(DbHelper2.RadioCoverageReportColumns.SSID.name(), mApricot.getCurSSID() + "");
            wifiConetntValues.put(DbHelper2.RadioCoverageReportColumns.RSSI.name(), mApricot.getCurWifiRSSI() + "");

	    }
		
        // Rows are appended in the fixed order LTE, CDMA, EVDO, GSM, Wi-Fi, skipping any that were
        // not built.
        if (lteConetntValues != null)
        {
            contentValuesList.add(lteConetntValues);
        }
        if (cdmaConetntValues != null)
        {
            contentValuesList.add(cdmaConetntValues);
        }
        if (evdoConetntValues != null)
        {
            contentValuesList.add(evdoConetntValues);
        }
        if (gsmConetntValues != null)
        {
            contentValuesList.add(gsmConetntValues);
        }
		
		 if (wifiConetntValues != null)
        {
            contentValuesList.add(wifiConetntValues);
        }
    }

    private void handleLocation(Location location)
    {
        // A rejected fix changes nothing and saves nothing. An accepted fix becomes the new
        // reference, and the cell rows captured now are saved against it.
        if (isBetterLocation(location, lastLocation))
        {
            lastLocation = location;
            collectCellInfo(lastLocation);
            coverage.saveRecords(contentValuesList);
        }

    }

    /**
     * Non-null only while GPS updates are registered; stopGpsUpdates clears it.
     */
    private LocationManager locationManager;
    /**
     * Set by onStatusChanged: OUT_OF_SERVICE clears it, while AVAILABLE and
     * TEMPORARILY_UNAVAILABLE both set it.
     */
    public boolean gpsAvailable;

    private final int pendingLimit = 10;
    private final int retryLimit = 2;

    /**
     * Cap on tracked dots. When graphicIds reaches this size, onReceiveLocation removes the oldest
     * dot before adding a new one.
     */
    private final int maxGraphics = 300;
    private ArrayList<Long> graphicIds = new ArrayList<Long>(maxGraphics);

    /**
     * minTime 2000 ms and minDistance 0, so fixes keep arriving on time even when the device
     * stands still. Each fix goes through locationListener to handleLocation.
     */
    private void startGpsUpdates()
    {
        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        // Request updates from GPS; requires the ACCESS_FINE_LOCATION
        // permission in the manifest
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 0, locationListener);
    }
    
    /**
     * Because of the null check, the stop dialog, finish and onDestroy can all call this; only the
     * first call after a start removes the listener.
     */
    private void stopGpsUpdates()
    {
        if(locationManager != null)
        {
            locationManager.removeUpdates(locationListener);
            locationManager = null;
        }
    }
    
    private LocationListener locationListener = new LocationListener()
    {
        public void onStatusChanged(String provider, int status, Bundle extras)
        {
            // Only OUT_OF_SERVICE marks GPS unavailable; a temporary outage still counts as
            // available.
            switch (status)
            {
                case LocationProvider.OUT_OF_SERVICE:
                    gpsAvailable = false;
                    break;
                case LocationProvider.TEMPORARILY_UNAVAILABLE:
                    gpsAvailable = true;
                    break;
                case LocationProvider.AVAILABLE:
                    gpsAvailable = true;
                    break;
                default:
                    break;
            }
            if (extras != null)
            {
                extras.getInt("satellites"); // visiable satellite
            }
        }

        public void onProviderEnabled(String provider)
        {
            
            if (provider.equals(LocationManager.GPS_PROVIDER))
            {
                locationManager.getProvider(LocationManager.NETWORK_PROVIDER);
            }
        }

        public void onProviderDisabled(String provider)
        {
        }

        // Every GPS fix goes to handleLocation, which decides whether it is recorded.
        public void onLocationChanged(Location location)
        {
            handleLocation(location);
        }
    };

    @Override
    public void finish()
    {
        // Only the id list is cleared here; the dots themselves remain in the overlay.
        graphicIds.clear();
        coverage.startSession();
        // GPS updates are removed before the activity finishes. The later call in onDestroy then
        // does nothing.
        stopGpsUpdates();
        super.finish();
    }

	/**
	 * Display path only: these map SDK fixes are drawn and never saved. A null fix is ignored.
	 * Building the SignalPoint reads the signal level at this moment.
	 */
	public void onReceiveLocation(LocationResponse location)
    {
        if (location == null)
            return;
        SignalPoint cur = new SignalPoint(location);
        Graphic gra = createGraphic(cur);

        long dataId = graphicsOverlay.setData(gra);

        // A non-positive id means the overlay did not take the dot, so nothing is tracked, the map
        // is not recentered and it is not refreshed.
        if (dataId <= 0) return;
        // First in, first out: when 300 ids are held, the oldest dot is removed from both the
        // overlay and the list, so at most 300 tracked dots remain.
        if (graphicIds.size() == maxGraphics)
        {
            long t = graphicIds.get(0);
            graphicsOverlay.removeGraphic(t);
            graphicIds.remove(0);
        }

        graphicIds.add(dataId);

        // Keeps the newest dot in the centre of the map, then redraws it.
        mapController.setCenter((GeoPoint2) cur);

        mapView.refresh();
    }

    @Override
    protected void onPause()
    {
        // Pausing the map view and stopping the map manager here pairs with restarting both in
        // onResume.
        mapView.onPause();
        if (mapManager != null)
        {
            mapManager.stop();
        }
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        mapView.onResume();
        if (mapManager != null)
        {
            mapManager.start();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy()
    {

        // The client is stopped and cleared only if it is still running. A client that was stopped
        // from the dialog is left in the field.
        if (locationClient != null && locationClient.isStarted())
        {
            locationClient.stop();
            locationClient = null;
        }

        // Tears down in this order: map view, map manager, GPS listener, wake lock, then the
        // superclass.
        mapView.destroy();
        if (mapManager != null)
        {
            mapManager.destroy();
            mapManager = null;
        }

        stopGpsUpdates();
        releaseWakeLock();
        super.onDestroy();
    }

    @Override
    public void onComplete(Task t)
    {
        // Marks the task's Task_List row as done and stamps its end time; the row is matched by
        // the inherited taskId.
        ContentValues cv = new ContentValues();
        cv.put(DbHelper2.TaskListColumns.status.name(), TaskStatus.TASK_STATUS_DONE.name());
        cv.put(DbHelper2.TaskListColumns.endTime.name(), DeviceUtils.formatDateTime());
        DbHelper2.update(DbHelper2.TableName.Task_List.name(), cv, DbHelper2.TaskListColumns._id.name() + "=?", new String[]{taskId + ""});
    }

    private int colorForRscp(int rscp)
    {
        // Thresholds are tested from lowest to highest and the first match wins. -1 is black,
        // below -95 red, -95 to -86 yellow, -85 to -76 blue, -75 to -11 green, and -10 or above
        // (including the 0 default) grey. Example: -90 is not below -95 but is below -85, so it is
        // yellow.
        int ret = 0xFFCCCCCC;
        if (rscp == -1) ret = 0xFF000000;
        else if (rscp < -95) ret = 0xFFFF0000;
        else if (rscp < -85) ret = 0xFFFFFF00;
        else if (rscp < -75) ret = 0xFF0000FF;
        else if (rscp < -10) ret = 0xFF00FF00;

        return ret;
    }

    /**
     * Wraps the point in a point geometry and splits its ARGB colour into the channels of the
     * symbol's inner Color object, which becomes the point style of the returned graphic.
     */
    public Graphic createGraphic(SignalPoint sp)
    {
        Geometry pt = new Geometry();
        pt.setPoint(sp, 10);

        // 定义点样式
        Symbol sb = new Symbol();
        Symbol.Color cr = sb.new Color();
        int color = colorForRscp(sp.getRscp());
        cr.red = Color.red(color);
        cr.green = Color.green(color);
        cr.blue = Color.blue(color);
        cr.alpha = Color.alpha(color);
        sb.setPointSymbol(cr);

        return new Graphic(pt, sb);
    }
}
