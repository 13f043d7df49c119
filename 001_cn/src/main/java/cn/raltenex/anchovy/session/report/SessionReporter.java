/*
 * Uploads finished plans one at a time on a single background HandlerThread, driven by three
 * message kinds. scheduleNext waits while a plan is running. Otherwise it posts work for the
 * lowest-_id Plan_List row in PLAN_STATUS_GPS_DONE, or posts a quit when none remain.
 * processReport writes the report file, tries LogUploader up to five times, deletes the file, and
 * on success marks the plan uploaded and schedules the next. Listeners are told of each stage only
 * when accepts returns true for the plan's type. Quitting resets all listeners, stops the looper
 * and clears the singleton, so the next getInstance starts a new worker.
 */
package cn.raltenex.anchovy.session.report;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;
import android.util.Log;

import cn.raltenex.anchovy.session.db.DbHelper2;
import cn.raltenex.anchovy.session.db.DbHelper2.PlanListColumns;
import cn.raltenex.anchovy.session.db.DbHelper2.TableName;
import cn.raltenex.anchovy.session.plan.PlanBase;
import cn.raltenex.anchovy.session.plan.PlanBase.PlanStatus;
import cn.raltenex.anchovy.session.plan.PlanBase.PlanType;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

public class SessionReporter {
	
	private Looper looper;
	private ReportHandler handler;
	
	/**
	 * Copy-on-write lets the notify loops iterate on the worker thread while addListener runs on
	 * another thread. addIfAbsent ignores duplicates.
	 */
	private CopyOnWriteArrayList<ReportListener> listeners = new CopyOnWriteArrayList<ReportListener>();
	private static SessionReporter instance;
	
	/**
	 * The ordinals serve as Message.what, and handleMessage maps them back through values().
	 */
	enum ReportAction
	{
		ACTION_WORK,
		ACTION_QUIT,
		ACTION_WAIT
	}
	
	public static interface ReportListener
	{
		boolean accepts(PlanType planType);
		void onError(String msg);
		void onReset();
		void onBegin();
		void onPrepared();
		void onUploading();
		void onSucceeded();
		void onFailed(String msg);
	}
	
	private class ReportHandler extends Handler
	{
		public ReportHandler(Looper looper)
		{
			super(looper);
			Log.v("","Enter ReportHandler(), looper = "+looper);
		}
		
		@Override
		public void handleMessage(Message msg)
		{
			switch(ReportAction.values()[msg.what])
			{
				case ACTION_WORK:
				{
					// arg1 carries the PlanType ordinal and obj the boxed planId, as posted by
					// scheduleNext.
					processReport(msg.arg1, (Long) msg.obj);
					break;
				}
				
				case ACTION_QUIT:
				{
					destroy();
					break;
				}
				case ACTION_WAIT:
				{
					scheduleNext();
					break;
				}
			}
		}
	}
	
	public SessionReporter()
	{
		// getLooper blocks until the started thread has prepared its looper, so the handler is
		// bound before the constructor returns.
		HandlerThread t = new HandlerThread("ServiceReport", Process.THREAD_PRIORITY_BACKGROUND);
		t.start();
		looper = t.getLooper();
		handler = new ReportHandler(looper);
	}
	
	public static synchronized SessionReporter getInstance()
	{
		if (instance == null)
			instance = new SessionReporter();
		
		return instance;
	}
	
	/**
	 * scheduleNext runs here on the caller's thread. It queries the database and replaces any
	 * pending message, which restarts a wait or cancels a queued quit.
	 */
	public void addListener(ReportListener listener)
	{
		if(listener != null)
			listeners.addIfAbsent(listener);
		
		scheduleNext();
	}
	
	public static boolean hasInstance()
	{
		return instance != null;
	}
	
	private void cancelPendingMessages()
	{
        // Clearing all three kinds keeps at most one pending message in the queue.
        handler.removeMessages(ReportAction.ACTION_WORK.ordinal());
        handler.removeMessages(ReportAction.ACTION_QUIT.ordinal());
        handler.removeMessages(ReportAction.ACTION_WAIT.ordinal());
	}
	
	/*
	 * Will delete previous pending work if exists, then post onto the handler queue
	 * the next unfinished plan to be uploaded.
	 * Quit processing if no more unfinished plan in the database.
	 */
	private void scheduleNext()
	{
		cancelPendingMessages();
		
		// While DbHelper2.hasRunningPlan() is true, nothing is uploaded and the check repeats every 60
		// s.
		if(DbHelper2.hasRunningPlan())
		{
			postMessage(Message.obtain(handler, ReportAction.ACTION_WAIT.ordinal()), 60000);
		}
		else
		{
			Cursor c = DbHelper2.query(TableName.Plan_List.name(),
					  null,
					  PlanListColumns.planStatus.name()+"=?", 
					  new String[]{PlanBase.PlanStatus.PLAN_STATUS_GPS_DONE.name()},
					  PlanListColumns._id.name());
			
			if(c.moveToFirst())
			{
				long planId = c.getLong(PlanListColumns._id.ordinal());
				// PlanType.valueOf throws IllegalArgumentException if the stored planType string
				// is not a constant name.
				PlanType type = PlanType.valueOf(c.getString(PlanListColumns.planType.ordinal()));
				postMessage(Message.obtain(handler, ReportAction.ACTION_WORK.ordinal(), type.ordinal(), 0, Long.valueOf(planId)), INTERVAL_SHORT);
			}
			else
			{
				requestQuit();
			}
			c.close();
		}
	}
	
	private void markPlanUploaded(long planId)
	{
		ContentValues values = new ContentValues();
		// Leaving PLAN_STATUS_GPS_DONE removes the plan from scheduleNext's query, so the next
		// pick moves on.
		values.put(PlanListColumns.planStatus.name(), PlanStatus.PLAN_STATUS_UPLOADED.name());

		DbHelper2.update(TableName.Plan_List.name(), values,
				PlanListColumns._id.name()+"=?",
				new String[]{String.valueOf(planId)});
	}
	
	private void deleteFile(String filepath)
	{
		if (filepath != null)
		{
			File f = new File(filepath);
			if (f.exists()) {
				f.delete();
				SystemClock.sleep(200);
			}
		}
	}
	
	private void requestQuit()
	{
		// The quit is delayed 2 s, and a scheduleNext in that window cancels it.
		postMessage(Message.obtain(handler, ReportAction.ACTION_QUIT.ordinal()), 2*1000);
	}
	
	private void postMessage(Message msg, long delayMillis)
	{
		//If only the handler is already destroyed in the looper thread, it may report error
		if(isWorkerAlive())
		{
			if (delayMillis > 0)
				handler.sendMessageDelayed(msg, delayMillis);
			else
				handler.sendMessage(msg);
		}
	}
	
	private void notifyBegin(PlanType type)
	{
		for(ReportListener listener: listeners) {
			if (listener.accepts(type))
				listener.onBegin();
		}
	}
	
	private void notifyError(PlanType type, String msg)
	{
		for(ReportListener listener: listeners) {
			if (listener.accepts(type))
				listener.onError(msg);
		}
	}
	
	private void notifyPrepared(PlanType type)
	{
		for(ReportListener listener: listeners) {
			if (listener.accepts(type))
				listener.onPrepared();
		}
	}
	
	private void notifyUploading(PlanType type)
	{
		for(ReportListener listener: listeners) {
			if (listener.accepts(type))
				listener.onUploading();
		}
	}
	
	private void notifyFailed(PlanType type, String msg)
	{
		for(ReportListener listener: listeners) {
			if (listener.accepts(type))
				listener.onFailed(msg);
		}
	}
	
	private void notifySucceeded(PlanType type)
	{
		for(ReportListener listener: listeners) {
			if (listener.accepts(type))
				listener.onSucceeded();
		}
	}
	
	private void notifyAllCancelled()
	{
		for(ReportListener listener: listeners) {
			listener.onReset();
		}
	}
	
	private final int INTERVAL_SHORT = 2*1000;
	private final int INTERVAL_LONG = 60*1000;
	private final int RETRY_COUNT = 5;
	private final boolean FORMAT_GZIP = true;
	private final boolean UPLOAD_ENABLED = true;
	
	private void processReport(int type, long planId)
	{
		PlanType ptype = PlanType.values()[type];
		notifyBegin(ptype);
		
		String filepath = null;
		try
		{
			ReportWriter writer = new ReportWriter();
			filepath = writer.writeReportFile(planId, FORMAT_GZIP);
		}
		catch (IOException e)
		{
			// On write failure the plan stays GPS_DONE and is picked again the next time
			// scheduleNext runs.
			notifyError(ptype, e.toString());
			requestQuit();

			e.printStackTrace();
			return;
		}
		
		if (filepath != null)
		{
			notifyPrepared(ptype);

			// For example, success on the third attempt leaves count at 5, then 4, then 3,
			// breaking at 3, which counts as success. Five failures bring count to 0, which is
			// reported as failure. Each failed attempt, including the last, sleeps 5 s on the
			// worker thread.
			int count = UPLOAD_ENABLED ? RETRY_COUNT : 0;

			LogUploader ploader = new LogUploader();
			notifyUploading(ptype);
			while(count>0 && UPLOAD_ENABLED)
			{
				if (ploader.upload(filepath, FORMAT_GZIP))
				{
					break;
				}

				count--;
				SystemClock.sleep(5*1000);
			}

			// The file is deleted whether the upload succeeded or failed.
			deleteFile(filepath);
			if (count > 0)
			{
				notifySucceeded(ptype);
				markPlanUploaded(planId);

				scheduleNext();
			}
			else
			{
				// A failed plan keeps GPS_DONE, so a later scheduleNext retries it.
				notifyFailed(ptype, ploader.getErrorMessage());
				requestQuit();
			}
		}
		else
		{
			// A null path quits after onBegin without any further listener callback.
			requestQuit();
		}
	}
	
	private void destroy()
	{
		Log.d("", "SessionReport destroy");

		// onReset goes to every listener, without the accepts filter.
		notifyAllCancelled();
		looper.quit();
		instance = null;
	}
	
	private boolean isWorkerAlive()
	{
		return handler != null && looper.getThread().isAlive();
	}
}
