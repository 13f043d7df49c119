/*
 * Builds one PersonalCenterScore row from the given score, the current local time and the network
 * values read from the CellManager singleton, and inserts it through UsageDatabaseTables.
 * trimIfLarge is separate from saving: it counts the table's rows on the shared action.db
 * connection and clears them all once the count exceeds FunctionBehavior.LIMIT.
 */
package cn.raltenex.anchovy.complain;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import cn.raltenex.anchovy.cell2.CellManager;
import cn.raltenex.anchovy.database.DatabaseManager;
import cn.raltenex.anchovy.database.UsageDatabaseTables;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Personal-centre scores (PersonalCenterScore table), each saved with the network it was given on.
 */
public class ScoreStore {

	public void saveScore(int score) {
		CellManager cell = CellManager.getInstance();
		ContentValues values = new ContentValues();
		// The pattern uses 24-hour HH and the default time zone, so on one day times sort as text
		// in time order.
		values.put(UsageDatabaseTables.centerScoreTime, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		values.put(UsageDatabaseTables.ncode, cell.getCurrentScore());
		values.put(UsageDatabaseTables.centerMcc, cell.getCurrentMcc());
		values.put(UsageDatabaseTables.centerMnc, cell.getCurrentMnc());
		values.put(UsageDatabaseTables.centerLac, cell.getCurrentLac());
		values.put(UsageDatabaseTables.centerSid, cell.getCurrentSid());
		values.put(UsageDatabaseTables.centerTac, cell.getCurrentTac());
		values.put(UsageDatabaseTables.netScores, score);
		UsageDatabaseTables.insertRecord(values, UsageDatabaseTables.personalCenterScore);
	}

	/**
	 * Past LIMIT rows the whole table is cleared.
	 */
	public static void trimIfLarge() {
		// queryNumEntries counts every row, so with exactly LIMIT rows nothing is deleted and one
		// row more empties the table.
		if (DatabaseUtils.queryNumEntries(DatabaseManager.getDatabase(), UsageDatabaseTables.personalCenterScore) > FunctionBehavior.LIMIT)
			UsageDatabaseTables.deleteRecords(UsageDatabaseTables.personalCenterScore, null, null);
	}
}
