/*
 * Runs a web speed task over the URL list held in the Http_Config row for this task, testing one
 * URL at a time with a WebSpeedSession. The session callbacks drive the sequence. onResult buffers
 * a report and forwards the data. onComplete waits two seconds, then either starts the next URL
 * or, once every URL is done and the task was not cancelled, saves the reports, passes the last
 * session's results on and completes.
 */
package cn.raltenex.anchovy.session.Http;

import android.content.ContentValues;
import android.database.Cursor;
import android.webkit.WebView;

import cn.raltenex.anchovy.session.core.Session;
import cn.raltenex.anchovy.session.db.DbHelper2;
import cn.raltenex.anchovy.session.db.DbHelper2.HttpConfigColumns;
import cn.raltenex.anchovy.session.db.DbHelper2.TableName;
import cn.raltenex.anchovy.session.task2.Task;
import cn.raltenex.anchovy.session.task2.TaskData.TaskType;
import cn.raltenex.anchovy.session.task2.StatusHolder.TaskStatus;

import java.util.Timer;
import java.util.TimerTask;

public class HttpTaskRunner extends Task implements WebSpeedSession.SessionCallback{
	
	private static String TAG6="HttpTaskClass";
	
	private WebSpeedSession httpTask;
	private WebView webView;
	private String[] urls;
	/**
	 * One-based position of the URL being tested; doWork reads urls[urlIndex-1].
	 */
	private int urlIndex=1;
	private String timeout;
	final private String lineSeparator="\r\n";
	private HttpReportCollector reportCollector;
	private Timer retryTimer;


	public HttpTaskRunner(ContentValues taskValues,
			WebView webView,TaskListener aMsgHandler) {
		super(TaskType.TASK_HTTP,taskValues,aMsgHandler);
		this.webView=webView;

		// The last row with the config id is used, and the URLs are split on CRLF. When no row
		// matches, urls, timeout and reportCollector stay null.
		Cursor cursor=DbHelper2.query(TableName.Http_Config.name(),
				null, HttpConfigColumns._id.name()+" = ?", 
				new String[]{""+getConfigId()}, null);
		
		if(cursor.moveToLast()){
			String str=cursor.getString(cursor.getColumnIndex(HttpConfigColumns.url.name()));
			urls=str.split(lineSeparator);
			timeout=cursor.getString(cursor.getColumnIndex(HttpConfigColumns.timeout.name()));
			reportCollector=new HttpReportCollector(getWsno(),getPlanId(),getTaskId(),getGpsId(),getTaskType());
		}
		cursor.close();
	}


	private ContentValues buildValues(int index){
		ContentValues values=new ContentValues();
		values.put(WebSpeedSession.ConfigKey.url.name(), urls[index]);
		values.put(WebSpeedSession.ConfigKey.TimeOuts.name(), timeout);

		return values;
	}
	
    @Override
    public void onError(Session session, Exception e) {

    }


	@Override
	public void onComplete(Session session) {
		// A fresh one-shot Timer is made for each completion, and its task cancels it on the first
		// run, so the next URL starts on the timer thread.
		retryTimer=new Timer();
		retryTimer.schedule(new TimerTask(){
			public void run(){
				
				retryTimer.cancel();
		        retryTimer.purge();
		        retryTimer=null;
		        
				// Pre-increment, then compare with length+1. With 3 URLs, finishing the third
				// makes urlIndex 4, and 4 < 4 fails, so the task finishes.
				if((++urlIndex)<urls.length+1){
			        runWork();
				}else{
					// A cancelled task saves nothing and sends no update.
					if(getStatus()!=TaskStatus.TASK_STATUS_CANCEL){
						reportCollector.flushReports();
						// Only the last session's result values are passed to notifyUpdated.
						ContentValues values=httpTask.getResultValues();
						notifyUpdated(values);
						complete();
					}
				}
			}
		},2000);
	}

	@Override
	public void onInfo(Session session, String info) {
	}

	@Override
	public void onCancel(Session session) {
		cancel();
	}
	@Override
	public void onResult(Session session, ContentValues dataValues) {
		// The listener gets its own copy of the map, not the session's instance.
		ContentValues values=new ContentValues(dataValues);
		reportCollector.addReport(values);
		notifyData(values);
		
	}

	@Override
	public void onStart(Session session) {
		// nothing to do
	}

	@Override
	public void onAbort(Session session,Throwable exp) {
		abort(exp);
	}
	
	@Override
	protected void doWork() throws Exception{
		// The rate record is refilled before every URL, so each report's rate data covers one
		// page.
		reportCollector.resetRate();
		httpTask=new WebSpeedSession(this.webView,buildValues(urlIndex-1),this);
		httpTask.startThread();
	}


	@Override
	public void handleInterrupt() {
		// Status is set to cancel before the session is interrupted, so a later onComplete skips
		// saving and completion.
		setStatus(TaskStatus.TASK_STATUS_CANCEL);
		httpTask.onInterrupted();
	}


}
