/*
 * Lazily opens one writable action.db connection through ActionDbHelper and hands the same object
 * to every caller; both methods lock the class, so opening and closing never interleave.
 */
package cn.raltenex.anchovy.database;

import android.database.sqlite.SQLiteDatabase;

import cn.raltenex.anchovy.AnchovyManager;

/**
 * Holds the one open connection to action.db that every table class shares.
 */
public class DatabaseManager {

	private static SQLiteDatabase database = null;

	/**
	 * Opens action.db on the first call (creating or upgrading its tables) and returns the same
	 * connection until releaseDatabase closes it.
	 */
	public static synchronized SQLiteDatabase getDatabase() {
		// A connection closed elsewhere is reopened here instead of being returned closed.
		if (database == null || !database.isOpen()) {
			database = new ActionDbHelper(AnchovyManager.getContext()).getWritableDatabase();
		}
		return database;
	}

	public static synchronized void releaseDatabase() {
		if (database != null) {
			database.close();
			database = null;
		}
	}
}
