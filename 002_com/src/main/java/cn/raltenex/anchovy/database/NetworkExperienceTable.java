/*
 * Stores per-period network experience scores (signal, call, SMS, MMS, data and general) plus a
 * calibration flag and a creation date in the network_experience table. Rows are treated as a
 * queue ordered by _id: update rewrites only the newest row, deleteOldest removes only the oldest
 * one, and getLatestCalibration reads the newest. Callers keep the table bounded by pairing insert
 * with deleteOldest. All data access goes through DatabaseManager.getDatabase, while schema hooks
 * use the database passed in.
 */
package cn.raltenex.anchovy.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * NetworkExperienceTable.
 * class to wrapper NetworkExperience table.
 */
public class NetworkExperienceTable {
	/**
	 * Log tag used by update when it prints the generated SQL.
	 */
	private static final String tableLabel = "NetworkExperienceTable";
	private static final String tableName = "network_experience";

	/**
	 * create table.
	 * @param db the SQLiteDatabase of the operation
	 */
	public static void createTable(SQLiteDatabase db) {
		// The six score columns are declared double, which gives them REAL affinity; cal_complete
		// and crate_date are text, so their values come back as strings.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "signal_experience double, " + "call_experience double, " + "sms_experience double, "
				+ "mms_experience double, " + "data_experience double, " + "general_experience double, "
				+ "cal_complete text, " + "crate_date text" + ");");
	}

	/**
	 * upgrade table.
	 * @param db the SQLiteDatabase of the operation
	 */
	public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + tableName);
		createTable(db);
	}

	/**
	 * downgrade table.
	 * @param db the SQLiteDatabase of the operation
	 */
	public static void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + tableName);
		createTable(db);
	}

	/**
	 * insert a record to table.
	 * @param values the ContentValues of the operation
	 */
	public static void insert(ContentValues values) {
		SQLiteDatabase myData = DatabaseManager.getDatabase();
		try {
			// Callers must key the ContentValues with the literal column names used in
			// createTable, since no column constants are exposed.
			myData.insert(tableName, null, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * update record.
	 * only update the last one record.
	 *
	 * @param values the ContentValues of the operation
	 */
	public static void update(ContentValues values) {
		SQLiteDatabase db = DatabaseManager.getDatabase();
		try {
			// Builds the UPDATE by appending each score directly into the SQL text; a key missing
			// from values yields null from getAsDouble, which becomes the SQL literal null and
			// clears that column.
			StringBuffer sql = new StringBuffer("update ");
			sql.append(tableName).append(" set ");
			sql.append("signal_experience = ").append(values.getAsDouble("signal_experience")).append(", ");
			sql.append("call_experience = ").append(values.getAsDouble("call_experience")).append(", ");
			sql.append("sms_experience = ").append(values.getAsDouble("sms_experience")).append(", ");
			sql.append("mms_experience = ").append(values.getAsDouble("mms_experience")).append(", ");
			sql.append("data_experience = ").append(values.getAsDouble("data_experience")).append(", ");
			sql.append("general_experience = ").append(values.getAsDouble("general_experience")).append(", ");
			// Only cal_complete is bound as a parameter, supplied as the single element of the
			// bind array on the execSQL call.
			sql.append("cal_complete = ?");
			// The subquery picks the row with the largest _id, e.g. rows 3, 4 and 7 mean only row
			// 7 changes; with an empty table max returns NULL and nothing is updated.
			sql.append(" where _id = (select max(_id) from ").append(tableName).append(")");
			Log.i(tableLabel, "--- sql = " + sql);
			db.execSQL(sql.toString(), new Object[] {values.getAsString("cal_complete")});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * delete a record from table.
	 * delete the oldest records.
	 */
	public static void deleteOldest() {
		SQLiteDatabase db = DatabaseManager.getDatabase();
		// Removes just the single row with the smallest _id; on an empty table nothing matches. No
		// try/catch here, so errors reach the caller.
		db.delete(tableName, "_id = (select min(_id) from " + tableName + ")", null);
	}

	/**
	 * @return List of each type experience.
	 */
	public static List<List<Double>> getNetExperienceList() {
		// Each inner list holds exactly six values in the order signal, call, sms, mms, data,
		// general, and outer order follows the rows as SQLite returns them with no ORDER BY.
		SQLiteDatabase db = DatabaseManager.getDatabase();
		List<List<Double>> netDataList = new ArrayList<List<Double>>();
		String sql = "select signal_experience, call_experience, "
				+ "sms_experience, mms_experience, data_experience, " + "general_experience from " + tableName;
		Cursor cursor = db.rawQuery(sql, null);
		while (null != cursor && cursor.moveToNext()) {
			List<Double> netData = new ArrayList<Double>();
			netData.add(cursor.getDouble(cursor.getColumnIndex("signal_experience")));
			netData.add(cursor.getDouble(cursor.getColumnIndex("call_experience")));
			netData.add(cursor.getDouble(cursor.getColumnIndex("sms_experience")));
			netData.add(cursor.getDouble(cursor.getColumnIndex("mms_experience")));
			netData.add(cursor.getDouble(cursor.getColumnIndex("data_experience")));
			netData.add(cursor.getDouble(cursor.getColumnIndex("general_experience")));
			netDataList.add(netData);
		}
		if (null != cursor)
			cursor.close();
		return netDataList;
	}

	/**
	 * @return String[] 0:crate_date 1:cal_complete.
	 */
	public static String[] getLatestCalibration() {
		SQLiteDatabase db = DatabaseManager.getDatabase();
		// Defaults returned when the table is empty: an empty date and calibration state "0".
		String[] reVal = {"", "0"};
		String sql = "select crate_date, cal_complete from " + tableName
					+ " where _id = (select max(_id) from " + tableName + ")";
		Cursor cursor = db.rawQuery(sql, null);
		if (null != cursor && cursor.moveToFirst()) {
			// Fields read from an existing row replace both defaults, so a NULL column can yield
			// null instead of the default.
			reVal[0] = cursor.getString(cursor.getColumnIndex("crate_date"));
			reVal[1] =  cursor.getString(cursor.getColumnIndex("cal_complete"));
		}
		if (null != cursor) cursor.close();
		return reVal;
	}
}
