package cn.raltenex.anchovy.complain;

import android.content.ContentValues;

import cn.raltenex.anchovy.database.UsageDatabaseTables;
import cn.raltenex.anchovy.metrics.AppInfo;
import cn.raltenex.anchovy.metrics.CellInfo2;
import cn.raltenex.anchovy.metrics.ProcessStats;

/**
 * One AppSummary row: a use of an app from start to stop, with its cell, battery and the
 * process's CPU and memory figures. refresh inserts the row.
 */
public class AppSummary extends FunctionBehavior {

	private long time = 0;
	private long duration = 0;
	private long durationBase = 0;
	private long flow = 0;
	private int beginBat = 0;
	private int endBat = 0;
	private int errCode = 0;
	private AppInfo info = null;
	private CellInfo2 netInfo = null;
	private ProcessStats metrics = null;

	public AppSummary(String pkg) {
		metrics = new ProcessStats(pkg);
	}

	public AppSummary(AppInfo info) {
		this(info.getPackageName());
		this.info = info;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public long getTime() {
		return time;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setFlow(long flow) {
		this.flow = flow;
	}

	public void setInfo(AppInfo info) {
		this.info = info;
	}

	public void setNetInfo(CellInfo2 netInfo) {
		this.netInfo = netInfo;
	}

	public void setBeginBat(int level) {
		beginBat = level;
	}

	public void setEndBat(int level) {
		endBat = level;
	}

	/**
	 * The time the app spent in the background, which does not count as use.
	 */
	public void setDurationBase(long backgroundTime) {
		durationBase = backgroundTime;
	}

	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	public ProcessStats getMetrics() {
		return metrics;
	}

	/**
	 * Takes the use time from start until now, less the background time.
	 */
	public void loadStatistics() {
		duration = Math.max(0, System.currentTimeMillis() - time - durationBase);
	}

	@Override
	public void refresh() {
		ContentValues values = new ContentValues();
		values.put(UsageDatabaseTables.endTime, time);
		if (info != null) {
			values.put(UsageDatabaseTables.summaryPackageName, info.getPackageName());
			values.put(UsageDatabaseTables.summaryLabelName, info.getDisplayName());
			values.put(UsageDatabaseTables.summaryVersion, info.getVersionName());
			values.put(UsageDatabaseTables.summaryCategory, info.getCategory());
		}
		values.put(UsageDatabaseTables.flow, flow);
		values.put(UsageDatabaseTables.duration, duration);
		values.put(UsageDatabaseTables.cpuMax, metrics.getMaxCpu());
		values.put(UsageDatabaseTables.cpuMin, metrics.getMinCpu());
		values.put(UsageDatabaseTables.cpuAvg, metrics.getAvgCpu());
		values.put(UsageDatabaseTables.memMax, metrics.getMaxMem());
		values.put(UsageDatabaseTables.memMin, metrics.getMinMem());
		values.put(UsageDatabaseTables.memAvg, metrics.getAvgMem());
		values.put(UsageDatabaseTables.beginBat, beginBat);
		values.put(UsageDatabaseTables.endBat, endBat);
		values.put(UsageDatabaseTables.ErrCode, errCode);
		if (netInfo != null) {
			values.put(UsageDatabaseTables.NetMode, netInfo.getNetMode());
			values.put(UsageDatabaseTables.MobileNetMode, netInfo.getMobileNetMode());
			values.put(UsageDatabaseTables.LAC, netInfo.getLac());
			values.put(UsageDatabaseTables.CI, netInfo.getCid());
			values.put(UsageDatabaseTables.BID, netInfo.getBid());
			values.put(UsageDatabaseTables.SID, netInfo.getSid());
			values.put(UsageDatabaseTables.NID, netInfo.getNid());
			values.put(UsageDatabaseTables.SSID, netInfo.getOperator());
			values.put(UsageDatabaseTables.BSSID, netInfo.getBssid());
			values.put(UsageDatabaseTables.MCC, netInfo.getMcc());
			values.put(UsageDatabaseTables.MNC, netInfo.getMnc());
			values.put(UsageDatabaseTables.LteRsrp, netInfo.getRsrp());
			values.put(UsageDatabaseTables.LteTac, netInfo.getTac());
			values.put(UsageDatabaseTables.LteEci, netInfo.getEci());
			values.put(UsageDatabaseTables.LtePci, netInfo.getPci());
			values.put(UsageDatabaseTables.LteTA, netInfo.getTimingAdvance());
			values.put(UsageDatabaseTables.LteSNR, netInfo.getRawSnr());
			values.put(UsageDatabaseTables.LteRSRQ, netInfo.getRsrq());
		}
		UsageDatabaseTables.insertRecord(values, UsageDatabaseTables.appSummaryTable);
	}
}
