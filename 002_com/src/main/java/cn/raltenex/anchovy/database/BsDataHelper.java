/*
 * Gives static access to the shared action.db connection for the BsData base-station table. Every
 * call first runs EventTables.createTable for BsData, so that table exists before any query or
 * insert, whatever table name the caller then passes. A caller wraps a batch of inserts in
 * beginTransaction and commitTransaction on the same thread, and commitTransaction marks the
 * transaction successful before ending it, so the batch is kept.
 */
package cn.raltenex.anchovy.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * The base-station map table (BsData) in action.db, created on first use. Inserts between
 * beginTransaction and commitTransaction are written as one transaction.
 */
public class BsDataHelper {
	public static final String tableName = "BsData";
	private static final String[] columns = { "ID", "LON", "LAT", "LAC", "CI", "BID", "SID", "NID", "Name", "Type",
			"CityId", "OperID", "NCode", "SectorId", "SectorName", "AZIMUTH", "WAVEWIDTH", "TAC", "ENBID", "LTECI",
			"PCI" };

	private static SQLiteDatabase getDatabase() {
		SQLiteDatabase db = DatabaseManager.getDatabase();
		EventTables.createTable(db, tableName, columns);
		return db;
	}

	public static Cursor query(String table, String[] cols, String sel, String[] selArgs, String orderBy) {
		// Grouping is not used; the caller owns the returned cursor and closes it.
		return getDatabase().query(table, cols, sel, selArgs, null, null, orderBy);
	}

	public static void insert(ContentValues values, String table) {
		getDatabase().insert(table, null, values);
	}

	public static void delete(String table, String where, String[] whereArgs) {
		getDatabase().delete(table, where, whereArgs);
	}

	public static void beginTransaction() {
		getDatabase().beginTransaction();
	}

	public static void commitTransaction() {
		SQLiteDatabase db = getDatabase();
		// Without setTransactionSuccessful, endTransaction would roll back every insert made since
		// beginTransaction.
		db.setTransactionSuccessful();
		db.endTransaction();
	}
}
