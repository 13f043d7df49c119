/*
 * Tracks the byte counts of two chat apps while they run and turns them into SpecAppRecord
 * reports. Each update call marks every tracked record stale, walks the running processes,
 * refreshes or creates a record for each monitored one, then drops the records still marked stale.
 * As a result an app is tracked only while it appears in the process list. A record reports when
 * first seen, about once an hour while it keeps running, and once when it disappears; each report
 * after the first carries the bytes counted since the previous one.
 */
package cn.raltenex.anchovy.metrics;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.net.TrafficStats;
import android.os.SystemClock;

import cn.raltenex.anchovy.AnchovyManager;
import cn.raltenex.anchovy.complain.SpecAppRecord;
import cn.raltenex.anchovy.device.FeatureFlags;

import java.util.ArrayList;
import java.util.List;

/**
* 流量监控器。当有指定应用在运行时监测其流量消耗 <br/>
* 该版本实现比较简单，不能实现各应用在不同接入方式(wifi, 2G|3G|4G...)下的具体收发流量<br/>
*/

public class TrafficMonitor2 {

	public static final String PKG_QQ = "com.tencent.mobileqq";
	public static final String PKG_WECHAT = "com.tencent.mm";
	public static final long ONE_HOUR_MS = 60 * 60 * 1000;
	
	/**
	 * Record states that are also sent as the type of each SpecAppRecord.
	 */
	public static final int STATE_NEW = 1;
	public static final int STATE_ACTIVE = 2;
	public static final int STATE_STALE = 3;
	
	public static final int APP_ID_QQ = 1;
	public static final int APP_ID_WECHAT = 2;

	private ArrayList<ProcessRecord> records = new ArrayList<ProcessRecord>();
	
	private static TrafficMonitor2 instance = null;
	private TrafficMonitor2(){
	}
	public static final TrafficMonitor2 getInstance(){
		if (instance == null){
			instance = new TrafficMonitor2();
		}
		return instance;
	}

	/**
	 * 更新应用流量数据并生成记录 	<br/>
	 * */
	public void update(){
		// With the feature flag off, nothing is read and existing records stay as they are.
		if (!FeatureFlags.processMonitorEnabled)
			return;
		try {
			ActivityManager manager = (ActivityManager) AnchovyManager.getContext().getSystemService(Context.ACTIVITY_SERVICE);                
            List<RunningAppProcessInfo> runningProcInfos = manager.getRunningAppProcesses();
            // Must come before the loop: updateRecord sets each app it sees back to active, so
            // only apps missing from this snapshot stay stale for removeStale.
            markAllStale();
            
            for (RunningAppProcessInfo info : runningProcInfos){
            	if (isMonitored(info.processName)){
            		if (hasRecord(info.processName)){
            			updateRecord(info.processName, info.uid);
            		} else {
            			addRecord(info.processName, trafficOf(info.uid));
            		}
            	}
            }
            removeStale();
			
		} catch (Exception e) {
            // Any failure ends this cycle; records already marked stale but not yet removed are
            // marked again and resolved on the next call.
            e.printStackTrace();
        }
	}

	/**
	 * 刷新应用流量数据 	<br/>
	 * 记录转入“活跃”状态；距上次上报超过一小时时，生成一条流量记录<br/>
	 * @param pack 带上报的应用包名
	 * @param uid 待上报应用的uid号 
	 */
	private void updateRecord(String pack, int uid){
		 for (ProcessRecord info : records) {
			 if (info.packageName.equals(pack)){
				 info.state = TrafficMonitor2.STATE_ACTIVE;
				 info.currentTraffic = trafficOf(uid);
				 // startTime moves to now on every refresh, so each report carries the time of the
				 // update that produced it rather than the time tracking began.
				 info.startTime = System.currentTimeMillis();
				 
				 // Uses elapsed time since boot, so changes to the wall clock do not shift the
				 // hourly window; the first window starts when the record is created.
				 if (SystemClock.elapsedRealtime() - info.lastReportTime > TrafficMonitor2.ONE_HOUR_MS) {
					 SpecAppRecord specApp = new SpecAppRecord();
					 specApp.setAppId(info.appId);
					 specApp.setTime(info.startTime);
					 // The TrafficStats totals are cumulative, so the difference is the traffic
					 // since the last report: 7,500,000 now minus 5,000,000 reported gives
					 // 2,500,000.
					 specApp.setTraffic(info.currentTraffic -  info.reportedTraffic);
					 specApp.setType(TrafficMonitor2.STATE_ACTIVE);
					 specApp.refresh();
					 
					 info.lastReportTime = SystemClock.elapsedRealtime();
					 info.reportedTraffic = info.currentTraffic;
				 }
			 }
		 }
	}
	
	/**
	 * 生成应用初始流量记录 	<br/>
	 * @param pack 带上报的应用包名
	 * @param begTraffic 应用初始流量 
	 */
	private void addRecord(String pack, long begTraffic){
		// The baseline is the app's current total, so the first report has traffic 0 and type
		// STATE_NEW.
		ProcessRecord info = new ProcessRecord(System.currentTimeMillis(), pack, begTraffic);
		SpecAppRecord specApp = new SpecAppRecord();
		specApp.setAppId(info.appId);
		specApp.setTime(info.startTime);
		specApp.setTraffic(0);
		specApp.setType(TrafficMonitor2.STATE_NEW);
		specApp.refresh();
		
		records.add(info);
	}
	
	private void markAllStale(){
		for (ProcessRecord info : records){
			info.state = STATE_STALE;
		}
	}

	/**
	 * 移除所有携带无效标志的应用流量记录 	<br/>
	 */
	private void removeStale() {
		int len = records.size();
		ProcessRecord info;
		// Walking backward keeps the indices still to be visited valid after each removal.
		for (int i = len - 1; i >= 0; i--){
			info = records.get(i);
			if (info.state == STATE_STALE){
				records.remove(i);
				SpecAppRecord specApp = new SpecAppRecord();
				specApp.setAppId(info.appId);
				specApp.setTime(info.startTime);
				// The closing report carries the bytes counted since the last report, using the
				// total from the last update in which the app was seen.
				specApp.setTraffic(info.currentTraffic - info.reportedTraffic);
				specApp.setType(TrafficMonitor2.STATE_STALE);
				specApp.refresh();
			}
		}
	}
	
	 /**
	 * 是否能监控指定的应用 	<br/>
	 * 目前只监控QQ和微信<br/>
	 * @param proc 待监控的应用包名
	 */
	private boolean isMonitored(String proc){
		return (proc != null && (proc.equalsIgnoreCase(PKG_QQ) || proc.equalsIgnoreCase(PKG_WECHAT)));
	}
	

	/**
	 * 监控的应用是否有上报记录 	<br/>
	 * 目前只监控QQ和微信 <br/>
	 * @param pack 待监控的应用包名
	 */
	private boolean hasRecord(String pack){
		 for (ProcessRecord info : records) {
			 if (info.packageName.equalsIgnoreCase(pack)){
				 return true;
			 }
		 }
		 return false;
	}
	
	 /**
	 * 应用的累计收发流量 	<br/>
	 * @param uid QQ或者是微信的系统进程uid
	 */
	private long trafficOf(int uid){
		// Received plus sent bytes for the uid, both taken as cumulative counters from
		// TrafficStats.
		return (TrafficStats.getUidRxBytes(uid) + TrafficStats.getUidTxBytes(uid));
	}
	
	 /**
	 * 应用的id值 <br/>
	 * @param pack 应用的包名
	 */
	private long appIdOf(String pack){
		 // Packages other than the two monitored ones map to 0.
		 long ret = 0;
		 if (pack.equalsIgnoreCase(PKG_QQ)){
			 ret = APP_ID_QQ;
		 } else if (pack.equalsIgnoreCase(PKG_WECHAT)){
			 ret = APP_ID_WECHAT;
		 }
		 return ret;
	}

	class ProcessRecord{
		ProcessRecord(long time, String pack, long begTraffic){
			appId = appIdOf(pack);
			startTime = time;
			// Starting the report clock at creation means the first hourly report comes an hour
			// after the STATE_NEW one.
			lastReportTime = SystemClock.elapsedRealtime();
			packageName = pack;
			reportedTraffic = begTraffic;
			currentTraffic = begTraffic;
		}

        int state = STATE_NEW;
		long appId;
        long startTime;
		long lastReportTime;
        String packageName;
		long reportedTraffic;
		long currentTraffic;
	}
}
