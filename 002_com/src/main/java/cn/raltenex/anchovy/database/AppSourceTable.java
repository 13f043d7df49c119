/*
 * Defines and maintains the AppSourceList SQLite table, which stores a market id, app name,
 * package name, version name and a time value per row. createTable and the upgrade/downgrade hooks
 * use the SQLiteDatabase handed in by their caller. insertAppSource and the generic record helpers
 * instead fetch their database from DatabaseManager.getDatabase, so DatabaseManager must be ready
 * before they run. Schema changes rebuild the table empty rather than migrating rows.
 */
package cn.raltenex.anchovy.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class AppSourceTable {
	public static final String tableName = "AppSourceList";
	public static final String marketIdColumn = "marketId";
	public static final String appNameColumn = "appName";
	public static final String appPkgNameColumn = "appPkgName";
	public static final String versionNameColumn = "versionName";
	/**
	 * The time column is declared LONG; under SQLite's affinity rules that name gives NUMERIC
	 * affinity, so the millisecond values written by insertAppSource are stored as integers.
	 */
	public static final String timeColumn = "time";

	public static void createTable(SQLiteDatabase db) {
		// IF NOT EXISTS makes repeated calls harmless, which the upgrade and downgrade paths rely
		// on after their DROP.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ marketIdColumn + " TEXT," + appNameColumn + " TEXT," + appPkgNameColumn + " TEXT,"
				+ versionNameColumn + " TEXT," + timeColumn + " LONG);");
	}

	/**
	 * Packs the five values into ContentValues keyed by the column constants and delegates to
	 * insertRecord, so insert failures are only printed, never reported to the caller.
	 */
	public static void insertAppSource(String marketId, String appName, String appPkgName, String versionName, long time) {
		ContentValues cv = new ContentValues();
		cv.put(marketIdColumn, marketId);
		cv.put(appNameColumn, appName);
		cv.put(appPkgNameColumn, appPkgName);
		cv.put(versionNameColumn, versionName);
		cv.put(timeColumn, time);
		insertRecord(cv, tableName);
	}
	public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Every existing row is discarded whatever oldVersion and newVersion are; the version
		// arguments are not consulted.
		db.execSQL("DROP TABLE IF EXISTS " + tableName);
		createTable(db);
	}

	public static void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + tableName);
		createTable(db);
	}

	/* insert a record to table */
	public static void insertRecord(ContentValues values, String TableName) {
		SQLiteDatabase myData = DatabaseManager.getDatabase();
		try {
			// The insert result is ignored, so a failed insert that SQLite reports as -1 without
			// throwing goes unnoticed here.
			myData.insert(TableName, null, values);
		} catch (Exception e) {
			e.printStackTrace();
			// On an exception the shared database is handed back through
			// DatabaseManager.releaseDatabase; on success it is left held.
			if (myData != null)
				DatabaseManager.releaseDatabase();
		}
	}
	
	/*query records from table*/
	public static Cursor queryRecords(String TableName,String[] col,String sel,String[] selArgs,String orderBy){
		SQLiteDatabase myData = DatabaseManager.getDatabase();
		Cursor cur = null;
		try {
			cur = myData.query(TableName, col, sel, selArgs, null, null, orderBy);
		} catch (Exception e) {
			e.printStackTrace();
			if (myData != null)
				DatabaseManager.releaseDatabase();
		}
		// Returns null when the query throws; otherwise the caller owns the cursor and must close
		// it.
		return cur;
	}
	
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
	
	public static void updateRecords(String TableName,ContentValues value,String whereClause,String[] whereArgs){
		SQLiteDatabase myData = DatabaseManager.getDatabase();
		// Unlike the other helpers there is no try/catch, so any SQLite exception propagates to
		// the caller.
		myData.update(TableName, value, whereClause, whereArgs);
	}

}
