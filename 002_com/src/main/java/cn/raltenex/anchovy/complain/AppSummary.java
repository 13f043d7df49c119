/*
 * Records one use of an app: start time, duration, traffic, battery levels, error code, cell
 * information and the process's CPU and memory figures from ProcessStats. A collector sets the
 * fields, loadStatistics derives the duration, and refresh inserts one AppSummary row.
 * readFromCursor reads a row of queryAll back into an object, which the static helpers use to
 * prune the table, move upload ids and average the per-network rates. The rate fields are only
 * filled from the cursor; refresh writes no rate columns.
 */
package cn.raltenex.anchovy.complain;

import android.content.ContentValues;
import android.database.Cursor;

import cn.raltenex.anchovy.database.UsageDatabaseTables;
import cn.raltenex.anchovy.metrics.AppInfo;
import cn.raltenex.anchovy.metrics.CellInfo2;
import cn.raltenex.anchovy.metrics.ProcessStats;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One AppSummary row: a use of an app from start to stop, with its cell, battery and the
 * process's CPU and memory figures. refresh inserts the row.
 */
public class AppSummary extends FunctionBehavior {

	/**
	 * The start of the use while collecting. refresh stores this value in the endTime column, and
	 * readFromCursor reads it back from there.
	 */
	private long time = 0;
	private long duration = 0;
	/**
	 * Milliseconds spent in the background; loadStatistics subtracts them from the elapsed time.
	 */
	private long durationBase = 0;
	private long flow = 0;
	private int beginBat = 0;
	private int endBat = 0;
	private int errCode = 0;
	private AppInfo info = null;
	private CellInfo2 netInfo = null;
	/**
	 * Created in every constructor for the given package, which is null for the shared instance
	 * and for computeAverageRates' row.
	 */
	private ProcessStats metrics = null;
	/**
	 * These eight rates keep 0 until readFromCursor sets them.
	 */
	private long up2gRate = 0;
	private long down2gRate = 0;
	private long up3gRate = 0;
	private long down3gRate = 0;
	private long up4gRate = 0;
	private long down4gRate = 0;
	private long upWifiRate = 0;
	private long downWifiRate = 0;

	/**
	 * The row that readFromCursor fills for the event lists.
	 */
	private static AppSummary instance = null;

	public static synchronized AppSummary getInstance() {
		// Built with a null package because it is only ever filled from a cursor.
		if (instance == null)
			instance = new AppSummary((String) null);
		return instance;
	}

	public AppSummary(String pkg) {
		metrics = new ProcessStats(pkg);
	}

	public AppSummary(AppInfo info) {
		// info must not be null, since its package name is read before the field is set.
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

	public long getDuration() {
		return duration;
	}

	public long getFlow() {
		return flow;
	}

	public AppInfo getInfo() {
		return info;
	}

	public CellInfo2 getNetInfo() {
		return netInfo;
	}

	public long getUp2gRate() {
		return up2gRate;
	}

	public long getDown2gRate() {
		return down2gRate;
	}

	public long getUp3gRate() {
		return up3gRate;
	}

	public long getDown3gRate() {
		return down3gRate;
	}

	public long getUp4gRate() {
		return up4gRate;
	}

	public long getDown4gRate() {
		return down4gRate;
	}

	public long getUpWifiRate() {
		return upWifiRate;
	}

	public long getDownWifiRate() {
		return downWifiRate;
	}

	public ProcessStats getMetrics() {
		return metrics;
	}

	/**
	 * Takes the use time from start until now, less the background time.
	 */
	public void loadStatistics() {
		// Example: start 10,000, now 70,000 and background 15,000 give 45,000 ms. The result is
		// clamped at 0 when the background time exceeds the elapsed time.
		duration = Math.max(0, System.currentTimeMillis() - time - durationBase);
	}

	@Override
	public void refresh() {
		ContentValues values = new ContentValues();
		values.put(UsageDatabaseTables.endTime, time);
		// Without info the package columns are not put, so the insert leaves them to the table's
		// defaults.
		if (info != null) {
			values.put(UsageDatabaseTables.summaryPackageName, info.getPackageName());
			values.put(UsageDatabaseTables.summaryLabelName, info.getDisplayName());
			values.put(UsageDatabaseTables.summaryVersion, info.getVersionName());
			values.put(UsageDatabaseTables.summaryCategory, info.getCategory());
		}
		values.put(UsageDatabaseTables.flow, flow);
		values.put(UsageDatabaseTables.duration, duration);
		// The CPU and memory figures are whatever ProcessStats holds when refresh runs, so
		// sampling has to finish first.
		values.put(UsageDatabaseTables.cpuMax, metrics.getMaxCpu());
		values.put(UsageDatabaseTables.cpuMin, metrics.getMinCpu());
		values.put(UsageDatabaseTables.cpuAvg, metrics.getAvgCpu());
		values.put(UsageDatabaseTables.memMax, metrics.getMaxMem());
		values.put(UsageDatabaseTables.memMin, metrics.getMinMem());
		values.put(UsageDatabaseTables.memAvg, metrics.getAvgMem());
		values.put(UsageDatabaseTables.beginBat, beginBat);
		values.put(UsageDatabaseTables.endBat, endBat);
		values.put(UsageDatabaseTables.ErrCode, errCode);
		// Without netInfo none of the cell columns are put.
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

	/**
	 * Fills this object from the cursor's current row (a row of queryAll).
	 */
	public void readFromCursor(Cursor cur) {
		// Every column named here must be in the cursor; queryAll passes a null projection, which
		// selects all columns.
		time = cur.getLong(cur.getColumnIndex(UsageDatabaseTables.endTime));
		// A new AppInfo replaces the previous one, so repeated calls do not mix rows.
		info = new AppInfo(cur.getString(cur.getColumnIndex(UsageDatabaseTables.summaryPackageName)),
				cur.getString(cur.getColumnIndex(UsageDatabaseTables.summaryLabelName)),
				cur.getString(cur.getColumnIndex(UsageDatabaseTables.summaryVersion)),
				cur.getInt(cur.getColumnIndex(UsageDatabaseTables.summaryCategory)));
		duration = cur.getLong(cur.getColumnIndex(UsageDatabaseTables.duration));
		flow = cur.getLong(cur.getColumnIndex(UsageDatabaseTables.flow));
		beginBat = cur.getInt(cur.getColumnIndex(UsageDatabaseTables.beginBat));
		endBat = cur.getInt(cur.getColumnIndex(UsageDatabaseTables.endBat));
		errCode = cur.getInt(cur.getColumnIndex(UsageDatabaseTables.ErrCode));
		up2gRate = cur.getLong(cur.getColumnIndex(UsageDatabaseTables.Up2gRate));
		down2gRate = cur.getLong(cur.getColumnIndex(UsageDatabaseTables.Down2gRate));
		up3gRate = cur.getLong(cur.getColumnIndex(UsageDatabaseTables.Up3gRate));
		down3gRate = cur.getLong(cur.getColumnIndex(UsageDatabaseTables.Down3gRate));
		up4gRate = cur.getLong(cur.getColumnIndex(UsageDatabaseTables.Up4gRate));
		down4gRate = cur.getLong(cur.getColumnIndex(UsageDatabaseTables.Down4gRate));
		upWifiRate = cur.getLong(cur.getColumnIndex(UsageDatabaseTables.UpWifiRate));
		downWifiRate = cur.getLong(cur.getColumnIndex(UsageDatabaseTables.DownWifiRate));
		// A fresh CellInfo2 for each row; the packed id is copied from the ECI after the ECI is
		// set.
		netInfo = new CellInfo2();
		netInfo.setNetMode(cur.getInt(cur.getColumnIndex(UsageDatabaseTables.NetMode)));
		netInfo.setMobileNetMode(cur.getInt(cur.getColumnIndex(UsageDatabaseTables.MobileNetMode)));
		netInfo.setLac(cur.getInt(cur.getColumnIndex(UsageDatabaseTables.LAC)));
		netInfo.setCid(cur.getInt(cur.getColumnIndex(UsageDatabaseTables.CI)));
		netInfo.setBid(cur.getInt(cur.getColumnIndex(UsageDatabaseTables.BID)));
		netInfo.setSid(cur.getInt(cur.getColumnIndex(UsageDatabaseTables.SID)));
		netInfo.setNid(cur.getInt(cur.getColumnIndex(UsageDatabaseTables.NID)));
		netInfo.setOperator(cur.getString(cur.getColumnIndex(UsageDatabaseTables.SSID)));
		netInfo.setBssid(cur.getString(cur.getColumnIndex(UsageDatabaseTables.BSSID)));
		netInfo.setMcc(cur.getInt(cur.getColumnIndex(UsageDatabaseTables.MCC)));
		netInfo.setMnc(cur.getInt(cur.getColumnIndex(UsageDatabaseTables.MNC)));
		netInfo.setRsrp(cur.getInt(cur.getColumnIndex(UsageDatabaseTables.LteRsrp)));
		netInfo.setTac(cur.getInt(cur.getColumnIndex(UsageDatabaseTables.LteTac)));
		netInfo.setEci(cur.getInt(cur.getColumnIndex(UsageDatabaseTables.LteEci)));
		netInfo.setPackedId(netInfo.getEci());
		netInfo.setPci(cur.getInt(cur.getColumnIndex(UsageDatabaseTables.LtePci)));
		netInfo.setTimingAdvance(cur.getInt(cur.getColumnIndex(UsageDatabaseTables.LteTA)));
		netInfo.setRawSnr(cur.getInt(cur.getColumnIndex(UsageDatabaseTables.LteSNR)));
		netInfo.setRsrq(cur.getInt(cur.getColumnIndex(UsageDatabaseTables.LteRSRQ)));
	}

	/**
	 * Every row, newest first.
	 */
	public static Cursor queryAll() {
		// Null selection and arguments select every row, newest endTime first.
		return UsageDatabaseTables.queryRecords(UsageDatabaseTables.appSummaryTable, null, null, null,
				UsageDatabaseTables.endTime + " DESC");
	}

	/**
	 * Deletes the rows older than 30 days.
	 */
	public static void deleteExpired() {
		// MAX_AGE_MS comes from FunctionBehavior; if the clock is earlier than that age the cutoff
		// would not be positive, and nothing is deleted.
		long expireTime = System.currentTimeMillis() - MAX_AGE_MS;
		if (expireTime > 0) {
			// The cutoff is bound as a string argument and compared with endTime, the start time
			// that refresh stored.
			UsageDatabaseTables.deleteRecords(UsageDatabaseTables.appSummaryTable, UsageDatabaseTables.endTime + "< ?",
					new String[] { Long.toString(expireTime) });
		}
	}

	/**
	 * Empties the table once it holds more than LIMIT rows, as the other record tables do.
	 */
	public static void pruneExcess() {
		// The rows are counted by running the full query, and the whole table is cleared only when
		// the count exceeds LIMIT.
		Cursor cur = queryAll();
		int count = cur.getCount();
		cur.close();
		if (count > LIMIT) {
			UsageDatabaseTables.deleteRecords(UsageDatabaseTables.appSummaryTable, null, null);
		}
	}

	/**
	 * After an upload: the pending upload id becomes the finished one.
	 */
	public static void confirmPendingId() {
		long pendingId = UploadHistoryStore.getPendingId(UsageDatabaseTables.appSummaryTable);
		// A pending id of 0 means there is nothing to confirm. Resetting it to 0 after the copy
		// makes a second call do nothing.
		if (pendingId > 0) {
			UploadHistoryStore.setFinishId(UsageDatabaseTables.appSummaryTable, pendingId);
			UploadHistoryStore.setPendingId(UsageDatabaseTables.appSummaryTable, 0);
		}
	}

	/**
	 * Average up and down rates of the app uses between the two days (yyyy-MM-dd, both inclusive),
	 * over the uses that measured a rate on any network.
	 */
	public static void computeAverageRates(ExperienceInfo experienceInfo, String startDate, String endDate) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// One object is reused for every row, and readFromCursor overwrites all the fields it
		// reads.
		AppSummary row = new AppSummary((String) null);
		long upSum = 0;
		long downSum = 0;
		int upCount = 0;
		int downCount = 0;
		Cursor cur = queryAll();
		while (cur.moveToNext()) {
			row.readFromCursor(cur);
			// The default time zone formats each time as zero-padded yyyy-MM-dd, so string order
			// equals day order, and both bounds are inclusive.
			String date = dateFormat.format(new Date(row.time));
			if (date.compareTo(startDate) < 0 || date.compareTo(endDate) > 0)
				continue;
			// The flag is set for any row in range, even when all of its rates are 0.
			experienceInfo.setHasAppBehave(true);
			// A row's rate is the sum of its 2G, 3G, 4G and Wi-Fi rates.
			long up = row.up2gRate + row.up3gRate + row.up4gRate + row.upWifiRate;
			long down = row.down2gRate + row.down3gRate + row.down4gRate + row.downWifiRate;
			// Only positive sums count toward the average: ups of 300, 0 and 100 give 400 over 2
			// uses, an average of 200.
			if (up > 0) {
				upSum += up;
				upCount++;
			}
			if (down > 0) {
				downSum += down;
				downCount++;
			}
		}
		cur.close();
		// Integer division; with no counted uses the average is 0.
		experienceInfo.setAvgUpRate(upCount == 0 ? 0 : upSum / upCount);
		experienceInfo.setAvgDownRate(downCount == 0 ? 0 : downSum / downCount);
	}
}
