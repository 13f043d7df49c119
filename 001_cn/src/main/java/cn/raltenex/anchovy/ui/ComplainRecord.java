/*
 * Holds one stored complaint row per object and builds the full list from the cursor that the
 * app's Apricot object returns. loadComplaints moves forward through the cursor, copies columns by
 * name into the public fields and closes the cursor when done. Fields that no read fills keep Java
 * defaults such as 0 or null.
 */
package cn.raltenex.anchovy.ui;

import android.database.Cursor;

import cn.raltenex.anchovy.apricot.TheApp1;

import java.util.ArrayList;
import java.util.List;

public class ComplainRecord {
	public int recordId;
	public long time;
	public String imei;
	public String imsi;
	public String content;
	/**
	 * Taken from the NCODE column; the values 3 and 4 decide which of the type-specific ECIO and
	 * RXLEV fields get filled.
	 */
	public int problemCode;
	public int mcc;
	public int mnc;
	public int sid;
	public int nid;
	public int bid;
	public int lac;
	public int ci;
	public int rssi;
	/**
	 * problemCategory and problemType are both read from the ProblemType column, so they carry the
	 * same text.
	 */
	public String problemCategory;	
	/**
	 * Filled only for rows whose problemCode is 3, otherwise left at 0.
	 */
	public int type3Ecio;
	public int reserved;
	public int snr;	
	public double latitude;
	public double longitude;
	public long locTime;
	public int locSource;
	public int lteRsrp;
	public int lteTac;
	public int lteEci;
	public int ltePci;
	public int lteTa;
	public String problemType;
	public String problemSubType;
	public String occurTime;
	public String occurSpot;
	public String occurFreq;
	/**
	 * type4Rxlev and type4Ecio are filled only when problemCode is 4, whereas rxlev gets RXLEV on
	 * every row.
	 */
	public int type4Rxlev;
	public int type4Ecio;
	public int rxlev;
	
	public static List<ComplainRecord> loadComplaints(){
		List<ComplainRecord> result = new ArrayList<ComplainRecord>();
		Cursor cursor = TheApp1.getApricot().getComplainCursor();
		// A null cursor or one with no rows yields an empty list; the empty cursor is closed here,
		// while a null one has nothing to close.
		if (cursor == null || cursor.getCount() == 0) {
			if(cursor != null && cursor.getCount()==0) cursor.close();
		} else {
			// moveToNext returns false past the last row, which ends the loop; one record is added
			// per row, so the list keeps the cursor's order.
			while (cursor.moveToNext()) {
				ComplainRecord complaint = new ComplainRecord();
				// Every column is looked up by name on each row, so the column order of the
				// underlying query does not matter.
				complaint.recordId = cursor.getInt(cursor.getColumnIndex("_id"));
				complaint.time = cursor.getLong(cursor
						.getColumnIndex("TIME"));
				complaint.imei = cursor.getString(cursor
						.getColumnIndex("IMEI"));
				complaint.imsi = cursor.getString(cursor
						.getColumnIndex("IMSI"));
				complaint.content = cursor.getString(cursor
						.getColumnIndex("CONTENT"));
				complaint.problemCode = cursor.getInt(cursor
						.getColumnIndex("NCODE"));
				complaint.mcc = cursor.getInt(cursor
						.getColumnIndex("MCC"));
				complaint.mnc = cursor.getInt(cursor
						.getColumnIndex("MNC"));
				complaint.sid = cursor.getInt(cursor
						.getColumnIndex("SID"));
				complaint.nid = cursor.getInt(cursor
						.getColumnIndex("NID"));
				complaint.bid	= cursor.getInt(cursor
						.getColumnIndex("BID"));
				complaint.lac = cursor.getInt(cursor
						.getColumnIndex("LAC"));
				complaint.ci = cursor.getInt(cursor.getColumnIndex("CI"));
				complaint.rssi = cursor.getInt(cursor.getColumnIndex("RSSI"));
				complaint.problemCategory = cursor.getString(cursor.getColumnIndex("ProblemType"));
				complaint.rxlev = cursor.getInt(cursor.getColumnIndex("RXLEV"));
				
				// Example: NCODE 4 fills type4Rxlev and type4Ecio from RXLEV and ECIO, NCODE 3
				// fills only type3Ecio, and any other code leaves all three at 0.
				if(complaint.problemCode == 4){
					complaint.type4Rxlev = cursor.getInt(cursor.getColumnIndex("RXLEV"));
					complaint.type4Ecio = cursor.getInt(cursor.getColumnIndex("ECIO"));
				}else if(complaint.problemCode == 3){
					complaint.type3Ecio = cursor.getInt(cursor.getColumnIndex("ECIO"));
				}
				
				complaint.snr = cursor.getInt(cursor.getColumnIndex("SNR"));
				complaint.longitude = cursor.getDouble(cursor.getColumnIndex("LON"));
				complaint.latitude = cursor.getDouble(cursor.getColumnIndex("LAT"));
				complaint.locTime = cursor.getLong(cursor.getColumnIndex("LOCTIME"));
				complaint.locSource = cursor.getInt(cursor.getColumnIndex("LOCSOURCE"));
				complaint.lteRsrp = cursor.getInt(cursor.getColumnIndex("LteRsrp"));
				complaint.lteTac = cursor.getInt(cursor.getColumnIndex("LteTac"));
				complaint.lteEci = cursor.getInt(cursor.getColumnIndex("LteEci"));
				complaint.ltePci = cursor.getInt(cursor.getColumnIndex("LtePci"));
				complaint.lteTa = cursor.getInt(cursor.getColumnIndex("LteTA"));
				complaint.problemType = cursor.getString(cursor.getColumnIndex("ProblemType"));
				complaint.problemSubType = cursor.getString(cursor.getColumnIndex("ProbemSubType"));
				complaint.occurTime = cursor.getString(cursor.getColumnIndex("OccurTime"));
				complaint.occurSpot = cursor.getString(cursor.getColumnIndex("OccurSpot"));
				complaint.occurFreq = cursor.getString(cursor.getColumnIndex("OccurFreq"));

				result.add(complaint);
			}
			cursor.close();
		}

		return result;
	} 
}
