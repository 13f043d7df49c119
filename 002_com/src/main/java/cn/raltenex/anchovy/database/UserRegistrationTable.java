/*
 * Keeps at most one intended registration row (phone number, nickname, company, device IMEI,
 * registration time and an upload flag) in the UserList table. registerUser compares the new
 * details with a single stored row and, when they differ, deletes the table's rows and inserts a
 * fresh one. getRegistrationInfo returns those details only when exactly one row exists. Both rely
 * on the queryRecords, deleteRecords and insertRecord helpers, which share the database from
 * DatabaseManager.getDatabase.
 */
package cn.raltenex.anchovy.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.telephony.TelephonyManager;

import cn.raltenex.anchovy.AnchovyManager;
import cn.raltenex.anchovy.metrics.UserProfile;

/**
 * User Registration Table.
 * Table List:
 * <li> UserList
 */
public class UserRegistrationTable {
	public static final String tableName = "UserList";
	public static final String regTimeColumn = "regTime";
	public static final String imeiColumn = "imei";
	public static final String isdnColumn = "isdn";
	public static final String nickNameColumn = "nickName";
	public static final String coColumn = "co";
	/**
	 * isUpload is declared Integer and holds 0 or 1; registerUser writes false and reads it back
	 * as a comparison with 1.
	 */
	public static final String isUploadColumn = "isUpload";
	/**
	 * Creates the table only when absent, so calling it twice or after a drop is harmless.
	 */
	public static void createTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ regTimeColumn + " TEXT," + imeiColumn + " TEXT," + isdnColumn + " TEXT,"
				+ nickNameColumn + " TEXT," + coColumn + " TEXT," + isUploadColumn + " Integer);");
	}

	/**
	 * Returns true when the stored details already match, or when the new row is inserted; false
	 * only when insertRecord fails.
	 */
	public static boolean registerUser(String isdn, String nickName, String co) {
		boolean result = true;
		String where = null;
		String[] wherecase = null;
		String[] DBCol = {regTimeColumn, imeiColumn, isdnColumn, nickNameColumn, coColumn, isUploadColumn};
		// No selection, so all rows are fetched, ordered by the regTime text.
		Cursor cursor = queryRecords(tableName, DBCol, where , wherecase , "regTime ASC");
		if (cursor != null) {
			// Only an exactly-one-row table is compared; with zero or several rows the method goes
			// straight to inserting a new row.
			if (cursor.getCount() == 1) {
				// compare registration info
				cursor.moveToFirst();
				UserProfile oldRegInfo = new UserProfile();
				oldRegInfo.setIsdn(cursor.getString(cursor.getColumnIndex(isdnColumn)));
				oldRegInfo.setNickName(cursor.getString(cursor.getColumnIndex(nickNameColumn)));
				oldRegInfo.setCompany(cursor.getString(cursor.getColumnIndex(coColumn)));
				oldRegInfo.setUpload(cursor.getInt(cursor.getColumnIndex(isUploadColumn)) == 1);

				// stringsEqual treats two nulls as equal, so a stored null nickname matches a null
				// argument but not an empty string.
				if (!stringsEqual(oldRegInfo.getIsdn(), isdn)
						|| !stringsEqual(oldRegInfo.getNickName(), nickName)
						|| !stringsEqual(oldRegInfo.getCompany(), co)) {
					// A change in any of the three fields deletes every row in the table before
					// the fresh insert below.
					deleteRecords(tableName, null, null);
				} else {
					cursor.close();
					// Identical details leave the table untouched, keeping the original regTime
					// and upload flag.
					return result;
				}
			}
		}
		if (cursor != null) cursor.close();
		
		ContentValues cv = new ContentValues();
		// The registration time is stored as the decimal text of System.currentTimeMillis.
		cv.put(regTimeColumn, "" + System.currentTimeMillis());
		// The device id comes from the TelephonyManager obtained through AnchovyManager, so that
		// manager must already be set up.
		String imei = ((TelephonyManager) AnchovyManager.getInstance().getService(Context.TELEPHONY_SERVICE)).getDeviceId();
		cv.put(imeiColumn, imei);
		cv.put(isdnColumn, isdn);
		cv.put(nickNameColumn, nickName);
		cv.put(coColumn, co);
		// Each new or changed registration starts as not uploaded, stored as 0.
		cv.put(isUploadColumn, false);
		
		result = insertRecord(cv, tableName);
		return result;
	}

	private static boolean stringsEqual(String one, String two) {
		// Null-safe equality: true when both are null or both are non-null and equal.
		return (one == null && two == null) || (one != null && two != null && one.equals(two));
	}

	public static String[] getRegistrationInfo() {
		String ret[] = null;
		String where = null;
		String[] wherecase = null;
		String[] DBCol = {regTimeColumn, imeiColumn, isdnColumn, nickNameColumn, coColumn, isUploadColumn};
		Cursor cursor = queryRecords(tableName, DBCol, where , wherecase , "regTime ASC");
		if (cursor != null) {
			// Returns null unless exactly one row exists; otherwise a three-element array of isdn,
			// nickname and company.
			if (cursor.getCount() == 1) {
				cursor.moveToFirst();
				
				ret = new String[] {
								 cursor.getString(cursor.getColumnIndex(isdnColumn)),
								 cursor.getString(cursor.getColumnIndex(nickNameColumn)),
								 cursor.getString(cursor.getColumnIndex(coColumn))}; 
				// NULL columns are turned into empty strings so callers can use all three elements
				// without null checks.
				if (ret[0] == null) ret[0] = "";
				if (ret[1] == null) ret[1] = "";
				if (ret[2] == null) ret[2] = "";
			}
		}
		if (cursor != null) cursor.close();
		return ret;
	}
	/**
	 * upgrade table.
	 * @param db the SQLiteDatabase of the operation
	 */
	public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops the registration row along with the table, so after a schema change registerUser
		// will insert a new row.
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
	/* insert a record to table */
	public static boolean insertRecord(ContentValues values, String TableName) {
        boolean ret = false;
		SQLiteDatabase myData = DatabaseManager.getDatabase();
		try {
			long rowId = myData.insert(TableName, null, values);
			// SQLiteDatabase.insert returns -1 on failure, so true means a row was actually
			// written.
			if (rowId != -1) {
				ret = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// On an exception the shared database is handed back to DatabaseManager before
			// returning false.
			if (myData != null)
				DatabaseManager.releaseDatabase();
		}
        return ret;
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
		// Null when the query threw; otherwise the caller must close the cursor, as registerUser
		// and getRegistrationInfo do.
		return cur;
	}
	
    /**
     * Passing null for where, as registerUser does, clears the whole table.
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
	
	public static void updateRecords(String TableName, ContentValues value, String whereClause, String[] whereArgs){
		SQLiteDatabase myData = DatabaseManager.getDatabase();
		try {
			// Unlike the same-named helper in the other table classes, this one catches exceptions
			// and releases the database instead of throwing.
			myData.update(TableName, value, whereClause, whereArgs);
		} catch (Exception e) {
			e.printStackTrace();
			if (myData != null)
				DatabaseManager.releaseDatabase();
		}
	}
}
