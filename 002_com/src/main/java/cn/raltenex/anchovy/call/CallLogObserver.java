/*
 * Reports incoming and outgoing calls of nonzero duration from the system call log as experience
 * summaries. On each change notification only the newest call-log row is read, and its id is
 * compared with lastCallId, so only rows added after construction are reported. reportCall labels
 * the call and attaches the last cell reading when one is valid.
 */
package cn.raltenex.anchovy.call;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.provider.CallLog;
import android.util.Log;

import java.util.Random;

import cn.raltenex.anchovy.AnchovyManager;
import cn.raltenex.anchovy.ExperienceSummary;
import cn.raltenex.anchovy.cell2.CellMonitor;
import cn.raltenex.anchovy.complain.AppSummary;
import cn.raltenex.anchovy.metrics.AppInfo;
import cn.raltenex.anchovy.metrics.CellInfo2;

public class CallLogObserver  extends ContentObserver {
	
	public final static int KID_OUTGOING = 1;
	public final static String OUTGOING_FUNCTION = "function.behavior.incall.1";
	
	public final static int KID_INCOMING = 2;
	public final static String INCOMING_FUNCTION = "function.behavior.incall.2";
	
	private Context context;
	/**
	 * Zero means not yet seeded, and the first row seen then becomes the baseline without being
	 * reported.
	 */
	private long lastCallId = 0;

	public CallLogObserver(Context c, Handler handler) {
		super(handler);
		context = c;
		
		// Seeds lastCallId with the newest existing row so that calls already in the log are not
		// reported.
		onChange(false);
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		Log.v("call", "enter onChange()");
		
		ContentResolver cr = context.getContentResolver();
	    Cursor cursor = null;

	    try {
	      cursor = cr.query(CallLog.Calls.CONTENT_URI,  // URI
	    		  null,     // projection
	    		  null, // selection
	    		  null, // selectionArgs
	    		  "_id DESC "); // sortOrder
	      if((cursor != null) && (cursor.moveToFirst())) {
	    	  long duration = cursor.getLong(cursor.getColumnIndex(android.provider.CallLog.Calls.DURATION));
	    	  long date = cursor.getLong(cursor.getColumnIndex(android.provider.CallLog.Calls.DATE));
	    	  int type = cursor.getInt(cursor.getColumnIndex(android.provider.CallLog.Calls.TYPE));
	    	  String phoneNumber = cursor.getString(cursor.getColumnIndex(android.provider.CallLog.Calls.NUMBER));
	    	  long id = cursor.getLong(cursor.getColumnIndex(android.provider.CallLog.Calls._ID));
	    	  
	    	  if(lastCallId == 0) {
	    		  lastCallId = id;
	    	  }
	    	  // Only the newest row is examined: with baseline 57, a new row 58 is reported once,
	    	  // and a later notification still at 58 reports nothing.
	    	  if(id > lastCallId) {
	    		  lastCallId = id;
	    		  
	    		  // report call
	    		  Random rand = new Random();
	    		  // DURATION is in seconds and becomes milliseconds plus a random 0 to 999 ms, so
	    		  // 30 s with d = 412 gives 30412. Types 1 and 2 are incoming and outgoing; other
	    		  // types and zero-length calls are skipped.
	    		  int d = rand.nextInt(1000);
	    		  if(type == 1 && duration > 0) {
	    			  // 来电
		    		  reportCall(KID_INCOMING, date, d + duration*1000);
	    		  } else if(type == 2 && duration > 0) {
	    			  // 去电
		    		  reportCall(KID_OUTGOING, date, d + duration*1000);
	    		  }
	    	  }

	        cursor.close();
	      }
	    } catch(Exception e) {
	      if(cursor != null) {
	        cursor.close();
	      }
	      e.printStackTrace();
	    }
	}
	
	private void reportCall(int kid, long time, long duration) {
		String function = OUTGOING_FUNCTION;
		String des = ExperienceSummary.AppState.OUTGOING_APP_NAME;
		if(kid == KID_INCOMING) {
			function = INCOMING_FUNCTION;
			des = ExperienceSummary.AppState.INCOMING_APP_NAME;
		}
		
		AppInfo info = new AppInfo (function,des,"v1.0",1);
		AppSummary summary = new AppSummary(info);
		
		summary.setTime(time);
		summary.setDuration(duration);
		// set cell info.
		CellInfo2 emInfo = new CellInfo2();
		int mode = 3;
		// Cell info and refresh happen only if a last cell could be filled and the signal is not
		// low; otherwise the summary built here goes nowhere.
		boolean hasValidCell = CellMonitor.getInstance().fillLastCell(emInfo, mode, false)
				&& !(AnchovyManager.peekInstance().isLowSignal());
		if(hasValidCell) {
			emInfo.updatePhoneType();
			summary.setNetInfo(emInfo);
			summary.setFlow(0);
			summary.refresh();
		}
	}
}
