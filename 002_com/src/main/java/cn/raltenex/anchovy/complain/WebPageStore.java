/*
 * Clears the whole WebPage table through UsageDatabaseTables, either outright or once its row
 * count on the shared action.db connection exceeds FunctionBehavior.LIMIT.
 */
package cn.raltenex.anchovy.complain;

import android.database.DatabaseUtils;

import cn.raltenex.anchovy.database.DatabaseManager;
import cn.raltenex.anchovy.database.UsageDatabaseTables;

/**
 * The WebPage table (visited web pages reported with the statistics).
 */
public class WebPageStore {

	/**
	 * Past LIMIT rows the whole table is cleared.
	 */
	public static void trimIfLarge() {
		if (DatabaseUtils.queryNumEntries(DatabaseManager.getDatabase(), UsageDatabaseTables.webPageTable) > FunctionBehavior.LIMIT)
			deleteAll();
	}

	public static void deleteAll() {
		// A null where clause with null arguments selects every row.
		UsageDatabaseTables.deleteRecords(UsageDatabaseTables.webPageTable, null, null);
	}
}
