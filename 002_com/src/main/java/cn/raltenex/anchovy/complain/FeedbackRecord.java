/*
 * Stores user feedback text in the Feedback table and exports it as FEEDBACK0 lines. A record
 * built with content and time is saved by refresh, which adds the device IMEI and IMSI at that
 * moment. exportTo reads every stored row in ascending TIME order, loads each into this same
 * object through readFromCursor and prints it with writeLine. After an export the instance's
 * fields hold the last exported row, and the static helpers count and delete rows without needing
 * an instance.
 */
package cn.raltenex.anchovy.complain;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.PrintStream;

import cn.raltenex.anchovy.database.AppSourceTable;
import cn.raltenex.anchovy.database.FeedbackTable;
import cn.raltenex.anchovy.device.DeviceInfo;
import cn.raltenex.anchovy.metrics.FormatUtil;

public class FeedbackRecord extends FunctionBehavior {
    private static final boolean VERBOSE = false;
    public static final String TABLE_NAME = "Feedback";

    public static final String COLUMN_CONTENT = "CONTENT";
    public static final String COLUMN_TIME = "TIME";
    public static final String COLUMN_IMEI = "IMEI";
    public static final String COLUMN_IMSI = "IMSI";

    /**
     * readFromCursor looks columns up by name, so every column it reads must be in this list.
     * rowid is not in it, so a loaded record does not learn the id that deleteById takes.
     */
    public static final String[] COLUMNS = { COLUMN_CONTENT,
            COLUMN_IMEI, COLUMN_IMSI,COLUMN_TIME};

    private String content;
    private long time;
    private String imei;
    private String imsi;

    public FeedbackRecord() {
    }

    public FeedbackRecord(String content, long time) {
        this.content = content;
        this.time = time;
    }


    public static Cursor query(int days) {
        String where = null;
        String[] wherecase = null;
        return  AppSourceTable.queryRecords(TABLE_NAME, COLUMNS, where, wherecase,
                 COLUMN_TIME + " ASC");
    }

    public static Cursor queryAll() {
        String where = null;
        String[] wherecase = null;
        return AppSourceTable.queryRecords(TABLE_NAME, COLUMNS, where, wherecase,
                COLUMN_TIME + " ASC");
    }

    /**
     * Counts by loading the full ordered result and taking its size. The cursor is closed before
     * returning, and a null cursor gives 0.
     */
    public static int count() {
        int total = 0;
        Cursor cur = query(-1);
        if (cur != null) {
            total = cur.getCount();
            cur.close();
        }
        return total;
    }

    public static void deleteById(int id) {
        String where = "rowid=?";
        String[] wherecase = { String.valueOf(id) };

        AppSourceTable.deleteRecords( TABLE_NAME,
                where, wherecase);
    }

    public static void deleteAll() {
        AppSourceTable.deleteRecords( TABLE_NAME,
                null, null);
    }

    /**
     * Overwrites all four fields. getColumnIndex returns -1 for a column missing from the cursor,
     * and reading at -1 fails.
     */
    public void readFromCursor(Cursor cur) {
        if (cur == null) {
            return;
        }

        time = cur.getLong(cur.getColumnIndex(COLUMN_TIME));
        imei = cur.getString(cur.getColumnIndex(COLUMN_IMEI));
        imsi = cur.getString(cur.getColumnIndex(COLUMN_IMSI));
        content= cur.getString(cur.getColumnIndex(COLUMN_CONTENT));
    }

    public void exportTo(PrintStream psEob) {

        Cursor cur = null;
        try {
            cur = query(-1);
            // An empty table returns early, and the finally block still closes the cursor.
            if (cur != null && cur.getCount() == 0) {
                return;
            }
            while (cur.moveToNext()) {
                readFromCursor(cur);
                writeLine(psEob);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            if(cur!=null)
                cur.close();
        }

    }

    public void writeLine(PrintStream psEob) {
        // Content passes through stringToHex while imei and imsi go through emptyIfSpace. The tab
        // after the content gives an empty last field before the CRLF.
        String line = "FEEDBACK0" + "\t" + FormatUtil.formatTimestamp(time) + "\t" +
                FormatUtil.emptyIfSpace(imei) + "\t" +
                FormatUtil.emptyIfSpace(imsi) + "\t" +
                FormatUtil.stringToHex(content) + "\t";
        psEob.print(line + "\r\n");
    }

    @Override
    public void refresh() {
        insert();
    }

    private void insert() {
        ContentValues values = new ContentValues();
        // IMEI and IMSI are read when saving, not when the record is constructed. Null becomes an
        // empty string, so these two stored columns are never null.
        imei = DeviceInfo.getDeviceId();
        imsi = DeviceInfo.getSubscriberId();
        if (imei == null) {
            imei = "";
        }
        if (imsi == null) {
            imsi = "";
        }

        values.put(COLUMN_TIME, time);
        values.put(COLUMN_IMEI, imei);
        values.put(COLUMN_IMSI, imsi);
        values.put(COLUMN_CONTENT, content);

        // Inserts through FeedbackTable, while queries and deletes go through AppSourceTable; both
        // name TABLE_NAME.
        FeedbackTable.insertRecord(values, TABLE_NAME);
    }

}
