package cn.raltenex.anchovy.complain;

import android.database.Cursor;

import cn.raltenex.anchovy.database.AppSourceTable;

import java.io.PrintStream;

public class AppSourceStore extends FunctionBehavior {
	public static final String TABLE_NAME = "AppSourceList";

	public static final String COLUMN_APP_NAME = "appName"; // Application Name
	public static final String COLUMN_MARKET_ID = "marketId"; // Market ID
	public static final String COLUMN_APP_PKG_NAME = "appPkgName"; // Application Package Name
	public static final String COLUMN_VERSION_NAME = "versionName"; // Application Version Name
	public static final String COLUMN_TIME = "time"; // Timestamp

	public static final String[] ALL_COLUMNS = { COLUMN_MARKET_ID, COLUMN_APP_NAME, COLUMN_APP_PKG_NAME,
			COLUMN_VERSION_NAME, COLUMN_TIME };

	private static final int MAX_ROWS_BEFORE_TRIM = 500;

	/**
	 * 2 * 60 * 1000 is 120,000 ms, which fits in an int before widening.
	 */
	public static final long SOURCE_LOAD_TIMEOUT_MS = 2 * 60 * 1000; // 2分钟

	/**
	 * The first column is MARKET_ID
	 */
	public static Cursor queryAppSources(int column) {
		String selection = null;
		String[] selectionArgs = null;

		// Rows come back oldest first by time; the caller must close the cursor.
		Cursor cursor = AppSourceTable.queryRecords(TABLE_NAME, ALL_COLUMNS, selection, selectionArgs, COLUMN_TIME
				+ " ASC");

		return cursor;
	}

	/**
	 * Return the current record count.
	 */
	public static int countAppSources() {
		int count = 0;

		// A null cursor counts as zero rows.
		Cursor cursor = queryAppSources(-1);
		if (cursor != null) {
			count = cursor.getCount();
			cursor.close();
		}

		return count;
	}

	public static void trimIfOversized() {
		// Above 500 rows the whole table is cleared, since deleteAppSources passes no where
		// clause.
		if (countAppSources() > MAX_ROWS_BEFORE_TRIM) {
			deleteAppSources(-1);
		}
	}

	public static void deleteAppSources(int deleteBehavior) {
		String whereClause = null;
		String[] whereArgs = null;

		AppSourceTable.deleteRecords(TABLE_NAME, whereClause, whereArgs);
	}

	public static void clearAppSources() {
		AppSourceTable.deleteRecords(TABLE_NAME, null, null);
	}

	private AppSourceRecord currentRecord = null;

	/**
	 * Copies the current cursor row into currentRecord, replacing the previous one; a null cursor
	 * leaves it unchanged.
	 */
	public void readRecord(Cursor cursor) {
		if (cursor == null)
			return;

		currentRecord = new AppSourceRecord();

		currentRecord.setMarketId(cursor.getString(cursor.getColumnIndex(COLUMN_MARKET_ID)));
		currentRecord.setAppName(cursor.getString(cursor.getColumnIndex(COLUMN_APP_NAME)));
		currentRecord.setAppPkgName(cursor.getString(cursor.getColumnIndex(COLUMN_APP_PKG_NAME)));
		currentRecord.setVersionName(cursor.getString(cursor.getColumnIndex(COLUMN_VERSION_NAME)));
		currentRecord.setTime(cursor.getString(cursor.getColumnIndex(COLUMN_TIME)));
	}

	public void dumpSources(PrintStream out) {
		Cursor cursor = null;
		try {
			cursor = queryAppSources(-1);
			if (cursor != null && cursor.getCount() == 0)
				return;

			cursor.moveToFirst();

			while (!cursor.isAfterLast()) {
				// writeRecord prints whatever readRecord just stored, so these two calls must stay
				// paired in this order.
				readRecord(cursor);
				writeRecord(out);
				cursor.moveToNext();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Needs a prior readRecord, or currentRecord is null. Emits one tab-separated, CRLF-terminated
	 * line with market ID last, unlike the order in ALL_COLUMNS. The time must parse as a long, or
	 * NumberFormatException is thrown; inside dumpSources that ends the dump.
	 */
	public void writeRecord(PrintStream out) {
		String line = "DXT_LOADSOURCE0" + "\t" + stringToHex(currentRecord.getAppName()) + "\t"
				+ emptyIfSpace(currentRecord.getAppPkgName()) + "\t" + emptyIfSpace(currentRecord.getVersionName()) + "\t"
				+ formatTimestamp(Long.valueOf(currentRecord.getTime())) + "\t" + emptyIfSpace(currentRecord.getMarketId());
		out.print(line + "\r\n");
	}

	class AppSourceRecord {
		String marketId;
		String appName;
		String appPkgName;
		String versionName;
		String time;

		public String getMarketId() {
			return marketId;
		}

		public void setMarketId(String marketId) {
			this.marketId = marketId;
		}

		public String getAppName() {
			return appName;
		}

		public void setAppName(String appName) {
			this.appName = appName;
		}

		public String getAppPkgName() {
			return appPkgName;
		}

		public void setAppPkgName(String appPkgName) {
			this.appPkgName = appPkgName;
		}

		public String getVersionName() {
			return versionName;
		}

		public void setVersionName(String versionName) {
			this.versionName = versionName;
		}

		public String getTime() {
			return time;
		}

		public void setTime(String time) {
			this.time = time;
		}
	}

	@Override
	public void refresh() {
	}

}
