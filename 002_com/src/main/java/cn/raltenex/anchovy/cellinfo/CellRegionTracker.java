/*
 * Turns cell samples into timed experience and KPI events by tracking network type changes, weak
 * signal episodes and how long a cell stays recorded. Callers feed Cell samples to
 * updateCellState, checkTypeChangeKpi, checkTypeChangeSwitch and checkSignalWeak, which open or
 * clear records in the three WeakRegion fields, the TypeChange field and the CellRecord field.
 * checkAllRegions is then polled to report each record that stayed open past its timeout and to
 * clear it. All of this state lives in one lazily created instance, and every method that changes
 * it is synchronized on that instance. Where a method takes testTime, 0 means read
 * SystemClock.elapsedRealtime(), and any other value is used as the current time.
 */
package cn.raltenex.anchovy.cellinfo;

import android.os.SystemClock;
import android.telephony.TelephonyManager;

import cn.raltenex.anchovy.AnchovyManager;
import cn.raltenex.anchovy.cell2.Cell;
import cn.raltenex.anchovy.cell2.CdmaCell;
import cn.raltenex.anchovy.complain.ExperienceEvent;
import cn.raltenex.anchovy.complain.KpiEvent;
import cn.raltenex.anchovy.device.FeatureFlags;
import cn.raltenex.anchovy.metrics.CellInfo2;
import cn.raltenex.anchovy.metrics.ReportEvent;
import cn.raltenex.anchovy.metrics.UsageTracker;
import cn.raltenex.anchovy.observer.NetworkObserver;

public class CellRegionTracker {
	/**
	 * Read only by isRegionExpired, so a CellRecord is reported after 60 seconds, while weak and
	 * switch records use TIMEOUT_MS of 30 seconds.
	 */
	protected final static int SHORT_TIMEOUT_MS = 60000;
	protected final static int TIMEOUT_MS = 30000;
	final static public int LONG_TIMEOUT_MS = 180000; //Three minutes
	protected final static int SNR_WEAK = -7;
	protected final static int ECIO_WEAK = -12;
	protected final static int RSRP_WEAK_DEFAULT = -90;
	protected final static int RSRP_VERY_WEAK_LTE = -110;
	protected final static int RSRP_STRONG_UMTS = -75;
	protected final static int RSRP_WEAK_UMTS = -75;
	protected final static int RSRP_WEAK_NR = -95;
	protected final static int RSRP_WEAK_LTE = -95;
	protected final static int DEFAULT_TIMEOUT_MS = 30000;
	protected final static int RSRP_VERY_WEAK = -110;

	private static CellRegionTracker instance = null; //Singleton only
	/**
	 * Weak-signal records split by network type: 4 and 2 go to cdmaRegion, 6 to lteRegion, and
	 * every other type to otherRegion.
	 */
	private WeakRegion otherRegion = new WeakRegion();
	private WeakRegion cdmaRegion = new WeakRegion();
	private WeakRegion lteRegion = new WeakRegion();

	private TypeChange switchRegion = new TypeChange();

	private CellRecord gsmRegion = new CellRecord();

	private UsageTracker phoneState = new UsageTracker();

	public static CellRegionTracker getInstance() {
		if (instance  == null) {
			instance = new CellRegionTracker();
		}
		return instance;
	}

	private CellRegionTracker() {
	}


	/**
	 * Opens the CellRecord on the first sample with state true and keeps its start time, type and
	 * cell until a sample with state false clears it. Further true samples leave it untouched. A
	 * non-null cell whose type is -1 is ignored.
	 */
	public synchronized void updateCellState(Cell curr, boolean state) {
		if (null != curr && curr.getNetworkTypeValue() == -1) {
			return;
		}

		if (state) {
			if (!gsmRegion.active) {
				gsmRegion.active = true;
				gsmRegion.startTime = SystemClock.elapsedRealtime();
				gsmRegion.type = curr.getNetworkTypeValue();
				gsmRegion.setCell(curr);
			}
		}
		else {
			gsmRegion.reset();
		}
	}

	public synchronized UsageTracker getPhoneState() {
		// Returns null when the phone-state feature is off, so callers must check for null.
		if (!FeatureFlags.phoneStateEnabled) {
			return null;
		}
		return phoneState;
	}

	public synchronized void updateSignalType(Cell curr) {
		if (FeatureFlags.phoneStateEnabled) {
			// The raw network type is mapped to a level by CellInfo2.modeToLevel before it is
			// recorded.
			int CurrType = CellInfo2.modeToLevel(curr.getNetworkTypeValue());
			phoneState.recordMode(CurrType);
		}
	}

	public long getForegroundMs() {
		return phoneState.getForegroundMs();
	}

	public long getBackgroundMs() {
		return phoneState.getBackgroundMs();
	}

	public long getServiceMs() {
		return phoneState.getServiceMs();
	}

	public long getOtherMs() {
		return phoneState.getOtherMs();
	}

	/**
	 * Compares two samples of different type and picks an event code from the pair of types. A gap
	 * over 30 seconds becomes an experience event, and a shorter one becomes a KPI event. For
	 * example, prior type 4 at 1000 ms and current type 3 at 41000 ms give a duration of 40000 ms,
	 * so event 5013 is reported. Type pairs that match no branch report nothing.
	 */
	public synchronized void checkTypeChangeKpi(Cell curr, Cell prior, long testTime) {
		if (!FeatureFlags.typeChangeKpiEnabled) {
			return;
		}

		if (curr.getElapsedTime() - prior.getElapsedTime() > LONG_TIMEOUT_MS) {
			return; //Ignore changes more than three minutes apart
		}

		int CurrType = curr.getNetworkTypeValue();
		int PriorType = prior.getNetworkTypeValue();

		if (CurrType == PriorType) {
			return;
		}

		long duration = curr.getElapsedTime() - prior.getElapsedTime();

		// Each branch covers two pairs, such as 4 to 3 and 2 to 1, which share one experience code
		// and one KPI code.
		if (PriorType == 4 && CurrType == 3 ||
				PriorType == 2 && CurrType == 1) {
			if (duration > TIMEOUT_MS) {
				reportExperience(prior, 5013, ReportEvent.NAME_5013, duration);
			}
			else {
				// If curr is older than prior, the duration is negative and reportKpi drops it.
				reportKpi(prior, 6011, duration);
			}
		}
		else if (CurrType == 4 && PriorType == 3 ||
				CurrType == 2 && PriorType == 1) {
			if (duration > TIMEOUT_MS) {
				reportExperience(prior, 5010, ReportEvent.NAME_5010, duration);
			}
			else {
				reportKpi(prior, 6012, duration);
			}
		}
		else if (PriorType == 6 && CurrType == 4 ||
				PriorType == 6 && CurrType == 2) {
			if (duration > TIMEOUT_MS) {
				reportExperience(prior, 5014, ReportEvent.NAME_5014, duration);
			}
			else {
				reportKpi(prior, 6016, duration);
			}
		}
		else if ( PriorType == 4 && CurrType == 6 ||
				PriorType == 2 && CurrType == 6) {
			if (duration > TIMEOUT_MS) {
				reportExperience(prior, 5012, ReportEvent.NAME_5012, duration);
			}
			else {
				reportKpi(prior, 6017, duration);
			}
		}
		else if (PriorType == 6 && CurrType == 3 ||
				PriorType == 6 && CurrType == 1) {
			if (duration > TIMEOUT_MS) {
				reportExperience(prior, 5015, ReportEvent.NAME_5015, duration);
			}
			else {
				reportKpi(prior, 6014, duration);
			}
		}
		else if (PriorType == 3 && CurrType == 6 ||
				PriorType == 1 && CurrType == 6) {
			if (duration > TIMEOUT_MS) {
				reportExperience(prior, 5011, ReportEvent.NAME_5011, duration);
			}
			else {
				reportKpi(prior, 6015, duration);
			}
		}
		return;
	}

	/**
	 * Ranks types as 2 for type 6, 1 for types 4 and 2, and 0 for all others. A drop in rank opens
	 * or overwrites the pending switch. A rise clears it, and an equal rank leaves it as it was.
	 */
	public synchronized void checkTypeChangeSwitch(Cell curr, Cell prior, long testTime) {
		if (!FeatureFlags.netDropEnabled) {
			return;
		}

		if (curr.getElapsedTime() - prior.getElapsedTime() > LONG_TIMEOUT_MS) {
			return; //Ignore changes more than three minutes apart
		}

		int CurrType = curr.getNetworkTypeValue();
		int PriorType = prior.getNetworkTypeValue();

		int currValue = 0;
		if (CurrType == 4 || CurrType == 2) {
			currValue = 1;
		}
		else if (CurrType == 6) {
			currValue = 2;
		}

		int priorVaule = 0;
		if (PriorType == 4 || PriorType == 2) {
			priorVaule = 1;
		}
		else if (PriorType == 6) {
			priorVaule = 2;
		}

		if (priorVaule > currValue) {
			switchRegion.pending = true;
			// A later drop restarts the 30-second timer and replaces the stored cell with the
			// newer prior cell.
			switchRegion.switchTime = testTime == 0 ? SystemClock.elapsedRealtime() : testTime;
			switchRegion.updateState(CurrType, PriorType);
			switchRegion.setCell(prior);
		}
		else if (priorVaule < currValue) {
			switchRegion.reset();
		}

		return;
	}


	/**
	 * Opens a weak record when the signal falls below the weak threshold for its type and clears
	 * it only above a higher resume threshold. Values in between change nothing. For example, a
	 * type 6 cell at -100 is neither below -110 nor above -90, so its region keeps its state.
	 */
	public synchronized void checkSignalWeak(Cell cell, long testTime) {
		int relex = cell.getSignal();
		int type = cell.getNetworkTypeValue();

		if (type == -1) {
			return;
		}
		else if (type == 4 &&
				AnchovyManager.getTelephonyManager().getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA &&
				AnchovyManager.getTelephonyManager().getCallState() != TelephonyManager.CALL_STATE_IDLE) {
			return; //Skip while a call is active on a CDMA phone
		}

		boolean IsWeak = false;
		boolean IsResumed = false;
		WeakRegion region = otherRegion;
		if (type == 4 || type == 2) {
			region = cdmaRegion;
		}
		else if (type == 6) {
			region = lteRegion;
		}

		// Type 2 has no case of its own, so it uses the default thresholds even though it is kept
		// in cdmaRegion.
		switch(type) {
			case 6:
				if (relex < RSRP_VERY_WEAK_LTE) {
					IsWeak = true;
				}
				else if (relex > RSRP_WEAK_DEFAULT) {
					IsResumed = true;
				}
				break;
			case 4:
				// Type 4 cells must be CdmaCell, or this cast throws ClassCastException. The
				// same holds for type 3 below.
				CdmaCell EvdoCell = (CdmaCell)cell;
				int snr = EvdoCell.getSnr();
				// A type 4 cell is weak when either its signal or its SNR is low, and resumed only
				// when its signal is above -75.
				if (relex < RSRP_WEAK_LTE || snr < SNR_WEAK) {
					IsWeak = true;
				}
				else if (relex > RSRP_STRONG_UMTS) {
					IsResumed = true;
				}
				break;
			case 3:
				CdmaCell UmtsCell = (CdmaCell)cell;
				int ecio = UmtsCell.getCdmaEcio();
				if (relex < RSRP_WEAK_NR || ecio < ECIO_WEAK) {
					IsWeak = true;
				}
				else if (relex > RSRP_STRONG_UMTS) {
					IsResumed = true;
				}
				break;
			default: {
				if (relex < RSRP_WEAK_NR) {
					IsWeak = true;
				}
				else if (relex > RSRP_STRONG_UMTS) {
					IsResumed = true;
				}
				break;
			}
		}

		if (IsWeak) {
			// Only the first weak sample of an episode sets the start time and cell, so later weak
			// samples do not push the timeout back.
			if (!region.reported) {
				region.reported = true;
				region.startTime = testTime == 0 ? SystemClock.elapsedRealtime() : testTime;
				region.type = type;
				region.setCell(cell);
			}
		}
		else if (IsResumed) {
			region.reset();
		}
		return;
	}

	/**
	 * Reports weak regions, the pending switch and the cell record once each has passed its
	 * timeout, then asks the network observer to drop expired cells. Weak regions are not reset
	 * here. reportWeakState marks them active instead, so each episode is reported once until a
	 * resume sample resets it.
	 */
	public synchronized void checkAllRegions(long testTime) {
		if (isWeakTimedOut(otherRegion, testTime)) {
			reportWeakState(otherRegion);
		}
		if (isWeakTimedOut(cdmaRegion, testTime)) {
			reportWeakState(cdmaRegion);
		}
		if (isWeakTimedOut(lteRegion, testTime)) {
			reportWeakState(lteRegion);
		}

		if (isSwitchTimedOut(switchRegion, testTime)) {
			reportSwitchState(switchRegion);
			switchRegion.reset();
		}

		if (isRegionExpired(gsmRegion)) {
			reportRegionExpiry(gsmRegion);
			gsmRegion.reset();
		}

		if (NetworkObserver.peekInstance() != null) {
			NetworkObserver.peekInstance().removeExpiredCells();
		}
	}

	public synchronized boolean isSwitchTimedOut(TypeChange region, long testTime) {
		long time = testTime == 0 ? SystemClock.elapsedRealtime() : testTime;
		return region.pending && (time - region.switchTime) > TIMEOUT_MS;
	}

	public synchronized boolean isWeakTimedOut(WeakRegion region, long testTime) {
		long time = testTime == 0 ? SystemClock.elapsedRealtime() : testTime;
		// active means this episode was already reported, so it blocks a second report.
		return !region.active && region.reported && (time - region.startTime) > TIMEOUT_MS;
	}

	public synchronized boolean isRegionExpired(CellRecord gsmRegion) {
		// Always reads the system clock and does not take testTime.
		return gsmRegion.active && (SystemClock.elapsedRealtime() - gsmRegion.startTime) > SHORT_TIMEOUT_MS;
	}

	/**
	 * Stamps the event with wall-clock time, and the micro time adds a random 0 to 999 to the
	 * milliseconds times 1000. The event code is chosen by the stored cell's type: 5009 for type
	 * 6, 5006 for types 4 and 2, and 5004 otherwise.
	 */
	public synchronized void reportRegionExpiry(CellRecord region) {
		ReportEvent ExpInfo = new ReportEvent();
		ExpInfo.setValue(System.currentTimeMillis());
		ExpInfo.setMicroTime(System.currentTimeMillis() * 1000 + (long)(Math.random() * 1000));
		ExpInfo.setNetType(RuleSet.NetworkType.MobileData);

		int type = region.cell.getNetworkTypeValue();
		int ExpID = 5004;
		String ExpNameID = ReportEvent.NAME_5004;
		if (type == 6) {
			ExpID = 5009;
			ExpNameID = ReportEvent.NAME_5009;
		}
		else if (type == 4 || type == 2) {
			ExpID = 5006;
			ExpNameID = ReportEvent.NAME_5006;
		}
		ExpInfo.setId(Integer.toString(ExpID));
		ExpInfo.setExtra(ExpNameID);

		ExperienceEvent expReport = new ExperienceEvent();
		expReport.setExpInfo(ExpInfo);

		CellInfo2 emInfo = new CellInfo2();
		region.cell.fillEmInfo(emInfo, 3);
		emInfo.updatePhoneType();
		expReport.setStationInfo(emInfo);

		expReport.refresh();
	}


	private synchronized void reportSwitchState(TypeChange region) {
		ReportEvent ExpInfo = new ReportEvent();
		ExpInfo.setValue(region.cell.getTimestamp());
		ExpInfo.setMicroTime(region.cell.getTimestamp() * 1000 + (long)(Math.random() * 1000));
		ExpInfo.setNetType(RuleSet.NetworkType.MobileData);
		// Maps the state set by TypeChange.updateState to an event code. Any other state leaves
		// the id unset.
		switch (region.state) {
			case TypeChange.STATE_FIRST:
				ExpInfo.setId(Integer.toString(5021));
				ExpInfo.setExtra(ReportEvent.NAME_5021);
				break;
			case TypeChange.STATE_SECOND:
				ExpInfo.setId(Integer.toString(5020));
				ExpInfo.setExtra(ReportEvent.NAME_5020);
				break;
			case TypeChange.STATE_THIRD:
				ExpInfo.setId(Integer.toString(5007));
				ExpInfo.setExtra(ReportEvent.NAME_5007);
				break;
			default:
				break;
		}

		ExperienceEvent expReport = new ExperienceEvent();
		expReport.setExpInfo(ExpInfo);
		if (null != region.cell) {
			CellInfo2 emInfo = new CellInfo2();
			region.cell.fillEmInfo(emInfo, 3);
			expReport.setStationInfo(emInfo);
		}

		expReport.refresh();
		// After a drop to a lower rank from type 6 (first or second state), a signal below -110
		// also produces a weak report. It goes through a temporary type 6 region, so the code is
		// 5008, and none of the tracked regions changes.
		if (region.cell.getSignal() < RSRP_VERY_WEAK_LTE &&
			(region.state == TypeChange.STATE_FIRST || region.state == TypeChange.STATE_SECOND)) {
			//Also report the weak signal for this cell
			WeakRegion weakRegion = new WeakRegion();
			weakRegion.setCell(region.cell);
			weakRegion.type = 6;
			weakRegion.reported = true;
			reportWeakState(weakRegion);
		}
	}

	/**
	 * The event code follows the region's type: 5008 for 6, 5005 for 4 and 2, and 5003 otherwise.
	 * The event is labelled as a weak-signal event.
	 */
	private synchronized void reportWeakState(WeakRegion region) {
		ReportEvent ExpInfo = new ReportEvent();
		ExpInfo.setValue(region.cell.getTimestamp());
		ExpInfo.setMicroTime(region.cell.getTimestamp() * 1000 + (long)(Math.random() * 1000));
		ExpInfo.setLabel(ReportEvent.EXP_LABEL_WEAK);
		ExpInfo.setNetType(RuleSet.NetworkType.MobileData);

		int ExpID = 5003;
		String ExpNameID = ReportEvent.NAME_5003;
		if (region.type == 6) {
			ExpID = 5008;
			ExpNameID = ReportEvent.NAME_5008;
		}
		else if (region.type == 4 || region.type == 2) {
			ExpID = 5005;
			ExpNameID = ReportEvent.NAME_5005;
		}
		ExpInfo.setId(Integer.toString(ExpID));
		ExpInfo.setExtra(ExpNameID);

		ExperienceEvent expReport = new ExperienceEvent();
		expReport.setExpInfo(ExpInfo);
		if (null != region.cell) {
			CellInfo2 emInfo = new CellInfo2();
			region.cell.fillEmInfo(emInfo, 3);
			expReport.setStationInfo(emInfo);
		}

		// Setting active is what stops isWeakTimedOut from firing again for the same episode.
		region.active = true;
		expReport.refresh();
	}

	private synchronized void reportKpi(Cell cell, int KID, long duration) {
		// A zero or negative duration produces no KPI event.
		if (duration > 0) {
			KpiEvent KPIInfo = new KpiEvent();
			KPIInfo.setFlags(1);
			KPIInfo.setEventId(KID);
			KPIInfo.setDuration(duration);
			KPIInfo.setTime(System.currentTimeMillis());
			KPIInfo.setResult(true);
			if (null != cell) {
				CellInfo2 emInfo = new CellInfo2();
				cell.fillEmInfo(emInfo, 3);
				KPIInfo.setCellInfo(emInfo);
			}
			KPIInfo.refresh();
		}
	}

	private synchronized void reportExperience(Cell cell, int ExpID, String ExpName, long duration) {
		ReportEvent ExpInfo = new ReportEvent();
		ExpInfo.setValue(cell.getTimestamp());
		ExpInfo.setMicroTime(cell.getTimestamp() * 1000 + (long)(Math.random() * 1000));
		ExpInfo.setNetType(RuleSet.NetworkType.MobileData);
		ExpInfo.setId(Integer.toString(ExpID));
		ExpInfo.setExtra(ExpName);

		ExperienceEvent expReport = new ExperienceEvent();
		expReport.setExpInfo(ExpInfo);
		if (null != cell) {
			CellInfo2 emInfo = new CellInfo2();
			cell.fillEmInfo(emInfo, 3);
			expReport.setStationInfo(emInfo);
		}

		expReport.refresh();
	}

	/**
	 * reported marks an open weak episode, and active marks that the episode has already been
	 * sent. reset clears both, together with the start time, type and cell.
	 */
	class WeakRegion {
		boolean active = false;
		boolean reported = false;
		long startTime = 0;
		int type = 0;
		Cell cell = null;

		void setCell(Cell cell) {
			this.cell = cell;
		}

		void reset() {
			reported = false;
			startTime = 0;
			type = 0;
			active = false;
			cell = null;
		}
	}


	/**
	 * Holds the cell and start time recorded by updateCellState until checkAllRegions reports it
	 * after 60 seconds or a false state clears it.
	 */
	class CellRecord {
		boolean active = false;
		long startTime = 0;
		int type = 0;
		Cell cell = null;

		void reset() {
			active = false;
			startTime = 0;
			type = 0;
			cell = null;
		}

		void setCell(Cell cell) {
			this.cell = cell;
		}
	};

	/**
	 * pending marks a drop in rank that has not yet been reported. switchTime is when it was seen,
	 * and state says what kind of drop it was.
	 */
	class TypeChange {
		public static final int STATE_FIRST = 1;
		public static final int STATE_SECOND = 2;
		public static final int STATE_THIRD = 3;

		boolean pending = false;
		long switchTime = 0;
		int state = 0;
		Cell cell = null;

		void reset() {
			pending = false;
			switchTime = 0;
			state = 0;
			cell = null;
		}

		void setCell(Cell cell) {
			this.cell = cell;
		}

		/**
		 * Prior type 4 or 2 gives the third state, as in 4 to 3. Otherwise the prior type must
		 * have been 6, so a current type of 4 or 2 gives the first state and any other type gives
		 * the second.
		 */
		void updateState(int CurrType, int PriorType) {
			state = STATE_SECOND;
			if (PriorType == 4 || PriorType == 2) {
				state = STATE_THIRD;
			}
			else if (CurrType == 4 || CurrType == 2) {
				state = STATE_FIRST;
			}
		}
	}

}
