/*
 * Keeps per-date counters in the NetResidentTime table through UsageDatabaseTables: 2G, 3G and 4G
 * residency, power-off, out-of-service and last power-off time. The instance mirrors a single row.
 * loadByDate or readFromCursor fill its fields from a query cursor and the setters change them.
 * save then inserts them as a new row, while updateByDate and updatePowerOff rewrite columns of
 * the row matching a date, and existsOnDate is the check available for choosing between insert and
 * update. Static helpers count, clear and prune rows, and getInstance returns a lazily created
 * shared instance.
 */
package cn.raltenex.anchovy.complain;

import android.content.ContentValues;
import android.database.Cursor;

import cn.raltenex.anchovy.database.UsageDatabaseTables;

import java.io.PrintStream;

public class NetResidentStats extends FunctionBehavior {
    // Table name and columns of the net-resident time table.
    public static final String netResidentTimeTable = "NetResidentTime";
    /**
     * Rows are found by exact string equality on this column, so a date must be written and looked
     * up in the same format.
     */
    public static final String dateColumn = "Date";
    public static final String resident2gColumn = "Resident2G";
    public static final String resident3gColumn = "Resident3G";
    public static final String resident4gColumn = "Resident4G";
    public static final String powerOffColumn = "PowerOff";
    public static final String outOfServiceColumn = "OutOfService";
    public static final String lastPowerOffTimeColumn = "LastPowerOffTime";
    
    // Singleton instance of NetResidentStats.
    private static volatile NetResidentStats instance = null;

    // Row fields of current statistics.
    private String date = "";
    private long resident2g = 0L;
    private long resident3g = 0L;
    private long resident4g = 0L;
    private long powerOff = 0L;
    private long outOfService = 0L;
    private long lastPowerOffTime = 0L;
    
    public NetResidentStats() {
        super();
    }

    // SETTERS
    public void setResident2g(long resident2g) { this.resident2g = resident2g; }
    public void setResident3g(long resident3g) { this.resident3g = resident3g; }
    public void setResident4g(long resident4g) { this.resident4g = resident4g; }
    public void setOutOfService(long outOfService) { this.outOfService = outOfService; }
    public void setPowerOff(long powerOff) { this.powerOff = powerOff; }
    public void setLastPowerOffTime(long lastPowerOffTime) { this.lastPowerOffTime = lastPowerOffTime; }
    public void setDate(String date) { this.date = date; }
    
    // GETTERS
    public long getResident2g() { return resident2g; }
    public long getResident3g() { return resident3g; }
    public long getResident4g() { return resident4g; }
    public long getOutOfService() { return outOfService; }
    public long getPowerOff() { return powerOff; }
    public long getLastPowerOffTime() { return lastPowerOffTime; }
    public String getDate() { return date; }
    
    // Factory method for creating a single instance.
    public static NetResidentStats getInstance() {
        // Same double-checked locking as the detail record: the volatile field and the inner null
        // test give one shared instance across threads.
        if (instance == null) {
            synchronized (NetResidentStats.class) {
                if (instance == null) {
                	instance = new NetResidentStats();
                }
            }
        }
        return instance;
    }

    /*
     * Delete all records from the table.
     */
    public static void clearTable() {
        UsageDatabaseTables.deleteRecords(netResidentTimeTable, null, null);
    }

    // Deletes every row; id is not used.
    public static void deleteAllRows(int id) {
        String whereClause = null;
        String[] wherecase = null;

        UsageDatabaseTables.deleteRecords(netResidentTimeTable, whereClause, wherecase);
    }

    /*
     * Counts records in the net resident time table.
     */
    public static int countRecords() {
        // queryByDate(null) selects every row, and a null cursor gives 0.
        Cursor cur = null;
        int ret = 0;

        cur = queryByDate(null);
        if (null != cur) {
        	ret = cur.getCount();
            cur.close();
        }

        return ret;
    }

    // Clear the table once it holds more than 1000 records.
    public static void pruneExcess() {
        // With 1001 rows the whole table is emptied; with 1000 rows nothing is deleted.
        if (countRecords() > 1000) {
        	deleteAllRows(-1);
        }
    }
       
    /*
     * Queries records from the table.
     * date - the date to query for, or null for all records.
     */
    public static Cursor queryByDate(String date) {
        // Projects all seven columns that readFromCursor reads. No sort order is given, so rows
        // come back in whatever order the query returns.
        String[] col = new String[]{
        		dateColumn,
        		resident2gColumn,
        		resident3gColumn,
        		resident4gColumn,
        		powerOffColumn,
        		outOfServiceColumn,
        		lastPowerOffTimeColumn
        };
        
        String where = null;
        String[] whereCases = null;

        // A null date leaves the clause and arguments null, so every row matches.
        if  (date != null) {
            where = dateColumn + "= ?";
            whereCases = new String[]{ date };
        }

        return UsageDatabaseTables.queryRecords(
        		netResidentTimeTable, col, where, whereCases, null);
    }
    
    /*
     * Copy field values of stats instance from database cursor.
     */
    public void readFromCursor(Cursor cur) {
        // The cursor must sit on a row that carries all seven columns, as queryByDate's projection
        // does; a null cursor leaves the fields unchanged.
        if (cur != null) {
        	date = cur.getString(cur.getColumnIndex(dateColumn));
        	resident2g = cur.getLong(cur.getColumnIndex(resident2gColumn));
        	resident3g = cur.getLong(cur.getColumnIndex(resident3gColumn));
        	resident4g = cur.getLong(cur.getColumnIndex(resident4gColumn));
        	powerOff = cur.getLong(cur.getColumnIndex(powerOffColumn));
        	outOfService = cur.getLong(cur.getColumnIndex(outOfServiceColumn));
        	lastPowerOffTime = cur.getLong(cur.getColumnIndex(lastPowerOffTimeColumn));
        }
    }
    
    /**
     * Does nothing, so refreshing this object writes nothing. Persistence goes through save,
     * updateByDate or updatePowerOff.
     */
    @Override
    public void refresh() {
    }
    
    /*
     * Save the record to the database.
     */
    public void save() {
        // Inserts a new row with no existence check; existsOnDate is the check available for
        // choosing updateByDate instead.
        ContentValues values = new ContentValues();
        
        values.put(dateColumn, date);
        values.put(resident2gColumn, resident2g);
        values.put(resident3gColumn, resident3g);
        values.put(resident4gColumn, resident4g);
        values.put(powerOffColumn, powerOff);
        values.put(outOfServiceColumn, outOfService);
        values.put(lastPowerOffTimeColumn, lastPowerOffTime);
        
        UsageDatabaseTables.insertRecord(values, netResidentTimeTable);
    }

    /*
     * Update the record in database by date.
     */
    public void updateByDate(String date) {
        // The parameter, not the date field, selects the row, and the Date column itself is not
        // rewritten. For example, with date field "A" and argument "B", row B receives this
        // instance's six counters.
        ContentValues values = new ContentValues();
        String where = dateColumn + "= ?";
        String[] whereCases = new String[] {date};
        
        values.put(resident2gColumn, resident2g);
        values.put(resident3gColumn, resident3g);
        values.put(resident4gColumn, resident4g);
        values.put(powerOffColumn, powerOff);
        values.put(outOfServiceColumn, outOfService);
        values.put(lastPowerOffTimeColumn, lastPowerOffTime);
        
        UsageDatabaseTables.updateRecords(netResidentTimeTable, values, where, whereCases);
    }
    
    /**
     * True when the query returns at least one row, false for a null cursor. A null date matches
     * all rows, so the result then only says whether the table is non-empty.
     */
    public static boolean existsOnDate(String date) {
    	Cursor cur = null;
    	int ret = 0;
    	
    	cur = queryByDate(date);
        if (null != cur) {
        	ret = cur.getCount();
            cur.close();
        }
        
        if (0 != ret) {
        	return true;
        } else {
        	return false;
        }
    }
    
    /**
     * Writes the current wall-clock milliseconds straight to the row, and only when a row for the
     * date exists. This instance's lastPowerOffTime field is not changed.
     */
    public static void updateLastPowerOffTime(String date) {
    	if (existsOnDate(date)) {
            ContentValues values = new ContentValues();
            String where = dateColumn + "= ?";
            String[] whereCases = new String[] {date};
            
            values.put(lastPowerOffTimeColumn, System.currentTimeMillis());
            
            UsageDatabaseTables.updateRecords(netResidentTimeTable, values, where, whereCases);
    	}
    }
    
    /**
     * Writes only this instance's powerOff value to the row matching the date, without first
     * checking that such a row exists.
     */
    public void updatePowerOff(String date) {
        ContentValues values = new ContentValues();
        String where = dateColumn + "= ?";
        String[] whereCases = new String[] {date};
        
        values.put(powerOffColumn, powerOff);
        UsageDatabaseTables.updateRecords(netResidentTimeTable, values, where, whereCases);
    }

    /*
     * Export all net resident records to the ps.
     */
    public void exportAll(final PrintStream psEob) {
	   // Every row is read into this instance, overwriting its fields, and a line is printed only
	   // when formatLine returns non-null. The finally block closes the cursor on every path.
	   Cursor cur = null;
	   
    	try { 
    		// Export all records.
    		cur = queryByDate(null);
    		if (cur != null && cur.getCount() == 0 ) {
    			cur.close();
    			return;
    		}
			cur.moveToFirst();
    		while (!cur.isAfterLast()) {
    			readFromCursor(cur);
    			String data = formatLine();
    			if (data != null) {
    				psEob.print(data + "\r\n");
    			}
    			cur.moveToNext();
    		} 
    	} catch (Exception e) {
    		e.printStackTrace();
    	} finally {
    		if (cur != null) {
    			cur.close();
    		}
    	}
    }
    
    public String formatLine() {
    	return null;
    }
    
    /*
     * Load net resident records of designated date from database.
     */
    public void loadByDate(String date) {
    	// Only the first matching row is read. With no match or a null cursor the fields keep
    	// their values, and exceptions are printed and swallowed. A null date reads the first row
    	// of the whole table.
    	Cursor cur = null;
  	   
      	try { 
      		cur = queryByDate(date);
			if (cur == null) { return; }
      		if (cur != null && cur.getCount() == 0 ) {
      			cur.close();
      			return;
      		}
	    	cur.moveToFirst();
			readFromCursor(cur);
      	} catch (Exception e) {
      		e.printStackTrace();
      	} finally {
      		if (cur != null) {
      			cur.close();
      		}
      	}
    }
}
