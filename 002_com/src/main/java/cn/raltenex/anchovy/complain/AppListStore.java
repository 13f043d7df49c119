/*
 * Keeps the AppList table bounded. trimIfLarge counts the rows and, once there are more than
 * FunctionBehavior.LIMIT, deletes all of them rather than only the oldest.
 */
package cn.raltenex.anchovy.complain;

import android.database.DatabaseUtils;

import cn.raltenex.anchovy.database.DatabaseManager;
import cn.raltenex.anchovy.database.UsageDatabaseTables;

/**
 * The AppList table (installed apps reported with the statistics).
 */
public class AppListStore {

	/**
	 * Past LIMIT rows the whole table is cleared.
	 */
	public static void trimIfLarge() {
		// The test is strictly greater, so a table with exactly LIMIT rows is kept.
		if (DatabaseUtils.queryNumEntries(DatabaseManager.getDatabase(), UsageDatabaseTables.appListTable) > FunctionBehavior.LIMIT)
			deleteAll();
	}

	public static void deleteAll() {
		UsageDatabaseTables.deleteRecords(UsageDatabaseTables.appListTable, null, null);
	}
}
