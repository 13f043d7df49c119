/*
 * Stores network usage records in the AppDetail table through UsageDatabaseTables, each pairing
 * traffic figures (time, duration, flow, upload and download rate) with a CellInfo2 snapshot. A
 * record is filled in one of two ways: by the setters plus a CellInfo2 passed to the constructor,
 * or by readFromCursor from a queryById cursor. It is then written with save, which refresh also
 * calls. exportById walks a query cursor, loads each row into this same instance and prints one
 * tab-separated line per row from formatLine. Static helpers count, prune, expire and delete rows,
 * and getInstance returns a lazily created shared instance.
 */
package cn.raltenex.anchovy.complain;

import android.content.ContentValues;
import android.database.Cursor;

import cn.raltenex.anchovy.database.UsageDatabaseTables;
import cn.raltenex.anchovy.metrics.CellInfo2;
import cn.raltenex.anchovy.metrics.FormatUtil;

import java.io.PrintStream;

public class AppDetailRecord extends FunctionBehavior {
    // Switch checked by initialize().
    private static final boolean enabledFlag = false;

    // Detail record table name and fields
    public static final String appDetailTable = "AppDetail";
    public static final String idColumn = "ID";
    public static final String timeColumn = "Time";
    public static final String netModeColumn = "NetMode"; // Net mode, see NetworkType class.
    public static final String mobileNetModeColumn = "MobileNetMode"; // Mobile net mode, see NetworkType class.
    public static final String lacColumn = "LAC";
    public static final String ciColumn = "CI";
    public static final String bidColumn = "BID"; // Base Station ID
    public static final String sidColumn = "SID"; // System ID
    public static final String nidColumn = "NID"; // NID
    public static final String bssidColumn = "BSSID";
    /**
     * Holds the CellInfo2 operator value: save writes getOperator here and readFromCursor reads it
     * back with setOperator.
     */
    public static final String ssidColumn = "SSID";
    public static final String durationColumn = "Duration";
    public static final String flowColumn = "Flow";
    public static final String upRateColumn = "UpRate";
    public static final String downRateColumn = "DownRate";
    public static final String mccColumn = "MCC";
    public static final String mncColumn = "MNC";
    public static final String lteRsrpColumn = "LteRsrp";
    public static final String lteTacColumn = "LteTac";
    public static final String lteEciColumn = "LteEci";
    public static final String ltePciColumn = "LtePci";
    public static final String lteTaColumn = "LteTA";
    public static final String lteSnrColumn = "LteSNR";
    public static final String lteRsrqColumn = "LteRSRQ";
    
    /**
     * Projection used by queryById. It must include every column readFromCursor looks up, because
     * a column missing from the cursor makes getColumnIndex return -1, and the typed getter is
     * then asked for index -1. The order here does not matter, since reads go by name.
     */
    private static final String[] columnNames = new String[] {
	    idColumn,
	    timeColumn,
	    netModeColumn,
	    lacColumn,
	    ciColumn,
	    bidColumn,
	    sidColumn,
	    nidColumn,
	    ssidColumn,
	    bssidColumn,
	    durationColumn,
	    flowColumn,
	    upRateColumn,
	    downRateColumn,
	    mccColumn,
	    mncColumn,
	    mobileNetModeColumn,
	    lteRsrpColumn,
	    lteTacColumn,
	    lteEciColumn,
	    ltePciColumn,
	    lteTaColumn,
	    lteSnrColumn,
	    lteRsrqColumn,
	};

    // Shared singleton instance.
    private static volatile AppDetailRecord instance = null;
    
    // Data fields.
    private long id = 0;
    private long time = 0;
    private long duration = 0;
    private long flow = 0;
    private long upRate = 0;
    private long downRate = 0;
    /**
     * Null after the no-argument constructor, and so for the getInstance object. readFromCursor
     * replaces it with a new CellInfo2, and save and formatLine use it without a null check, so it
     * must be set before either runs.
     */
    private CellInfo2 cellInfo = null;
    
    public AppDetailRecord() {
        super();
        cellInfo = null;
    }
    
    public AppDetailRecord(CellInfo2 cellInfo) {
        super();
        this.cellInfo = cellInfo;
    }

    // Factory method for creating an instance.
    public static AppDetailRecord getInstance() {
        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test stops a second thread that also passed the outer test from creating another
        // object. The volatile field lets other threads see the fully constructed instance, whose
        // cellInfo starts out null.
        if (instance == null) {
            synchronized (AppDetailRecord.class) {
                if (instance == null) {
                	instance = new AppDetailRecord();
                }
            }
        }
        return instance;
    }
    
    // SETTERS
    public void setId(long id) { this.id = id; }
    public void setTime(long time) { this.time = time; }
    public void setDuration(long duration) { this.duration = duration; }
    public void setFlow(long flow) { this.flow = flow; }
    public void setUpRate(long upRate) { this.upRate = upRate; }
    public void setDownRate(long downRate) { this.downRate = downRate; }
    
    // GETTERS
    public CellInfo2 getCellInfo() { return cellInfo; }
    public final long getTime() { return time; }
    public final long getDuration() { return duration; }
    public final long getFlow() { return flow; }

    public static void initialize() {
       if (false == enabledFlag) {
            return;
        }
    }

    /*
     * Delete rows from the table.
     */
    public static void deleteByTime(int time) {
        // Passing -1 leaves the clause and arguments null, the same call deleteAll makes. Any
        // other value deletes rows whose Time equals it exactly; for example, 5000 gives "Time= ?"
        // with the argument "5000".
        String whereClause = null;
        String[] wherecase = null;

        // Delete all rows if timestamp not specified.
        if (time != -1) {
            whereClause = timeColumn + "= ?";
            wherecase = new String[] { Integer.toString(time) };
        }

        UsageDatabaseTables.deleteRecords(appDetailTable, whereClause, wherecase);
    }

    /*
     * Delete all rows.
     */
    public static void deleteAll() {
        UsageDatabaseTables.deleteRecords(appDetailTable, null, null);
    }
    
    /*
     * Delete expired rows (30days ago).
     */
    public static void deleteExpired() {
    	// 2592000000 ms is 30 days (30 × 24 × 3600 × 1000), so rows with Time before now minus
    	// that are removed. The positive check skips deletion when the clock reads less than 30
    	// days past the epoch.
    	long ExpireTime = System.currentTimeMillis() - 2592000000L;
    	if (ExpireTime > 0) {
    		String where = timeColumn + "< ?";
	        String[] wherecase = new String[] { Long.toString(ExpireTime) };
	        UsageDatabaseTables.deleteRecords(appDetailTable, where, wherecase);    		
    	}
    }

    /*
     * Queries records from app detail table.
     */
    public static Cursor queryById(long time) {
        // The argument is matched against the ID column, and -1 returns all rows. Rows come back
        // ordered by Time ascending, which is the order exportById prints them in.
        String where = null;
        String[] whereCases = null;

        // Return cursor on all rows, order by time most earliest.
        if  (time != -1) {
            where = idColumn + "= ?";
            whereCases = new String[] { Long.toString(time) };
        }

        return UsageDatabaseTables.queryRecords(
        		appDetailTable, columnNames, where, whereCases, timeColumn + " ASC");
    }
    
    /**
     * Counts by opening a cursor over all rows and reading its count; it returns 0 when the query
     * gives a null cursor.
     */
    public static int countRecords() {
        Cursor cur = null;
        int ret = 0;

        cur = queryById(-1);
        if (null != cur) {
        	ret = cur.getCount();
            cur.close();
        }

        return ret;
    }
    
    // Clear the table once it holds more than 1000 records.
    public static void pruneExcess() {
        // Not a trim: with 1001 rows every row is deleted through deleteByTime(-1), while 1000
        // rows are left untouched.
        if (countRecords() > 1000) {
        	deleteByTime(-1);
        }
    }
    
    /*
     * Copy field values of record instance from database cursor.
     */
    public void readFromCursor(Cursor cur) {
        // The cursor must be positioned on a row. Each call builds a new CellInfo2 and overwrites
        // every stored field of this instance, while a null cursor leaves them as they were. CQI
        // and band are not among the stored columns, so after reading they keep whatever a new
        // CellInfo2 starts with.
        if (cur != null) {
        	cellInfo = new CellInfo2();
        	id = cur.getLong(cur.getColumnIndex(idColumn));
            time = cur.getLong(cur.getColumnIndex(timeColumn));
            cellInfo.setNetMode(cur.getInt(cur.getColumnIndex(netModeColumn)));
            cellInfo.setMobileNetMode(cur.getInt(cur.getColumnIndex(mobileNetModeColumn)));
            cellInfo.setLac(cur.getInt(cur.getColumnIndex(lacColumn)));
            cellInfo.setCid(cur.getInt(cur.getColumnIndex(ciColumn)));
            cellInfo.setBid(cur.getInt(cur.getColumnIndex(bidColumn)));
            cellInfo.setSid(cur.getInt(cur.getColumnIndex(sidColumn)));
            cellInfo.setNid(cur.getInt(cur.getColumnIndex(nidColumn)));
            cellInfo.setBssid(cur.getString(cur.getColumnIndex(bssidColumn)));
            cellInfo.setOperator(cur.getString(cur.getColumnIndex(ssidColumn)));
            flow = cur.getLong(cur.getColumnIndex(flowColumn));
            duration = cur.getLong(cur.getColumnIndex(durationColumn));
            downRate = cur.getLong(cur.getColumnIndex(downRateColumn));
            upRate = cur.getLong(cur.getColumnIndex(upRateColumn));
            cellInfo.setMcc(cur.getInt(cur.getColumnIndex(mccColumn)));
            cellInfo.setMnc(cur.getInt(cur.getColumnIndex(mncColumn)));
            cellInfo.setRsrp(cur.getInt(cur.getColumnIndex(lteRsrpColumn)));
            cellInfo.setTac(cur.getInt(cur.getColumnIndex(lteTacColumn)));
            cellInfo.setEci(cur.getInt(cur.getColumnIndex(lteEciColumn)));
            cellInfo.setPci(cur.getInt(cur.getColumnIndex(ltePciColumn)));
            cellInfo.setTimingAdvance(cur.getInt(cur.getColumnIndex(lteTaColumn)));
            cellInfo.setRawSnr(cur.getInt(cur.getColumnIndex(lteSnrColumn)));
            cellInfo.setRsrq(cur.getInt(cur.getColumnIndex(lteRsrqColumn)));
        }
    }
       
    /*
     * Save the record into the table.
     */
    public void save() {
        // Inserts a new row with the current field values, including id, rather than updating an
        // existing row.
        ContentValues values = new ContentValues();

        values.put(idColumn, id);
        values.put(timeColumn, time);
        values.put(durationColumn, duration);
        values.put(flowColumn, flow);
        values.put(upRateColumn, upRate);
        values.put(downRateColumn, downRate);
        values.put(lacColumn, cellInfo.getLac());
        values.put(ciColumn, cellInfo.getCid());
        values.put(netModeColumn, cellInfo.getNetMode());
        values.put(mobileNetModeColumn, cellInfo.getMobileNetMode());
        values.put(bidColumn, cellInfo.getBid());
        values.put(sidColumn, cellInfo.getSid());
        values.put(nidColumn, cellInfo.getNid());
        // Store a single space when BSSID or SSID is null.
        values.put(bssidColumn, (cellInfo.getBssid() == null) ? " " : cellInfo.getBssid());
        values.put(ssidColumn, (cellInfo.getOperator() == null) ? " " : cellInfo.getOperator());
        values.put(mccColumn, cellInfo.getMcc());
        values.put(mncColumn, cellInfo.getMnc());
        values.put(lteRsrpColumn, cellInfo.getRsrp());
        values.put(lteTacColumn, cellInfo.getTac());
        values.put(ltePciColumn, cellInfo.getPci());
        values.put(lteEciColumn, cellInfo.getEci());
        values.put(lteTaColumn, cellInfo.getTimingAdvance());
        values.put(lteSnrColumn, cellInfo.getRawSnr());
        values.put(lteRsrqColumn, cellInfo.getRsrq());
               
        UsageDatabaseTables.insertRecord(values, appDetailTable);
    }
    
    /**
     * Each refresh inserts a further row through save.
     */
    @Override
    public void refresh() {
    	save();
    }

    /*
     * Export the records with the given ID (all records if -1) to the ps.
     */
    public void exportById(final PrintStream psEob, long id) {
    	// Each row is loaded into this instance, so after the call its fields and cellInfo hold
    	// the last exported row. Lines end with CR LF, and exceptions are printed and swallowed;
    	// the finally block closes the cursor on every path.
    	Cursor cur = null;
    	
    	try {
    		cur = queryById(id);
    		if (cur != null && cur.getCount() == 0 ) {
    			cur.close();
    			return;
    		}
			cur.moveToFirst();
    		while (!cur.isAfterLast()) {
    			readFromCursor(cur);
    			String data = formatLine();
    			if (data != null) {
    				psEob.print(data + "\r\n");
    			}
    			cur.moveToNext();
    		} 
    	} catch (Exception e) {
    		e.printStackTrace();
    	} finally {
    		if (cur != null) {
    			cur.close();
    		}
    	}
    }

    public String formatLine() {
	    // EX_DATACELL6\t时间\t流量\t时长（s)\t上传速率\t下载速率\tNetMode\tMobileNetMode\tMcc\tMnc\tSSID\tBSSID\tSid\tNid\tBid\tLac\tCid\t\t\tLTE TAC\tLTE cellID\tLTE CQI\tLTE PCI\tRSRP\tLTE TA\tLTE RSRQ\tLTE Band
    	String buf = "";
    	// Converts milliseconds to whole seconds with a floor of 1: 2500 gives 2, while 800 or 0
    	// gives 1.
    	long durationSeconds = (duration / 1000 > 0) ? duration / 1000 : 1;
    	
    	// NetworkType.netMode combines the stored mode with MCC and MNC; a result of 99 is written
    	// as 0 below.
    	int netMode = NetworkType.netMode(cellInfo.getNetMode(), 
    			cellInfo.getMcc(), cellInfo.getMnc());
    	
    	int mobileNetMode = NetworkType.netMode(cellInfo.getMobileNetMode(), 
    			cellInfo.getMcc(), cellInfo.getMnc());

    	if (netMode == 99) {
    		netMode = 0;
    	}
    	
    	if (mobileNetMode == 99) {
    		mobileNetMode = 0;
    	}
    	
    	// Builds 27 tab-separated fields in the order of the header comment, with two empty fields
    	// after Cid. MCC, MNC, TAC, packed ID, CQI, PCI and TA pass -1 as the invalid value, and
    	// RSRQ and band pass Integer.MAX_VALUE (2147483647). Operator and BSSID, which save stores
    	// as a single space when null, go through emptyIfSpace.
    	buf = "EX_DATACELL6" + "\t" + FormatUtil.formatTimestamp(time) + "\t" 
    	+ flow + "\t" + durationSeconds + "\t" + upRate + "\t" + downRate + "\t"
    	+ FormatUtil.formatLongOrEmpty(netMode) + "\t" 
    	+ FormatUtil.formatLongOrEmpty(mobileNetMode) + "\t"
    	+ FormatUtil.formatLongUnlessInvalid(cellInfo.getMcc(), -1L) + "\t"
    	+ FormatUtil.formatLongUnlessInvalid(cellInfo.getMnc(), -1L) + "\t"
    	+ FormatUtil.emptyIfSpace(cellInfo.getOperator()) + "\t"
    	+ FormatUtil.emptyIfSpace(cellInfo.getBssid()) + "\t"
    	+ FormatUtil.formatLongOrEmpty(cellInfo.getSid()) + "\t"
    	+ FormatUtil.formatLongOrEmpty(cellInfo.getNid()) + "\t" 
    	+ FormatUtil.formatLongOrEmpty(cellInfo.getBid()) + "\t"
    	+ FormatUtil.formatLongOrEmpty(cellInfo.getLac()) + "\t"
    	+ FormatUtil.formatLongOrEmpty(cellInfo.getCid()) + "\t"
    	+ "" + "\t" + "" + "\t"
    	+ FormatUtil.formatLongUnlessInvalid(cellInfo.getTac(), -1L) + "\t"
    	+ FormatUtil.formatLongUnlessInvalid(cellInfo.getPackedId(), -1L) + "\t"
    	+ FormatUtil.formatLongUnlessInvalid(cellInfo.getLteCqi(), -1L) + "\t"
    	+ FormatUtil.formatLongUnlessInvalid(cellInfo.getPci(), -1L) + "\t"    	
    	+ FormatUtil.formatLongOrEmpty(cellInfo.getRsrp()) + "\t"
    	+ FormatUtil.formatLongUnlessInvalid(cellInfo.getTimingAdvance(), -1L) + "\t"
    	+ FormatUtil.formatLongUnlessInvalid(cellInfo.getRsrq(), 2147483647L) + "\t"
    	+ FormatUtil.formatLongUnlessInvalid(cellInfo.getBand(), 2147483647L);
    	    
    	return buf;
    }    
}
