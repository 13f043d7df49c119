/*
 * Keeps one row per local calendar day in the UserScores table, with a running score for each of
 * five activity types, and exports the rows as text lines. A caller picks a type through
 * reportScores, which builds a throwaway instance whose refresh does one of two things. If today
 * has no row, it inserts an all-zero row and writes the first increment. Otherwise it reads
 * today's value for that type, adds the type's increment, caps it and writes it back. Static
 * helpers query, count and clear the table, and every read and write of today's row is keyed by a
 * yyyy-MM-dd string in the device's default time zone.
 */
package cn.raltenex.anchovy.complain;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import cn.raltenex.anchovy.database.EventTables;
import cn.raltenex.anchovy.database.UsageDatabaseTables;
import cn.raltenex.anchovy.device.DeviceInfo;
import cn.raltenex.anchovy.metrics.FormatUtil;

public class ScoreManager extends FunctionBehavior {

    /**
     * Activity type applied by refresh; 0, the default, makes refresh do nothing, and values
     * outside 1 to 5 end with no write.
     */
    private int currentType;

    
    public final static String TABLE_USER_SCORES = "UserScores";
    /**
     * Type codes select the increment in getIncrement and the column and cap in applyCap and
     * saveScores; getIncrement maps TYPE_BOB and TYPE_SHAKE to INCREMENT_DEFAULT (10).
     */
    public final static int    TYPE_EXP = 1;
    public final static int    TYPE_BOB = 2;
    public final static int    TYPE_SHAKE = 3;
    public final static int    TYPE_SHARE = 4;
    public final static int    TYPE_COMPLAIN = 5;
    public final static String COLUMN_TIME = "Time";
    public final static int    INCREMENT_EXP = 5;
    public final static int    INCREMENT_BOB = 10;
    public final static int    INCREMENT_SHARE = 50;
    public final static int    INCREMENT_COMPLAIN = 20;
    public final static String COLUMN_DATE = "Date";
    public final static String COLUMN_EXP_SCORES = "ExpScores";
    public final static String COLUMN_BOB_TEST_SCORES = "BobTestScores";
    public final static String COLUMN_SHAKE_TEST_SCORES = "ShakeTestScores";
    public final static String COLUMN_SHARE_SCORES = "ShareScores";
    public final static String COLUMN_COMPLAIN_SCORES = "ComplainScores";
    public final static int    INCREMENT_DEFAULT = 10;
    /**
     * Per-day ceilings for each type; applyCap clamps any sum at or above the cap to the cap
     * itself.
     */
    public final static int    SCORE_CAP_EXP = 50;
    public final static int    SCORE_CAP_BOB = 50;
    public final static int    SCORE_CAP_SHAKE = 50;
    public final static int    SCORE_CAP_SHARE = 200;
    public final static int    SCORE_CAP_COMPLAIN = 100;
    
    public static void reportScores(int type) {
        // A fresh instance per call, so currentType never carries over between reports.
        ScoreManager scoreReport = new ScoreManager();
        scoreReport.setCurrentType(type);
        scoreReport.refresh();
    }
    
    /**
     * A null date leaves the filter null, which removes every row rather than none.
     */
    public static void deleteByDate(String date) {
        String where = null;
        String[] wherecase = null;
        if (date != null) {
            where = COLUMN_DATE + "= ?";
            wherecase = new String[] { date };
        }
        UsageDatabaseTables.deleteRecords(TABLE_USER_SCORES, where, wherecase);
    }
    
    public static void deleteAll() {
        UsageDatabaseTables.deleteRecords(TABLE_USER_SCORES, null, null);
    }
    
    public static int countScores() {
        int total = 0;
        // Counts all rows across every date; returns 0 if the query yields no cursor.
        Cursor cur = queryScores(null);
        if (cur != null) {
            total = cur.getCount();
            cur.close();
        }
        return total;
    }
    
    public static void purgeIfOversized() {
        // The table is not trimmed: once it holds more than 1000 rows, e.g. 1001,
        // deleteByDate(null) empties it entirely.
        if (countScores() > 1000) {
            deleteByDate(null);
        }
    }
    
    public static Cursor queryScores(String date) {
      //Return queried record list
        String[] col = new String[] { COLUMN_TIME,
                COLUMN_DATE, COLUMN_EXP_SCORES, COLUMN_BOB_TEST_SCORES, 
                COLUMN_SHAKE_TEST_SCORES, COLUMN_SHARE_SCORES,
                COLUMN_COMPLAIN_SCORES };
        String where = null;
        String [] wherecase = null;
        if (date != null) {
            where = COLUMN_DATE + "= ?";
            wherecase = new String[] { date };
        }
        // Rows come back ordered by Time ascending, so for a given date the earliest inserted row
        // is first.
        return UsageDatabaseTables.queryRecords(TABLE_USER_SCORES, col, where, wherecase, COLUMN_TIME + " ASC");
    }

    public void setCurrentType(int type) {
        this.currentType = type;
    }
    
    /**
     * Adds the type's increment to today's stored score; returns without writing if today has no
     * row, since inserting that row is left to refresh.
     */
    private void updateToday(int type){
        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
        String date = formater.format(new Date());
        Cursor cur = queryScores(date);
        if (cur == null || cur.getCount() == 0) {
            if (cur != null) {
                cur.close();
                cur = null;
            }
            return;
        }
        // -1 marks an unknown type: no case matches, nothing is read and the write below is
        // skipped.
        long curScores = -1;
        // Only the first row for today is read, even if more than one exists.
        cur.moveToFirst();
        switch (type) {
            case TYPE_EXP:
                curScores = cur.getLong(
                        cur.getColumnIndex(COLUMN_EXP_SCORES));
                break;
            case TYPE_BOB:
                curScores = cur.getLong(cur.getColumnIndex(COLUMN_BOB_TEST_SCORES));
                break;
            case TYPE_SHAKE:
                curScores = cur.getLong(cur.getColumnIndex(COLUMN_SHAKE_TEST_SCORES));
                break;
            case TYPE_SHARE:
                curScores = cur.getLong(cur.getColumnIndex(COLUMN_SHARE_SCORES));
                break;
            case TYPE_COMPLAIN:
                curScores = cur.getLong(cur.getColumnIndex(COLUMN_COMPLAIN_SCORES));
                break;
        }
        cur.close();
        cur = null;
        // Example for TYPE_EXP: stored 48 plus increment 5 gives 53, capped to 50; a stored 50
        // stays 50 on every later call that day.
        if (curScores != -1) {
            long newScores = this.applyCap(type, curScores, this.getIncrement(type));
            this.saveScores(type, newScores);
        }
    }
    
    
    /**
     * Unknown types get 0; applyCap then turns them into -1, so nothing is saved.
     */
    private int getIncrement(int type) { 
        int i = 0;
        switch (type) {
            case TYPE_EXP:
                i = INCREMENT_EXP;
                break;
            case TYPE_BOB:
                i = INCREMENT_DEFAULT;
                break;
            case TYPE_SHAKE:
                i = INCREMENT_DEFAULT;
                break;
            case TYPE_SHARE:
                i = INCREMENT_SHARE;
                break;
            case TYPE_COMPLAIN:
                i = INCREMENT_COMPLAIN;
                break;
        }
        return i;
    }
    
    private long applyCap(int type, long curScores, long addScores) {
        
        // The sum is taken before the type check, so the default branch overrides it with -1 as a
        // do-not-save marker.
        long newScores = curScores + addScores;
        
        switch (type) {
            case TYPE_EXP:
                newScores = (newScores >= SCORE_CAP_EXP) ? SCORE_CAP_EXP : newScores;
                break;
            case TYPE_BOB:
                newScores = (newScores >= SCORE_CAP_BOB) ? SCORE_CAP_BOB : newScores;
                break;
            case TYPE_SHAKE:
                newScores = (newScores >= SCORE_CAP_SHAKE) ? SCORE_CAP_SHAKE
                        : newScores;
                break;
            case TYPE_SHARE:
                newScores = (newScores >= SCORE_CAP_SHARE) ? SCORE_CAP_SHARE
                        : newScores;
                break;
            case TYPE_COMPLAIN:
                newScores = (newScores >= SCORE_CAP_COMPLAIN) ? SCORE_CAP_COMPLAIN
                        : newScores;
                break;
            default:
                newScores = -1;
        }
        return newScores;
    }

    /**
     * Writes one score column of today's row; negative values, such as the -1 from applyCap, and
     * unknown types return false without touching the database.
     */
    private boolean saveScores(int type, long scorces) {
        boolean saved = false;
        if(scorces < 0){
            return saved;
        }
        String Field = null ;
         switch (type) {
            case TYPE_EXP:
                Field =  COLUMN_EXP_SCORES;
                break;
            case TYPE_BOB:
                Field =  COLUMN_BOB_TEST_SCORES;
                break;
            case TYPE_SHAKE:
                Field =  COLUMN_SHAKE_TEST_SCORES;
                break;
            case TYPE_SHARE:
                Field =  COLUMN_SHARE_SCORES;
                break;
            case TYPE_COMPLAIN:
                Field =  COLUMN_COMPLAIN_SCORES;
                break;
            default: 
                return saved;
        }
        ContentValues values = new ContentValues();
        // Only the selected column is put, so the other four scores in today's row keep their
        // values.
        values.put(Field,  (Long)scorces);
        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
        String date = formater.format(new Date());
        String where = COLUMN_DATE + "= ?";
        String[] wherecase = new String[] { date };
        // The update matches by Date alone and touches every row with today's date; true is
        // returned however many rows matched.
        EventTables.updateRecords(TABLE_USER_SCORES, values, where, wherecase);
        saved = true; 
        return saved;
    }
    
    /**
     * Save the records to the database.
     */
    @Override
    public void refresh() {
        // No type set yet, so there is nothing to add.
        if(currentType == 0){
            return;
        }
        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
        String date = formater.format(new Date());
        Cursor cur = queryScores(date);
        if (cur == null || cur.getCount() == 0) {
            if (cur != null) {
                cur.close();
                cur = null;
            }
            // First report of the day: create the zero row, then store the capped first increment,
            // e.g. 0 + 50 for TYPE_SHARE gives 50 in ShareScores.
            this.insertDefaultRow(this.currentType);
            long newScores = this.applyCap(this.currentType, 0, this.getIncrement(this.currentType));
            this.saveScores(this.currentType, newScores);
            return;
        }
        // Closed here because updateToday runs its own query for the same date.
        cur.close();
        this.updateToday(this.currentType);
    }

    /**
     * The type argument is not used; the row always starts with all five scores at 0 and Time set
     * to the insertion moment.
     */
    private void insertDefaultRow(int type) {
        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
        String date = formater.format(new Date());
        ContentValues values = new ContentValues();
        values.put(COLUMN_TIME, (Long) System.currentTimeMillis());
        values.put(COLUMN_DATE, date);
        values.put(COLUMN_EXP_SCORES, (Integer) 0);
        values.put(COLUMN_BOB_TEST_SCORES, (Integer) 0);
        values.put(COLUMN_SHAKE_TEST_SCORES, (Integer) 0);
        values.put(COLUMN_SHARE_SCORES, (Integer) 0);
        values.put(COLUMN_COMPLAIN_SCORES, (Integer) 0);
        
        UsageDatabaseTables.insertRecord(values, TABLE_USER_SCORES);
    }
    
    /**
     * Write one line per score record to the given stream.
     * 
     * @param psEob
     *            [OUT] PrintStream the lines are written to
     */
    public void exportScores(PrintStream psEob) {
        Cursor cur = null;
        try {
            cur = queryScores(null);
            // An empty table returns early.
            if (cur != null && cur.getCount() == 0) {
                cur.close();
                return;
            }
            cur.moveToFirst();
            while (!cur.isAfterLast()) {
                long Time = cur.getLong(cur.getColumnIndex(COLUMN_TIME));
                long ExpScores = cur.getLong(cur.getColumnIndex(COLUMN_EXP_SCORES));
                long BobTestScores = cur.getLong(cur.getColumnIndex(COLUMN_BOB_TEST_SCORES));
                long ShakeTestScores = cur.getLong(cur.getColumnIndex(COLUMN_SHAKE_TEST_SCORES));
                long ShareScores = cur.getLong(cur.getColumnIndex(COLUMN_SHARE_SCORES));
                long ComplainScores = cur.getLong(cur.getColumnIndex(COLUMN_COMPLAIN_SCORES));
                // Per-row total of the five columns, e.g. 50 + 10 + 0 + 200 + 20 = 280.
                long total = ExpScores + BobTestScores + ShakeTestScores + ShareScores + ComplainScores;
                String line = this.formatLine(Time, total);
                if (line != null) {
                    // CRLF line endings are written whatever the platform.
                    psEob.print(line+"\r\n");
                }
                cur.moveToNext();
            }
        } catch (Exception e) {
            // Any failure while reading stops the export after the lines already printed; it is
            // logged, not rethrown.
            e.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
                cur = null;
            }
        }
    }
    
    /**
     * Builds a tab-separated line holding the EX_SCORE0 tag, the formatted timestamp, device id,
     * subscriber id and score; null ids become empty strings so the field positions stay fixed.
     */
    public String formatLine(long time, long scores){
        String IMEI = DeviceInfo.getDeviceId();
        if ( IMEI == null) IMEI = "";
        String IMSI = DeviceInfo.getSubscriberId();
        if ( IMSI == null) IMSI = "";
        String prefix = "EX_SCORE0\t";
        return prefix+FormatUtil.formatTimestamp(time)+'\t'+IMEI+'\t'+IMSI+'\t' + scores;
    }
}
