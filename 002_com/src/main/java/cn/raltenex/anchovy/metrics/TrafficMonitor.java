/*
 * Tracks per-app network traffic with the per-uid byte counters of TrafficStats. Each record keeps
 * a start and an end snapshot, plus the three largest per-sample byte counts in each direction.
 * Call addRecord to set the baseline, refreshRecord to move the end snapshot and sampleRecord to
 * measure bytes since that snapshot. restartRecord reports and rebases a record; removeRecord
 * reports and drops it. A report averages the kept samples into rates, zeroes rates over the limit
 * for the network code, and saves rates, flow, duration and id to the AppDetailRecord. Records are
 * matched by package name ignoring case, and the first match wins.
 */
package cn.raltenex.anchovy.metrics;

import android.net.TrafficStats;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Collections;

import cn.raltenex.anchovy.complain.AppDetailRecord;
import cn.raltenex.anchovy.complain.NetworkType;

public class TrafficMonitor {
	private static final boolean DEBUG_ENABLED = false;
	private static final String TAG = "DetailInfo";
	/**
	 * When the list reaches this size, addRecord clears every record without reporting it.
	 */
	private static final int MAX_RECORDS = 50;
	
	//the limit of remove some sample data, avoid lose some big data.
	private static final long UP_LIMIT_TYPE1 = 19660L;
	private static final long UP_LIMIT_TYPE2 = 754974L;
	private static final long UP_LIMIT_TYPE3 = 49152L;
	private static final long UP_LIMIT_TYPE4 = 19660L;
	private static final long UP_LIMIT_TYPE5 = 235929L;
	
	/**
	 * Download counterparts of the upload limits, for the same network codes 1 to 5.
	 */
	private static final long DOWN_LIMIT_TYPE1 = 49152L;
	private static final long DOWN_LIMIT_TYPE2 = 943718L;
	private static final long DOWN_LIMIT_TYPE3 = 367001L;
	private static final long DOWN_LIMIT_TYPE4 = 19660L;
	private static final long DOWN_LIMIT_TYPE5 = 406323L;

	class TrafficRecord {
		private static final int SAMPLE_COUNT = 3;
		private AppDetailRecord report = null;
		private int uid;
		private long id;
		private boolean isPrivateWlan;
		private long startTx;
		private long startRx;
		private long endTx;
		private long endRx;
		private long[] upSamples;
		private long[] downSamples;
		private String packageName;
		private long startTime;
		private long startElapsed;
		private ArrayList<Long> sortBuffer;
		
		
		public TrafficRecord(String packageName,int Uid, long mID, AppDetailRecord report,boolean isPrivateWlan) {
			this.report = report;
			this.uid = Uid;
			this.id = mID;
			this.isPrivateWlan = isPrivateWlan;
			// Start and end are both read from the current counters, so the flow of a new record
			// starts at about zero.
			this.setStartTraffic(TrafficStats.getUidTxBytes(Uid), TrafficStats.getUidRxBytes(Uid));
			this.setEndTraffic(TrafficStats.getUidTxBytes(Uid), TrafficStats.getUidRxBytes(Uid));
			this.packageName = packageName;
			this.startTime = System.currentTimeMillis();
			this.startElapsed = SystemClock.elapsedRealtime();
			// Each array holds SAMPLE_COUNT entries, and a 0 entry marks a free slot.
			this.upSamples = new long[3];
			this.downSamples = new long[3];
		}
		
		public long getFlow() {
			 return endTx - startTx + endRx - startRx;
		}
		
		public void setStartTraffic(long up, long down) {
			startTx = up;
			startRx = down;
		}
		
		public void setEndTraffic(long updata, long downdata) {
			endTx = updata;
			endRx = downdata;
		}
		
		public long getEndTx() {
			return endTx;
		}
		
		public long getEndRx() {
			return endRx;
		}
		
		// Keeps the three largest samples of each direction.
		public void addSample(long Udata, long Ddata){
			long upData;
			long downData;

			if(Udata < 0) 
				Udata = 0;

			if(Ddata < 0) 
				Ddata = 0;
			
			upData = Udata;
			downData = Ddata;
			
			if (this.findUpSlot() < SAMPLE_COUNT) {
				this.upSamples[this.findUpSlot()] = upData;
			} else {
				sortBuffer = new ArrayList<Long>();
				for (int i=0; i<SAMPLE_COUNT; i++) {
					sortBuffer.add(upSamples[i]);
				}
				sortBuffer.add(upData);
				Collections.sort(sortBuffer);
				for (int i=SAMPLE_COUNT; i>0; i--) {
					upSamples[i-1] = sortBuffer.get(i);
				}
			}
			if (this.findDownSlot() < SAMPLE_COUNT) {
				this.downSamples[this.findDownSlot()] = downData;
			} else {
				sortBuffer = new ArrayList<Long>();
				for (int i=0; i<SAMPLE_COUNT; i++) {
					sortBuffer.add(downSamples[i]);
				}
				sortBuffer.add(downData);
				Collections.sort(sortBuffer);
				for (int i=SAMPLE_COUNT; i>0; i--) {
					downSamples[i-1] = sortBuffer.get(i);
				}
			}
		}
		
		/**
		 * Returns the first zero index, or SAMPLE_COUNT when all three slots hold data.
		 */
		private int findUpSlot() {
			for(int i=0; i<upSamples.length; i++) {
				if (upSamples[i]==0) {
					return i;
				}
			}
			return SAMPLE_COUNT;
		}

		private int findDownSlot() {
			for(int i=0; i<downSamples.length; i++) {
				if (downSamples[i]==0) {
					return i;
				}
			}
			return SAMPLE_COUNT;
		}
	}

	private ArrayList<TrafficRecord> records = null;

	public TrafficMonitor() {
		records = new ArrayList<TrafficRecord>();
	}
	
	public void addRecord(AppDetailRecord Info, long mID, String mPkgName, int mUid) {
		if (records.size() >= MAX_RECORDS) {
			records.clear();		
		}
		// Cell type 7 with no known operator marks the record private, and its report then gives
		// zero rates and zero flow.
		records.add(new TrafficRecord(mPkgName, mUid, mID, Info,Info.getCellInfo().getType() == 7 && !Info.getCellInfo().isKnownOperator() ));
	}
	
	/**
	 * Reports the current interval, then reuses the same record for the new one. Returns false
	 * when no record matches.
	 */
	public boolean restartRecord(AppDetailRecord Info, long mID, String mPkgName, int mUid) {
		if (records.size() == 0) 
			return false;
		
		for (TrafficRecord data : records) {
			if (data.packageName.equalsIgnoreCase(mPkgName)) {
				reportRecord(data);
				resetRecord(data,Info, mID, mPkgName, mUid);
				return true;
			}
		}
		return false;
	}
	
	public boolean refreshRecord(String mPkgName) {
		for (TrafficRecord data : records) {
			if (data.packageName.equalsIgnoreCase(mPkgName)) {
				data.setEndTraffic(TrafficStats.getUidTxBytes(data.uid), TrafficStats.getUidRxBytes(data.uid));
				return true;
			}
		}
		return false;
	}
	
	public boolean sampleRecord(String mPkgName) {
		for (TrafficRecord data : records) {
			if (data.packageName.equalsIgnoreCase(mPkgName)) {
				// Each sample is the current counter minus the last end snapshot: endTx 1000 with
				// a counter of 1500 gives an upload sample of 500. The snapshot is not moved here,
				// so samples keep growing until refreshRecord runs.
				data.addSample(TrafficStats.getUidTxBytes(data.uid) - data.getEndTx(), TrafficStats.getUidRxBytes(data.uid) - data.getEndRx());
				return true;
			}
		}
		return false;
	}
		
	public boolean removeRecord(String mPkgName, int mUid) {
		if (records.size() == 0) 
			return false;
		
		for (TrafficRecord data : records) {
			if (data.packageName.equalsIgnoreCase(mPkgName)) {
				reportRecord(data);	
				// Removing inside the for-each loop is followed at once by return, so the iterator
				// is never advanced after the change.
				records.remove(data);
				return true;
			}
		}
		return false;
	}
	
	private void resetRecord(TrafficRecord data,AppDetailRecord Info, long mID, String mPkgName, int mUid) {
		data.report = Info;
		data.isPrivateWlan =Info.getCellInfo().getType() == 7 && !Info.getCellInfo().isKnownOperator();
		data.startTime = System.currentTimeMillis();
		data.startElapsed = SystemClock.elapsedRealtime();
		data.packageName = mPkgName;
		data.uid = mUid;
		data.id = mID;
		// The new interval starts at the old end snapshot, so the next flow counts bytes after the
		// last refresh.
		data.startTx = data.endTx;
		data.startRx = data.endRx;
		// Zeroing frees every sample slot for the new interval.
		for(int i=0; i<TrafficRecord.SAMPLE_COUNT; i++) {
			data.upSamples[i] = 0;
			data.downSamples[i] = 0;
		}
	}
	
	/**
	 * Writes one interval into its AppDetailRecord and saves it. Each rate is the average of the
	 * non-zero samples, so {0,300,600} gives 900/2 = 450. The network code comes from the cell
	 * type, MCC and MNC.
	 */
	private void reportRecord(TrafficRecord d) {
		long ReportUpRate,ReportDownRate;
		long flow;
		d.report.setTime(d.startTime);
		
		ReportUpRate = 0;
		ReportDownRate = 0;
		//get average speed
		int upSpeedCount = 0;
		int downSpeedCount = 0;

		for (long l : d.upSamples) {
			if (l != 0)
				upSpeedCount++;
			ReportUpRate += l;
		}
		
		for (long l : d.downSamples) {
			if (l != 0)
				downSpeedCount++;
			ReportDownRate += l;
		}
		
		int ReportNCode = NetworkType.netMode(d.report.getCellInfo()
				.getType(), d.report.getCellInfo().getMcc(), d
				.report.getCellInfo().getMnc());

		if (d.isPrivateWlan) {
			ReportUpRate = ReportDownRate = flow = 0;
		} else {
			ReportUpRate = (upSpeedCount == 0 ? 0 : ReportUpRate / upSpeedCount);
			ReportDownRate = (downSpeedCount == 0 ? 0 : ReportDownRate / downSpeedCount);
			ReportUpRate = limitUpRate(ReportNCode, ReportUpRate);
			ReportDownRate = limitDownRate(ReportNCode,ReportDownRate);
			// If the limits zeroed both rates, adjustFlow zeroes the flow too.
			flow = adjustFlow(d.getFlow(), ReportUpRate, ReportDownRate);
		}
		d.report.setDownRate(ReportDownRate);
		d.report.setUpRate(ReportUpRate);
		d.report.setFlow(flow);
		// Duration uses elapsed realtime, which is not affected by wall-clock changes. The
		// reported time is the wall-clock start.
		d.report.setDuration(SystemClock.elapsedRealtime() -d.startElapsed);
		d.report.setId(d.id);
		d.report.save();
	}
                 	
	// The flow is set to 0 when it is negative or when both rates are 0.
	private long adjustFlow(long flow, long upRate,long downRate) {
		return (flow < 0 || (upRate == 0 && downRate == 0)) ? 0 : flow;
	}
	
	/**
	 * A negative rate gives 0. For codes 1 to 5, a rate below the code's limit passes and any
	 * other rate is zeroed rather than capped: code 1 keeps 10000 but turns 20000 into 0. Other
	 * codes pass the rate through.
	 */
	private long limitUpRate(int netType, long rate) {
		if (rate < 0)
			return 0;
		switch (netType) {
		case 1:
			if (rate < UP_LIMIT_TYPE1) return rate;
			break;
		case 2: 
			if (rate < UP_LIMIT_TYPE2) return rate;
			break;
		case 3:
			if (rate < UP_LIMIT_TYPE3) return rate;
			break;
		case 4:
			if (rate < UP_LIMIT_TYPE4) return rate;
			break;
		case 5:
			if (rate < UP_LIMIT_TYPE5) return rate;
			break;
		default:
			return rate;
		}
		return 0;
	}
	
	/**
	 * Same rule with the download limits: under code 4, 19660 is not strictly below its limit, so
	 * it becomes 0.
	 */
	private long limitDownRate(int netType, long rate) {
		if (rate < 0)
			return 0;
		
		switch (netType) {
		case 1:
			if (rate < DOWN_LIMIT_TYPE1) return rate;
			break;
		case 2: 
			if (rate < DOWN_LIMIT_TYPE2) return rate;
			break;
		case 3:
			if (rate < DOWN_LIMIT_TYPE3) return rate;
			break;
		case 4:
			if (rate < DOWN_LIMIT_TYPE4) return rate;
			break;
		case 5:
			if (rate < DOWN_LIMIT_TYPE5) return rate;
			break;
		default:
			return rate;
		}
		return 0;
	}

}
