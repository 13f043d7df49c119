/*
 * Stores per-app rows of AppID, Time, Traffic and Type in the SpecApp table through one shared
 * instance. Callers set the fields, then refresh or saveRecord inserts them as a new row. Static
 * helpers query, count and clear the table. exportRecords walks every row and loads each into this
 * same instance's fields, so an export overwrites whatever a caller had set.
 */
package cn.raltenex.anchovy.complain;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.PrintStream;

import cn.raltenex.anchovy.database.UsageDatabaseTables;

public class SpecAppRecord extends FunctionBehavior {

    
    
    public final static String TABLE_SPEC_APP = "SpecApp";
    public final static String COLUMN_APP_ID = "AppID";
    public final static String COLUMN_TIME = "Time";
    public final static String COLUMN_TRAFFIC = "Traffic";
    public final static String COLUMN_TYPE = "Type";
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built object to other
     * threads.
     */
    private volatile static SpecAppRecord instance;
    private long time = 0L;
    private long traffic = 0L;
    private int type = 0;
    
    
    public static SpecAppRecord getInstance() {
        if (instance == null) {
            synchronized (SpecAppRecord.class) {
                if(instance == null)
                instance = new SpecAppRecord();
            }
        }
        return instance;
    }
    
    /**
     * The app id is kept in the node id field t, which the AppID column stores.
     */
    public void setAppId(long v) {
        t = v;
    }

    public void setTime(long v) {
        time = v;
    }
    
    public void setTraffic(long v) {
        // Zero or negative values are ignored, and the previous traffic value is kept.
        if(v>0){
            this.traffic = v;
        }
    }
    
    public void setType(int v) {
        type = v;
    }

    public long getTime() {
        return time;
    }
    
    public long getTraffic() {
        return this.traffic;
    }
    
    public int getType(){
        return this.type;
    }
    
    public static void deleteRecords(int id) {
        String where = null;
        String[] wherecase = null;
        // The filter is null, so every row in SpecApp is removed.
        UsageDatabaseTables.deleteRecords(TABLE_SPEC_APP, where, wherecase);
    }
    
    public static void deleteAllRecords() {
        UsageDatabaseTables.deleteRecords(TABLE_SPEC_APP, null, null);
    }
    
    
    public static int countRecords() {
        int total = 0;
        Cursor cur = queryRecords(null);
        if (cur != null) {
            total = cur.getCount();
            cur.close();
        }
        return total;
    }
    
    public static void purgeIfOversized() {
        // Over 1000 rows, e.g. 1001, the whole table is cleared, not trimmed.
        if (countRecords() > 1000) {
            deleteRecords(-1);
        }
    }
    
    public static Cursor queryRecords(String time) {
      //Return queried record list
        String[] col = new String[] { COLUMN_APP_ID, COLUMN_TIME,
                COLUMN_TRAFFIC, COLUMN_TYPE };
        String where = null;
        String [] wherecase = null;
        if (time != null) {
            where = COLUMN_APP_ID + "= ?";
            wherecase = new String[] { time };
        }
        return UsageDatabaseTables.queryRecords(TABLE_SPEC_APP, col, where, wherecase, null);
    }
 
    /**
     * Copies the cursor's current row into this instance without moving the cursor; a null cursor
     * leaves the fields as they were.
     */
    public void readFromCursor(Cursor cur) {
        if (cur != null) {
            this.t= cur.getLong(cur.getColumnIndex(COLUMN_APP_ID));
            this.time = cur.getLong(cur.getColumnIndex(COLUMN_TIME));
            this.traffic = cur.getLong(cur.getColumnIndex(COLUMN_TRAFFIC));
            this.type = cur.getInt(cur.getColumnIndex(COLUMN_TYPE));
        }
    }

    /**
     * Save the records to the database.
     */
    public void saveRecord() {
        // Each call inserts a new row; an identical earlier row is not replaced.
        ContentValues values = new ContentValues();
        values.put(COLUMN_APP_ID, (Long) this.t);
        values.put(COLUMN_TIME, (Long) this.time);
        values.put(COLUMN_TRAFFIC, (Long) this.traffic);
        values.put(COLUMN_TYPE, (Integer) this.type);
        UsageDatabaseTables.insertRecord(values, TABLE_SPEC_APP);
    }

    /**
     * Save the records to the database.
     */
    @Override
    public void refresh() {
        this.saveRecord();
    }

    /**
     * Write one line per record to the given stream.
     * 
     * @param psEob
     *            [OUT] PrintStream the lines are written to
     */
    public void exportRecords(PrintStream psEob) {
        Cursor cur = null;
        try {
            cur = queryRecords(null);
            if (cur != null && cur.getCount() == 0) {
                cur.close();
                return;
            }
            cur.moveToFirst();
            while (!cur.isAfterLast()) {
                this.readFromCursor(cur);
                String line = this.formatLine();
                // Rows whose formatLine result is null produce no output.
                if (line != null) {
                    psEob.print(line+"\r\n");
                }
                cur.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
                cur = null;
            }
        }
    }

    public String formatLine() {
        return null;
    }
}
