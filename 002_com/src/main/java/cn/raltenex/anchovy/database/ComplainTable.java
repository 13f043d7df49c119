/*
 * Lists the Complain table's columns and creates it through EventTables.createTable, so each
 * column gets NUMERIC affinity after an autoincrement _id. On upgrade the table is dropped with
 * its rows and built again, and inserts go through AppSourceTable.insertRecord with the table name
 * the caller passes.
 */
package cn.raltenex.anchovy.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/**
 * The Complain table of action.db, with the columns that a complaint record writes.
 */
public class ComplainTable {
	public static final String tableName = "Complain";
	private static final String[] columns = { "TIME", "IMEI", "IMSI", "CONTENT", "NCODE", "MCC", "MNC", "SID", "NID",
			"BID", "LAC", "CI", "RXLEV", "RSSI", "ECIO", "SNR", "LON", "LAT", "LOCTIME", "LOCSOURCE", "LteRsrp",
			"LteTac", "LtePci", "LteEci", "LteTA", "LteSNR", "LteRSRQ", "ProblemType", "ProbemSubType", "OccurTime",
			"OccurSpot", "OccurFreq", "SpotType" };

	public static void createTable(SQLiteDatabase db) {
		EventTables.createTable(db, tableName, columns);
	}

	public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The version numbers are not read: any upgrade deletes every stored complaint.
		db.execSQL("DROP TABLE IF EXISTS " + tableName);
		createTable(db);
	}

	public static void insertRecord(ContentValues values, String table) {
		AppSourceTable.insertRecord(values, table);
	}
}
