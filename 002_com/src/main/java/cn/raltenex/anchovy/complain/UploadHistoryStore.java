/*
 * Keeps two row-id marks per record table in its own UploadHistory table: the pending id of the
 * last batch sent and the finish id of the last batch confirmed. Every read or write first runs
 * CREATE TABLE IF NOT EXISTS on the shared connection, so no separate creation step is needed. A
 * write updates the row for the table name and inserts one when none exists. The finish mark is
 * also held in a static map, so getCachedFinishId can skip the database once the mark has been
 * read or set in this process.
 */
package cn.raltenex.anchovy.complain;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.raltenex.anchovy.database.DatabaseManager;

import java.util.HashMap;

/**
 * Upload marks per record table, in the UploadHistory table of action.db: the last row id sent
 * (pending until the upload is confirmed) and the last row id confirmed (finished).
 */
public class UploadHistoryStore {
	private static final String TABLE = "UploadHistory";
	private static final String COLUMN_TABLE = "TableName";
	private static final String COLUMN_PENDING = "PendingId";
	private static final String COLUMN_FINISH = "FinishId";

	/**
	 * Keyed by record table name and touched only inside the synchronized finish-id methods.
	 */
	private static final HashMap<String, Long> finishCache = new HashMap<String, Long>();

	private static SQLiteDatabase getDatabase() {
		SQLiteDatabase db = DatabaseManager.getDatabase();
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (" + COLUMN_TABLE + " TEXT PRIMARY KEY,"
				+ COLUMN_PENDING + " INTEGER DEFAULT 0," + COLUMN_FINISH + " INTEGER DEFAULT 0);");
		return db;
	}

	private static long get(String table, String column) {
		Cursor cur = getDatabase().query(TABLE, new String[] { column }, COLUMN_TABLE + "=?",
				new String[] { table }, null, null, null);
		try {
			// A table with no row yet reads as 0, the same value as the column default.
			return cur.moveToFirst() ? cur.getLong(0) : 0;
		} finally {
			cur.close();
		}
	}

	private static void set(String table, String column, long id) {
		SQLiteDatabase db = getDatabase();
		ContentValues cv = new ContentValues();
		cv.put(column, id);
		// update returns how many rows changed; 0 means this table name has no row yet, so the key
		// column is added and the row inserted. TableName is the primary key, so there is at most
		// one row per table.
		if (db.update(TABLE, cv, COLUMN_TABLE + "=?", new String[] { table }) == 0) {
			cv.put(COLUMN_TABLE, table);
			db.insert(TABLE, null, cv);
		}
	}

	public static long getPendingId(String table) {
		return get(table, COLUMN_PENDING);
	}

	public static void setPendingId(String table, long id) {
		set(table, COLUMN_PENDING, id);
	}

	public static synchronized long getFinishId(String table) {
		long id = get(table, COLUMN_FINISH);
		finishCache.put(table, id);
		return id;
	}

	public static synchronized void setFinishId(String table, long id) {
		set(table, COLUMN_FINISH, id);
		finishCache.put(table, id);
	}

	/**
	 * The finished mark as last read or written, without a database read.
	 */
	public static synchronized long getCachedFinishId(String table) {
		Long id = finishCache.get(table);
		// getFinishId locks the same class monitor, which Java lets this thread reenter, and it
		// fills the cache, so later calls skip the query.
		return id != null ? id : getFinishId(table);
	}
}
