/*
 * Declares the names of eight usage-tracking SQLite tables and their columns, creates them
 * together in createTables and rebuilds them in the upgrade and downgrade hooks. The tables cover
 * user scores, the app list, visited web pages, specific app traffic, time spent on each network
 * type, per-app usage summaries with CPU, memory, battery and cell or Wi-Fi details, per-session
 * app detail rows, and personal centre scores. Other code writes and reads rows through the
 * generic insertRecord, queryRecords, deleteRecords and updateRecords helpers, passing one of the
 * table name constants with ContentValues keyed by the column constants. Those helpers all share
 * the database returned by DatabaseManager.getDatabase.
 */
package cn.raltenex.anchovy.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Only static members; the column constants are public so callers can build ContentValues and
 * selections without repeating literal names.
 */
public class UsageDatabaseTables {
	private static final boolean debugEnabled = false;
	//Begin UserScoresTable
	public static final String userScoresTable = "UserScores";
	/**
	 * The Date column is created as TEXT, so callers supply the date already formatted as a
	 * string.
	 */
	public static final String dateColumn = "Date";
	/**
	 * Despite the name, scoreColumn maps to the column "Time"; the score values live in the five
	 * columns that follow it.
	 */
	public static final String scoreColumn = "Time";
	public static final String expScores = "ExpScores";
	public static final String bobTestScores = "BobTestScores";
	public static final String shakeTestScores = "ShakeTestScores";
	public static final String shareScores = "ShareScores";
	public static final String complainScores = "ComplainScores";
	//End UserScoresTable
	
	
	//Begin AppListTable
	public static final String appListTable = "AppList";
	/**
	 * Several tables reuse the same literal column names ("Time", "PackageName", "Type" and
	 * others); that is valid because each belongs to a different table.
	 */
	public static final String packageNameColumn = "PackageName";
	public static final String labelNameColumn = "LabelName";
	public static final String versionColumn = "Version";
	public static final String categoryColumn = "Category";
	public static final String createdTime = "Time";
	/**
	 * Integer code stored in the AppList Type column; typeCode and the SpecApp constant type both
	 * map to the literal "Type".
	 */
	public static final String typeCode = "Type";
	//End AppListTable
	
	//Begin WebPageTable
	public static final String webPageTable = "WebPage";
	/**
	 * WebPage holds one row per visit: a LONG time and the URL as TEXT.
	 */
	public static final String startTime = "Time";
	public static final String url = "URL";
	//End WebPageTable

	public static final String appUsingTable = "AppUsing";
	
	//Begin SpectAppTable
	public static final String specAppTable = "SpecApp";
	/**
	 * SpecApp rows link an AppID (LONG) to a traffic figure at a given update time and an INTEGER
	 * type.
	 */
	public static final String appIdColumn = "AppID";
	public static final String updateTime = "Time";
	public static final String traffic = "Traffic";
	public static final String type = "Type";
	//End SpectAppTable
	
	//Begin NetResidentTimeTable
	public static final String netResidentTimeTable = "NetResidentTime";
	/**
	 * NetResidentTime keys each row by a TEXT date and keeps LONG counters for 2G, 3G and 4G
	 * residence, power-off and out-of-service periods, plus the last power-off time.
	 */
	public static final String residentDate = "Date";
	public static final String resident2g = "Resident2G";
	public static final String resident3g = "Resident3G";
	public static final String resident4g = "Resident4G";
	public static final String powerOff = "PowerOff";
	public static final String outOfService = "OutOfService";	
	public static final String lastPowerOffTime = "LastPowerOffTime";
	//End NetResidentTimeTable

	//Begin AppSummaryTable
	public static final String appSummaryTable = "AppSummary";
	/**
	 * endTime maps to the AppSummary column "Time", the LONG that timestamps each summary row.
	 */
	public static final String endTime = "Time";
	public static final String summaryPackageName = "PackageName";
	public static final String summaryLabelName = "LabelName";
	public static final String summaryVersion = "Version";
	public static final String summaryCategory = "Category";
	/**
	 * Duration and Flow are LONG columns in AppSummary, though createTables declares Flow before
	 * Duration; column order only matters to queries that read by index.
	 */
	public static final String duration = "Duration";
	public static final String flow = "Flow";
	public static final String cpuMax = "CpuMax";
	public static final String cpuMin = "CpuMin";
	/**
	 * CPU figures are stored as INTEGER and memory figures as LONG, each as a max, min and average
	 * triple.
	 */
	public static final String cpuAvg = "CpuAvg";
	public static final String memMax = "MemMax";
	public static final String memMin = "MemMin";
	public static final String memAvg = "MemAvg";
	/**
	 * Battery level at the start and end of the usage, both INTEGER.
	 */
	public static final String beginBat = "BeginBat";
	public static final String endBat = "EndBat";
	/**
	 * NetMode and MobileNetMode, together with the cell identifiers LAC, CI, BID, SID and NID, are
	 * stored as INTEGER; SSID and BSSID are TEXT.
	 */
	public static final String NetMode = "NetMode";
	public static final String MobileNetMode = "MobileNetMode";
	public static final String LAC = "LAC";
	public static final String CI = "CI";
	public static final String BID = "BID";
	public static final String SID = "SID";
	public static final String NID = "NID";
	public static final String SSID = "SSID";
	public static final String BSSID = "BSSID";
	/**
	 * AppSummary keeps a separate upload/download rate pair for each network generation and for
	 * Wi-Fi, all LONG.
	 */
	public static final String Up2gRate = "Up2gRate";
	public static final String Down2gRate = "Down2gRate";
	public static final String Up3gRate = "Up3gRate";
	public static final String Down3gRate = "Down3gRate";
	public static final String Up4gRate = "Up4gRate";
	public static final String Down4gRate = "Down4gRate";
	public static final String UpWifiRate = "UpWifiRate";
	public static final String DownWifiRate = "DownWifiRate";
	/**
	 * ErrCode and the MCC/MNC codes are INTEGER columns.
	 */
	public static final String ErrCode = "ErrCode";
	public static final String MCC = "MCC";
	public static final String MNC = "MNC";
	/**
	 * The LTE measurements (RSRP, TAC, ECI, PCI, TA, SNR, RSRQ) are seven INTEGER columns and are
	 * also repeated in AppDetail.
	 */
	public static final String LteRsrp = "LteRsrp";
	public static final String LteTac = "LteTac";
	public static final String LteEci = "LteEci";
	public static final String LtePci = "LtePci";
	public static final String LteTA = "LteTA";
	public static final String LteSNR = "LteSNR";
	public static final String LteRSRQ = "LteRSRQ";
	//End AppSummaryTable

	//Begin AppDetailTable
	public static final String appDetailTable = "AppDetail";
	/**
	 * AppDetail's ID column is a LONG value supplied by the caller, separate from the
	 * autoincrement _id primary key.
	 */
	public static final String detailId = "ID";
	public static final String detailTime = "Time";
	public static final String detailNetMode = "NetMode";
	public static final String detailMobileNetMode = "MobileNetMode";
	public static final String detailLac = "LAC";
	public static final String detailCi = "CI";
	public static final String detailBid = "BID";
	public static final String detailSid = "SID";
	public static final String detailNid = "NID";
	public static final String detailSsid = "SSID";
	public static final String detailBssid = "BSSID";
	public static final String detailDuration = "Duration";
	public static final String detailFlow = "Flow";
	/**
	 * Unlike AppSummary, AppDetail keeps a single UpRate/DownRate pair that is not split by
	 * network type.
	 */
	public static final String upRate = "UpRate";
	public static final String downRate = "DownRate";
	public static final String detailMcc = "MCC";
	public static final String detailMnc = "MNC";
	public static final String detailLteRsrp = "LteRsrp";
	public static final String detailLteTac = "LteTac";
	public static final String detailLteEci = "LteEci";
	public static final String detailLtePci = "LtePci";
	public static final String detailLteTa = "LteTA";
	public static final String detailLteSnr = "LteSNR";
	public static final String detailLteRsrq = "LteRSRQ";
	//End AppDetailTable
	
	//Begin personalCenterScore
	public static final String personalCenterScore = "PersonalCenterScore";
	/**
	 * PersonalCenterScore stores Time as TEXT, unlike most other Time columns here, which are
	 * LONG.
	 */
	public static final String centerScoreTime = "Time";
	public static final String ncode = "NCODE";
	public static final String centerMcc = "MCC";
	public static final String centerMnc = "MNC";
	public static final String centerLac = "LAC";
	public static final String centerSid = "SID";
	public static final String centerTac = "TAC";
	/**
	 * The only column constant in this class whose literal starts in lower case; SQLite column
	 * names ignore case, so the spelling only matters for exact matching against cursor column
	 * names.
	 */
	public static final String netScores = "netScores";

	//end personalCenterScore
	
	/**
	 * create all usage tables
	 *
	 */
	public static void createTables(SQLiteDatabase db){
		// create UserScoresTable
		db.execSQL("CREATE TABLE IF NOT EXISTS " + userScoresTable + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ dateColumn + " TEXT," + scoreColumn + "  LONG," + expScores + "  LONG," 
				+ bobTestScores + " LONG," + shakeTestScores + " LONG," + shareScores + " LONG," + complainScores + " LONG);");
		// create ApplistTable
		db.execSQL("CREATE TABLE IF NOT EXISTS " + appListTable + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ packageNameColumn + " TEXT," + labelNameColumn + " TEXT," + versionColumn + " TEXT,"
				+ categoryColumn + " INTEGER," + createdTime + " LONG," + typeCode + " INTEGER);");
		// create WebpageTable
		db.execSQL("CREATE TABLE IF NOT EXISTS " + webPageTable + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ startTime + " LONG," + url + " TEXT);");
		// create SpectAppTable
		db.execSQL("CREATE TABLE IF NOT EXISTS " + specAppTable + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ appIdColumn + " LONG," + updateTime + " LONG," + traffic + " LONG," + type + " INTEGER);");
		// create NetResidentTimeTable
		db.execSQL("CREATE TABLE IF NOT EXISTS " + netResidentTimeTable + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ residentDate + " TEXT,"+ resident2g + " LONG,"+ resident3g + " LONG,"+ resident4g + " LONG,"
				+ powerOff + " LONG,"+ outOfService  + " LONG,"+ lastPowerOffTime  + " LONG" + ");");
		
		// create AppSummaryTable
		db.execSQL("CREATE TABLE IF NOT EXISTS " + appSummaryTable + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ endTime + " LONG," + summaryPackageName + " TEXT," + summaryLabelName + " TEXT,"
				+ summaryVersion + " TEXT," + summaryCategory + " INTEGER," + flow + " LONG,"
				+ duration + " LONG," + cpuMax + " INTEGER," + cpuMin + " INTEGER," + cpuAvg + " INTEGER,"
				+ memMax + " LONG," + memMin + " LONG," + memAvg + " LONG," + beginBat + " INTEGER," + endBat + " INTEGER,"
				+ NetMode + " INTEGER," + MobileNetMode + " INTEGER," + LAC + " INTEGER,"
				+ CI + " INTEGER," + BID + " INTEGER," + SID + " INTEGER," + NID + " INTEGER,"
				+ SSID + " TEXT," + BSSID + " TEXT," + Up2gRate + " LONG," + Down2gRate + " LONG,"
				+ Up3gRate + " LONG," + Down3gRate + " LONG," + Up4gRate + " LONG," + Down4gRate + " LONG,"
				+ UpWifiRate + " LONG," + DownWifiRate + " LONG," + ErrCode + " INTEGER,"
				+  MCC + " INTEGER," + MNC + " INTEGER,"
				+ LteRsrp + " INTEGER,"  + LteTac + " INTEGER,"  + LteEci + " INTEGER,"
				+ LtePci + " INTEGER,"  + LteTA + " INTEGER,"  + LteSNR + " INTEGER,"
				+ LteRSRQ + " INTEGER" 				
				+");");
		// create AppDetailTable
		db.execSQL("CREATE TABLE IF NOT EXISTS " + appDetailTable + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ detailId + " LONG," + detailTime + " LONG,"
				+ detailNetMode + " INTEGER," + detailMobileNetMode + " INTEGER," + detailLac + " INTEGER," + detailCi + " INTEGER," 
				+ detailBid + " INTEGER," + detailSid + " INTEGER," + detailNid + " INTEGER," + detailSsid + " TEXT," 
				+ detailBssid + " TEXT," + detailFlow + " LONG," + detailDuration + " LONG," + upRate + " LONG," 
				+ downRate + " LONG," + detailMcc + " INTEGER," + detailMnc + " INTEGER," + detailLteRsrp + " INTEGER," 
				+ detailLteTac + " INTEGER," + detailLteEci + " INTEGER," + detailLtePci + " INTEGER," + detailLteTa + " INTEGER,"
				+ detailLteSnr + " INTEGER,"	+ detailLteRsrq + " INTEGER"
				+");");
		//create PersonalCenterScore
		db.execSQL("CREATE TABLE IF NOT EXISTS " + personalCenterScore + " (_id INTEGER PRIMARY KEY AUTOINCREMENT," 
				+ centerScoreTime + " TEXT," + ncode + "  INTEGER," + centerMcc + "  INTEGER," 
				+ centerMnc + " INTEGER," + centerLac + " INTEGER," + centerSid + " INTEGER," + centerTac + " INTEGER,"
				+ netScores + " INTEGER);");
	}

	/** drop all usage tables and create them again **/
	public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Each table is dropped before createTables runs, so every stored usage row is lost
		// whatever the version numbers; IF EXISTS keeps the drop from failing on a fresh database.
		db.execSQL("DROP TABLE IF EXISTS " + netResidentTimeTable);
		db.execSQL("DROP TABLE IF EXISTS " + appListTable);
		db.execSQL("DROP TABLE IF EXISTS " + webPageTable);
		// Dropping AppUsing removes it for good, because the createTables call below does not
		// recreate it.
		db.execSQL("DROP TABLE IF EXISTS " + appUsingTable);
		db.execSQL("DROP TABLE IF EXISTS " + appSummaryTable);
		db.execSQL("DROP TABLE IF EXISTS " + appDetailTable);
		db.execSQL("DROP TABLE IF EXISTS " + specAppTable);
		db.execSQL("DROP TABLE IF EXISTS " + userScoresTable);
		db.execSQL("DROP TABLE IF EXISTS " + personalCenterScore);
		// createTables must run after all drops; its IF NOT EXISTS guard would otherwise skip
		// tables that still exist with an old schema.
		createTables(db);
		
	}
	/**
	 * Follows exactly the same drop-and-recreate sequence as onUpgrade, so a downgrade also
	 * discards all data.
	 */
	public static void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + netResidentTimeTable);
		db.execSQL("DROP TABLE IF EXISTS " + appListTable);
		db.execSQL("DROP TABLE IF EXISTS " + webPageTable);
		db.execSQL("DROP TABLE IF EXISTS " + appUsingTable);
		db.execSQL("DROP TABLE IF EXISTS " + appSummaryTable);
		db.execSQL("DROP TABLE IF EXISTS " + appDetailTable);
		db.execSQL("DROP TABLE IF EXISTS " + specAppTable);
		db.execSQL("DROP TABLE IF EXISTS " + userScoresTable);
		db.execSQL("DROP TABLE IF EXISTS " + personalCenterScore);
		createTables(db);
		
	}
	
	/* insert a record to table */
	public static void insertRecord(ContentValues values, String TableName) {
		// TableName should be one of the table constants above, and the keys of values must be
		// columns of that table.
		SQLiteDatabase myData = DatabaseManager.getDatabase();
		try {
			// The returned row id is discarded, so callers cannot tell whether the insert
			// succeeded.
			myData.insert(TableName, null, values);
		} catch (Exception e) {
			e.printStackTrace();
			// DatabaseManager.releaseDatabase is called only on the exception path; a successful
			// call leaves the database held.
			if (myData != null)
				DatabaseManager.releaseDatabase();
		}
	}
	
	/*query records from table*/
	public static Cursor queryRecords(String TableName,String[] col,String sel,String[] selArgs,String orderBy){
		// col, sel, selArgs and orderBy are passed straight to SQLiteDatabase.query with no
		// grouping or having clause.
		SQLiteDatabase myData = DatabaseManager.getDatabase();
		Cursor cur = null;
		try {
			cur = myData.query(TableName, col, sel, selArgs, null, null, orderBy);
		} catch (Exception e) {
			e.printStackTrace();
			if (myData != null)
				DatabaseManager.releaseDatabase();
		}
		// Null means the query threw; a non-null cursor must be closed by the caller.
		return cur;
	}
	
    /**
     * A null where deletes every row of TableName.
     */
    public static void deleteRecords(String TableName,String where,String[] whereCause){
		SQLiteDatabase myData = DatabaseManager.getDatabase();
		try {
			myData.delete( TableName,where, whereCause);
		} catch (Exception e) {
			e.printStackTrace();
			if (myData != null)
				DatabaseManager.releaseDatabase();
		}
	}
	
	/**
	 * No exception handling here, so a failed update throws to the caller, unlike the insert,
	 * query and delete helpers.
	 */
	public static void updateRecords(String TableName,ContentValues value,String whereClause,String[] whereArgs){
		SQLiteDatabase myData = DatabaseManager.getDatabase();
		myData.update(TableName, value, whereClause, whereArgs);
	}
	
}
