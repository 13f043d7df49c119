/*
 * Opens the app's SQLite database, which is action.db at schema version 22 unless a name and
 * version are passed, and hands all schema work to the table classes. onCreate asks eight table
 * classes to create their tables in a new file. onUpgrade and onDowngrade pass the old and new
 * versions to the same eight routines in the same order, so each routine sees versions moving
 * either way. clearTables only resets Settings.
 */
package cn.raltenex.anchovy.database;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class ActionDbHelper extends SQLiteOpenHelper {

    private static final boolean DEBUG = false;

    static final String DATABASE_NAME = "action.db";

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade the next time an existing file is opened.
     * A file whose version is above this value gets onDowngrade instead.
     */
    private static final int DATABASE_VERSION = 22;

    public ActionDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public ActionDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                          int version) {
        super(context, name, factory, version);

    }

    public ActionDbHelper(Context context, String name) {
        // Chains to the four-argument constructor with a null cursor factory, which makes SQLite
        // use its default cursors.
        this(context, name, DATABASE_VERSION);
    }

    public ActionDbHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
            EventTables.createTables(db);
            UsageDatabaseTables.createTables(db);
            Settings.createTable(db);
            AppSourceTable.createTable(db);
            UserRegistrationTable.createTable(db);
            ComplainTable.createTable(db);
            FeedbackTable.createTable(db);
            NetworkExperienceTable.createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.d("", "-------------------onUpgrade oldVersion :" + oldVersion+ " newVersion" + newVersion);

            EventTables.upgradeTables(db, oldVersion, newVersion);
            UsageDatabaseTables.onUpgrade(db, oldVersion, newVersion);
            Settings.upgradeTable(db, oldVersion, newVersion);
            AppSourceTable.onUpgrade(db, oldVersion, newVersion);
            UserRegistrationTable.onUpgrade(db, oldVersion, newVersion);
            ComplainTable.upgradeTable(db, oldVersion, newVersion);
            FeedbackTable.upgradeTable(db, oldVersion, newVersion);
            NetworkExperienceTable.onUpgrade(db, oldVersion, newVersion);
    }

    /**
     * SQLiteOpenHelper's own onDowngrade throws. This override lets the code open a newer file by
     * running the upgrade routines with oldVersion above newVersion, for example 23 to 22. The
     * method exists from API 11, hence the annotation.
     */
    @Override
    @TargetApi(11)
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.d("", "-------------------onDowngrade oldVersion :" + oldVersion + " newVersion" + newVersion);

            EventTables.upgradeTables(db, oldVersion, newVersion);
            UsageDatabaseTables.onUpgrade(db, oldVersion, newVersion);
            Settings.upgradeTable(db, oldVersion, newVersion);
            AppSourceTable.onUpgrade(db, oldVersion, newVersion);
            UserRegistrationTable.onUpgrade(db, oldVersion, newVersion);
            ComplainTable.upgradeTable(db, oldVersion, newVersion);
            FeedbackTable.upgradeTable(db, oldVersion, newVersion);
            NetworkExperienceTable.onUpgrade(db, oldVersion, newVersion);
    }

    /**
     * Calls only Settings.initialize and leaves the other seven table classes as they are.
     */
    public static void clearTables() {
            Settings.initialize();
    }
}
