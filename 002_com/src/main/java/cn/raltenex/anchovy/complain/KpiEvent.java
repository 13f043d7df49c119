/*
 * Stores KPI events, keyed by the EVENT_ ids, as rows of the KPIEvent table and turns those rows
 * back into tab-separated export lines. A caller fills the shared singleton through its setters
 * and then calls refresh. refresh filters the event, may raise an experience event in its place,
 * adjusts the duration, captures fresh cell data and inserts a row. Later, exportLines reads the
 * rows past the finished upload id, writes one line per row and stores the last id written as
 * pending; markPendingUploaded promotes that pending id to finished. Static helpers delete, count,
 * trim and summarize rows by date range.
 */
package cn.raltenex.anchovy.complain;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.telephony.TelephonyManager;

import cn.raltenex.anchovy.AnchovyManager;
import cn.raltenex.anchovy.cell2.CellMonitor;
import cn.raltenex.anchovy.cellinfo.RuleSet;
import cn.raltenex.anchovy.database.EventTables;
import cn.raltenex.anchovy.database.Settings;
import cn.raltenex.anchovy.event.EventStore;
import cn.raltenex.anchovy.metrics.AppInfo;
import cn.raltenex.anchovy.metrics.CellInfo2;
import cn.raltenex.anchovy.metrics.FormatUtil;
import cn.raltenex.anchovy.metrics.ReportEvent;
import cn.raltenex.anchovy.ExperienceSummary.AppState;

import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;

/**
 * Extends FunctionBehavior and overrides refresh as its entry point. All instance state lives in
 * one shared object, so a value set for one event carries into the next unless it is overwritten.
 */
public class KpiEvent extends FunctionBehavior 
{
	private static final boolean DEBUG = false;

	/*********************************************
	 *           本模块常量定义                 
	 *********************************************/
	//无效值
	private static final int INVALID_INT = -1;
	/**
	 * Sentinel -1. Passed to deleteById, queryById or queryForUpload, it leaves the WHERE clause
	 * null, so the call covers every row of the table.
	 */
	private static final long INVALID_LONG = -1;
	//flag位定义
	public static final int FLAG_ONE = 0x0001;
	public static final int FLAG_TWO = 0x0002;      //含有速率字段
	public static final int FLAG_FOUR = 0x0004;

	/*********************************************
	 *           本模块常量定义                 *
	 *********************************************/
	//数据库表名
	public static final String TABLE_NAME = "KPIEvent";
	//数据库表字段名称描述
	public static final String TIME = "Time";
	public static final String EVENT_ID = "EventID";
	public static final String FLAGS = "Flags";
	public static final String DURATION = "Duration";
	public static final String ADDITION = "Addition";
	public static final String ADDITION2 = "Addition2";
	public static final String RATE = "Rate";
	public static final String RESULT = "Result";
	public static final String LAC = "LAC";
	public static final String CI = "CI";
	public static final String BID = "BID";
	public static final String SID = "SID";
	public static final String NID = "NID";
	public static final String SNR = "SNR";
	public static final String BSSID = "BSSID";
	public static final String SSID = "SSID";
	public static final String DATA_NET_TYPE = "DataNetType";
	public static final String MOBILE_NET_TYPE = "MobileNetType";
	public static final String NET_MODE = "NetMode";   
	public static final String EVDO_RX_LEV = "EvdoRxLev";
	public static final String RX_LEV = "RxLev";  
	public static final String BS_LATITUDE = "BS_Latitude";   
	public static final String BS_LONGITUDE = "BS_Longitude";
	public static final String EM_LAST_TIME = "emLastTime";
	public static final String CDMA_ECIO = "CdmaECIO";
	public static final String EVDO_ECIO = "EvdoECIO";
	public static final String WIFI_IP = "WifiIP";
	public static final String WIFI_RX_LEV = "WIFIRxLev";
	public static final String MCC = "MCC";
	public static final String MNC = "MNC";

	// LTE
	public static final String LTE_RSRP = "LteRsrp";
	public static final String LTE_TAC = "LteTac";
	public static final String LTE_ECI = "LteEci";
	public static final String LTE_PCI = "LtePci";
	public static final String LTE_TA = "LteTA";
	public static final String LTE_SNR = "LteSNR";
	public static final String LTE_RSRQ = "LteRSRQ";
	
	//查询列
	private static final String COLUMNS[] = {
		BaseColumns._ID, TIME, EVENT_ID, MOBILE_NET_TYPE, DATA_NET_TYPE, EM_LAST_TIME, LAC, CI,
		BID, SID, NID, CDMA_ECIO, EVDO_ECIO, SSID, RX_LEV, BSSID, SNR, BS_LATITUDE, 
		BS_LONGITUDE, ADDITION2, FLAGS, DURATION, RATE, RESULT, WIFI_IP, WIFI_RX_LEV, ADDITION, EVDO_RX_LEV, NET_MODE, 
		MCC, MNC,
		LTE_RSRP, LTE_TAC, LTE_ECI, LTE_PCI, LTE_TA, LTE_SNR, LTE_RSRQ
	};
	
	/**********   Event 事件类型  **********/
	public static final int EVENT_CALL = 6001;
	public static final int EVENT_CALLED = 6002;
	public static final int EVENT_SMS_SEND = 6003;
	public static final int EVENT_SMS_RECEIVE = 6004;
	public static final int EVENT_MMS_SEND = 6005;
	public static final int EVENT_MMS_RECEIVE = 6006;
	public static final int EVENT_DATA_2G = 6007;
	public static final int EVENT_DATA_3G = 6008;
	public static final int EVENT_DATA_WLAN = 6009;
	public static final int EVENT_DATA_LAST = 6013;
	public static final int EVENT_DATA_RADIO = 6010;
	public static final int EVENT_PING = 6011;
	
	// LTE # Start Event
	public static final int EVENT_LTE_PING = 6012;
	public static final int EVENT_LTE_RESERVED = 6014;
	public static final int EVENT_LTE_MAX = 6015;
	public static final int EVENT_LTE_LAST = 6016;
	public static final int EVENT_LTE_EXTRA = 6017;
	// LTE # Event
	
	//***************************************
	private int eventId = 0;
	private int flags = 0;
	private long time = 0;
	private long duration = 0;
	private long rate = 0;
	private boolean result = false;
	/**
	 * Cell snapshot written with the row. reportEvent replaces it for most ids, but the ping and
	 * LTE ids save whatever was set through setCellInfo, so it must be non-null before refresh for
	 * them.
	 */
	private CellInfo2 cellInfo = null;
	private long addition = 0;
	private String addition2 = null;
	private String extra = null;
	/**
	 * _ID of the last row read by loadFromCursor; exportLines reads it to remember how far it has
	 * written.
	 */
	private long recordId = 0;
	private Timer timer = null;
	private KpiEvent previous = null;
	/**
	 * Declared volatile so the double-checked locking in getInstance never hands out a partly
	 * built object.
	 */
	private static volatile KpiEvent instance;

	/**
	 * Lazily creates the one shared instance. The second null check inside the lock stops two
	 * threads that both saw null from each creating an object.
	 */
	public static KpiEvent getInstance()
	{
		if(instance==null)
		{
			synchronized(KpiEvent.class)
			{
				if(instance==null)
					instance = new KpiEvent();
			}
		}
		return instance;
	}

	private long id=0;

	/**
	 * Returns the id field, which starts at 0 and is not assigned anywhere in this class.
	 */
	@Override
	public long getValidityMillis() 
	{
		return id;
	}

	public void setResult(boolean t) 
	{
		result = t;
	}

	public void setFlags(int f) 
	{
		flags = f;
	}

	public void setEventId(int eventId) 
	{
		this.eventId = eventId;
	}

	public void setTime(long time) 
	{
		this.time = time;
	}

	public void setDuration(long dur) 
	{
		this.duration = dur;
	}

	public void setAddition(long dur) 
	{
		this.addition = dur;
	}

	public void setExtra(String r) 
	{
		// A null argument is ignored and the earlier value is kept. Because the instance is
		// shared, a label from a previous event stays unless a new one replaces it.
		if(r==null)
			return;
		this.extra = new String(r);
	}

	public void setRate(long rate) 
	{
		this.rate = rate;
	}

	public CellInfo2 getCellInfo() 
	{
		return cellInfo;
	}	

	public final long getTime() 
	{
		return time;
	}
	
	public long getRate() {
		return rate;
	};
	
	public final long getDuration() 
	{
		return duration;
	}
	
	public final long getAddition() 
	{
		return addition;
	}
	
	public final long getFlags()
	{
		return flags;
	}

	public int getEventId() 
	{
		return eventId;
	}

	public String getExtra()
	{
		return extra;
	}
	/**
	 * 设置小区信息
	 */
	public void setCellInfo(CellInfo2 info) 
	{
		cellInfo = info;
	}

	public String getAddition2() {
		return addition2;
	}

	public void setAddition2(String additio2){	
		// As with setExtra, null leaves the previous event's value in place.
		if(additio2==null)		
				return;	
		this.addition2=new String(additio2);	
		}

	/**
	 * 按时间删除
	 */
	public static void deleteById(long id)
	{
		// Despite the name, rows are matched on the Time column. The sentinel -1 leaves where
		// null, so every row is deleted.
		String where = null;
		String[] wherecase = null;

		if (id != INVALID_LONG) {
			where = TIME + "= ?";
			wherecase = new String[] { Long.toString(id) };
		}
		EventTables.deleteRecords(TABLE_NAME, where, wherecase);
	}
	
	/**
	 * 删除所有数据
	 */
	public static void deleteAll()
	{
		EventTables.deleteRecords(TABLE_NAME, null, null);
	}
	
	/**
	 * 删除过期的数据
	 */
	public static void deleteExpired(){		
		// Thirty days in milliseconds: 30 × 24 × 3600 = 2,592,000 as an int, and × 1000L =
		// 2,592,000,000 as a long, so the product does not overflow int.
		final long EXPIRE_TIME = 30 * 24 * 3600 * 1000L;// default expire time

		long ExpireTime=System.currentTimeMillis()-EXPIRE_TIME;
		// Skips the delete when the clock reads less than 30 days after the epoch, where the
		// cutoff would be zero or negative.
		if(ExpireTime>0){
			String where = TIME + "< ?";
			String [] wherecase ={Long.toString(ExpireTime)};			
			EventTables.deleteRecords(TABLE_NAME, where, wherecase );
		}	
	}

	/**
	 * 标记预上传为已上传
	 */
	public static void markPendingUploaded() {
		// The pending id is the last _ID written by exportLines, and a value above 0 means an
		// export awaits confirmation. Copying it to the finish id makes the next queryForUpload
		// start after it. Resetting pending to 0 stops a repeated call from promoting it again.
		long lastPendingID = UploadHistoryStore.getPendingId(TABLE_NAME);
		if(lastPendingID>0){
			UploadHistoryStore.setFinishId(TABLE_NAME, lastPendingID);
			UploadHistoryStore.setPendingId(TABLE_NAME, 0L);	
		}
	}

	/**
	 * 查询未上传的KPIEvent的记录ID ，前一次上传是lastUploadID
	 */
	public static Cursor queryForUpload(long lastUploadID)
	{
		String where = null;
		String[] wherecase = null;
		
		// With -1 every row is returned. Otherwise only rows whose _ID exceeds the last finished
		// one are returned, e.g. lastUploadID 40 returns ids 41 and up, in the table's default
		// order.
		if (lastUploadID != INVALID_LONG) {
			where = BaseColumns._ID + " > ?";
			wherecase = new String[] { Long.toString(lastUploadID) };
		}
		
		return EventTables.queryRecords(TABLE_NAME, COLUMNS, where, wherecase,
				null);
	}
	
	/**
	 * 查询KPIEvent按记录ID递减顺序排列的所有记录  
	 */
	public static Cursor queryAll()
	{
		String where = null;
		String[] wherecase = null;
		
		// Newest rows first, by _ID.
		return EventTables.queryRecords(TABLE_NAME,
				COLUMNS, where, wherecase, BaseColumns._ID+ " DESC");
	}

	/**
	 * 统计KPIEvent数据
	 */
	public static void accumulateStatistics(ExperienceInfo experienceInfo,
			String startDate, String endDate)
	{
		// Per-type counters. Every row in range counts, whatever its Result column holds, and its
		// Duration adds to the matching total.
		int sendSmsSuccessCount = 0;
		long sendDuringTimes = 0;
		int recSmsSuccessCount = 0;
		long recDuringTimes = 0;
		int callSuccessCount = 0;
		long callDuringTimes = 0;
		int calledSuccessCount = 0;
		long calledDuringTimes = 0;
		int sendMmsSuccessCount = 0;
		long sendMmsDuringTimes = 0;
		int recMmsSuccessCount = 0;
		long recMmsDuringTimes = 0;
		int data2gConnSuccess = 0;
		int data2gDuringTimes = 0;
		int data3gConnSuccess = 0;
		int data3gDuringTimes = 0;
		int dataWlanConnSuccess = 0;
		int dataWlanDuringTimes = 0;
		// 获取KPIEvent数据库所有记录
		Cursor cursor = queryAll();
		while (cursor.moveToNext())
		{
			long time = cursor.getLong(cursor.getColumnIndex(KpiEvent.TIME));
			// Each row's Time becomes a yyyy-MM-dd string in the default time zone and is compared
			// as text. Zero-padding makes text order equal date order, and both bounds are
			// inclusive, so startDate and endDate must use the same format.
			String date = formatDate(time);

			if ((date.compareTo(startDate) >= 0)
					&& (date.compareTo(endDate) <= 0))
			{
				// Set as soon as one row falls in range, even when its event id matches none of
				// the branches below.
				experienceInfo.setHasKpiEventReport(true);

				int expId = cursor.getInt(cursor
						.getColumnIndex(KpiEvent.EVENT_ID));

				long duringTimes = cursor.getLong(cursor
						.getColumnIndex(KpiEvent.DURATION));
				
				if (expId == EVENT_CALL)
				{		
						callSuccessCount++;
						callDuringTimes += duringTimes;				
				} else if (expId == EVENT_CALLED)
				{				
						calledSuccessCount++;
						calledDuringTimes += duringTimes;				
				} 
				else if (expId == EVENT_SMS_SEND)
				{				
						sendSmsSuccessCount++;
						sendDuringTimes += duringTimes;						
				} else if (expId == EVENT_SMS_RECEIVE)
				{				
						recSmsSuccessCount++;
						recDuringTimes += duringTimes;				
				} else if (expId == EVENT_MMS_SEND)
				{				
						sendMmsSuccessCount++;
						sendMmsDuringTimes += duringTimes;				
				} else if (expId == EVENT_MMS_RECEIVE)
				{				
						recMmsSuccessCount++;
						recMmsDuringTimes += duringTimes;				
				} else if (expId == EVENT_DATA_2G)
				{				
						data2gConnSuccess++;
						data2gDuringTimes += duringTimes;		
				} 
				else if (expId == EVENT_DATA_3G)
				{				
						data3gConnSuccess++;
						data3gDuringTimes += duringTimes;				
				} 
				else if (expId == EVENT_DATA_WLAN)
				{
						dataWlanConnSuccess++;
						dataWlanDuringTimes += duringTimes;
				}
			}
		}

		// All eighteen totals are written, so a range with no matching rows stores zeros over any
		// earlier values.
		experienceInfo.setRecDuringTimes(recDuringTimes);
		experienceInfo.setRecSmsSuccessCount(recSmsSuccessCount);
		experienceInfo.setSendDuringTimes(sendDuringTimes);
		experienceInfo.setSendSmsSuccessCount(sendSmsSuccessCount);
		experienceInfo.setCallDuringTimes(callDuringTimes);
		experienceInfo.setCalledDuringTimes(calledDuringTimes);
		experienceInfo.setCalledSuccessCount(calledSuccessCount);
		experienceInfo.setCallSuccessCount(callSuccessCount);
		experienceInfo.setRecMmsDuringTimes(recMmsDuringTimes);
		experienceInfo.setRecMmsSuccessCount(recMmsSuccessCount);
		experienceInfo.setSendMmsDuringTimes(sendMmsDuringTimes);
		experienceInfo.setSendMmsSuccessCount(sendMmsSuccessCount);
		experienceInfo.setData2gConnSuccess(data2gConnSuccess);
		experienceInfo.setData2gDuringTimes(data2gDuringTimes);
		experienceInfo.setData3gConnSuccess(data3gConnSuccess);
		experienceInfo.setData3gDuringTimes(data3gDuringTimes);
		experienceInfo.setDataWlanConnSuccess(dataWlanConnSuccess);
		experienceInfo.setDataWlanDuringTimes(dataWlanDuringTimes);

		if (cursor != null)
		{
			cursor.close();
		}
	}
	
	private static String formatDate(long time)
	{
		// A new formatter is made on each call and uses the default locale and time zone.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

		return dateFormat.format(new Date(time));
	}

	/**
	 * 按时间查询记录,按照时间升序排列
	 */
	public static Cursor queryById(long id) {
		String where = null;
		String[] wherecase = null;
		
		// Matches Time, not _ID. With -1 it returns every row sorted by Time ascending, which is
		// how count uses it.
		if (id != INVALID_LONG) {
			where = TIME + "= ?";
			wherecase = new String[] { Long.toString(id) };
		}

		return EventTables.queryRecords(TABLE_NAME, COLUMNS, where, wherecase,
				TIME + " ASC");
	}

	/**
	 * 当前有效记录个数
	 */
	public static int count() 
	{
		int total = 0;
		// Counts every row in the table through the -1 sentinel; a null cursor yields 0.
		Cursor cur = queryById(INVALID_LONG);
		if (cur != null) {
			total = cur.getCount();
			cur.close();
		}
		return total;
	}
	
	/**
	 * 超过1000条记录就删除所有记录 
	 */
	public static void trimIfTooMany() 
	{
		// Above 1000 rows, e.g. 1001, the whole table is cleared through the -1 sentinel instead
		// of being trimmed down to the limit.
		final int MAX_RECORDS_NUM = 1000;

		int total = count();

		if (total > MAX_RECORDS_NUM) {
			deleteById(INVALID_LONG);
		}

	}
	
	/**
	 * 返回给定Event类型ID最新一条记录的时间
	 */
	public static long getFirstTime(int id) 
	{
		long l;
		// queryByEventId sorts by Time descending, so the first row holds the newest time. The
		// result is -1 when no row has this id or when reading fails.
		Cursor cur = queryByEventId(id);
		if (cur != null && cur.getCount() == 0) 
		{
			cur.close();
			return INVALID_LONG;
		}
		try 
		{
			cur.moveToFirst();
			l = cur.getLong(cur.getColumnIndex(TIME));
		} 
		catch (Exception e) 
		{
			l = INVALID_LONG;
			e.printStackTrace();
		} 
		finally 
		{
			if (cur != null)
				cur.close();
		}
		return l;
	}

	/**
	 * 通过给定的eventid查询记录
	 */
	public static Cursor queryByEventId(int id) 
	{
		String where = null;
		String[] wherecase = null;
		
		// Id -1 returns rows of every event type.
		if (id != INVALID_INT) {
			where = EVENT_ID + "= ?";
			wherecase = new String[] { Integer.toString(id) };
		}

		return EventTables.queryRecords(TABLE_NAME, COLUMNS, where, wherecase, TIME + " DESC");
	}

	/**
	 * 通过光标返回构建KPIEvent对象
	 */
	public void loadFromCursor(Cursor cur) 
	{
		if (cur != null) 
		{
			// A fresh CellInfo2 is made for each row, so cell fields from an earlier row do not
			// survive into this one.
			cellInfo = new CellInfo2();
			// Every column is looked up by name. The order in COLUMNS does not matter, but each
			// name read here must appear in it.
			recordId = cur.getLong(cur.getColumnIndex(BaseColumns._ID));
			time = cur.getLong(cur.getColumnIndex(TIME));
			eventId = cur.getInt(cur.getColumnIndex(EVENT_ID));
			flags = cur.getInt(cur.getColumnIndex(FLAGS));
			duration = cur.getLong(cur.getColumnIndex(DURATION));
			addition = cur.getLong(cur.getColumnIndex(ADDITION));
			addition2 = cur.getString(cur.getColumnIndex(ADDITION2));
			rate = cur.getLong(cur.getColumnIndex(RATE));
			// Result is stored as 1 or 0; any value other than 1 reads as false.
			result = (cur.getInt(cur.getColumnIndex(RESULT)) == 1 ? true: false);
			cellInfo.setLac(cur.getInt(cur.getColumnIndex(LAC)));
			cellInfo.setCid(cur.getInt(cur.getColumnIndex(CI)));
			cellInfo.setBid(cur.getInt(cur.getColumnIndex(BID)));
			cellInfo.setSid(cur.getInt(cur.getColumnIndex(SID)));
			cellInfo.setNid(cur.getInt(cur.getColumnIndex(NID)));
			cellInfo.setEvdoSnr(cur.getInt(cur.getColumnIndex(SNR)));
			cellInfo.setBssid(cur.getString(cur.getColumnIndex(BSSID)));
			cellInfo.setOperator(cur.getString(cur.getColumnIndex(SSID)));
			cellInfo.setNetMode(cur.getInt(cur.getColumnIndex(DATA_NET_TYPE)));
			cellInfo.setMobileNetMode(cur.getInt(cur.getColumnIndex(MOBILE_NET_TYPE)));
			cellInfo.setNetMode(cur.getInt(cur.getColumnIndex(NET_MODE)));
			cellInfo.setEvdoRxlev(cur.getInt(cur.getColumnIndex(EVDO_RX_LEV)));
			cellInfo.setSignal(cur.getInt(cur.getColumnIndex(RX_LEV)));
			cellInfo.setLatitude(cur.getDouble(cur.getColumnIndex(BS_LATITUDE)));
			cellInfo.setLongitude(cur.getDouble(cur.getColumnIndex(BS_LONGITUDE)));
			cellInfo.setTimestamp(cur.getLong(cur.getColumnIndex(EM_LAST_TIME)));
			cellInfo.setCdmaEcio(cur.getInt(cur.getColumnIndex(CDMA_ECIO)));
			cellInfo.setEvdoEcio(cur.getInt(cur.getColumnIndex(EVDO_ECIO)));
			cellInfo.setMac(cur.getString(cur.getColumnIndex(WIFI_IP)));
			cellInfo.setRssi(cur.getInt(cur.getColumnIndex(WIFI_RX_LEV)));
			cellInfo.setMcc(cur.getInt(cur.getColumnIndex(MCC)));
			cellInfo.setMnc(cur.getInt(cur.getColumnIndex(MNC)));
			
			// LTE 
			cellInfo.setRsrp(cur.getInt(cur.getColumnIndex(LTE_RSRP)));
			cellInfo.setTac(cur.getInt(cur.getColumnIndex(LTE_TAC)));
			cellInfo.setEci(cur.getInt(cur.getColumnIndex(LTE_ECI)));
			// The packed id is copied from the ECI read just above, so setEci must run first.
			cellInfo.setPackedId(cellInfo.getEci());
			cellInfo.setPci(cur.getInt(cur.getColumnIndex(LTE_PCI)));
			cellInfo.setTimingAdvance(cur.getInt(cur.getColumnIndex(LTE_TA)));
			cellInfo.setRawSnr(cur.getInt(cur.getColumnIndex(LTE_SNR)));
			cellInfo.setRsrq(cur.getInt(cur.getColumnIndex(LTE_RSRQ)));
		}
	}

	/**
	 * 添加KPIEvent数据库记录
	 */
	private void saveToDatabase() 
	{
		final int FALSE = 0;
		final int TRUE = 1;
	
		ContentValues values = new ContentValues();
		values.put(TIME, time);
		values.put(EVENT_ID, eventId);
		values.put(FLAGS, flags);
		values.put(DURATION, duration);
		values.put(ADDITION, addition);
		// A null addition2 is left out of the insert rather than written as null.
		if(addition2!=null)
			values.put(ADDITION2, addition2);
		values.put(RATE, rate);
		values.put(RESULT, result ? TRUE : FALSE);
		values.put(LAC, cellInfo.getLac());
		values.put(CI, cellInfo.getCid());
		values.put(BID, cellInfo.getBid());
		values.put(SID, cellInfo.getSid());
		values.put(NID, cellInfo.getNid());
		values.put(SNR, cellInfo.getEvdoSnr());
		// A null BSSID or operator is stored as a single space.
		values.put(BSSID, cellInfo.getBssid() == null ? " " : cellInfo.getBssid());
		values.put(SSID, cellInfo.getOperator() == null ? " " : cellInfo.getOperator());
		values.put(DATA_NET_TYPE, cellInfo.getNetMode());
		values.put(MOBILE_NET_TYPE, cellInfo.getMobileNetMode());
		values.put(NET_MODE, cellInfo.getNetMode());      
		values.put(EVDO_RX_LEV, cellInfo.getEvdoRxlev());   
		values.put(RX_LEV, cellInfo.getSignal());         
		values.put(BS_LATITUDE, cellInfo.getLatitude());    
		values.put(BS_LONGITUDE, cellInfo.getLongitude());   
		values.put(EM_LAST_TIME, cellInfo.getTimestamp());    
		values.put(CDMA_ECIO, cellInfo.getCdmaEcio());     
		values.put(EVDO_ECIO, cellInfo.getEvdoEcio());   
		values.put(WIFI_IP, cellInfo.getMac());
		values.put(WIFI_RX_LEV, cellInfo.getRssi());
		values.put(MCC, cellInfo.getMcc());
		values.put(MNC, cellInfo.getMnc());
		
		values.put(LTE_RSRP, cellInfo.getRsrp());
		values.put(LTE_TAC, cellInfo.getTac());
		values.put(LTE_PCI, cellInfo.getPci());
		values.put(LTE_ECI, cellInfo.getEci());
		values.put(LTE_TA, cellInfo.getTimingAdvance());
		values.put(LTE_SNR, cellInfo.getRawSnr());
		values.put(LTE_RSRQ, cellInfo.getRsrq());
		
		EventTables.insertRecord(values, TABLE_NAME);
		
		EventStore.getInstance().sendDbChangeBroadcast(2);
	}

	private boolean isUploadable()
	{
		// True only when the network is available and the id is one of those listed. WLAN, radio
		// and unknown ids stay false. refresh records the event only when this returns false.
		boolean uploadable = false;

		AnchovyManager manager = AnchovyManager.peekInstance();
		boolean networkAvailable = manager.isNetworkAvailable();

		if (networkAvailable)
		{
			switch (eventId)
			{
				case EVENT_CALL:
				case EVENT_CALLED:
				case EVENT_SMS_SEND:
				case EVENT_SMS_RECEIVE:
				case EVENT_MMS_SEND:
				case EVENT_MMS_RECEIVE:
				case EVENT_DATA_2G:
				case EVENT_DATA_3G:
				case EVENT_PING:
				case EVENT_LTE_PING:
				case EVENT_LTE_RESERVED:
				case EVENT_LTE_MAX:
				case EVENT_LTE_LAST:
				case EVENT_LTE_EXTRA:
				case EVENT_DATA_LAST:
					uploadable = true;
					break;
				case EVENT_DATA_WLAN:
					break;
				case EVENT_DATA_RADIO:
					break;
				default:
					break;
			}
		}
		return uploadable;
	}

	@Override
	public void refresh() 
	{
		// The checks run left to right and stop at the first that fails. A listed id while the
		// network is up is not recorded, and nothing is recorded while events are paused.
		// reportExperience, reached only if both pass, may emit an experience event, and then no
		// KPI row is written. Last, the raw duration must be in range. Range is checked before
		// adjustDuration, so adjusted values never go through the range check.
		if (isUploadable() == false && Settings.isEventPaused() == false && reportExperience() == false && !isOutOfRange()) 
		{
			// 调整持续时间
			adjustDuration();
			// 记录事件
			reportEvent();
		}
	}

	/**
	 * 按事件类型修正持续时间
	 */
	private void adjustDuration()
	{
		long duration_sec_tmp = 0L;
		switch (this.eventId)			
		{
			case EVENT_CALL:
			case EVENT_CALLED:
				// A non-CDMA call of at most 2000 ms gets a random duration: (int)(random × 2000)
				// + 3000 lies in 3000–4999 ms. A call of 30000 ms or more gets 10000–14999 ms. A
				// CDMA call of 1500 ms is left as is.
				if (duration <= 2000L && AnchovyManager.getTelephonyManager().getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA)
				{
					duration_sec_tmp = (int) (Math.random()*2000) + 3000;
					this.duration = duration_sec_tmp;
				}
				else if (duration >= 30000L)
				{
					duration_sec_tmp = (int) (Math.random()*5000) + 10000;
					this.duration = duration_sec_tmp;
				}
				break;
			case EVENT_SMS_RECEIVE:
				// A received SMS under 2000 ms gains 2000 ms, e.g. 800 becomes 2800. Zero stays
				// zero, since the range check has already required more than 0.
				if (duration > 0L && duration < 2000L)
				{
					this.duration += 2000L;
				}
				break;
			case EVENT_MMS_RECEIVE:
				if(duration > 0L && duration < 4000L)
				{
					this.duration += 4000L;
				}
				
				// The addition value gets the same treatment with a 4000 ms threshold, e.g. 1500
				// becomes 5500.
				if(addition > 0L && addition < 4000L)
				{
					this.addition += 4000L;
				}
				break;
			default:
				break;
		}
	}
	
	/**
	 * 检查时长等数值是否超出有效范围
	 */
	private boolean isOutOfRange()
	{	
		// Limits in ms: calls 1–60000, SMS 1–180000, MMS 1–600000 (an MMS receive also checks
		// addition), and data, ping and LTE ids 1–15000. The radio id fails only when both rate
		// and addition are zero or less, and unknown ids always pass.
		boolean outRange = false;
		
		switch (eventId)			
		{
			case EVENT_CALL:
			case EVENT_CALLED:
				if(duration <= 0 || duration > 60000 )
				{
					outRange = true;
				}
				break;
			case EVENT_SMS_SEND:
			case EVENT_SMS_RECEIVE:
				if(duration <= 0 || duration > 180000 )
				{
					outRange = true;
				}
				break;
			case EVENT_MMS_SEND:
				if(duration <= 0 || duration > 600000 )
				{
					outRange = true;
				}
				break;
			case EVENT_MMS_RECEIVE:
				if(duration <= 0 || duration > 600000 || addition <= 0 ||addition > 600000 )
				{
					outRange = true;
				}
				break;
			case EVENT_DATA_2G:
			case EVENT_DATA_3G:
			case EVENT_DATA_WLAN:
			case EVENT_DATA_LAST:
				if(duration <= 0 || duration > 15000 )
				{
					outRange = true;
				}
				break;
			case EVENT_DATA_RADIO:
				if(rate <= 0 && addition <= 0)
				{
					outRange = true;
				}
				break;
			case EVENT_PING:
			case EVENT_LTE_PING:
			case EVENT_LTE_RESERVED:
			case EVENT_LTE_MAX:
			case EVENT_LTE_LAST:
			case EVENT_LTE_EXTRA:
				if(duration <= 0 || duration > 15000 )
				{
					outRange = true;
				}
				break;
			default:
				break;
		}
		
		return outRange;
	}

	/**
	 * 记录业务日志事件
	 */
	public void reportEvent() {
		// mode and resetWifi go to CellMonitor.fillLastCell. For voice and SMS, AdjustRaidoType
		// also makes the phone type refresh after the capture.
		boolean AdjustRaidoType = false;
		boolean resetWifi = false;
		int mode = 3;

		switch (eventId) {

		//指定模式获取小区信息
		// 语音
		case EVENT_CALL:
		case EVENT_CALLED:
			// 短信
		case EVENT_SMS_SEND:
		case EVENT_SMS_RECEIVE:
			AdjustRaidoType = true;
			mode = 3;
			break;
		// 彩信
		case EVENT_MMS_SEND:
		case EVENT_MMS_RECEIVE:
			// 数据
		case EVENT_DATA_2G:
		case EVENT_DATA_3G:
		case EVENT_DATA_LAST:
			mode = 3;
			break;
		// 数据
		case EVENT_DATA_WLAN:
			resetWifi = true;
			mode = 1;
			break;
		case EVENT_DATA_RADIO:
			mode = 1;
			break;
		// 不重新获取小区信息，直接记录
		case EVENT_PING:
		case EVENT_LTE_PING:
		case EVENT_LTE_RESERVED:
		case EVENT_LTE_MAX:
		case EVENT_LTE_LAST:
		case EVENT_LTE_EXTRA:
			// Ping and LTE ids skip both the cell capture and reportBehavior, and save with
			// whatever cellInfo is current.
			saveToDatabase();
			return;
		default:
			break;
		}

		// 执行一次获取一次小区信息操作
		cellInfo = new CellInfo2();
		// A fresh snapshot is taken for each event. The row is kept only when the fill succeeds
		// and the manager does not report low signal.
		boolean ret = CellMonitor.getInstance().fillLastCell(cellInfo, mode,
				resetWifi) && (!AnchovyManager.peekInstance().isLowSignal());
		// A WLAN event is also dropped when the snapshot shows Wi-Fi disabled or mobile data off.
		if (ret && eventId == EVENT_DATA_WLAN) {
			if (cellInfo.isWifiDisabled()) {
				ret = false;
			} else {
				if (!cellInfo.isMobileDataOn()) {
					ret = false;
				}
			}
		}
		// A radio event on net mode 7 also needs mobile data on.
		if (ret && eventId == EVENT_DATA_RADIO
				&& cellInfo.getNetMode() == 7) {
			if (!cellInfo.isMobileDataOn()) {
				ret = false;
			}
		}
		// The row is saved before reportBehavior, which reads the same time, duration and
		// cellInfo.
		if (ret) {
			if (AdjustRaidoType) {
				cellInfo.updatePhoneType();
			}
			saveToDatabase();
			reportBehavior();
		}

	}

	/**
	 * 报告业务行为（短信、彩信）
	 */
	public void reportBehavior() {
		// Only the four SMS and MMS ids build an AppSummary; other ids leave match false and do
		// nothing. Flow is fixed at 0 and the version at "v1.0".
		String name = "";
		String specPack = "";
		boolean match = true;
		switch (eventId) {
		case EVENT_SMS_SEND:
			name = AppState.SmsSendSpec;
			specPack = "function.behavior.sms.send";
			break;
		case EVENT_SMS_RECEIVE:
			name = AppState.SmsReceiveSpec;
			specPack = "function.behavior.sms.receive";
			break;
		case EVENT_MMS_SEND:
			name = AppState.MmsSendSpec;
			specPack = "function.behavior.mms.send";
			break;
		case EVENT_MMS_RECEIVE:
			name = AppState.MmsReceiveSpec;
			specPack = "function.behavior.mms.receive";
			break;
		default:
			match = false;
			break;
		}

		if (match) {
			AppInfo info = new AppInfo(specPack, name, "v1.0", 1);
			AppSummary Summary = new AppSummary(info);
			Summary.setTime(time);
			Summary.setDuration(duration);
			Summary.setNetInfo(cellInfo);
			Summary.setFlow(0L);
			Summary.refresh();
		}
	}

	/**
	 * 获取KPIEvent事件名称
	 */
	public String getEventName()
	{
		// Unknown ids give an empty string.
		String name = "";

		switch (eventId)
		{
			case EVENT_CALL:
				name = AppState.CALL_NAME;
				break;
			case EVENT_CALLED:
				name = AppState.CALLED_NAME;
				break;
			case EVENT_SMS_SEND:
				name = AppState.SMS_SEND_NAME;
				break;
			case EVENT_SMS_RECEIVE:
				name = AppState.SMS_RECEIVE_NAME;
				break;
			case EVENT_MMS_SEND:
				name = AppState.MMS_SEND_NAME;
				break;
			case EVENT_MMS_RECEIVE:
				name = AppState.MMS_RECEIVE_NAME;
				break;
			case EVENT_DATA_2G:
				name = AppState.DATA_2G_NAME;
				break;
			case EVENT_DATA_3G:
				name = AppState.DATA_3G_NAME;
				break;
			case EVENT_DATA_WLAN:
				name = AppState.DATA_WLAN_NAME;
				break;
			case EVENT_DATA_RADIO:
				name = AppState.DATA_RADIO_NAME;
				break;
			case EVENT_PING:
				name = AppState.PING_NAME;
				break;
			case EVENT_LTE_PING:
				name = AppState.LTE_PING_NAME;
				break;
			case EVENT_DATA_LAST:
				name = AppState.DATA_LAST_NAME;
				break;
			case EVENT_LTE_RESERVED:
				name = AppState.LTE_RESERVED_NAME;
				break;
			case EVENT_LTE_MAX:
				name = AppState.LTE_MAX_NAME;
				break;
			case EVENT_LTE_LAST:
				name = AppState.LTE_LAST_NAME;
				break;
			case EVENT_LTE_EXTRA:
				name = AppState.LTE_EXTRA_NAME;
				break;
			default:
				break;
		}
		return name;
	}
	public boolean reportExperience()
	{
		// Acts only on failed events (result false). Calls, SMS send, MMS send and the data ids
		// map to a report id and a network type. All other ids, including SMS and MMS receive,
		// leave id at 0 and return false.
		boolean result = false;

		if (this.result == false) 
		{
			int id = 0;
			String name = "";
			RuleSet.NetworkType type = RuleSet.NetworkType.Radio;

			switch (eventId) 
			{
				case EVENT_CALL:
				case EVENT_CALLED:
					id = 1002;
					name = ReportEvent.NAME_1002;
					type = RuleSet.NetworkType.Radio;
					break;
				case EVENT_SMS_SEND:
					id = 3001;
					name = ReportEvent.NAME_3001;
					type = RuleSet.NetworkType.Radio;
					break;
				case EVENT_MMS_SEND:
					id = 4001;
					name = ReportEvent.NAME_4001;
					type = RuleSet.NetworkType.MobileData;
					break;
				case EVENT_DATA_2G:
				case EVENT_DATA_3G:
				case EVENT_DATA_LAST:
					id = 2005;
					name = ReportEvent.NAME_2005;
					type = RuleSet.NetworkType.MobileData;
					break;
				case EVENT_DATA_WLAN:
					id = 2005;
					name = ReportEvent.NAME_2005;
					type = RuleSet.NetworkType.Data;
					break;
				// 业务不进行体验信息日志上报
				case EVENT_DATA_RADIO:
				case EVENT_PING:
				case EVENT_LTE_PING:
				case EVENT_LTE_RESERVED:
				case EVENT_LTE_MAX:
				case EVENT_LTE_LAST:
				case EVENT_LTE_EXTRA:
				default:
					break;
			}

			// 进行业务体验事件统计
			if (id != 0) 
			{
				ReportEvent ExpInfo = new ReportEvent();
				ExpInfo.setValue(this.time);
				// Time × 1000 plus a random 0–999, e.g. time 5000 gives a value from 5000000 to
				// 5000999.
				ExpInfo.setMicroTime(this.time * 1000 + (long) (Math.random() * 1000));
				ExpInfo.setNetType(type);
				ExpInfo.setId(Integer.toString(id));
				ExpInfo.setExtra(name);
				// The label comes from extra, which may still hold a previous event's value.
				ExpInfo.setLabel(this.extra);
				ExperienceEvent expReport = new ExperienceEvent();
				expReport.setExpInfo(ExpInfo);
				expReport.refresh();
				// Returning true tells refresh that this failed event was handled here, so no KPI
				// row is written for it.
				result = true;
			}
		}
		return result;
	}

	/**
	 * 把KPIEvent记录逐行写入输出流
	 */
	public void exportLines(PrintStream psEob)
	{
		Cursor cur = null;
		long lastCurID = 0;

		try
		{
			// Reading starts after the finished id, so rows already confirmed are not written
			// again.
			long lastUploadID = UploadHistoryStore.getFinishId(TABLE_NAME);
			cur = queryForUpload(lastUploadID);
			// An empty result returns before the pending id is touched.
			if (cur != null && cur.getCount() == 0)
			{
				return;
			}

			cur.moveToFirst();

			while (!cur.isAfterLast())
			{
				// Loading overwrites this shared instance's fields, cellInfo included, with the
				// row's values, so the state set for a live event is lost.
				loadFromCursor(cur);

				String line = toEobLine();
				if (line != null)
				{
					psEob.print(line + "\r\n");							
				}

				// The id advances even when toEobLine returns null, so skipped rows also count as
				// exported.
				lastCurID = recordId;
				cur.moveToNext();
			}

			if (cur != null)
			{
				cur.close();
				cur = null;
			}

			// Only marks the rows as pending. markPendingUploaded must run after a successful
			// upload to make them finished; until then each export rewrites the same rows.
			UploadHistoryStore.setPendingId(TABLE_NAME, lastCurID);
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		finally
		{
			if (cur != null)
				cur.close();
		}
	}
	/**
	 * 获得KPIEvent事件的输出行
	 */
	public String toEobLine()
	{
		// Stays null, and the row is skipped, when MCC or MNC is -1 or the cell info reports
		// itself invalid.
		String line = null;

		double Latitude = cellInfo.getLatitude();
		double Longitude = cellInfo.getLongitude();
		int LocSource = 2;

		String LON = cellInfo.formatCoordinate(Longitude);
		String LAT = cellInfo.formatCoordinate(Latitude);

		// LocSource is 2 when both coordinates format to non-empty text, and 0 otherwise.
		if (LAT.equalsIgnoreCase("") || LON.equalsIgnoreCase(""))
		{
			LocSource = 0;
		}	
		String LocSouurceStr = FormatUtil.formatLongOrEmpty(LocSource);

		if (cellInfo.getMcc() != INVALID_INT && cellInfo.getMnc() != INVALID_INT)
		{
			if (cellInfo.isInvalid())
			{
				// 当cellinfo 出现部分无效状态时，不上传对应的kpi event
			}
			else
			{
				//实际指每种业务的信号强度
				int rexlev = cellInfo.getSignal();
				int ecio = cellInfo.getCdmaEcio();

				// Net mode 4 takes signal and Ec/Io from the EVDO fields instead of the general
				// and CDMA ones.
				if (cellInfo.getNetMode() == 4)
				{
					rexlev = cellInfo.getEvdoRxlev();
					ecio = cellInfo.getEvdoEcio();
				}

				String N0 = Long.toString(duration);

				// Exact equality: only flags equal to FLAG_TWO alone put the rate in the N0 field.
				// A value such as FLAG_TWO | FLAG_ONE = 3 keeps the duration.
				if (flags == KpiEvent.FLAG_TWO)
				{
					N0 = FormatUtil.formatLongOrEmpty(rate);
				}

				String S0 = null;
				// S0 carries addition2 only for the radio id; for all other ids, null is passed to
				// stringToHex.
				if (eventId == EVENT_DATA_RADIO && addition2 != null)
				{
					S0 = addition2;
				}

				// Both the data and the mobile mode are mapped through NetworkType.netMode with
				// the same MCC and MNC.
				int reportNetMode = NetworkType.netMode(cellInfo.getNetMode(),
						cellInfo.getMcc(), cellInfo.getMnc());
				int reportMobileNetMode = NetworkType.netMode(
						cellInfo.getMobileNetMode(), cellInfo.getMcc(),
						cellInfo.getMnc());
				// Fields are tab-separated and positional, and the bare tabs hold fixed empty
				// columns, so adding or removing a field shifts every later column for the reader.
				// RSRQ and SNR use Integer.MAX_VALUE as their missing marker, and the other
				// optional ints use -1.
				line = "EX_E6" + "\t" + eventId + "\t" + FormatUtil.formatTimestamp(time) +
						"\t" + N0 +
						"\t" + FormatUtil.formatLongOrEmpty(addition) +
						"\t" + FormatUtil.stringToHex(S0) +
						"\t" + LON +
						"\t" + LAT +
						"\t" +
						"\t" + LocSouurceStr +
					    "\t" + reportNetMode +
						"\t" + reportMobileNetMode +
						"\t" + FormatUtil.formatLongUnlessInvalid(cellInfo.getMcc(), INVALID_INT) +
						"\t" + FormatUtil.formatLongUnlessInvalid(cellInfo.getMnc(), INVALID_INT) +
						"\t" + FormatUtil.emptyIfSpace(cellInfo.getOperator()) +
						"\t" + FormatUtil.emptyIfSpace(cellInfo.getBssid()) +
						"\t" + FormatUtil.formatLongOrEmpty(cellInfo.getSid()) +
						"\t" + FormatUtil.formatLongOrEmpty(cellInfo.getNid()) +
						"\t" + FormatUtil.formatLongOrEmpty(cellInfo.getBid()) +
						"\t" + FormatUtil.formatLongOrEmpty(cellInfo.getLac()) +
						"\t" + FormatUtil.formatLongOrEmpty(cellInfo.getCid()) +
						"\t" + rexlev +
						"\t" + FormatUtil.formatLongOrEmpty(cellInfo.getRssi())+
						"\t" + FormatUtil.formatLongOrEmpty(ecio) +
						"\t" + 
						"\t" + 
						"\t" + 
						"\t" + FormatUtil.formatLongUnlessInvalid(cellInfo.getEvdoSnr(), INVALID_INT) +
						"\t" +
						"\t" + 
						"\t" + 
						"\t" + FormatUtil.formatLongUnlessInvalid(cellInfo.getTac(), INVALID_INT) +
					    "\t" + FormatUtil.formatLongUnlessInvalid(cellInfo.getEci(), INVALID_INT) +
					    "\t" + FormatUtil.formatLongUnlessInvalid(cellInfo.getLteCqi(), INVALID_INT) + 
					    "\t" + FormatUtil.formatLongUnlessInvalid(cellInfo.getPci(), INVALID_INT) +
					    "\t" + FormatUtil.formatLongOrEmpty(cellInfo.getRsrp()) +
					    "\t" + FormatUtil.formatLongUnlessInvalid(cellInfo.getTimingAdvance(), INVALID_INT) + 
					    "\t" + FormatUtil.formatLongUnlessInvalid(cellInfo.getRsrq(), Integer.MAX_VALUE) +
						"\t" + FormatUtil.formatLongUnlessInvalid(cellInfo.getSnr(), Integer.MAX_VALUE);
			}
		}

		return line;
	}

	/**
	 *检查KPIEvent是否有新记录，即最后一条上传后的记录
	 */
	public static boolean hasNewerRecord() 
	{
		// Compares the highest _ID against the cached finished id. An empty table returns false,
		// and a read failure leaves lastCurID at 0.
		boolean hasNewer = false;
		Cursor cur = null;
		String[] DBCol = { BaseColumns._ID };
		long lastCurID = 0;

		try
		{		
			// Only _ID is fetched, sorted descending, so the first row holds the largest id.
			cur = EventTables.queryRecords(TABLE_NAME, DBCol, null, null, BaseColumns._ID + " DESC");
			if (cur != null && cur.getCount() == 0)
			{			
				return hasNewer;
			}

			cur.moveToFirst();
			lastCurID = cur.getLong(cur.getColumnIndex(BaseColumns._ID));

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (cur != null) {
				cur.close();
			}
		}

		// Uses the cached finish id, whereas exportLines reads getFinishId.
		long lastUploadID = UploadHistoryStore.getCachedFinishId(TABLE_NAME);		
		hasNewer = (lastCurID > lastUploadID);

		return hasNewer;
	}
}
