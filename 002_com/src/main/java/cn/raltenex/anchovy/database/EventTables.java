/*
 * Builds the schema of the four event tables and forwards row operations to AppSourceTable.
 * createTable is the builder that the other table classes of this package also call: it makes an
 * autoincrement _id plus one NUMERIC column per listed name, and it does nothing when the table
 * already exists. createTables runs on first creation and upgradeTables on a version change, which
 * drops all four tables before building them again. The row helpers take the table name as an
 * argument, so they serve any table, not just these four.
 */
package cn.raltenex.anchovy.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * The event and signal tables of action.db (ExpEvent, KPIEvent, EMRecord, emTest) and the row
 * helpers that every record class uses on them. Column names are those that the record classes
 * write; the columns carry no declared type, so each value keeps the type it was stored with.
 */
public class EventTables {
	/**
	 * Public so that record classes can pass the same names back to the row helpers.
	 */
	public static final String expEventTable = "ExpEvent";
	public static final String kpiEventTable = "KPIEvent";
	public static final String emRecordTable = "EMRecord";
	public static final String emTestTable = "emTest";

	private static final String[] expEventColumns = { "ID", "Time", "ExpID", "ExpName", "ExpCause", "emLastTime",
			"LAC", "CI", "BID", "SID", "NID", "LocationType", "CdmaECIO", "EvdoECIO", "SSID", "DataNetType",
			"MobileNetType", "RxLev", "Latitude", "Longitude", "Speed", "Accuracy", "Altitude", "Location",
			"GpsTime", "BS_Latitude", "BS_Longitude", "SNR", "BSSID", "WifiIP", "WIFIRxLev", "EvdoRxLev", "NetMode",
			"MCC", "MNC", "LteRsrp", "LteTac", "LteEci", "LtePci", "LteTA", "LocationMem", "HintFlag", "OtherMem",
			"LteSNR", "LteRSRQ" };
	private static final String[] kpiEventColumns = { "Time", "EventID", "Flags", "Duration", "Addition",
			"Addition2", "Rate", "Result", "LAC", "CI", "BID", "SID", "NID", "SNR", "BSSID", "SSID", "DataNetType",
			"MobileNetType", "NetMode", "EvdoRxLev", "RxLev", "BS_Latitude", "BS_Longitude", "emLastTime",
			"CdmaECIO", "EvdoECIO", "WifiIP", "WIFIRxLev", "MCC", "MNC", "LteRsrp", "LteTac", "LteEci", "LtePci",
			"LteTA", "LteSNR", "LteRSRQ" };
	private static final String[] emRecordColumns = { "Time", "MobileNetType", "DataNetType", "LAC", "CI", "BSID",
			"SID", "NID", "gsmRxLev", "cdmaRxLev", "evdoRxLev", "cdmaECIO", "evdoECIO", "evdoSNR", "SSID", "BSSID",
			"wifiRxLev", "BS_Latitude", "BS_Longitude", "MCC", "MNC", "LteRsrp", "LteTac", "LteEci", "LtePci",
			"LteTA", "LteSNR", "LteRSRQ" };
	private static final String[] emTestColumns = { "Time", "LAC", "CI", "BSID", "SID", "NID", "MobileNetType",
			"DataNetType", "gsmRxLev", "cdmaRxLev", "cdmaECiO", "SNR", "evdoRxLev", "evdoECiO", "BS_Latitude",
			"BS_Longitude", "WifiIP", "WIFIRxLev", "SSID" };

	/**
	 * Columns have NUMERIC affinity: the record classes compare them with values bound as text
	 * ("Time < ?", "ExpID = ?"), which then compare as numbers; text values stay text.
	 */
	static void createTable(SQLiteDatabase db, String table, String[] columns) {
		// IF NOT EXISTS leaves an existing table untouched, so a name added to a column list only
		// appears after the table is dropped, as upgradeTables does.
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT");
		// Names are appended unquoted, so each must be a plain SQL identifier; for FeedbackTable
		// this yields CREATE TABLE IF NOT EXISTS Feedback (_id INTEGER PRIMARY KEY
		// AUTOINCREMENT,TIME NUMERIC,IMEI NUMERIC,IMSI NUMERIC,CONTENT NUMERIC);
		for (String column : columns)
			sql.append(',').append(column).append(" NUMERIC");
		db.execSQL(sql.append(");").toString());
	}

	public static void createTables(SQLiteDatabase db) {
		createTable(db, expEventTable, expEventColumns);
		createTable(db, kpiEventTable, kpiEventColumns);
		createTable(db, emRecordTable, emRecordColumns);
		createTable(db, emTestTable, emTestColumns);
	}

	/**
	 * Any version change drops the tables along with their rows.
	 */
	public static void upgradeTables(SQLiteDatabase db, int oldVersion, int newVersion) {
		// All drops run before createTables so the tables come back with the current column lists;
		// the version arguments are not read.
		db.execSQL("DROP TABLE IF EXISTS " + expEventTable);
		db.execSQL("DROP TABLE IF EXISTS " + kpiEventTable);
		db.execSQL("DROP TABLE IF EXISTS " + emRecordTable);
		db.execSQL("DROP TABLE IF EXISTS " + emTestTable);
		createTables(db);
	}

	/**
	 * Each helper passes its arguments to AppSourceTable unchanged, so the where clauses and their
	 * ? arguments follow the usual SQLiteDatabase rules.
	 */
	public static void insertRecord(ContentValues values, String tableName) {
		AppSourceTable.insertRecord(values, tableName);
	}

	public static Cursor queryRecords(String tableName, String[] col, String sel, String[] selArgs, String orderBy) {
		return AppSourceTable.queryRecords(tableName, col, sel, selArgs, orderBy);
	}

	public static void updateRecords(String tableName, ContentValues value, String whereClause, String[] whereArgs) {
		AppSourceTable.updateRecords(tableName, value, whereClause, whereArgs);
	}

	public static void deleteRecords(String tableName, String where, String[] whereArgs) {
		AppSourceTable.deleteRecords(tableName, where, whereArgs);
	}
}
