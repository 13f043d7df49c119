/*
 * Creates the four-column Feedback table through EventTables.createTable, builds it again empty on
 * any upgrade, and forwards inserts to AppSourceTable with the caller's table name.
 */
package cn.raltenex.anchovy.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/**
 * The Feedback table of action.db: the user's feedback texts.
 */
public class FeedbackTable {
	public static final String tableName = "Feedback";
	private static final String[] columns = { "TIME", "IMEI", "IMSI", "CONTENT" };

	public static void createTable(SQLiteDatabase db) {
		EventTables.createTable(db, tableName, columns);
	}

	public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Stored feedback is lost on every upgrade; the version numbers are ignored.
		db.execSQL("DROP TABLE IF EXISTS " + tableName);
		createTable(db);
	}

	public static void insertRecord(ContentValues values, String table) {
		AppSourceTable.insertRecord(values, table);
	}
}
