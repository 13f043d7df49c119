/*
 * Records user network complaints in the Complain table and turns them into upload lines. refresh
 * stores a complaint built from form values. It stores it at once, or, when a location is needed,
 * later from onLocated once a fix arrives. Each insert joins the form text with the latest cell
 * readings in a CellInfo2 and the device identifiers. Stored rows come back through the static
 * query helpers, readFromCursor loads one row into the instance fields, and writeLine prints them
 * as one tab-separated line. Upload progress lives in UploadHistoryStore: uploadPending records
 * the last written _id as pending, resetUploadMark promotes it to finished, and hasUnuploaded
 * compares the newest _id against that mark.
 */
package cn.raltenex.anchovy.complain;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;

import java.io.PrintStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import cn.raltenex.anchovy.AnchovyManager;
import cn.raltenex.anchovy.app.monitor.GpsLocator;
import cn.raltenex.anchovy.cell2.CellMonitor;
import cn.raltenex.anchovy.database.AppSourceTable;
import cn.raltenex.anchovy.database.ComplainTable;
import cn.raltenex.anchovy.database.EventTables;
import cn.raltenex.anchovy.device.DeviceInfo;
import cn.raltenex.anchovy.ConfigBase.LocateListener;
import cn.raltenex.anchovy.metrics.CellInfo2;
import cn.raltenex.anchovy.metrics.FormatUtil;
import cn.raltenex.anchovy.metrics.LocateInfo;

public class Complaint extends FunctionBehavior implements LocateListener
{
	/*Column Define*/
    public static final String 	RXLEV = "RXLEV";	
    public static final String 	RSSI = "RSSI";
    public static final String 	ECIO = "ECIO";
    
    public static final String 	SNR =   "SNR";   
	public static final String  LON = "LON";         
	public static final String  LAT = "LAT";     
	public static final String  LOC_TIME = "LOCTIME";         
	public static final String  LOC_SOURCE = "LOCSOURCE";         
    
	public static final String 	LTE_RSRP = "LteRsrp";
	public static final String  LTE_TAC = "LteTac";	
	public static final String  LTE_ECI= "LteEci";	
	public static final String  LTE_PCI= "LtePci";
	public static final String  LTE_TA= "LteTA";	
	public static final String  LTE_SNR= "LteSNR";
	public static final String  LTE_RSRQ= "LteRSRQ";
	
	public static final String  CONTENT = "CONTENT";    
    public static final String  LAC = "LAC";
    public static final String  CI =  "CI";
    public static final String  MCC = "MCC";
    public static final String  MNC = "MNC";
    public static final String  SID = "SID";
    public static final String  NID = "NID";  
    public static final String  BID = "BID";
    
          
    public static final String PROBLEM_TYPE = "ProblemType";
    public static final String PROBLEM_SUB_TYPE = "ProbemSubType";
    public static final String OCCUR_TIME = "OccurTime";
    public static final String OCCUR_FREQ = "OccurFreq";
    public static final String OCCUR_SPOT = "OccurSpot";
    public static final String SPOT_TYPE = "SpotType";    
    
    public static final String  NCODE = "NCODE";  //GSM ,EVDO...          
	public static final String  TIME = "TIME";
    
    public static final String  IMEI = "IMEI"; 
    public static final String  IMSI = "IMSI";
    
    public static final String    COMPLAIN_TABLE = "Complain";	
	/**
	 * Projection for the queries below. readFromCursor finds each column by name, so reordering
	 * this array does not change what it reads, but every name it reads must stay listed here.
	 */
	public static final String[] COLUMNS = new String[] {
		"_id", TIME, IMEI, IMSI, CONTENT,
		NCODE, MCC, MNC, SID, NID, BID, 
		LAC, CI, RXLEV, RSSI, ECIO, SNR, 
		LON, LAT, LOC_TIME, LOC_SOURCE, 
		LTE_RSRP,LTE_TAC,LTE_ECI,LTE_PCI,LTE_TA,
		PROBLEM_TYPE, PROBLEM_SUB_TYPE, OCCUR_TIME,
		OCCUR_SPOT, OCCUR_FREQ, SPOT_TYPE,LTE_SNR,LTE_RSRQ
	};
    private static final boolean DEBUG = false;
	/**
	 * Cell snapshot; it stays null until refresh or readFromCursor sets it, and writeLine and
	 * insertRecord dereference it, so one of those must run first.
	 */
	CellInfo2 signal = null;
	String content, occurTime, occurFreq, occurSpot;
	String problemType, problemSubType;
	
	boolean needLocation;		
	String imei = null, imsi = null;	
	LocateInfo location = null;
	/**
	 * _id of the row last loaded by readFromCursor; uploadPending keeps it as the last written id.
	 */
	long recordId = 0;
	/**
	 * -1 means no spot type; writeLine passes -1 as the invalid value when formatting it.
	 */
	int spotType = -1;
	
    /**
     * Empty strings rather than null let insertRecord call occurSpot.length() and let writeLine
     * pass each text field to stringToHex without null checks.
     */
    public Complaint()
    {
    	content = "";
    	occurTime = ""; 
    	occurFreq = "";
    	occurSpot = "";
    	problemType = "";
    	problemSubType = "";
    	needLocation = false;
    }
    
    /**
     * Null strings keep the empty defaults. A location stamped with the current time is built even
     * when isNeedLocation is set, but in that case refresh stores the fix passed to
     * onLocated instead.
     */
    public  Complaint(String time, String spot,int spotType, double lon,
    		double lat, double accuracy, int locType,
    		String freq, String Type, String subType, String Content, boolean isNeedLocation)
	{
    	this();
    	if(time != null)
    		occurTime =time;
    	if(spot != null)
    		occurSpot = spot;
    	if(Type != null)
    		problemType = Type;
    	if(subType != null)
    		problemSubType = subType;
    	if(freq != null)
    		occurFreq = freq;
    	if(Content != null)
    		content = Content;
		location = new LocateInfo();
		location.setLatitude(lat);
		location.setLongitude(lon);
		location.setAccuracy(accuracy);
		location.setTime(System.currentTimeMillis());
		location.setType(locType);
		this.spotType = spotType;
		needLocation = isNeedLocation;		
	}
		
    /**
     * Passes no where clause and sorts by TIME ascending, so the whole table is requested, oldest
     * first.
     */
    public static Cursor queryComplaints(int id) {
		String where = null;
		String[] wherecase = null;
			
		return AppSourceTable.queryRecords(COMPLAIN_TABLE, COLUMNS, where,
			wherecase, TIME + " ASC");
	}
    
    public static Cursor queryAllComplaints() {
		long startTime = System.currentTimeMillis();
		
		String[] wherecase = null;
		String where = null;
		return AppSourceTable.queryRecords(COMPLAIN_TABLE, COLUMNS,
			where, wherecase, TIME + " ASC");
	}

    /**
     * Counts through a full cursor and closes it; a null cursor counts as 0.
     */
    public static int count() {
		Cursor cur = null;
		int total = 0;
		cur = queryComplaints(-1);
		if (cur != null) {
			total = cur.getCount();
			cur.close();
		}
		return total;
	}
    
    /**
     * With -1 no where clause is passed; otherwise only rows whose TIME equals id match, with id
     * bound to the placeholder as a decimal string.
     */
    public static void deleteByTime(int id) {
		String where = null;
		String[] wherecase = null;
		if (id != -1) {
			where = TIME + "= ?";
			wherecase = new String[] { Long.toString(id),
			};
		}
		AppSourceTable.deleteRecords(COMPLAIN_TABLE, where, wherecase);
	}
    
    public static void deleteById(int id) {
		String where = "_id = ?";
		String[] wherecase = {
			String.valueOf(id)
		};
		AppSourceTable.deleteRecords(COMPLAIN_TABLE, where, wherecase);
	}
    
    public static void deleteAll() {
		AppSourceTable.deleteRecords(COMPLAIN_TABLE, null, null);
	}
    
    /**
     * Does nothing for a null cursor; otherwise the cursor must already sit on a row. signal and
     * location are replaced by new objects, so no values from an earlier row carry over.
     */
    public void readFromCursor(Cursor cur) {
		if (null == cur) return;
		signal = new CellInfo2();
		recordId = cur.getLong(cur.getColumnIndex("_id"));
		signal.setTimestamp(cur.getLong(cur.getColumnIndex(TIME)));
		imei = cur.getString(cur.getColumnIndex(IMEI));
		imsi = cur.getString(cur.getColumnIndex(IMSI));
		
		content = cur.getString(cur.getColumnIndex(CONTENT));
		signal.setType(cur.getInt(cur.getColumnIndex(NCODE)));
		signal.setMcc(cur.getInt(cur.getColumnIndex(MCC)));
		signal.setMnc(cur.getInt(cur.getColumnIndex(MNC)));
		signal.setSid(cur.getInt(cur.getColumnIndex(SID)));
		signal.setNid(cur.getInt(cur.getColumnIndex(NID)));
		signal.setBid(cur.getInt(cur.getColumnIndex(BID)));
	
		signal.setLac(cur.getInt(cur.getColumnIndex(LAC)));
		signal.setCid(cur.getInt(cur.getColumnIndex(CI)));
		
		signal.setRssi(cur.getInt(cur.getColumnIndex(RSSI)));
		// Mirrors insertRecord: for type 4 the RXLEV and ECIO columns go back into the Evdo
		// setters, for other types into the general signal and CDMA Ec/Io setters.
		if (signal.getType() == 4) {
			signal.setEvdoRxlev(cur.getInt(cur.getColumnIndex(RXLEV))); 
			signal.setEvdoEcio(cur.getInt(cur.getColumnIndex(ECIO)));
		} else {
			signal.setSignal(cur.getInt(cur.getColumnIndex(RXLEV))); 
			signal.setCdmaEcio(cur.getInt(cur.getColumnIndex(ECIO)));
		}
		signal.setEvdoSnr(cur.getInt(cur.getColumnIndex(SNR)));		
		
		location = new LocateInfo();
		location.setLongitude(cur.getDouble(cur.getColumnIndex(LON)));
		location.setLatitude(cur.getDouble(cur.getColumnIndex(LAT)));
		location.setTime(cur.getLong(cur.getColumnIndex(LOC_TIME)));
		location.setType(cur.getInt(cur.getColumnIndex(LOC_SOURCE)));
		//LTE
		signal.setRsrp(cur.getInt(cur.getColumnIndex(LTE_RSRP)));
		signal.setTac(cur.getInt(cur.getColumnIndex(LTE_TAC)));
		signal.setEci(cur.getInt(cur.getColumnIndex(LTE_ECI)));
		signal.setPci(cur.getInt(cur.getColumnIndex(LTE_PCI)));
		signal.setTimingAdvance(cur.getInt(cur.getColumnIndex(LTE_TA)));
		signal.setRawSnr(cur.getInt(cur.getColumnIndex(LTE_SNR)));
		signal.setRsrq(cur.getInt(cur.getColumnIndex(LTE_RSRQ)));
		
		problemType = cur.getString(cur.getColumnIndex(PROBLEM_TYPE));
		problemSubType = cur.getString(cur.getColumnIndex(PROBLEM_SUB_TYPE));
		occurTime = cur.getString(cur.getColumnIndex(OCCUR_TIME));
		occurSpot = cur.getString(cur.getColumnIndex(OCCUR_SPOT));
		occurFreq = cur.getString(cur.getColumnIndex(OCCUR_FREQ));
		spotType = cur.getInt(cur.getColumnIndex(SPOT_TYPE));				
	}
    
    /**
     * Writes each row newer than the finished mark, then stores the last written _id as pending,
     * not finished; the mark only advances in resetUploadMark. Example: finish id 10 and rows 11
     * to 15 give five lines and pending id 15.
     */
    public void uploadPending(PrintStream psEob) {
		long lastCurId = 0;
		Cursor cur = null;
		try {		
			long lastUploadID =
				UploadHistoryStore.getFinishId(COMPLAIN_TABLE);
			cur = queryAfter(lastUploadID);
			// An empty result returns without touching the pending mark.
			if (cur != null && cur.getCount() == 0) return;
			cur.moveToFirst();
			while (!cur.isAfterLast()) {
				readFromCursor(cur);
				writeLine(psEob);
				// queryAfter gives no sort order, so this is the id of the last row visited, not
				// necessarily the largest.
				lastCurId = recordId;
				cur.moveToNext();
			}
			cur.close();
			cur = null;
			UploadHistoryStore.setPendingId(COMPLAIN_TABLE, lastCurId);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null)
				cur.close();
		}
	}
    
    /**
     * Above 1000 rows it calls deleteByTime(-1), which passes no where clause.
     */
    public static void trimOverflow() {
		if (count() > 1000) {
			deleteByTime(-1);
		}
	}
    
    /**
     * Moves pending to finished and clears pending. A pending id of 0 leaves both marks alone, so
     * a second call changes nothing.
     */
    public static void resetUploadMark() {		
		long lastPendingID = UploadHistoryStore.getPendingId(Complaint.COMPLAIN_TABLE);
		if (lastPendingID > 0) {
			UploadHistoryStore.setFinishId(Complaint.COMPLAIN_TABLE, lastPendingID);
			UploadHistoryStore.setPendingId(Complaint.COMPLAIN_TABLE, 0);
		}
	}
    
    public static void deleteExpired() {
		// The L suffix keeps the product long: 30 days is 2,592,000,000 ms, above
		// Integer.MAX_VALUE (2,147,483,647), so int arithmetic would overflow.
		long DELETE_INTERVAL = 30L*24*60*60*1000;
		long ExpireTime = System.currentTimeMillis() - DELETE_INTERVAL;
		// Skips deletion when the clock is under 30 days past the epoch and the cutoff would not
		// be positive; otherwise deletes rows whose TIME is below the cutoff.
		if(ExpireTime > 0) {
			String where = TIME + "< ?";
			String[] wherecase = { Long.toString(ExpireTime),	};
			EventTables.deleteRecords(COMPLAIN_TABLE, where, wherecase);	
		}	
	}
    
    /**
     * -1 requests every row; any other value only rows with _id greater than it. No order is
     * given.
     */
    public static Cursor queryAfter(long lastUploadID) {
		String where = null;
		String[] wherecase = null;

		if (lastUploadID != -1) {
			where = "_id > ?";
			wherecase = new String[] {
				Long.toString(lastUploadID)
			};			
		}
		return AppSourceTable.queryRecords(COMPLAIN_TABLE, COLUMNS, where, wherecase, null);
	}
    

    /**
     * Needs signal, location and the text fields from readFromCursor or refresh. A missing or
     * invalid location leaves LON and LAT empty and LOC_TIME and LOC_TYPE at 0.
     */
    public void writeLine(PrintStream psEob){
    	String LAT = "";
		String LON = "";
		long LOC_TIME = 0;
		int LOC_TYPE = 0;
		
		if (location != null && location.isValid()) {
			LAT = Double.toString(location.getLatitude());
			LON = Double.toString(location.getLongitude());
			LOC_TIME = location.getTime();
			LOC_TYPE = location.getType();
		}
		// Same type 4 choice as insertRecord, so the values written match what was stored in RXLEV
		// and ECIO.
		int rexlev = signal.getSignal();
		int ecio = signal.getCdmaEcio();
		if (signal.getType()==4) {
			rexlev = signal.getEvdoRxlev(); 
			ecio = signal.getEvdoEcio();
		}
		long OccurTime = 0;
		// occurTime must match yyyy-MM-dd HH:mm; the empty default fails to parse, the error is
		// printed and OccurTime stays 0 for formatTimestamp.
		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat( "yyyy-MM-dd HH:mm" ); 			
			OccurTime = dateFormat.parse(occurTime).getTime();		
		} catch (ParseException e) {
			e.printStackTrace();
		}				
				
		// Both are always 0 and go out through formatLongOrEmpty.
		long CUSTOMERID = 0, PHONE_NUMBER = 0;
		int reportNetMode = NetworkType.netMode(signal.getType(), 
				signal.getMcc(), signal.getMnc());

		// Every value, the last included, is followed by a tab, so the line ends with a tab before
		// CRLF. Free-text fields pass through stringToHex.
		String line = ("EX_CRF6"+"\t"				
				+FormatUtil.formatTimestamp(signal.getTimestamp())+"\t"			
				+FormatUtil.formatLongOrEmpty(CUSTOMERID)+"\t"
				+FormatUtil.emptyIfSpace(imei)+"\t"
				+FormatUtil.emptyIfSpace(imsi)+"\t"
				+reportNetMode+"\t"
				+FormatUtil.formatLongUnlessInvalid(signal.getMcc(), -1)+"\t"
				+FormatUtil.formatLongUnlessInvalid(signal.getMnc(), -1)+"\t"
				+FormatUtil.formatLongOrEmpty(signal.getSid())+"\t"
				+FormatUtil.formatLongOrEmpty(signal.getNid())+"\t"
				+FormatUtil.formatLongOrEmpty(signal.getBid())+"\t"
				+FormatUtil.formatLongOrEmpty(signal.getLac())+"\t"
				+FormatUtil.formatLongOrEmpty(signal.getCid())+"\t"
				+FormatUtil.formatLongOrEmpty(rexlev)+"\t"
				+FormatUtil.formatLongOrEmpty(signal.getRssi())+"\t"
				+FormatUtil.formatLongOrEmpty(ecio)+"\t"
				+FormatUtil.formatLongUnlessInvalid(signal.getEvdoSnr(), -1)+"\t"
				+FormatUtil.formatLongUnlessInvalid(signal.getTac(),-1)+"\t"
				+FormatUtil.formatLongUnlessInvalid(signal.getEci(),-1)+"\t"
				+FormatUtil.formatLongUnlessInvalid(signal.getLteCqi(),-1)+"\t"
				+FormatUtil.formatLongUnlessInvalid(signal.getPci(),-1)+"\t"
				+FormatUtil.formatLongOrEmpty(signal.getRsrp())+"\t"
				+FormatUtil.formatLongUnlessInvalid(signal.getTimingAdvance(),-1)+"\t"
				+FormatUtil.formatLongUnlessInvalid(signal.getRsrq(), Integer.MAX_VALUE)+"\t"
				+FormatUtil.formatLongUnlessInvalid(signal.getSnr(), Integer.MAX_VALUE)+"\t"				
				+FormatUtil.stringToHex(problemType)+"\t"
				+FormatUtil.stringToHex(problemSubType)+"\t"
				+FormatUtil.formatTimestamp(OccurTime)+"\t"
				+FormatUtil.stringToHex(occurFreq)+"\t"
				+FormatUtil.stringToHex(occurSpot)+"\t"		
				+FormatUtil.stringToHex(content)+"\t"
				+FormatUtil.formatLongOrEmpty(PHONE_NUMBER)+"\t"
				+LON+"\t"
				+LAT+"\t"
				+FormatUtil.formatTimestamp(LOC_TIME)+"\t"
				+FormatUtil.formatLongOrEmpty(LOC_TYPE)+"\t"
				+FormatUtil.formatLongUnlessInvalid(spotType, -1)+"\t"		
				+"");	
		
		psEob.print(line + "\r\n");		
    }
    
	@Override
	public void refresh() {
		// Milliseconds times 1000 plus a random 0..999, so calls in the same millisecond usually
		// differ; at 5 ms, for instance, t falls in 5000..5999. The value is passed to
		// requestLocate.
		t = System.currentTimeMillis() * 1000 + (long) (Math.random() * 1000);
        signal = new CellInfo2();
        
        // Fills signal before either branch, so insertRecord has it whether it runs now or later
        // from onLocated.
        CellMonitor.getInstance().fillLastCell(signal, 3, false);
        // With needLocation set, nothing is stored yet. This object waits in NodeRegistry, and
        // insertRecord runs from onLocated when a fix arrives. Otherwise the constructor's
        // coordinates are stored at once.
        if (needLocation) {
        	NodeRegistry.getInstance().addNode(this);
    		GpsLocator.requestLocate(t);
        } else {
        	insertRecord(location);
        	broadcastUpdate();
        }	
	}	
	
	/**
	 * Sent after each insert, from refresh and from onLocated; the action is the package name plus
	 * a fixed suffix.
	 */
	private void broadcastUpdate() {
		Intent intent = new Intent();
    	intent.setAction(AnchovyManager.getContext().getPackageName()
    			+ ".CpsLite.gps.location");
    	AnchovyManager.getContext().sendBroadcast(intent);		
	}
	
	/**
	 * Needs signal from refresh, since TIME comes from signal.getTimestamp(). On network type 4 the LTE
	 * level and Ec/Io go into the RXLEV and ECIO columns.
	 */
	private void insertRecord(LocateInfo locationInfo) {		
        ContentValues values = new ContentValues();        
                
		// Identifiers are read at insert time and null becomes empty, so the stored row never
		// holds null for them.
		imei = DeviceInfo.getDeviceId();
		imsi = DeviceInfo.getSubscriberId();
        if (imei == null)
        	imei = "";

        if (imsi == null)
        	imsi = "";
        
        int rexlev = signal.getSignal();
		int ecio = signal.getCdmaEcio();
		if (signal.getType()==4) {
			rexlev = signal.getEvdoRxlev(); 
			ecio = signal.getEvdoEcio();
		}
		
		// A null fix becomes an empty LocateInfo, whose coordinates and time are then stored.
		if (locationInfo == null) 
			locationInfo = new LocateInfo();
			
		// Fills occurSpot only when the user gave none and the fix is valid, as formatted
		// longitude and latitude joined by a slash.
		if (locationInfo.isValid() && occurSpot.length() == 0){
			String LON = signal.formatCoordinate(locationInfo.getLongitude());
			String LAT = signal.formatCoordinate(locationInfo.getLatitude());
			occurSpot = LON + "/" +LAT;
		}
		
		values.put(TIME, signal.getTimestamp());
		values.put(IMEI, imei);
		values.put(IMSI, imsi);
		
		values.put(CONTENT, content);
		values.put(NCODE, signal.getType());
		values.put(MCC, signal.getMcc());
		values.put(MNC, signal.getMnc());
		values.put(SID, signal.getSid());
	  	values.put(NID, signal.getNid());
	  	values.put(BID, signal.getBid());
	  
	    values.put(LAC, signal.getLac());
	    values.put(CI, signal.getCid());	    
	    values.put(RXLEV, rexlev);
	    values.put(RSSI,signal. getRssi());
	    values.put(ECIO, ecio);
	    values.put(SNR, signal.getEvdoSnr());
	    
	    values.put(LON, locationInfo.getLongitude());
	    values.put(LAT, locationInfo.getLatitude());
	    values.put(LOC_TIME, locationInfo.getTime());
	    values.put(LOC_SOURCE, locationInfo.getType());
	    //LTE
	    values.put(LTE_RSRP, signal.getRsrp());
		values.put(LTE_TAC,signal.getTac());
		values.put(LTE_PCI,signal.getPci());
		values.put(LTE_ECI,signal.getEci());
		values.put(LTE_TA,signal.getTimingAdvance());
		values.put(LTE_SNR,signal.getRawSnr());
		values.put(LTE_RSRQ,signal.getRsrq());
		
	    values.put(PROBLEM_TYPE, problemType);
	    values.put(PROBLEM_SUB_TYPE, problemSubType);
	    values.put(OCCUR_TIME, occurTime);
	    values.put(OCCUR_SPOT, occurSpot);
	    values.put(OCCUR_FREQ, occurFreq);
	    values.put(SPOT_TYPE, spotType);		
		
		// The score report runs only after the row has been inserted.
		ComplainTable.insertRecord(values, COMPLAIN_TABLE);
				
		ScoreManager.reportScores(5);
	}

	/*
	 * Save a coordinate got through asynchronous operation with this object.
	 */
	@Override
	public void onLocated(LocateInfo locateInfo) {
		// Leaves NodeRegistry before the insert, and stores the fix delivered here rather than the
		// constructor's coordinates.
		NodeRegistry.getInstance().removeNode(this);
		insertRecord(locateInfo);
		broadcastUpdate();
	}
	
	/**
	 * True only when the newest _id is above the cached finished mark. Rows come _id DESC, so the
	 * first row holds the largest id; an empty table gives false. Example: newest 42 and mark 40
	 * give true, newest 40 gives false.
	 */
	public static boolean hasUnuploaded(){
		Cursor cur = null;
		long lastCurId = 0;
		String[] DBCol = {"_id" };
		boolean bRet = false;
			try {				
				cur = EventTables.queryRecords(COMPLAIN_TABLE, DBCol, null, null, "_id DESC");
				if (cur != null && cur.getCount() == 0) return bRet;
			    cur.moveToFirst();
			    lastCurId = cur.getLong(cur.getColumnIndex("_id"));
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cur != null)
					cur.close();
			}
			if(lastCurId <= UploadHistoryStore.getCachedFinishId(COMPLAIN_TABLE)){
				bRet = false;
			}
			else{
				bRet = true;
			}
			return bRet;
	}
}
