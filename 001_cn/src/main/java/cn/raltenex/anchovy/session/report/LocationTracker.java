/*
 * Attaches a location fix to rows that are written before the fix exists. recordLocation inserts a
 * Gps_List row with zero coordinates and returns its id for callers to reference; the first
 * pending id also registers LocateReceiver and asks Apricot for a location. When the finish
 * broadcast arrives, the receiver writes the fix into every pending row. pendingIds is the state
 * shared by both paths, and each path guards it with that list's own monitor.
 */
package cn.raltenex.anchovy.session.report;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import cn.raltenex.anchovy.apricot.TheApp1;
import cn.raltenex.anchovy.session.DeviceUtils;
import cn.raltenex.anchovy.session.db.DbHelper2;

import java.text.DecimalFormat;
import java.util.ArrayList;

// 先插入占位的定位记录，收到定位完成广播后回填经纬度
public class LocationTracker {
    
    private static LocationTracker instance = null;
    private LocateReceiver locateReceiver = new LocateReceiver();
    private ArrayList<Long> pendingIds = new ArrayList<Long>(5);

    /**
     * Synchronized so that concurrent first calls cannot create two trackers, each with its own
     * pending list and receiver.
     */
    public static synchronized LocationTracker getInstance() {
        if (instance == null)
            instance = new LocationTracker();
        return instance;
    }

    public long recordLocation(long testSessId) {
        ContentValues values = new ContentValues();
        values.put(DbHelper2.GpsListColumns.planId.name(), testSessId + "");
        values.put(DbHelper2.GpsListColumns.lat.name(), "0.00000");
        values.put(DbHelper2.GpsListColumns.lon.name(), "0.00000");
        // Source "0", zero coordinates and the insert time stay in the row until the broadcast
        // overwrites them.
        values.put(DbHelper2.GpsListColumns.locSource.name(), "0");
        values.put(DbHelper2.GpsListColumns.locTime.name(), DeviceUtils.formatTimestamp("" + System.currentTimeMillis()));
        long gpsId = DbHelper2.insert(values, DbHelper2.TableName.Gps_List.name());

        synchronized (pendingIds) {
            // Only the first id of a batch registers and requests a fix; later calls before the
            // broadcast just join the list, so one fix fills them all. Registering before
            // LocateRequire means a broadcast sent right away is not missed.
            if (pendingIds.isEmpty()) {
                String action = TheApp1.getInstance().getPackageName() + ".CpsLite.demotest.Locate.Finish";
                IntentFilter filter = new IntentFilter(action);
                TheApp1.getInstance().registerReceiver(locateReceiver, filter);
                TheApp1.getApricot().LocateRequire(action, false);
            }
            pendingIds.add(gpsId);
            return gpsId;
        }
    }

    private void unregisterLocateReceiver() {
        TheApp1.getInstance().unregisterReceiver(locateReceiver);
    }

    private class LocateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.v("", "---------getAction=" + intent.getAction());
            Bundle extras = intent.getExtras();
            // A missing key reads as 0 from the Bundle, so an absent Lon or Lat is written as
            // "0.00000".
            double lon = extras.getDouble("Lon");
            double lat = extras.getDouble("Lat");
            int type = extras.getInt("Type");
            long time = extras.getLong("Time");

            // Uses the same five-decimal form as the placeholder, so 39.9 becomes "39.90000".
            DecimalFormat decimalFormat = new DecimalFormat("##0.00000");
            String lonStr = decimalFormat.format(lon);
            String latStr = decimalFormat.format(lat);

            ContentValues values = new ContentValues();
            synchronized (pendingIds) {
                // Every pending row receives the same fix, time and source, matched by _id. values
                // is cleared after each update so the next row starts from an empty set.
                for (Long gpsId : pendingIds) {
                    values.put(DbHelper2.GpsListColumns.lat.name(), latStr);
                    values.put(DbHelper2.GpsListColumns.lon.name(), lonStr);
                    values.put(DbHelper2.GpsListColumns.locTime.name(), DeviceUtils.formatTimestamp("" + time));
                    values.put(DbHelper2.GpsListColumns.locSource.name(), "" + type);
                    DbHelper2.update(DbHelper2.TableName.Gps_List.name(), values, DbHelper2.GpsListColumns._id.name() + "=?", new String[] { gpsId + "" });
                    values.clear();
                }
                // Emptying the list and unregistering under the lock makes the next recordLocation
                // register and request again.
                pendingIds.clear();
                unregisterLocateReceiver();
            }
        }
    }

}
