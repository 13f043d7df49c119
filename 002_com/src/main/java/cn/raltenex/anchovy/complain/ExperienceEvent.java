/*
 * Records failure events into the ExpEvent table, keyed by exp id strings such as 1001, 1002,
 * 2002, 2005, 3001, 4001 and a 50xx range, together with the serving cell and a location fix, and
 * exports unsent rows as tab-separated lines. A report starts in refresh, which checks settings,
 * call state, the daily count, duplicates and signal level, fills cell data, registers this object
 * in NodeRegistry and hands off to retryOrFinish. retryOrFinish either asks GpsLocator for a fix
 * or goes straight to tryReport, and onLocated also runs tryReport, which saves the row or, for
 * 1001, puts the save off to a 60 s timer. The expInfo, stationInfo and locationInfo fields are
 * shared state: the report path reads them, while fillFromCursor and exportTo overwrite them when
 * rows are read back. Upload progress is kept as a pending and a finish _id in UploadHistoryStore:
 * exportTo sets pending and resetPendingUpload promotes it to finish.
 */
package cn.raltenex.anchovy.complain;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import cn.raltenex.anchovy.AnchovyManager;
import cn.raltenex.anchovy.app.monitor.GpsLocator;
import cn.raltenex.anchovy.cell2.CellMonitor;
import cn.raltenex.anchovy.device.FeatureFlags;
import cn.raltenex.anchovy.database.EventTables;
import cn.raltenex.anchovy.database.Settings;
import cn.raltenex.anchovy.event.EventStore;
import cn.raltenex.anchovy.ConfigBase.LocateListener;
import cn.raltenex.anchovy.metrics.AppInfo;
import cn.raltenex.anchovy.metrics.CellInfo2;
import cn.raltenex.anchovy.metrics.FormatUtil;
import cn.raltenex.anchovy.metrics.LocateInfo;
import cn.raltenex.anchovy.metrics.ReportEvent;
import cn.raltenex.anchovy.cellinfo.RuleSet;
import cn.raltenex.anchovy.ExperienceSummary.AppState;
import cn.raltenex.anchovy.ui.event_hint.EventNotifier;

/**
 * Normally reached through getInstance, but the constructor is public, so other instances can
 * exist; every instance reads and writes the same ExpEvent table and the same upload bookkeeping.
 */
public class ExperienceEvent extends FunctionBehavior implements LocateListener{

	/**
	 * selfRef is set here so the call-check TimerTask in scheduleCallCheck can remove this object
	 * from NodeRegistry when it fires.
	 */
	public ExperienceEvent() {
		super();
		selfRef = this;
	}
	/**
	 * volatile is what makes the double-checked locking in getInstance work: without it, another
	 * thread could see a non-null reference before the constructor's writes are visible.
	 */
	private static volatile ExperienceEvent INSTANCE;
	public static ExperienceEvent getInstance(){
		if (INSTANCE == null) {
			synchronized(ExperienceEvent.class) {
				if (INSTANCE == null) {
					INSTANCE = new ExperienceEvent();
				}
			}
		} 
		return INSTANCE;
	}
	/**
	 * Replaced with a new Timer on each 1001 report in scheduleCallCheck; the task cancels it
	 * after its single run.
	 */
	private Timer callTimer = null;
	/**
	 * Returns the SystemClock.elapsedRealtime value stored when refresh last got past all its
	 * checks, and 0 before that; it is not a duration.
	 */
	@Override
	public long getValidityMillis() {
		return startTime;
	}
	/**
	 * Daily cap on saved events, applied only while FeatureFlags.expDayMaxLimited is set: refresh
	 * and tryReport stop once Settings.getTodayExpCount reaches 50.
	 */
	public final static int MAX_RECORD_THRESHOLD = 50;
	/**
	 * Once the daily count exceeds 10 (with the limit flag on), retryOrFinish skips the GPS
	 * request and reports with an empty LocateInfo.
	 */
	public final static int BATCH_THRESHOLD = 10;
	public void setExpInfo(ReportEvent info) {
		this.expInfo = info;
	}
	public ReportEvent getExpInfo() {
		return expInfo;
	}
	public void setLocationInfo(LocateInfo info) {
		this.locationInfo = info;
	}
	public LocateInfo getLocationInfo() {
		return locationInfo;
	}
	/**
	 * refresh fills stationInfo from CellMonitor only when this field is null, so a value set here
	 * is used as is for the next report.
	 */
	public void setStationInfo(CellInfo2 info) {
		this.stationInfo = info;
	}
	public CellInfo2 getStationInfo() {
		return stationInfo;
	}
	
	//<LocationMem>
	public String getLocationMem(){
		return locationMem;
	}
	//<HintFlag>
	public int getHintFlag(){
		return hintFlag;
	}
	//<OtherMem>
	public String getOtherMem(){
		return otherMem;
	}
	
	public final static int STATE_IDLE = 0;
	public final static int STATE_ACTIVE = 1;

	private static final boolean DEBUG = false;

	/**
	 * Must be set before refresh; nearly every check calls expInfo.getId().equalsIgnoreCase
	 * directly, so a null info or null id ends in a NullPointerException.
	 */
	private ReportEvent expInfo = null;
	/**
	 * Replaced by onLocated with the fix, or by an empty LocateInfo in retryOrFinish when GPS is
	 * skipped.
	 */
	private LocateInfo locationInfo = null;
	private CellInfo2 stationInfo = null;
	/**
	 * Always this object after construction; only the timer task reads it.
	 */
	private ExperienceEvent selfRef = null;
	/**
	 * Set in refresh just before the object is added to NodeRegistry.
	 */
	private long startTime = 0;

	//<LocationMem>
	private String locationMem = null;

	//<OtherMem>
	private String otherMem = null;

	//<HintFlag>
	private int hintFlag = 1;

	/**
	 * The _id (row id) of the row last loaded by fillFromCursor; exportTo records it as the
	 * pending upload id and isNewerThanLastUpload compares it against the finish id.
	 */
	private long currentRecordId = (long) 0;
	
	/**
	 * Also the key under which UploadHistoryStore keeps the pending and finish ids for this table.
	 */
	public final static String TABLE_EXP_EVENT = "ExpEvent";
	public final static int DEFAULT_TIMEOUT_MS = 30 * 1000;
	
//	delete
	public static void deleteById(long recordId){
		// A recordId of -1 leaves the where clause null, which deletes every row; otherwise only
		// the row whose _id matches is removed.
		String Where = null;
		String[] wherecase = null;
		if(recordId != -1){
			Where = DB_COL_ID + "= ?";
			wherecase = new String[] {Long.toString(recordId)};
		}
		EventTables.deleteRecords(TABLE_EXP_EVENT, Where, wherecase);
	}
	
	/**
	 * Deletes every row; the upload ids in UploadHistoryStore are left as they are.
	 */
	public static void deleteAll(){
		EventTables.deleteRecords(TABLE_EXP_EVENT, null, null);
	}

	public static void deleteExpired(){
		// The (long) cast on 30 makes the whole product a long: 30*24*3600*1000 = 2,592,000,000,
		// which is above Integer.MAX_VALUE (2,147,483,647) and would overflow in int arithmetic.
		long ExpireTime = System.currentTimeMillis() - (long) 30 * 24 * 3600 * 1000;
		// Skips the delete if the clock reads earlier than 30 days after the epoch, so the cutoff
		// is never negative; rows with Time below the cutoff are removed.
		if(ExpireTime > 0){				
			String Where = DB_COL_TIME + "< ?";
			String[] wherecase = new String[] {Long.toString(ExpireTime)};
			EventTables.deleteRecords(TABLE_EXP_EVENT, Where, wherecase);
		}
		
	}
//	other
	public static void resetPendingUpload(){
		// Run after a successful upload: the pending id written by exportTo becomes the finish id,
		// so the next export starts after it, and pending is reset to 0. If nothing is pending,
		// the finish id stays unchanged.
		long lastPendingID = UploadHistoryStore.getPendingId(TABLE_EXP_EVENT);
		if(lastPendingID > 0){
			UploadHistoryStore.setFinishId(TABLE_EXP_EVENT, lastPendingID);
			UploadHistoryStore.setPendingId(TABLE_EXP_EVENT, 0);
		}
			
	}
	
//	query
	// walks every record without reading it
	public static void queryAll(){
		Cursor cursor = queryAllDesc();
		while (cursor.moveToNext()) {
		}
	}
	/**
	 * Runs the same query as queryAllDesc: every column of every row, newest _id first.
	 */
	public static Cursor queryLatestFirst(){
		String Where = null;
		String[] wherecase = null;
		return EventTables.queryRecords(TABLE_EXP_EVENT, COLUMNS, Where, wherecase, "_id DESC");
	}
	public static Cursor queryAllDesc(){
		String Where = null;
		String[] wherecase = null;
		return EventTables.queryRecords(TABLE_EXP_EVENT, COLUMNS, Where, wherecase, "_id DESC");
	}
	
	/**
	 * Rows whose HintFlag is 1, which is the default value the hintFlag field carries into
	 * saveToDatabase; setHintFlag changes it per row.
	 */
	public static Cursor queryHinted(){
		String Where =  DB_COL_HINT_FLAG + "= ?";
		String[] wherecase = new String[] {Integer.toString(1)};
		return EventTables.queryRecords(TABLE_EXP_EVENT, COLUMNS, Where, wherecase, "_id DESC");
	}

	/**
	 * Maps a TYPE_ constant to its set of exp ids, for example TYPE_GROUP_D to the six ids 5010
	 * through 5015 joined with OR, and returns the matching rows newest first.
	 */
	public static Cursor queryByType(int ExpType){
		String Where = null;
		String[] wherecase = null;
		switch (ExpType) {
		case TYPE_GROUP_A:
			Where =  DB_COL_EXP_ID + "= ? OR " + DB_COL_EXP_ID + "= ? OR " + DB_COL_EXP_ID + "= ?";
			wherecase = new String[] {Integer.toString(5003), Integer.toString(5005), Integer.toString(5008)};
			break;
		case TYPE_GROUP_B:
			Where =  DB_COL_EXP_ID + "= ? OR " + DB_COL_EXP_ID + "= ? OR " + DB_COL_EXP_ID + "= ?";
			wherecase = new String[] {Integer.toString(5004), Integer.toString(5006), Integer.toString(5009)};
			break;
		case TYPE_DROP_CALL:
			Where =  DB_COL_EXP_ID + "= ?";
			wherecase = new String[] {Integer.toString(1001)};
			break;
		case TYPE_CALL_FAILED:
			Where =  DB_COL_EXP_ID + "= ?";
			wherecase = new String[] {Integer.toString(1002)};
			break;
		case TYPE_DATA_DROP:
			Where =  DB_COL_EXP_ID + "= ?";
			wherecase = new String[] {Integer.toString(2002)};
			break;
		case TYPE_DATA_CONN_FAILED:
			Where =  DB_COL_EXP_ID + "= ?";
			wherecase = new String[] {Integer.toString(2005)};
			break;
		case TYPE_SMS_FAILED:
			Where =  DB_COL_EXP_ID + "= ?";
			wherecase = new String[] {Integer.toString(3001)};
			break;
		case TYPE_MMS_FAILED:
			Where =  DB_COL_EXP_ID + "= ?";
			wherecase = new String[] {Integer.toString(4001)};
			break;
		case TYPE_GROUP_C:
			Where =  DB_COL_EXP_ID + "= ? OR " + DB_COL_EXP_ID + "= ? OR " + DB_COL_EXP_ID + "= ?";
			wherecase = new String[] {Integer.toString(5007), Integer.toString(5020), Integer.toString(5021)};
			break;
		case TYPE_GROUP_D:
			Where =  DB_COL_EXP_ID + "= ? OR " + DB_COL_EXP_ID + "= ? OR " + DB_COL_EXP_ID + "= ?"
					+ " OR " +  DB_COL_EXP_ID + "= ? OR " + DB_COL_EXP_ID + "= ? OR " + DB_COL_EXP_ID + "= ?";
			wherecase = new String[] {Integer.toString(5015), Integer.toString(5014), Integer.toString(5013),
					Integer.toString(5012), Integer.toString(5011), Integer.toString(5010)};
			break;
		default:
			break;
		}	
		// Returns null for any type outside the ten TYPE_ constants, so callers must check before
		// using the cursor.
		if(Where == null)
			return null;
		return EventTables.queryRecords(TABLE_EXP_EVENT, COLUMNS, Where, wherecase, "_id DESC");
	}

	/**
	 * Matches the ID column, not _id, and sorts by ID ascending; -1 drops the filter and returns
	 * all rows, which countRecords relies on.
	 */
	public static Cursor queryById(int SinceID){
		String Where = null;
		String[] wherecase = null;
		if(SinceID != -1){
			Where =  DB_COL_ID + "= ?";
			wherecase = new String[] {Integer.toString(SinceID)};
		}
		return EventTables.queryRecords(TABLE_EXP_EVENT, COLUMNS, Where, wherecase, "ID ASC");
	}
	
	/**
	 * Returns rows whose row id is above the last uploaded _id, with no sort order given; -1
	 * returns all rows.
	 */
	public static Cursor queryAfter(long lastUploadID){
		String Where = null;
		String[] wherecase = null;
		if(lastUploadID != -1){
			Where =  "_id > ?";
			wherecase = new String[] {Long.toString(lastUploadID)};
		}
		return EventTables.queryRecords(TABLE_EXP_EVENT, COLUMNS, Where, wherecase, null);
	}

	/**
	 * Once there are more than 1000 rows, deleteById(-1) removes all of them rather than trimming
	 * the oldest.
	 */
	public static void trimIfTooMany() {
		if (countRecords() > 1000)
			ExperienceEvent.deleteById(-1);
	}

	/**
	 * Counts every row through queryById(-1); a null cursor counts as 0.
	 */
	public static int countRecords() {
		Cursor cur = ExperienceEvent.queryById(-1);
		if (cur == null)
			return 0;
		int count = cur.getCount();
		cur.close();
		return count;
	}
	
//	fill
	public void fillFromCursor(Cursor cur){
		// The cursor must already be on a row. The call replaces expInfo, locationInfo and
		// stationInfo with new objects, sets currentRecordId from _id and sets the node id t from ID.
		if(cur != null){
			expInfo = new ReportEvent();
			locationInfo = new LocateInfo();
			stationInfo = new CellInfo2();
			currentRecordId = cur.getLong(cur.getColumnIndex("_id"));
			t = cur.getLong(cur.getColumnIndex(DB_COL_ID));
			expInfo.setValue(cur.getLong(cur.getColumnIndex(DB_COL_TIME)));
			expInfo.setExtra(cur.getString(cur.getColumnIndex(DB_COL_EXP_NAME)));
			expInfo.setLabel(cur.getString(cur.getColumnIndex(DB_COL_EXP_CAUSE)));

			// NetMode is set here and then set again from the DataNetType column further down, so
			// the later value wins; saveToDatabase writes the same getNetMode value to both
			// columns.
			stationInfo.setNetMode(cur.getInt(cur.getColumnIndex(DB_COL_NET_MODE)));
			stationInfo.setEvdoRxlev(cur.getInt(cur.getColumnIndex(DB_COL_EVDO_RX_LEV)));

			//		fill exp station info
			stationInfo.setLac(cur.getInt(cur.getColumnIndex(DB_COL_LAC)));
			stationInfo.setCid(cur.getInt(cur.getColumnIndex(DB_COL_CI)));
			stationInfo.setBid(cur.getInt(cur.getColumnIndex(DB_COL_BID)));
			stationInfo.setSid(cur.getInt(cur.getColumnIndex(DB_COL_SID)));
			stationInfo.setNid(cur.getInt(cur.getColumnIndex(DB_COL_NID)));

			stationInfo.setEvdoSnr(cur.getInt(cur.getColumnIndex(DB_COL_SNR)));
			stationInfo.setBssid(cur.getString(cur.getColumnIndex(DB_COL_BSSID)));
			stationInfo.setOperator(cur.getString(cur.getColumnIndex(DB_COL_SSID)));

			stationInfo.setNetMode(cur.getInt(cur.getColumnIndex(DB_COL_DATA_NET_TYPE)));
			stationInfo.setMobileNetMode(cur.getInt(cur.getColumnIndex(DB_COL_MOBILE_NET_TYPE)));

			stationInfo.setSignal(cur.getInt(cur.getColumnIndex(DB_COL_RX_LEV)));
			stationInfo.setLatitude(cur.getDouble(cur.getColumnIndex(DB_COL_BS_LAT)));
			stationInfo.setLongitude(cur.getDouble(cur.getColumnIndex(DB_COL_BS_LON)));
			
			//		fill exp location info
			locationInfo.setType(cur.getInt(cur.getColumnIndex(DB_COL_LOCATION_TYPE)));
			locationInfo.setLatitude(cur.getDouble(cur.getColumnIndex(DB_COL_LATITUDE)));
			locationInfo.setLongitude(cur.getDouble(cur.getColumnIndex(DB_COL_LONGITUDE)));
	
			locationInfo.setSpeed(cur.getDouble(cur.getColumnIndex(DB_COL_SPEED)));
			locationInfo.setAccuracy(cur.getDouble(cur.getColumnIndex(DB_COL_ACCURATE)));
			locationInfo.setAltitude(cur.getDouble(cur.getColumnIndex(DB_COL_ALTITUDE)));
			locationInfo.setProvider(cur.getString(cur.getColumnIndex(DB_COL_LOCATION)));
			locationInfo.setTime(cur.getLong(cur.getColumnIndex(DB_COL_GPS_TIME)));

			//		fill exp info
			expInfo.setId(cur.getString(cur.getColumnIndex(DB_COL_EXP_ID)));
			stationInfo.setTimestamp(cur.getLong(cur.getColumnIndex(DB_COL_EM_LAST_TIME)));
			stationInfo.setCdmaEcio(cur.getInt(cur.getColumnIndex(DB_COL_CDMA_ECIO)));
			stationInfo.setEvdoEcio(cur.getInt(cur.getColumnIndex(DB_COL_EVDO_ECIO)));
			
			stationInfo.setMac(cur.getString(cur.getColumnIndex(DB_COL_WIFI_IP)));
			stationInfo.setRssi(cur.getInt(cur.getColumnIndex(DB_COL_WIFI_RX)));
			
			stationInfo.setMcc(cur.getInt(cur.getColumnIndex(DB_COL_MCC)));
			stationInfo.setMnc(cur.getInt(cur.getColumnIndex(DB_COL_MNC)));
			
			stationInfo.setRsrp(cur.getInt(cur.getColumnIndex(DB_COL_LTE_RSRP)));
			stationInfo.setTac(cur.getInt(cur.getColumnIndex(DB_COL_LTE_TAC)));
			stationInfo.setEci(cur.getInt(cur.getColumnIndex(DB_COL_LTE_ECI)));
			// The packed id is copied from the ECI just read, so the setEci call must come first.
			stationInfo.setPackedId(stationInfo.getEci());
			stationInfo.setPci(cur.getInt(cur.getColumnIndex(DB_COL_LTE_PCI)));
			stationInfo.setTimingAdvance(cur.getInt(cur.getColumnIndex(DB_COL_LTE_TA)));
			
			//<LocationMem>
			locationMem = new String(cur.getString(cur.getColumnIndex(DB_COL_LOCATION_MEM)));
			
			//<HintFlag>
			hintFlag = cur.getInt(cur.getColumnIndex(DB_COL_HINT_FLAG));
			//<OtherMem>
			otherMem = new String(cur.getString(cur.getColumnIndex(DB_COL_OTHER_MEM)));
			// The LTE SNR column is read back through setRawSnr, which matches the getRawSnr value
			// saveToDatabase stores.
			stationInfo.setRawSnr(cur.getInt(cur.getColumnIndex(DB_COL_LTE_SNR)));
			stationInfo.setRsrq(cur.getInt(cur.getColumnIndex(DB_COL_LTE_RSRQ)));
		}

	}
	
//	save to db
	public void saveToDatabase(){
		// Null text values are stored as a single space, so rows written here never hold null in
		// those columns; fillFromCursor's new String(...) on the memo columns depends on that.
		ContentValues values = new ContentValues();
		// The ID column holds the node id t, which refresh sets to the record time in µs. getLastExpTime
		// and isRecentRecord divide it by 1000 to get ms. It is a different column from the
		// row id _id, which the upload bookkeeping uses.
		values.put(DB_COL_ID, t);
		values.put(DB_COL_TIME, 			expInfo.getValue());
		values.put(DB_COL_EXP_NAME, 		expInfo.resolveName() == null ? " " : expInfo.resolveName());
		values.put(DB_COL_EXP_CAUSE, 		expInfo.resolveLabel() == null ? " " : expInfo.resolveLabel());
		values.put(DB_COL_LAC, 			stationInfo.getLac());
		values.put(DB_COL_CI, 			stationInfo.getCid());
		values.put(DB_COL_BID, 			stationInfo.getBid());
		values.put(DB_COL_SID, 			stationInfo.getSid());
		values.put(DB_COL_NID, 			stationInfo.getNid());
		values.put(DB_COL_SNR, 			stationInfo.getEvdoSnr());
		values.put(DB_COL_BSSID, 			stationInfo.getBssid()  == null ? " " : stationInfo.getBssid());
		values.put(DB_COL_SSID,              stationInfo.getOperator()  == null ? " " : stationInfo.getOperator());

		values.put(DB_COL_DATA_NET_TYPE, 	stationInfo.getNetMode());
		values.put(DB_COL_MOBILE_NET_TYPE, 	stationInfo.getMobileNetMode());
		values.put(DB_COL_NET_MODE, 			stationInfo.getNetMode());
		values.put(DB_COL_EVDO_RX_LEV, 			stationInfo.getEvdoRxlev());
		values.put(DB_COL_RX_LEV, 			stationInfo.getSignal());
		
		values.put(DB_COL_LOCATION_TYPE, 	locationInfo.getType());
		values.put(DB_COL_GPS_TIME, 			locationInfo.getTime());
		values.put(DB_COL_LATITUDE, 		locationInfo.getLatitude());
		values.put(DB_COL_LONGITUDE, 		locationInfo.getLongitude());
		values.put(DB_COL_SPEED, 			locationInfo.getSpeed());
		values.put(DB_COL_ACCURATE, 		locationInfo.getAccuracy());
		values.put(DB_COL_ALTITUDE, 		locationInfo.getAltitude());
		values.put(DB_COL_LOCATION, 		locationInfo.getProvider() == null ? " " : locationInfo.getProvider());
		

		values.put(DB_COL_BS_LAT, 		stationInfo.getLatitude());
		values.put(DB_COL_BS_LON, 		stationInfo.getLongitude());
		
		values.put(DB_COL_EXP_ID, 		expInfo.getId() == null ? " " : expInfo.getId());
		values.put(DB_COL_EM_LAST_TIME, 	stationInfo.getTimestamp());
		values.put(DB_COL_CDMA_ECIO, 	stationInfo.getCdmaEcio());
		values.put(DB_COL_EVDO_ECIO, 	stationInfo.getEvdoEcio());
		values.put(DB_COL_WIFI_IP,          stationInfo.getMac()); 
		values.put(DB_COL_WIFI_RX,          stationInfo.getRssi());

	       
		values.put(DB_COL_MCC,          stationInfo.getMcc()); 
		values.put(DB_COL_MNC,          stationInfo.getMnc()); 
        values.put(DB_COL_LTE_RSRP,          stationInfo.getRsrp());
        values.put(DB_COL_LTE_TAC,          stationInfo.getTac());
        values.put(DB_COL_LTE_PCI,          stationInfo.getPci());
        values.put(DB_COL_LTE_ECI,          stationInfo.getEci());
        values.put(DB_COL_LTE_TA,          stationInfo.getTimingAdvance());

        //<LocationMem>
		values.put(DB_COL_LOCATION_MEM,  locationMem == null ? " " : locationMem);

		//<HintFlag>
		values.put(DB_COL_HINT_FLAG,   hintFlag);

		//<OtherMem>
		values.put(DB_COL_OTHER_MEM,  otherMem == null ? " " : otherMem);
		 values.put(DB_COL_LTE_SNR,       stationInfo.getRawSnr());
	     values.put(DB_COL_LTE_RSRQ,      stationInfo.getRsrq());

		// After the insert, the daily counter checked by refresh and tryReport goes up by one,
		// then the database-change broadcast, this class's own broadcast and the notifier run, in
		// that order.
		EventTables.insertRecord(values, TABLE_EXP_EVENT);
		Settings.setTodayExpCount(Settings.getTodayExpCount() + 1);
		EventStore.getInstance().sendDbChangeBroadcast(1);
		broadcastNewEvent();
		EventNotifier.notifyNewEvent(1);
	}

	/**
	 * The ID column (node id t) of the row last read: the key that setLocationMem, setOtherMem and
	 * setHintFlag match.
	 */
	public long getLastId() {
		return t;
	}

	
	/**
	 * The action is the app's package name plus ".CpsLite.NewExpEvent", so only receivers
	 * registered for that exact string get it.
	 */
	public void broadcastNewEvent(){
		Intent intent = new Intent();
		intent.setAction(AnchovyManager.getContext().getPackageName()+".CpsLite.NewExpEvent");
		AnchovyManager.getContext().sendBroadcast(intent);
	}

	// time of the latest record with this exp id, in ms
	public static long getLastExpTime(String exp_id){
		// A cursor with no rows gives -1; a null cursor skips that check, fails in moveToFirst
		// inside the try and also ends with -1.
		Cursor cur = queryByExpId(exp_id);
		if(cur != null && cur.getCount()==0){
				cur.close();
				return -1;
		}
		long last_time = -1;
		try{
			cur.moveToFirst();
        	// queryByExpId sorts by ID descending, so the first row holds the latest ID; dividing
        	// it by 1000 gives ms, e.g. 1,700,000,000,000,000 becomes 1,700,000,000,000.
        	last_time = cur.getLong(cur.getColumnIndex(DB_COL_ID))/1000;
			
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			if (cur != null)
				cur.close();
		}
		return last_time;
	}
	
//  query by exp id
    public static Cursor queryByExpId(String exp_id){
    	// A null exp_id drops the filter and returns all rows, still ordered by ID descending.
    	String Where = null;
    	String[] wherecase = null;
    	if(exp_id != null){
    		Where = DB_COL_EXP_ID + "= ?";
    		wherecase = new String[] {exp_id};
    	}
    	return EventTables.queryRecords(TABLE_EXP_EVENT, COLUMNS, Where, wherecase, "ID DESC");
    }
	
//	checks if the same event was recorded at the same cell within the last day
	private boolean hasRecentRecord(String ID, int SID, int NID, int BID, int LAC, int CI){
		// A match needs the same exp id and the same LAC, CI, BID, SID and NID, so the same event
		// at a different cell is not counted as recent.
		Cursor cur = null;
		String Where = "";
		String[] wherecase = null;
		if(ID != null){
			long ExpireTime = System.currentTimeMillis() - (long) 24 * 3600 * 1000;
			if(ExpireTime > 0){
				// The cutoff is built into the SQL text instead of being bound; 24*3600*1000 =
				// 86,400,000 ms, one day back from now.
				Where = DB_COL_TIME + "> "+ Long.toString(ExpireTime) + " AND ";
			}
			Where += (DB_COL_EXP_ID + "= ?" + " AND " + DB_COL_LAC + "= ?"
					+ " AND " + DB_COL_CI + "= ?" + " AND "
					+ DB_COL_BID + "= ?" + " AND " + DB_COL_SID + "= ?"
					+ " AND " + DB_COL_NID + "= ?");
			wherecase = new String[] {ID, Integer.toString(LAC), Integer.toString(CI),
					Integer.toString(BID), Integer.toString(SID), Integer.toString(NID)};
		}
		int ret = 0;
		try{
			cur = EventTables.queryRecords(TABLE_EXP_EVENT, COLUMNS, Where, wherecase, "ID ASC");
			if (cur == null)
				return false;
			ret = cur.getCount();
			cur.close();
		} catch (Exception e1) {
			e1.printStackTrace();
		} finally{
			if (cur != null)
				cur.close();
		}
		return ret != 0;
	}
	
//  region for report procedure
	private static final int WEAK_RSRP_2002 = -90;
	/**
	 * Signal limits used by isSignalStrongEnough: -90 for 2002 and -95 for 1001, compared with <=
	 * against the signal value (or the EVDO level when NetMode is 4).
	 */
	private static final int WEAK_RSRP_1001 = -95;
	
	/**
	 * Only for exp id 1001: the save is put off by CALL_CHECK_DELAY_MS (60,000 ms) and made inside
	 * the timer task, and true tells tryReport to stop there.
	 */
	private boolean scheduleCallCheck(){
		boolean timerSetflag = false;
		if(expInfo.getId().equalsIgnoreCase("1001")){
			callTimer = new Timer();
			callTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					if (selfRef != null)
						NodeRegistry.getInstance().removeNode(selfRef);
					// The task runs once; cancelling ends the Timer's background thread so it does
					// not stay alive.
					if (callTimer != null)
						callTimer.cancel();
					// KpiEvent.getFirstTime(6001) returns -1 when no value is found; in that case
					// the 1001 row is never saved.
					long last_mo_call_time = KpiEvent.getFirstTime(6001);
				    Log.v("", "-------------Enter last_mo_call_time= "+ last_mo_call_time);
				    if(last_mo_call_time != -1){
				    	long last_exp_mo_call_time = getLastExpTime("1002");
				    	Log.v("", "-------------Enter last_exp_mo_call_time= "+ last_exp_mo_call_time);
				    	// The row is saved when no 1002 row exists or the 6001 time is not older
				    	// than the latest 1002 time, e.g. 6001 at 5000 with 1002 at 4000 saves,
				    	// while 1002 at 6000 does not.
				    	if(last_exp_mo_call_time == -1 || last_mo_call_time >= last_exp_mo_call_time)
				    		saveToDatabase();
				    }		
				}
			}, CALL_CHECK_DELAY_MS );
			timerSetflag = true;
		}
		
		return timerSetflag;
	}
	
	/**
	 * The LocateListener callback: the fix replaces locationInfo before tryReport reads it, so the
	 * saved row carries that location.
	 */
	@Override
	public void onLocated(LocateInfo locateInfo) {
		this.locationInfo = locateInfo;
		tryReport();
	}

	/**
	 * Second half of the report path, reached from onLocated or from retryOrFinish with an empty
	 * location.
	 */
	private void tryReport(){
		if(scheduleCallCheck())
			return;
		// Removes the registration added in refresh before any save; the 1001 path does this later
		// inside its timer task.
		NodeRegistry.getInstance().removeNode(this);
		  // Saves only if the daily cap is off or not reached, a 2005 is not within 60 s of the
		  // last 2005 row, no same-cell duplicate exists within a day, and the event is not a 2002
		  // while CellMonitor is paused.
		  if((!FeatureFlags.expDayMaxLimited 
				  || Settings.getTodayExpCount() < MAX_RECORD_THRESHOLD)
			  && !isRecentRecord("2005", CALL_CHECK_DELAY_MS)
			  && !isRecentRecord("1001", CALL_CHECK_DELAY_MS)
			  && !isDuplicate()
			  && !shouldReportDataDrop()){
			saveToDatabase();
			reportSpecialEvent();
		  }
	}

	  /**
	   * Only 4001 and 3001 lead to a side record: an AppSummary with the event time, the cell info
	   * and zero flow, whose refresh is then called; other ids do nothing here.
	   */
	  public void reportSpecialEvent() {
		  String name = "";
		  String specPack = "";
		  boolean match = true;
		  
		  if (this.expInfo.getId().equalsIgnoreCase("4001")) {
			  name = AppState.MmsSendSpec;
			  specPack = "function.behavior.mms.send";
		  } else if (this.expInfo.getId().equalsIgnoreCase("3001")) {
			  name = AppState.SmsSendSpec;
			  specPack = "function.behavior.sms.send";
		  } else
			  match = false;

		  if (match) {
			  // The spec package string, the AppState name, version "v1.0" and 1 identify the
			  // synthetic app entry for the summary.
			  AppInfo info = new AppInfo(specPack, name, "v1.0", 1);
			  AppSummary Summary = new AppSummary(info);
			  
			  Summary.setTime(this.expInfo.getValue());
			  Summary.setNetInfo(this.stationInfo);
			  Summary.setFlow(0L);
			  Summary.refresh();
		  }
	  }
	

	/**
	 * True for a 2002 event while CellMonitor reports paused; tryReport then does not save it.
	 */
	private boolean shouldReportDataDrop(){
		return expInfo.getId().equalsIgnoreCase("2002") && CellMonitor.getInstance().isPaused();
	}

	/**
	 * Only the listed ids (the 50xx group ids, 2002 and 2005) are checked; for them, a row with
	 * the same id at the same cell within the last day makes this true and the event is dropped.
	 */
	private boolean isDuplicate(){
		return (expInfo.getId().equalsIgnoreCase(Integer.toString(5005))
				|| expInfo.getId().equalsIgnoreCase(Integer.toString(5003))
				|| expInfo.getId().equalsIgnoreCase(Integer.toString(5008))
				|| expInfo.getId().equalsIgnoreCase(Integer.toString(5004))
				|| expInfo.getId().equalsIgnoreCase(Integer.toString(5006))
				|| expInfo.getId().equalsIgnoreCase(Integer.toString(5009))
				|| expInfo.getId().equalsIgnoreCase("2002") 
				|| expInfo.getId().equalsIgnoreCase("2005") 
				|| expInfo.getId().equalsIgnoreCase("5007")
				|| expInfo.getId().equalsIgnoreCase(Integer.toString(5021))
				|| expInfo.getId().equalsIgnoreCase(Integer.toString(5020))
				|| expInfo.getId().equalsIgnoreCase(Integer.toString(5015))
				|| expInfo.getId().equalsIgnoreCase(Integer.toString(5014))
				|| expInfo.getId().equalsIgnoreCase(Integer.toString(5013))
				|| expInfo.getId().equalsIgnoreCase(Integer.toString(5012))
				|| expInfo.getId().equalsIgnoreCase(Integer.toString(5011))
				|| expInfo.getId().equalsIgnoreCase(Integer.toString(5010)))
				&& hasRecentRecord(expInfo.getId(), stationInfo.getSid(), stationInfo.getNid(),
						stationInfo.getBid(), stationInfo.getLac(), stationInfo.getCid());
	}
	
	/**
	 * True for 5005 or 5008 when the phone type is CDMA and the call state is ringing or off-hook;
	 * refresh then drops the event.
	 */
	private boolean isBlockedDuringCall(){
		return (expInfo.getId().equalsIgnoreCase(Integer.toString(5005))
				|| expInfo.getId().equalsIgnoreCase(Integer.toString(5008)))
				&& AnchovyManager.getTelephonyManager().getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA
				&& AnchovyManager.getTelephonyManager().getCallState() != TelephonyManager.CALL_STATE_IDLE;
	}
	
	/**
	 * True for 5020 or 5021 whenever the call state is not idle, whatever the phone type; refresh
	 * then drops the event.
	 */
	private boolean isCallActive5020(){
		return (expInfo.getId().equalsIgnoreCase(Integer.toString(5020))
				||expInfo.getId().equalsIgnoreCase(Integer.toString(5021)))
				&& AnchovyManager.getTelephonyManager().getCallState() != TelephonyManager.CALL_STATE_IDLE;
	}

	/**
	 * For 2002 a level above -90 returns true, e.g. -85 gives true while -92 gives false. For 1001
	 * the -95 limit applies only when the model OS version starts with "Common". Every other id
	 * returns false. refresh stops when this returns true.
	 */
	private boolean isSignalStrongEnough(){
		boolean isStrong = true;
		if(expInfo.getId().equalsIgnoreCase("2002")){
			int rexlev = stationInfo.getSignal();
			// NetMode 4 switches the level read from the general signal to the EVDO level, the
			// same choice buildLine makes.
			if(stationInfo.getNetMode() == 4)
				rexlev = stationInfo.getEvdoRxlev();
			if (rexlev <= WEAK_RSRP_2002)
				isStrong = false;
		}else if(expInfo.getId().equalsIgnoreCase("1001")
				&& Settings.getModelOsVersion().startsWith("Common")){
			int rexlev = stationInfo.getSignal();
			if(stationInfo.getNetMode() == 4)
				rexlev = stationInfo.getEvdoRxlev();
			if (rexlev <= WEAK_RSRP_1001)
				isStrong = false;
		}else
			isStrong = false;
		return isStrong;
	}

	/**
	 * Serves both as the timer delay in scheduleCallCheck and as the recent-record window in
	 * tryReport.
	 */
	public static final int CALL_CHECK_DELAY_MS = 60 * 1000;
	/**
	 * True only when AnchovyManager reports the network available and the id is 1001, 1002, 3001,
	 * 4001, 2005 or 2002; refresh returns at once in that case.
	 */
	private boolean isEligibleForReport(){
		return AnchovyManager.peekInstance().isNetworkAvailable() && (expInfo.getId().equalsIgnoreCase("1001")
			|| expInfo.getId().equalsIgnoreCase("1002")
			|| expInfo.getId().equalsIgnoreCase("3001")
			|| expInfo.getId().equalsIgnoreCase("4001")
			|| expInfo.getId().equalsIgnoreCase("2005")
			|| expInfo.getId().equalsIgnoreCase("2002"));
	}

	/**
	 * The steps run in order: eligibility, pause and call-state checks, daily cap, then t from the
	 * event's micro time, cell fill, duplicate and signal checks, phone-type update, registration
	 * and hand-off to retryOrFinish.
	 */
	@Override
	public void refresh(){
		if(isEligibleForReport())
			return;
		if(Settings.isEventPaused()
			|| isBlockedDuringCall()
			|| isCallActive5020())
			return;
		// Uses >= 50 here, matching the < 50 check in tryReport, so both stop at the same count.
		if(FeatureFlags.expDayMaxLimited 
				&& Settings.getTodayExpCount() >= MAX_RECORD_THRESHOLD)
			return;
		// The node id t becomes the ID column value and the key passed to GpsLocator.requestLocate.
		t = expInfo.getMicroTime();
		boolean EmResult = true;
		// Only a null stationInfo is filled, with mode 3, or 1 for a Data net type; an object
		// already present from setStationInfo, fillFromCursor or an earlier report is kept.
		if (stationInfo == null) {
			int mode = 3;
			if (expInfo.getNetType() == RuleSet.NetworkType.Data)
			mode = 1;
			stationInfo = new CellInfo2();
			// fillLastCell returning false ends refresh before registration, so nothing is saved
			// and no location is requested.
			EmResult = CellMonitor.getInstance().fillLastCell(stationInfo, mode, false);
		}
		if(!EmResult
				|| isDuplicate()
				|| isSignalStrongEnough())
			return;
		if (expInfo.getNetType() == RuleSet.NetworkType.Radio)
			stationInfo.updatePhoneType();
		// Stamped just before addNode, so getValidityMillis reflects the moment of registration.
		startTime = SystemClock.elapsedRealtime();
		NodeRegistry.getInstance().addNode(this);
		retryOrFinish();
	}

	
	/**
	 * With the limit flag on and more than 10 events today, the location step is skipped and an
	 * empty LocateInfo is reported at once; otherwise a location is requested from GpsLocator with
	 * t as its key.
	 */
	private void retryOrFinish(){
		if (FeatureFlags.expDayMaxLimited
				&& Settings.getTodayExpCount() >  BATCH_THRESHOLD) {
			locationInfo = new LocateInfo();
			tryReport();
		} else 
			GpsLocator.requestLocate(t);
	}
	
	// true if the latest record with this exp id is less than interval ms old
	private boolean isRecentRecord(String ID, long interval){
		Cursor cur = null;
		long RecordTime = 0;
		long CurrTime = 0;
		if(!expInfo.getId().equalsIgnoreCase(ID))
			return false;
		cur = queryByExpId(ID);
		if(cur != null && cur.getCount() == 0){
			cur.close();
			return false;
		}
		boolean ret = false;
		try{
			cur.moveToFirst();
        	// ID holds µs, so both sides become ms: a row at 1,000,000,000 µs and a current event
        	// at 1,030,000,000 µs differ by 30,000 ms, under 60,000, giving true. A zero on either
        	// side gives false.
        	RecordTime = cur.getLong(cur.getColumnIndex(DB_COL_ID))/1000;
			CurrTime = expInfo.getMicroTime()/1000;
			if(RecordTime != 0 && CurrTime != 0 && 
					CurrTime -RecordTime < interval)
				ret = true;
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if (cur != null)
				cur.close();
		}
		return ret;
	}
	
	/**
	 * Writes one line per row after the finish id, ending each with CR LF. fillFromCursor
	 * overwrites this object's expInfo, stationInfo and locationInfo for each row, so calling it
	 * on the reporting instance replaces that state.
	 */
	public void exportTo(PrintStream psEob)
	{				
			Cursor cur = null;
			try {
				long lastUploadID = UploadHistoryStore.getFinishId(TABLE_EXP_EVENT);		
				cur = queryAfter(lastUploadID);
				// With no new rows it returns without touching the pending id.
				if(cur != null && cur.getCount()==0){
					cur.close();
					return ;
				}
				long lastCurId = 0;
				
				cur.moveToFirst();
				while(!cur.isAfterLast()){
					fillFromCursor(cur);
					String line = buildLine();
					if(line != null)
						psEob.print(line + "\r\n");
					// Rows for which buildLine returns null still advance lastCurId, so they count
					// as exported and are not offered again.
					lastCurId = currentRecordId;
					cur.moveToNext();
				}
				cur.close();
				cur = null;
				// Reached only after every row is read; an exception in the loop skips it, leaving
				// the pending id as it was.
				UploadHistoryStore.setPendingId(TABLE_EXP_EVENT,lastCurId);
			} catch (Exception e) {
				e.printStackTrace();
			} finally{
				if (cur != null)
					cur.close();
			}
	}
	
	/**
	 * Returns null when MCC or MNC is -1 or stationInfo.isInvalid() is true, so such rows never
	 * appear in the export.
	 */
	public String buildLine(){
		//		## position info
		double Latitude = 0, Longitude = 0;
		int LocSource = 0;
		double Speed = 0, Altitude = 0, Accuracy = 0;
		
		if(stationInfo.getMcc() == -1 || stationInfo.getMnc() == -1){
			return null;
		}
		
		// do not report, has invalid station info
		if(stationInfo.isInvalid())
			return null;

		// A valid fix supplies all position fields; without one, mobile net modes 3 and 4 fall
		// back to the base-station coordinates with source 2, and other modes keep zeros and
		// source 0.
		if(locationInfo.isValid()){
			Latitude = locationInfo.getLatitude();
			Longitude = locationInfo.getLongitude();
			LocSource = locationInfo.getType();
			Speed = locationInfo.getSpeed();
			Altitude = locationInfo.getAltitude();
			Accuracy = locationInfo.getAccuracy();
		} else{
			if(stationInfo.getMobileNetMode() == 4
				|| stationInfo.getMobileNetMode() == 3){
				Latitude = stationInfo.getLatitude();
				Longitude = stationInfo.getLongitude();
				LocSource = 2;
			}
		}
		String LON = stationInfo.formatCoordinate(Longitude);
		String LAT = stationInfo.formatCoordinate(Latitude);
		
		String SPEED = locationInfo.formatDecimal(Speed);
		String ALTITUDE = locationInfo.formatDecimal(Altitude);
		String ACCURACY = locationInfo.formatDecimal(Accuracy);
		
		// If either formatted coordinate is empty, the source is forced to 0 so it never claims a
		// position that is missing.
		if(LAT.equalsIgnoreCase("") || LON.equalsIgnoreCase(""))
			LocSource = 0;
		
		String LocSouurceStr = FormatUtil.formatLongOrEmpty(LocSource);
		
		int rexlev = stationInfo.getSignal();
		int ecio = stationInfo.getCdmaEcio();
		// NetMode 4 takes both level and Ec/Io from the EVDO readings; other modes use the general
		// signal and CDMA Ec/Io.
		if(stationInfo.getNetMode() == 4){
			rexlev = stationInfo.getEvdoRxlev();
			ecio = stationInfo.getEvdoEcio();
		}

		int reportNetMode = NetworkType.netMode(stationInfo.getNetMode(), stationInfo.getMcc(), stationInfo.getMnc());
		int reportMobileNetMode =  NetworkType.netMode(stationInfo.getMobileNetMode(), stationInfo.getMcc(), stationInfo.getMnc());

		// The field order is the export format: 39 tab-separated fields, starting with the "EX_E6"
		// tag, id and time, then three empty fields, with no trailing tab. Fields that can be
		// absent pass -1, or Integer.MAX_VALUE for RSRQ and SNR, as the second argument.
		return	new StringBuilder()
		.append("EX_E6").append("\t")
		.append(expInfo.getId()).append("\t")
		.append(FormatUtil.formatTimestamp(expInfo.getValue())).append("\t")
		.append("").append("\t")
		.append("").append("\t")
		.append("").append("\t")
		.append(LON).append("\t")    /*lon*/
		.append(LAT).append("\t")    /*lat*/
		.append(FormatUtil.formatTimestamp(locationInfo.getTime())).append("\t") /*gpstime*/
		.append(LocSouurceStr).append("\t")
		.append(reportNetMode).append("\t")
		.append(reportMobileNetMode).append("\t")
		.append(FormatUtil.formatLongUnlessInvalid(stationInfo.getMcc(), -1L)).append("\t")
		.append(FormatUtil.formatLongUnlessInvalid(stationInfo.getMnc(), -1L)).append("\t")


		.append(FormatUtil.emptyIfSpace(stationInfo.getOperator())).append("\t")  
		.append(FormatUtil.emptyIfSpace(stationInfo.getBssid())).append("\t")
		.append(FormatUtil.formatLongOrEmpty(stationInfo.getSid())).append("\t")
		.append(FormatUtil.formatLongOrEmpty(stationInfo.getNid())).append("\t")
		.append(FormatUtil.formatLongOrEmpty(stationInfo.getBid())).append("\t")
		
		.append(FormatUtil.formatLongOrEmpty(stationInfo.getLac())).append("\t")
		.append(FormatUtil.formatLongOrEmpty(stationInfo.getCid())).append("\t")
		.append(FormatUtil.formatLongOrEmpty(rexlev)).append("\t")
		.append(FormatUtil.formatLongOrEmpty(stationInfo.getRssi())).append("\t")
		.append(FormatUtil.formatLongOrEmpty(ecio)).append("\t")

		.append(FormatUtil.stringToHexIfValid(expInfo.resolveLabel())).append("\t")
		.append(FormatUtil.stringToHexIfValid(otherMem)).append("\t")
		.append(FormatUtil.stringToHexIfValid(locationMem)).append("\t")
		.append(FormatUtil.formatLongUnlessInvalid(stationInfo.getEvdoSnr(), -1L)).append("\t")
		.append(ALTITUDE).append("\t")
		.append(SPEED).append("\t")
		.append(ACCURACY).append("\t")
		.append(FormatUtil.formatLongUnlessInvalid(stationInfo.getTac(), -1L)).append("\t")
		.append(FormatUtil.formatLongUnlessInvalid(stationInfo.getEci(), -1L)).append("\t")
		.append(FormatUtil.formatLongUnlessInvalid(stationInfo.getLteCqi(), -1L)).append("\t")
		.append(FormatUtil.formatLongUnlessInvalid(stationInfo.getPci(), -1L)).append("\t")
		.append(FormatUtil.formatLongOrEmpty(stationInfo.getRsrp())).append("\t")
		.append(FormatUtil.formatLongUnlessInvalid(stationInfo.getTimingAdvance(), -1L)).append("\t")
		.append(FormatUtil.formatLongUnlessInvalid(stationInfo.getRsrq(), Integer.MAX_VALUE)).append("\t")
		.append(FormatUtil.formatLongUnlessInvalid(stationInfo.getSnr(), Integer.MAX_VALUE))
		.toString();
	}
	
///////////////////count exp public//////////////////////
	public static void countFailures(ExperienceInfo experienceInfo, String startDate, String endDate) {
		// Reads every row, keeps those whose local date falls within startDate..endDate (both ends
		// included) and counts six exp ids; a 50xx row in range sets the report flag but adds to
		// no count.
		int smsFailedCount = 0;
		int mmsFailedCount = 0;
		int callFailedCount = 0;
		int dropCallCount = 0;
		int dataConnFailedCount = 0;
		int dataExpDropCount = 0;
		Cursor cur = queryAllDesc();
		while (cur.moveToNext()) {
			long ts = cur.getLong(cur.getColumnIndex(DB_COL_TIME));
			String ExpDate = formatDate(ts);
			// yyyy-MM-dd strings all have the same width, so plain string comparison orders them
			// by date; the bounds must use the same format.
			if ((ExpDate.compareTo(startDate) < 0) || (ExpDate.compareTo(endDate) > 0))
				continue;
			// Set by any row in range, whatever its id, and never reset to false here.
			experienceInfo.setHasExpEventReport(true);
			// The ExpID text is read as an int, so an id stored as " " would not match any of the
			// counted values.
			int id = cur.getInt(cur.getColumnIndex(DB_COL_EXP_ID));
			if(id == 3001)
				smsFailedCount++;
			else if(id == 1002)
				callFailedCount++;
			else if(id == 1001)
				dropCallCount++;
			else if(id == 4001)
				mmsFailedCount++;
			else if (id == 2002)
				dataExpDropCount++;
			else if (id == 2005)
				dataConnFailedCount++;
		}
		experienceInfo.setSendSmsFailedCount(smsFailedCount);
		experienceInfo.setCallFailedCount(callFailedCount);
		experienceInfo.setDropCallCount(dropCallCount);
		experienceInfo.setSendMmsFailedCount(mmsFailedCount);
		experienceInfo.setDataConnFailedCount(dataConnFailedCount);
		experienceInfo.setDataExpDropCount(dataExpDropCount);
		if (cur != null)
			cur.close();
	}
	private static String formatDate(long t){
		// A new formatter per call, in the default time zone, so the day boundaries follow the
		// device's local time.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Date d = new Date(t);
		String s = df.format(d);
		return s;
	}
	/**
	 * Updates every row whose ID column equals the given value; a null memo or an ID of 0 leaves
	 * the table unchanged and returns false.
	 */
	public boolean setLocationMem(long ID, String mem){
		ContentValues value = new ContentValues();
		String Where = DB_COL_ID + "= ?";
		String[] wherecase = null;
		boolean ret = true;
		if(mem != null && ID != 0){
			value.put(DB_COL_LOCATION_MEM, mem);
			wherecase = new String[] {Long.toString(ID)};
			EventTables.updateRecords(TABLE_EXP_EVENT, value, Where, wherecase);
		}else
			ret = false;
		return ret;
	}
	
	//<OtherMem>
	public boolean setOtherMem(long ID, String mem){
		// Same rules as setLocationMem: the match is on the ID column, and a null memo or ID 0
		// returns false without writing.
		ContentValues value = new ContentValues();
		String Where = DB_COL_ID + "= ?";
		String[] wherecase = null;
		boolean ret = true;
		if(mem != null && ID != 0){
			value.put(DB_COL_OTHER_MEM, mem);
			wherecase = new String[] {Long.toString(ID)};
			EventTables.updateRecords(TABLE_EXP_EVENT, value, Where, wherecase);
		}else
			ret = false;
		return ret;
	}
	
	/**
	 * Only an ID of 0 is refused; any flag value is written, and queryHinted later selects rows
	 * whose flag is 1.
	 */
	public boolean setHintFlag(long ID, int flag){
		ContentValues value = new ContentValues();
		boolean ret = false;
		String Where = DB_COL_ID + "= ?";
		String[] wherecase = null;
		if(ID != 0){
			value.put(DB_COL_HINT_FLAG, flag);
			wherecase = new String[] {Long.toString(ID)};
			EventTables.updateRecords(TABLE_EXP_EVENT, value, Where, wherecase);
			ret = true;
		}
		return ret;
	}

	/**
	 * Uses the same type-to-id mapping as queryByType but returns the row count, 0 for an unknown
	 * type or a null cursor.
	 */
	public int countByType(int ExpType) {	
		int ret = 0;
		Cursor cur = null;
		String Where = null;
		String[] wherecase = null;
		switch (ExpType) {
		case TYPE_GROUP_A:
			Where =  DB_COL_EXP_ID + "= ? OR " + DB_COL_EXP_ID + "= ? OR " + DB_COL_EXP_ID + "= ?";
			wherecase = new String[] {Integer.toString(5003), Integer.toString(5005), Integer.toString(5008)};
			break;
		case TYPE_GROUP_B:
			Where =  DB_COL_EXP_ID + "= ? OR " + DB_COL_EXP_ID + "= ? OR " + DB_COL_EXP_ID + "= ?";
			wherecase = new String[] {Integer.toString(5004), Integer.toString(5006), Integer.toString(5009)};
			break;
		case TYPE_DROP_CALL:
			Where =  DB_COL_EXP_ID + "= ?";
			wherecase = new String[] {Integer.toString(1001)};
			break;
		case TYPE_CALL_FAILED:
			Where =  DB_COL_EXP_ID + "= ?";
			wherecase = new String[] {Integer.toString(1002)};
			break;
		case TYPE_DATA_DROP:
			Where =  DB_COL_EXP_ID + "= ?";
			wherecase = new String[] {Integer.toString(2002)};
			break;
		case TYPE_DATA_CONN_FAILED:
			Where =  DB_COL_EXP_ID + "= ?";
			wherecase = new String[] {Integer.toString(2005)};
			break;
		case TYPE_SMS_FAILED:
			Where =  DB_COL_EXP_ID + "= ?";
			wherecase = new String[] {Integer.toString(3001)};
			break;
		case TYPE_MMS_FAILED:
			Where =  DB_COL_EXP_ID + "= ?";
			wherecase = new String[] {Integer.toString(4001)};
			break;
		case TYPE_GROUP_C:
			Where =  DB_COL_EXP_ID + "= ? OR " + DB_COL_EXP_ID + "= ? OR " + DB_COL_EXP_ID + "= ?";
			wherecase = new String[] {Integer.toString(5007), Integer.toString(5020), Integer.toString(5021)};
			break;
		case TYPE_GROUP_D:
			Where =  DB_COL_EXP_ID + "= ? OR " + DB_COL_EXP_ID + "= ? OR " + DB_COL_EXP_ID + "= ?"
					+ " OR " +  DB_COL_EXP_ID + "= ? OR " + DB_COL_EXP_ID + "= ? OR " + DB_COL_EXP_ID + "= ?";
			wherecase = new String[] {Integer.toString(5015), Integer.toString(5014), Integer.toString(5013),
					Integer.toString(5012), Integer.toString(5011), Integer.toString(5010)};
			break;
		default:
			break;
		}
		if(Where == null)
			return 0;
		try{
			cur = EventTables.queryRecords(TABLE_EXP_EVENT, COLUMNS, Where, wherecase, "ID ASC");
			if (cur == null)
				return 0;
			ret = cur.getCount();
			cur.close();
		} catch (Exception e1) {
			e1.printStackTrace();
		} finally{
			if (cur != null)
				cur.close();
		}
		return ret;
	}
	
	/**
	 * Sends only the database-change broadcast that saveToDatabase also sends, without writing
	 * anything.
	 */
	public void markDirty() {
		EventStore.getInstance().sendDbChangeBroadcast(1);
	}

	/**
	 * True when the cached finish id is at or above the _id of the row last loaded by
	 * fillFromCursor, e.g. finish 100 and row 95 gives true, row 101 gives false.
	 */
	public boolean isNewerThanLastUpload() {
		return UploadHistoryStore.getCachedFinishId(TABLE_EXP_EVENT) >= currentRecordId;
	}
	
	//if there is a record not uploaded return true else false
	public static boolean hasNoUploadedRecords(){
		Cursor cur = null;
		boolean retFlag = false;
		long lastCurId = 0;
		
		String[] DBCol = new String[] {"_id"};
		try{
			cur = EventTables.queryRecords(TABLE_EXP_EVENT, DBCol, null, null, "_id DESC");
			if(cur != null && cur.getCount()==0){
					cur.close();
					return retFlag;
			}
			cur.moveToFirst();
			lastCurId = cur.getLong(cur.getColumnIndex("_id"));
		}catch (Exception e) { 
			e.printStackTrace();
		}finally{
			if (cur != null)
				cur.close();
		}
		// Compares the highest _id with the cached finish id: 120 against 100 gives true, and an
		// empty table returns false earlier.
		retFlag = lastCurId > UploadHistoryStore.getCachedFinishId(TABLE_EXP_EVENT);
		return retFlag;
	}

    //Problem types:
    public final static int TYPE_GROUP_A = 1;
    /**
     * The TYPE_ values 1 to 10 are the keys queryByType and countByType accept; each selects one
     * exp id or a fixed group of 50xx ids.
     */
    public final static int TYPE_GROUP_B = 2;
    
    public final static int TYPE_DROP_CALL = 3;
    public final static int TYPE_CALL_FAILED = 4;
    public final static int TYPE_DATA_DROP = 5;
    public final static int TYPE_DATA_CONN_FAILED = 6;
    public final static int TYPE_SMS_FAILED = 7;

    public final static int TYPE_MMS_FAILED = 8;
    
    public final static int TYPE_GROUP_C = 9;
    public final static int TYPE_GROUP_D = 10;

    // column names
    public final static String DB_COL_ID = "ID";
    public final static String DB_COL_TIME = "Time";
    public final static String DB_COL_EXP_ID = "ExpID";
    public final static String DB_COL_EXP_NAME = "ExpName";
    public final static String DB_COL_EXP_CAUSE = "ExpCause";
    public final static String DB_COL_EM_LAST_TIME = "emLastTime";
    public final static String DB_COL_LAC = "LAC";
    public final static String DB_COL_CI = "CI";
    public final static String DB_COL_BID = "BID";
    public final static String DB_COL_SID = "SID";
    public final static String DB_COL_NID = "NID";
    public final static String DB_COL_LOCATION_TYPE = "LocationType";
    public final static String DB_COL_CDMA_ECIO = "CdmaECIO";
    public final static String DB_COL_EVDO_ECIO = "EvdoECIO";
    public final static String DB_COL_SSID = "SSID";
    public final static String DB_COL_DATA_NET_TYPE = "DataNetType";
    public final static String DB_COL_MOBILE_NET_TYPE = "MobileNetType";
    public final static String DB_COL_RX_LEV = "RxLev";
    public final static String DB_COL_LATITUDE = "Latitude";
    public final static String DB_COL_LONGITUDE = "Longitude";
    public final static String DB_COL_SPEED = "Speed";
    public final static String DB_COL_ACCURATE = "Accuracy";
    public final static String DB_COL_ALTITUDE = "Altitude";
    public final static String DB_COL_LOCATION = "Location";
    public final static String DB_COL_GPS_TIME = "GpsTime";
    public final static String DB_COL_BS_LAT = "BS_Latitude";
    public final static String DB_COL_BS_LON = "BS_Longitude";
    public final static String DB_COL_SNR = "SNR";
    public final static String DB_COL_BSSID = "BSSID";
    public final static String DB_COL_WIFI_IP = "WifiIP";
    public final static String DB_COL_WIFI_RX = "WIFIRxLev";
    public final static String DB_COL_EVDO_RX_LEV = "EvdoRxLev";
    public final static String DB_COL_NET_MODE = "NetMode";
    public final static String DB_COL_MCC = "MCC";
    public final static String DB_COL_MNC = "MNC";
    public final static String DB_COL_LTE_RSRP = "LteRsrp";
    public final static String DB_COL_LTE_TAC = "LteTac";
    public final static String DB_COL_LTE_ECI = "LteEci";
    public final static String DB_COL_LTE_PCI = "LtePci";
    public final static String DB_COL_LTE_TA = "LteTA";
    public final static String DB_COL_LOCATION_MEM = "LocationMem";
    public final static String DB_COL_HINT_FLAG = "HintFlag";
    public final static String DB_COL_OTHER_MEM = "OtherMem";
    public final static String DB_COL_LTE_SNR = "LteSNR";
    public final static String DB_COL_LTE_RSRQ = "LteRSRQ";

    /**
     * Projection used by every full query here; fillFromCursor looks columns up by name, so any
     * column it reads must be listed, and a new column needs entries here, in saveToDatabase and
     * in fillFromCursor.
     */
    public static final String[] COLUMNS = new String[] {"_id",
		DB_COL_ID,
		DB_COL_TIME,
		DB_COL_EXP_ID,
		DB_COL_EXP_NAME,
		DB_COL_EXP_CAUSE,
		DB_COL_EM_LAST_TIME,
		DB_COL_LAC,
		DB_COL_CI,
		DB_COL_BID,
		DB_COL_SID,
		DB_COL_NID,

		DB_COL_LOCATION_TYPE,
		DB_COL_CDMA_ECIO,
		DB_COL_EVDO_ECIO,
		DB_COL_SSID,

		DB_COL_DATA_NET_TYPE,
		DB_COL_MOBILE_NET_TYPE,
		DB_COL_RX_LEV,

		DB_COL_LATITUDE,
		DB_COL_LONGITUDE,
		DB_COL_SPEED,
		DB_COL_ACCURATE,
		DB_COL_ALTITUDE,
		DB_COL_LOCATION,

		DB_COL_GPS_TIME,
		DB_COL_BS_LAT,
		DB_COL_BS_LON,

		DB_COL_SNR,
		DB_COL_BSSID,
		DB_COL_WIFI_IP,
		DB_COL_WIFI_RX,

		DB_COL_EVDO_RX_LEV,
		DB_COL_NET_MODE,
		DB_COL_MCC,
		DB_COL_MNC,
		DB_COL_LTE_RSRP,
		DB_COL_LTE_TAC,
     	DB_COL_LTE_ECI,
     	DB_COL_LTE_PCI,
     	DB_COL_LTE_TA,

        //<LocationMem>
		DB_COL_LOCATION_MEM,

        //<HintFlag>
		DB_COL_HINT_FLAG,

        //<OtherMem>
		DB_COL_OTHER_MEM,
		DB_COL_LTE_SNR,
		DB_COL_LTE_RSRQ
	};
}
