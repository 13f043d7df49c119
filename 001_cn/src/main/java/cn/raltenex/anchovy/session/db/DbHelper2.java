/*
 * Defines the SQLite schema for the config, report, plan, task, GPS and wireless tables, and wraps
 * the common read and write calls on it. Each column enum lists its table's columns in order and
 * builds the CREATE TABLE statement from that list. createTables runs all of these statements and
 * seeds one radio coverage config row; upgradeTables drops every table first and then calls
 * createTables. The insert, query, queryWithLimit, delete and update helpers each fetch the
 * database from DbHelper.getDatabase(), and the selection, plan cleanup and running-plan check are
 * built on those helpers. Every column except _id is TEXT, so numbers, flags and enum values are
 * written and matched as strings.
 */
package cn.raltenex.anchovy.session.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.raltenex.anchovy.session.plan.PlanBase.PlanStatus;
import cn.raltenex.anchovy.session.task2.TaskData;
import cn.raltenex.anchovy.session.task2.TaskData.TaskType;

/**
 * Holds no instance state: every member is static, and each method works either on the database
 * passed in or on the one DbHelper.getDatabase() returns.
 */
public class DbHelper2 {
    /**
     * Each constant's name() is used directly as the SQL table name, so renaming a constant
     * renames the table in every statement built here.
     */
    public static enum TableName {Ping_Config, Ping_Report, Dns_Config, Dns_Report, Http_Config, Http_Report, Ftp_Config, Ftp_Report,  Task_List, Plan_List, Gps_List, Wireless_List, Radio_Coverage_Config,Radio_Coverage_Report,Shake_Report;};

    /**
     * Declaration order of the constants is the physical column order of the table, because
     * createTableSql walks values() in order.
     */
    public static enum PingConfigColumns {
        _id, serverConfigId, oneclick, description, selected, host, packageSize, loop;

        /**
         * Builds the statement by appending each constant's name with a type. For GpsListColumns
         * the result is "CREATE TABLE IF NOT EXISTS Gps_List (_id INTEGER PRIMARY KEY
         * AUTOINCREMENT,planId TEXT DEFAULT '' ,lon TEXT DEFAULT '' ,...,locSource TEXT DEFAULT ''
         * )". IF NOT EXISTS means an existing table keeps its old columns even if this enum
         * changes; only upgradeTables rebuilds it.
         */
        public static String createTableSql() {
            StringBuffer sb = new StringBuffer();
            sb.append("CREATE TABLE IF NOT EXISTS ").append(TableName.Ping_Config.name()).append(" (");
            for (PingConfigColumns c : values()) {
                sb.append(c.toString());
                // Only the _id column becomes the integer autoincrement key. Every other column is
                // TEXT with an empty-string default, so a column left out of an insert reads back
                // as ''.
                if (c.toString().equals(_id.toString()))
                    sb.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
                else {
                    sb.append(" TEXT DEFAULT '' ");
                }
                // Places a comma between columns but not after the last one. values() returns a
                // new array on each call, so the last constant is looked up again on every pass.
                if (c != values()[values().length - 1])
                    sb.append(",");
            }
            sb.append(")");

            return sb.toString();
        }
    }

    /**
     * Rows are tied to a plan through the text planId column, which deletePlanData matches when it
     * removes a plan's reports.
     */
    public static enum PingReportColumns {
        _id, wsno, planId, taskId, recTime, imei, imsi, pkgSize, tryNum, sucNum, maxDelay, minDelay, avgDelay, wirelessId;

        public static String createTableSql() {
            StringBuffer sb = new StringBuffer();
            sb.append("CREATE TABLE IF NOT EXISTS ").append(TableName.Ping_Report.name()).append(" (");
            for (PingReportColumns c : values()) {
                sb.append(c.toString());
                if (c.toString().equals(_id.toString()))
                    sb.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
                else {
                    sb.append(" TEXT DEFAULT '' ");
                }
                if (c != values()[values().length - 1])
                    sb.append(",");
            }
            sb.append(")");

            return sb.toString();
        }
    }

    /**
     * The selected column is cleared and set by updateTaskSelection across the whole table, with
     * no sub-type filter.
     */
    public static enum DnsConfigColumns {
        _id, serverConfigId, oneclick, description, selected, host, test_interval, test_timeout, loop;

        public static String createTableSql() {
            StringBuffer sb = new StringBuffer();
            sb.append("CREATE TABLE IF NOT EXISTS ").append(TableName.Dns_Config.name()).append(" (");
            for (DnsConfigColumns c : values()) {
                sb.append(c.toString());
                if (c.toString().equals(_id.toString()))
                    sb.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
                else {
                    sb.append(" TEXT DEFAULT '' ");
                }
                if (c != values()[values().length - 1])
                    sb.append(",");
            }
            sb.append(")");

            return sb.toString();
        }
    }

    public static enum DnsReportColumns {
        _id, wsno, planId, taskId, recTime, imei, imsi, des_domain, des_ip, dns_ip, state, delay, wirelessId;

        public static String createTableSql() {
            StringBuffer sb = new StringBuffer();
            sb.append("CREATE TABLE IF NOT EXISTS ").append(TableName.Dns_Report.name()).append(" (");
            for (DnsReportColumns c : values()) {
                sb.append(c.toString());
                if (c.toString().equals(_id.toString()))
                    sb.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
                else {
                    sb.append(" TEXT DEFAULT '' ");
                }
                if (c != values()[values().length - 1])
                    sb.append(",");
            }
            sb.append(")");

            return sb.toString();
        }
    }

    /**
     * The type column holds a TaskType ordinal written as text. updateTaskSelection matches on it
     * to keep one selected row per HTTP task kind.
     */
    public static enum HttpConfigColumns {
        _id, serverConfigId, oneclick, description, selected, timeout, url, type;

        public static String createTableSql() {
            StringBuffer sb = new StringBuffer();
            sb.append("CREATE TABLE IF NOT EXISTS ").append(TableName.Http_Config.name()).append(" (");
            for (HttpConfigColumns c : values()) {
                sb.append(c.toString());
                if (c.toString().equals(_id.toString()))
                    sb.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
                else {
                    sb.append(" TEXT DEFAULT '' ");
                }
                if (c != values()[values().length - 1])
                    sb.append(",");
            }
            sb.append(")");

            return sb.toString();
        }
    }

    /**
     * Cleared per plan by deletePlanData through planId.
     */
    public static enum HttpReportColumns {
        _id, wsno, planId, taskId, recTime, imei, imsi, type, url, avgRate, wirelessId;

        public static String createTableSql() {
            StringBuffer sb = new StringBuffer();
            sb.append("CREATE TABLE IF NOT EXISTS ").append(TableName.Http_Report.name()).append(" (");
            for (HttpReportColumns c : values()) {
                sb.append(c.toString());
                if (c.toString().equals(_id.toString()))
                    sb.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
                else {
                    sb.append(" TEXT DEFAULT '' ");
                }
                if (c != values()[values().length - 1])
                    sb.append(",");
            }
            sb.append(")");

            return sb.toString();
        }
    }

    /**
     * transmode separates upload rows ('2') from download rows ('1') when updateTaskSelection
     * moves the selected flag.
     */
    public static enum FtpConfigColumns {
        _id, serverConfigId, oneclick, description, selected, ip, port, login, password, transmode, fileFullPath, uploadFileSize;

        public static String createTableSql() {
            StringBuffer sb = new StringBuffer();
            sb.append("CREATE TABLE IF NOT EXISTS ").append(TableName.Ftp_Config.name()).append(" (");
            for (FtpConfigColumns c : values()) {
                sb.append(c.toString());
                if (c.toString().equals(_id.toString()))
                    sb.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
                else {
                    sb.append(" TEXT DEFAULT '' ");
                }
                if (c != values()[values().length - 1])
                    sb.append(",");
            }
            sb.append(")");

            return sb.toString();
        }
    }

    /**
     * Cleared per plan by deletePlanData through planId.
     */
    public static enum FtpReportColumns {
        _id, wsno, planId, taskId, upload, recTime, imei, imsi, fileSize, maxUp, minUp, avgUp, maxDn, minDn, avgDn, wirelessId;

        public static String createTableSql() {
            StringBuffer sb = new StringBuffer();
            sb.append("CREATE TABLE IF NOT EXISTS ").append(TableName.Ftp_Report.name()).append(" (");
            for (FtpReportColumns c : values()) {
                sb.append(c.toString());
                if (c.toString().equals(_id.toString()))
                    sb.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
                else {
                    sb.append(" TEXT DEFAULT '' ");
                }
                if (c != values()[values().length - 1])
                    sb.append(",");
            }
            sb.append(")");

            return sb.toString();
        }
    }

    /**
     * deletePlanData removes these rows by planId before the owning Plan_List row is deleted.
     */
    public static enum TaskListColumns {
        _id, wsno, planId, reportId, taskType, configId, startTime, endTime, description, status, hide;

        public static String createTableSql() {
            StringBuffer sb = new StringBuffer();
            sb.append("CREATE TABLE IF NOT EXISTS ").append(TableName.Task_List.name()).append(" (");
            for (TaskListColumns c : values()) {
                sb.append(c.toString());
                if (c.toString().equals(_id.toString()))
                    sb.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
                else {
                    sb.append(" TEXT DEFAULT '' ");
                }
                if (c != values()[values().length - 1])
                    sb.append(",");
            }
            sb.append(")");

            return sb.toString();
        }
    }

    /**
     * planStatus holds PlanStatus constant names, such as PLAN_STATUS_RUNNING. _id is ordinal 0,
     * and deleteFinishedPlans relies on that when it reads the id column by ordinal.
     */
    public static enum PlanListColumns {
        _id, wsno, startTime, endTime, description, planStatus, planType;

        public static String createTableSql() {
            StringBuffer sb = new StringBuffer();
            sb.append("CREATE TABLE IF NOT EXISTS ").append(TableName.Plan_List.name()).append(" (");
            for (PlanListColumns c : values()) {
                sb.append(c.toString());
                if (c.toString().equals(_id.toString()))
                    sb.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
                else {
                    sb.append(" TEXT DEFAULT '' ");
                }
                if (c != values()[values().length - 1])
                    sb.append(",");
            }
            sb.append(")");

            return sb.toString();
        }
    }

    /**
     * Location rows belong to a plan through planId and are removed with it in deletePlanData.
     */
    public static enum GpsListColumns {
        _id, planId, lon, lat, locTime, locSource;

        public static String createTableSql() {
            StringBuffer sb = new StringBuffer();
            sb.append("CREATE TABLE IF NOT EXISTS ").append(TableName.Gps_List.name()).append(" (");
            for (GpsListColumns c : values()) {
                sb.append(c.toString());
                if (c.toString().equals(_id.toString()))
                    sb.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
                else {
                    sb.append(" TEXT DEFAULT '' ");
                }
                if (c != values()[values().length - 1])
                    sb.append(",");
            }
            sb.append(")");

            return sb.toString();
        }
    }

    /**
     * The widest table here. Its planId column lets deletePlanData delete a plan's wireless rows.
     */
    public static enum WirelessListColumns {
        _id, planId, taskId, gpsId, netModeStr, ncode, resncode, mcc, mnc, sid, sid1, nid, nid1, bid, bid1, rx, rx1, lac, lac1, ci, ci1, lt, lt1, le, le1, lc, lc1, lpci, lpci1;

        public static String createTableSql() {
            StringBuffer sb = new StringBuffer();
            sb.append("CREATE TABLE IF NOT EXISTS ").append(TableName.Wireless_List.name()).append(" (");
            for (WirelessListColumns c : values()) {
                sb.append(c.toString());
                if (c.toString().equals(_id.toString()))
                    sb.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
                else {
                    sb.append(" TEXT DEFAULT '' ");
                }
                if (c != values()[values().length - 1])
                    sb.append(",");
            }
            sb.append(")");

            return sb.toString();
        }
    }

    /**
     * Created by createTables and dropped by upgradeTables like the other tables; its planId
     * column is not touched by deletePlanData.
     */
    public static enum ShakeReportColumns {
        _id,wsno,planId,taskId,recTime,imei,imsi,type, url, speedType,avgRate,wirelessId,r0,r1;
        public static String createTableSql() {
            StringBuffer sb = new StringBuffer();
            sb.append("CREATE TABLE IF NOT EXISTS ").append(TableName.Shake_Report.name()).append(" (");
            for (ShakeReportColumns c : values()) {
                sb.append(c.toString());
                if (c.toString().equals(_id.toString()))
                    sb.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
                else {
                    sb.append(" TEXT DEFAULT '' ");
                }
                if (c != values()[values().length - 1])
                    sb.append(",");
            }
            sb.append(")");
            return sb.toString();
        }
    }

    /**
     * Holds only the shared config columns. createTables seeds one default row through
     * insertDefaultRadioCoverageConfig.
     */
    public static enum RadioCoverageConfigColumns {
        _id, serverConfigId, oneclick, description, selected;

        public static String createTableSql() {
            StringBuffer sb = new StringBuffer();
            sb.append("CREATE TABLE IF NOT EXISTS ").append(TableName.Radio_Coverage_Config.name()).append(" (");
            for (RadioCoverageConfigColumns c : values()) {
                sb.append(c.toString());
                if (c.toString().equals(_id.toString()))
                    sb.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
                else {
                    sb.append(" TEXT DEFAULT '' ");
                }
                if (c != values()[values().length - 1])
                    sb.append(",");
            }
            sb.append(")");
            return sb.toString();
        }
    }

    /**
     * Column names are used verbatim, upper case included, because createTableSql appends each
     * constant's toString(), which for an enum is its declared name.
     */
    public static enum RadioCoverageReportColumns {
        _id, wsno, planId, taskId,
        imei, imsi,
        ISMASTER, NETMODE, RECTIME,
        NCODE, MCC, MNC,
        SSID, BSSID, SID,
        NID,BID,LAC,
        CI, RXLEV,RSSI,
        ECIO, SNR, N0,
        R0, LON,LAT,
        LOCTIME, LOCSOURCE,LTAC,
        LENBID,LCELLID,LPCI,
        LRSRP,LTA,LBLOCK,
        LRSRQ,LSINR;

        public static String createTableSql() {
            StringBuffer sb = new StringBuffer();
            sb.append("CREATE TABLE IF NOT EXISTS ").append(TableName.Radio_Coverage_Report.name()).append(" (");
            for (RadioCoverageReportColumns c : values()) {
                sb.append(c.toString());
                if (c.toString().equals(_id.toString()))
                    sb.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
                else {
                    sb.append(" TEXT DEFAULT '' ");
                }
                if (c != values()[values().length - 1])
                    sb.append(",");
            }
            sb.append(")");
            return sb.toString();
        }
    }

    // Inserts the default radio coverage config row if the table is empty
    private static void insertDefaultRadioCoverageConfig(SQLiteDatabase db) {
        String table = TableName.Radio_Coverage_Config.name();
        // Fetches all rows only to count them. A non-empty table, for example one left from an
        // earlier createTables call, skips the seed, so repeated calls never add a duplicate
        // default row.
        Cursor c = db.query(table, null, null, null, null, null, null);
        if(c.getCount()>0){
            c.close();
        }else {
            // The cursor is closed in both branches before any write, so no read cursor stays open
            // across the insert.
            c.close();
            // All values are strings to match the TEXT columns. _id is left out so that the
            // autoincrement key is assigned by SQLite.
            ContentValues values = new ContentValues();
            values.put(RadioCoverageConfigColumns.serverConfigId.name(), "0");
            values.put(RadioCoverageConfigColumns.oneclick.name(), "1");
            values.put(RadioCoverageConfigColumns.description.name(), "RadioCoverage");
            values.put(RadioCoverageConfigColumns.selected.name(), "1");
            db.insert(table, null, values);
        }
    }

    /**
     * Runs the fifteen CREATE TABLE statements, one per TableName constant. Because each one uses
     * IF NOT EXISTS, calling this method on a database that already has the tables changes nothing
     * except possibly seeding the radio coverage config.
     */
    public static void createTables(SQLiteDatabase db) {
        String sql = PingConfigColumns.createTableSql();
        db.execSQL(sql);
        sql = PingReportColumns.createTableSql();
        db.execSQL(sql);

        sql = DnsConfigColumns.createTableSql();
        db.execSQL(sql);
        sql = DnsReportColumns.createTableSql();
        db.execSQL(sql);

        sql = HttpConfigColumns.createTableSql();
        db.execSQL(sql);
        sql = HttpReportColumns.createTableSql();
        db.execSQL(sql);

        sql = FtpConfigColumns.createTableSql();
        db.execSQL(sql);
        sql = FtpReportColumns.createTableSql();
        db.execSQL(sql);

        sql = TaskListColumns.createTableSql();
        db.execSQL(sql);
        sql = PlanListColumns.createTableSql();
        db.execSQL(sql);
        sql = GpsListColumns.createTableSql();
        db.execSQL(sql);
        sql = WirelessListColumns.createTableSql();
        db.execSQL(sql);
        sql = RadioCoverageConfigColumns.createTableSql();
        db.execSQL(sql);
        sql = RadioCoverageReportColumns.createTableSql();
        db.execSQL(sql);
        sql = ShakeReportColumns.createTableSql();
        db.execSQL(sql);
        // Must run after Radio_Coverage_Config exists, because it queries that table; this is why
        // it comes last.
        insertDefaultRadioCoverageConfig(db);
    }

    /**
     * Drops all fifteen tables, whatever the two version numbers are, and then rebuilds them.
     * Every stored config, plan, task and report row is lost, and only the default radio coverage
     * config row comes back.
     */
    public static void upgradeTables(SQLiteDatabase db, int oldVer, int newVer) {
        String sql = "DROP TABLE IF EXISTS " + TableName.Ping_Config.name();
        db.execSQL(sql);
        sql = "DROP TABLE IF EXISTS " + TableName.Ping_Report.name();
        db.execSQL(sql);

        sql = "DROP TABLE IF EXISTS " + TableName.Dns_Config.name();
        db.execSQL(sql);
        sql = "DROP TABLE IF EXISTS " + TableName.Dns_Report.name();
        db.execSQL(sql);

        sql = "DROP TABLE IF EXISTS " + TableName.Http_Config.name();
        db.execSQL(sql);
        sql = "DROP TABLE IF EXISTS " + TableName.Http_Report.name();
        db.execSQL(sql);

        sql = "DROP TABLE IF EXISTS " + TableName.Ftp_Config.name();
        db.execSQL(sql);
        sql = "DROP TABLE IF EXISTS " + TableName.Ftp_Report.name();
        db.execSQL(sql);

        sql = "DROP TABLE IF EXISTS " + TableName.Plan_List.name();
        db.execSQL(sql);
        sql = "DROP TABLE IF EXISTS " + TableName.Task_List.name();
        db.execSQL(sql);
        sql = "DROP TABLE IF EXISTS " + TableName.Gps_List.name();
        db.execSQL(sql);
        sql = "DROP TABLE IF EXISTS " + TableName.Wireless_List.name();
        db.execSQL(sql);
        sql = "DROP TABLE IF EXISTS " + TableName.Radio_Coverage_Config.name();
        db.execSQL(sql);
        sql = "DROP TABLE IF EXISTS " + TableName.Radio_Coverage_Report.name();
        db.execSQL(sql);

        sql = "DROP TABLE IF EXISTS " + TableName.Shake_Report.name();
        db.execSQL(sql);
        // Recreates each table from its current enum and reseeds the default radio coverage
        // config, since that table is now empty.
        createTables(db);
    }

    /**
     * Returns the new row id, or -1 when the insert fails. SQLiteDatabase.insert reports most
     * errors by returning -1 itself; thrown exceptions are caught here, printed, and followed by
     * DbHelper.closeInstance() when a database was obtained.
     */
    public static long insert(ContentValues values, String table) {
        SQLiteDatabase db = DbHelper.getDatabase();
        long id = -1;
        try {
            id = db.insert(table, null, values);
        } catch (Exception e) {
            e.printStackTrace();
            if (db != null)
                DbHelper.closeInstance();
        }
        return id;
    }

    /**
     * Returns a cursor over the matching rows, or null when the query throws. Passing null for
     * columns returns every column in table order. The caller owns the cursor and must close it.
     */
    public static Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String orderBy) {
        SQLiteDatabase db = DbHelper.getDatabase();
        Cursor c = null;
        try {
            c = db.query(table, columns, selection, selectionArgs, null, null, orderBy);
        } catch (Exception e) {
            e.printStackTrace();
            if (db != null)
                DbHelper.closeInstance();
        }
        return c;
    }

    /**
     * Same as query but adds a LIMIT clause taken from the limit string; for example "10" yields
     * at most ten rows.
     */
    public static Cursor queryWithLimit(String table, String[] columns, String selection, String[] selectionArgs, String orderBy, String limit) {
        SQLiteDatabase db = DbHelper.getDatabase();
        Cursor c = null;
        try {
            c = db.query(table, columns, selection, selectionArgs, null, null, orderBy, limit);
        } catch (Exception e) {
            e.printStackTrace();
            if (db != null)
                DbHelper.closeInstance();
        }
        return c;
    }

    /**
     * A null whereClause with null whereArgs deletes every row, which is how clearConfigTables
     * empties whole tables. Failures are printed and not reported to the caller.
     */
    public static void delete(String table, String whereClause, String[] whereArgs) {
        SQLiteDatabase db = DbHelper.getDatabase();
        try {
            db.delete(table, whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
            if (db != null)
                DbHelper.closeInstance();
        }
    }

    /**
     * Unlike the other helpers, this one has no try/catch, so an exception from update reaches the
     * caller. updateTaskSelection calls it for every flag change.
     */
    public static void update(String table, ContentValues values, String whereClause, String[] whereArgs){
        SQLiteDatabase db = DbHelper.getDatabase();
        db.update(table, values, whereClause, whereArgs);
    }

    /**
     * values maps a TaskType name to the _id of the config row that should become selected. For
     * each task kind present, the method first sets selected to '0' on the rows currently marked
     * '1' in that kind's group, then sets '1' on the chosen row. Running in this order means the
     * chosen row ends up selected even if it was already selected before the call.
     */
    public static void updateTaskSelection(ContentValues values) {
        if (values == null)
            return;

        // One ContentValues is reused for every update; each put on the selected key replaces the
        // previous value, so it always holds exactly one column.
        ContentValues con = new ContentValues();
        long id = 0;
        if (values.containsKey(TaskData.TaskType.TASK_FTP_UPLOAD.name())) {
            id = values.getAsLong(TaskData.TaskType.TASK_FTP_UPLOAD.name());
            con.put(FtpConfigColumns.selected.name(), String.valueOf(0));
            // Only rows with transmode '2' are deselected, so a selected download row (transmode
            // '1') keeps its flag when an upload config is chosen.
            update(TableName.Ftp_Config.name(), con, FtpConfigColumns.selected.name() + " = ? and " + FtpConfigColumns.transmode.name() + " =? ",
                    new String[]{String.valueOf(1), String.valueOf(2)});
            // With id 7 this runs the equivalent of UPDATE Ftp_Config SET selected='1' WHERE
            // _id='7'; the id is bound as text.
            con.put(FtpConfigColumns.selected.name(), String.valueOf(1));
            update(TableName.Ftp_Config.name(), con, FtpConfigColumns._id.name() + " = ? ", new String[]{String.valueOf(id)});
        }

        if (values.containsKey(TaskData.TaskType.TASK_FTP_DOWNLOAD.name())) {
            id = values.getAsLong(TaskData.TaskType.TASK_FTP_DOWNLOAD.name());
            con.put(FtpConfigColumns.selected.name(), String.valueOf(0));
            // The download branch deselects only rows with transmode '1', which mirrors the upload
            // branch.
            update(TableName.Ftp_Config.name(), con, FtpConfigColumns.selected.name() + " = ? and " + FtpConfigColumns.transmode.name() + " =? ",
                    new String[]{String.valueOf(1), String.valueOf(1)});
            con.put(FtpConfigColumns.selected.name(), String.valueOf(1));
            update(TableName.Ftp_Config.name(), con, FtpConfigColumns._id.name() + " = ? ", new String[]{String.valueOf(id)});
        }

        if (values.containsKey(TaskData.TaskType.TASK_PING.name())) {
            id = values.getAsLong(TaskData.TaskType.TASK_PING.name());
            con.put(PingConfigColumns.selected.name(), String.valueOf(0));
            // Ping has no sub-type filter: every selected row in Ping_Config is cleared before the
            // chosen id is set.
            update(TableName.Ping_Config.name(), con, PingConfigColumns.selected.name() + " = ? ", new String[]{String.valueOf(1)});
            con.put(PingConfigColumns.selected.name(), String.valueOf(1));
            update(TableName.Ping_Config.name(), con, PingConfigColumns._id.name() + " = ? ", new String[]{String.valueOf(id)});
        }

        if (values.containsKey(TaskData.TaskType.TASK_DNS.name())) {
            id = values.getAsLong(TaskData.TaskType.TASK_DNS.name());
            con.put(DnsConfigColumns.selected.name(), String.valueOf(0));
            // As with ping, every selected DNS config is cleared, so at most the chosen row stays
            // selected afterwards.
            update(TableName.Dns_Config.name(), con, DnsConfigColumns.selected.name() + " = ? ", new String[]{String.valueOf(1)});
            con.put(DnsConfigColumns.selected.name(), String.valueOf(1));
            update(TableName.Dns_Config.name(), con, DnsConfigColumns._id.name() + " = ? ", new String[]{String.valueOf(id)});
        }

        if (values.containsKey(TaskData.TaskType.TASK_HTTP.name())) {
            id = values.getAsLong(TaskData.TaskType.TASK_HTTP.name());
            con.put(HttpConfigColumns.selected.name(), String.valueOf(0));
            // Rows are grouped by TaskType ordinal. If TASK_HTTP had ordinal 3, only selected rows
            // whose type is '3' are cleared, so reordering TaskType changes which stored rows
            // match.
            update(TableName.Http_Config.name(), con, HttpConfigColumns.selected.name() + " = ? and " + HttpConfigColumns.type.name() + " =? ",
                    new String[]{String.valueOf(1), String.valueOf(TaskType.TASK_HTTP.ordinal())});
            con.put(HttpConfigColumns.selected.name(), String.valueOf(1));
            update(TableName.Http_Config.name(), con, HttpConfigColumns._id.name() + " = ? ", new String[]{String.valueOf(id)});
        }

        if (values.containsKey(TaskData.TaskType.TASK_HTTP_GAME.name())) {
            id = values.getAsLong(TaskData.TaskType.TASK_HTTP_GAME.name());
            con.put(HttpConfigColumns.selected.name(), String.valueOf(0));
            // Same step for the game HTTP kind. Its rows have their own ordinal in type, so HTTP,
            // game and stream selections can each keep one selected row.
            update(TableName.Http_Config.name(), con, HttpConfigColumns.selected.name() + " = ? and " + HttpConfigColumns.type.name() + " =? ",
                    new String[]{String.valueOf(1), String.valueOf(TaskType.TASK_HTTP_GAME.ordinal())});
            con.put(HttpConfigColumns.selected.name(), String.valueOf(1));
            update(TableName.Http_Config.name(), con, HttpConfigColumns._id.name() + " = ? ", new String[]{String.valueOf(id)});
        }

        if (values.containsKey(TaskData.TaskType.TASK_HTTP_STREAM.name())) {
            id = values.getAsLong(TaskData.TaskType.TASK_HTTP_STREAM.name());
            con.put(HttpConfigColumns.selected.name(), String.valueOf(0));
            // The stream kind is handled the same way, keyed on TASK_HTTP_STREAM's ordinal.
            update(TableName.Http_Config.name(), con, HttpConfigColumns.selected.name() + " = ? and " + HttpConfigColumns.type.name() + " =? ",
                    new String[]{String.valueOf(1), String.valueOf(TaskType.TASK_HTTP_STREAM.ordinal())});
            con.put(HttpConfigColumns.selected.name(), String.valueOf(1));
            update(TableName.Http_Config.name(), con, HttpConfigColumns._id.name() + " = ? ", new String[]{String.valueOf(id)});
        }
    }

    /**
     * Deletes plans whose status is PLAN_STATUS_RUNNING or PLAN_STATUS_DONE. It first removes each
     * plan's dependent rows through deletePlanData and then deletes the Plan_List rows with the
     * same condition. The plan ids are read while the plan rows still exist, so the children must
     * be removed before the final delete.
     */
    public static void deleteFinishedPlans() {
        String whereClause = PlanListColumns.planStatus.name() + "=? or " + PlanListColumns.planStatus.name() + "=?";
        String[] selectionArgs = new String[]{PlanStatus.PLAN_STATUS_RUNNING.name(), PlanStatus.PLAN_STATUS_DONE.name()};
        Cursor c = query(TableName.Plan_List.name(), null, whereClause, selectionArgs, null);
        // On an empty result, moveToFirst leaves the cursor after the last row, so the loop body
        // never runs.
        c.moveToFirst();
        while (!c.isAfterLast()) {
            // Reads the id by PlanListColumns._id.ordinal(), which is 0. This works because a null
            // column list returns columns in table order, and the table was built from this enum's
            // order.
            deletePlanData(c.getLong(PlanListColumns._id.ordinal()));
            c.moveToNext();
        }
        c.close();

        // Uses the same whereClause and arguments as the query, so it deletes exactly the plans
        // whose dependent rows were just removed, unless another writer changes a status in
        // between.
        delete(TableName.Plan_List.name(), whereClause, selectionArgs);
    }

    /**
     * Removes the rows that belong to one plan from Task_List, Gps_List, Wireless_List and the
     * FTP, HTTP, ping, DNS and radio coverage report tables. The id is bound as text, so plan 12
     * matches rows whose planId is '12'. The Plan_List row itself is left for the caller to
     * delete.
     */
    public static void deletePlanData(long planId) {
        String whereClause;
        whereClause = TaskListColumns.planId.name() + "=?";
        delete(TableName.Task_List.name(), whereClause, new String[]{"" + planId});

        whereClause = GpsListColumns.planId.name() + "=?";
        delete(TableName.Gps_List.name(), whereClause, new String[]{"" + planId});

        whereClause = WirelessListColumns.planId.name() + "=?";
        delete(TableName.Wireless_List.name(), whereClause, new String[]{"" + planId});

        whereClause = FtpReportColumns.planId.name() + "=?";
        delete(TableName.Ftp_Report.name(), whereClause, new String[]{"" + planId});

        whereClause = HttpReportColumns.planId.name() + "=?";
        delete(TableName.Http_Report.name(), whereClause, new String[]{"" + planId});

        whereClause = PingReportColumns.planId.name() + "=?";
        delete(TableName.Ping_Report.name(), whereClause, new String[]{"" + planId});

        whereClause = DnsReportColumns.planId.name() + "=?";
        delete(TableName.Dns_Report.name(), whereClause, new String[]{"" + planId});

        whereClause = RadioCoverageReportColumns.planId.name() + "=?";
        delete(TableName.Radio_Coverage_Report.name(), whereClause, new String[]{"" + planId});
    }

    /**
     * Empties the FTP, HTTP, ping and DNS config tables by passing a null where clause. Each
     * delete catches its own failure, so a later table is still cleared if an earlier one fails.
     */
    public static void clearConfigTables() {
        delete(TableName.Ftp_Config.name(), null, null);
        delete(TableName.Http_Config.name(), null, null);
        delete(TableName.Ping_Config.name(), null, null);
        delete(TableName.Dns_Config.name(), null, null);
    }

    /**
     * Returns true when at least one Plan_List row has status PLAN_STATUS_RUNNING, and false when
     * none does. The count comes from the cursor, and the cursor is closed before returning.
     */
    public static boolean hasRunningPlan() {
        String whereClause = PlanListColumns.planStatus.name() + "=?";
        String[] selectionArgs = new String[]{PlanStatus.PLAN_STATUS_RUNNING.name()};
        Cursor c = query(TableName.Plan_List.name(), null, whereClause, selectionArgs, null);
        boolean hasRunningPlan = false;
        if (c.getCount() > 0) {
            hasRunningPlan = true;
        }
        c.close();

        return hasRunningPlan;
    }
}
