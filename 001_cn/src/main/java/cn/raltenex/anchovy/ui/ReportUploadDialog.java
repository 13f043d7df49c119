/*
 * Drives a report upload behind a progress spinner. startUpload counts plans in GPS_DONE status
 * and asks the app whether a record needs uploading, then shows either a no-task alert or the
 * spinner. Pending plans report through the SessionReporter callbacks on this listener, which
 * update the spinner text and track failures. onReset posts MSG_POLL, which starts the record
 * upload if one is pending, or else posts a success result after one second. The record upload's
 * outcome arrives as a broadcast that becomes MSG_UPLOAD_RESULT, which closes the spinner and
 * shows an ok or failed alert.
 */
package cn.raltenex.anchovy.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.apricot.TheApp1;
import cn.raltenex.anchovy.session.db.DbHelper2;
import cn.raltenex.anchovy.session.plan.PlanBase.PlanStatus;
import cn.raltenex.anchovy.session.plan.PlanBase.PlanType;
import cn.raltenex.anchovy.session.report.SessionReporter;

public class ReportUploadDialog implements SessionReporter.ReportListener {

	private static final String TAG = "UploadDialog";
	
	private static final int MSG_UPDATE_TEXT = 1;
	public static final int MSG_UPLOAD_RESULT = 2;
	private static final int MSG_POLL = 3;
	
	/**
	 * Static, so one registration is shared across instances; null means no receiver is
	 * registered.
	 */
	private static UploadResultReceiver resultReceiver = null;
	
	private ProgressDialog progressDialog;
	private Context context;
	private UploadHandler handler;
	
	/**
	 * Number of plan rows in GPS_DONE status, used as the denominator of the progress text.
	 */
	private int pendingCount = 0;
	/**
	 * One-based index of the plan being uploaded; it is incremented on each success.
	 */
	private int attemptCount = 1;
	/**
	 * Cleared by any onFailed; the ok text is shown only if this stays true and the result code is
	 * 1.
	 */
	private boolean allSucceeded = true;
	private boolean reportPending = false;
	
	private class UploadResultReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing extra reads as 0, which is shown as failure.
			int result = intent.getIntExtra("result", 0);
			Log.v("", "-----------------ret=" +result);
			// Unregistering before posting means later broadcasts are not handled by this
			// receiver.
			unregisterResultReceiver();
			
			Message msg = new Message();
			msg.what = MSG_UPLOAD_RESULT;
			msg.arg1 = result;
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * Created in startUpload with no looper argument, so it binds to the looper of the thread that
	 * calls startUpload.
	 */
	public class UploadHandler extends Handler {
		
		public void handleMessage( Message msg ) {		
			switch( msg.what ) {
			case MSG_UPDATE_TEXT:
				if(progressDialog != null ) {
					progressDialog.setMessage((String)msg.obj);
				}
				break;
			case MSG_UPLOAD_RESULT:
				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}
				int ret = msg.arg1;
				String text ;
				// Example: with two plans where one called onFailed, the failed text is shown even
				// when ret is 1.
				if(allSucceeded && ret == 1) {
					text = context.getString(R.string.str_report_upload_ok);
				} else {
					text = context.getString(R.string.str_report_upload_failed);
				}
				new AlertDialog.Builder(context)
					.setTitle(text)
					.setPositiveButton(R.string.str_global_ok, null)
					.show();
				break;
			case MSG_POLL:
				if (reportPending) {
					activateUpload();
				} else {
					// No record to upload: arg1 = 1 reports success after one second, which still
					// shows the failed text if any plan failed.
					handler.sendMessageDelayed(handler.obtainMessage(MSG_UPLOAD_RESULT, 1, 0), 1000);
				}
				break;
			}
			
			super.handleMessage( msg );
		}
	}
	
	public void startUpload(Activity activity) {
		
		// Recreated on each call, so messages target this run's handler.
		this.handler = new UploadHandler();
		
		Cursor cursor = DbHelper2.query(DbHelper2.TableName.Plan_List.name(), null, 
				DbHelper2.PlanListColumns.planStatus.name()+"=?",
				new String[]{PlanStatus.PLAN_STATUS_GPS_DONE.name()},
				DbHelper2.PlanListColumns._id.name());
		if(cursor != null) {
			// If the cursor is null, pendingCount keeps its previous value.
			pendingCount = cursor.getCount();
			cursor.close();
		}
		
		this.reportPending = TheApp1.getApricot().RecordNeedUpload();
		
		Log.i(TAG, "--- 主动测试报告Total : " + pendingCount);
		Log.i(TAG, "--- 程序报告Total : " + reportPending);
		
		if (pendingCount == 0 && !reportPending) {
			new AlertDialog.Builder(activity)
				.setTitle(activity.getString(R.string.str_report_upload_no_task))
				.setPositiveButton(R.string.str_global_ok, null)
				.show();
		} else {
			// The activity becomes the context for the spinner, the alerts and receiver
			// registration, so it must be set before activateUpload or any callback uses it.
			this.context = activity;
			this.progressDialog = new ProgressDialog( context );
			this.progressDialog.setTitle(R.string.str_report_begin_upload);
			this.progressDialog.setCancelable(false);
			this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			this.progressDialog.setMessage(context.getString(R.string.str_report_begin_upload));
			// Cancel only unregisters the result receiver; pressing the button also dismisses the
			// dialog.
			this.progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
					context.getString(R.string.str_global_cancel),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							unregisterResultReceiver();
						}
					});
			this.progressDialog.show();
			
			// Plans go first, and the record upload waits until onReset posts MSG_POLL.
			if (pendingCount != 0) {
				SessionReporter.getInstance().addListener(this);
			} else if (reportPending) {
				activateUpload();
			}
		}
	}
	
	private void activateUpload() {
		TheApp1.getApricot().ActiveUpload();
		registerResultReceiver();
	}
	
	private void registerResultReceiver() {
		if(resultReceiver == null) {
			// The action is the package name plus a fixed suffix, and the sender must use the same
			// string.
			String action = TheApp1.getInstance().getPackageName() + ".CpsLite.UploadResult";
			resultReceiver = new UploadResultReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction(action);
			// From API 33 a receiver flag is required; RECEIVER_NOT_EXPORTED limits delivery to
			// broadcasts from this app.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				context.registerReceiver(resultReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				context.registerReceiver(resultReceiver, filter);
			}
		}
	}
	
	private void unregisterResultReceiver() {
		if(resultReceiver != null) {
			context.unregisterReceiver(resultReceiver);
			resultReceiver = null;
		}
	}
	
	@Override
	public void onPrepared() {
	
	}

	@Override
	public void onUploading() {
		// Example: attemptCount 2 and pendingCount 5 show the begin-upload text followed by
		// "(2/5)". The text is posted so that setMessage runs on the handler's thread.
		String text = context.getString(R.string.str_report_begin_upload) + "(" + attemptCount + "/" + pendingCount + ")";
		handler.sendMessage(handler.obtainMessage(MSG_UPDATE_TEXT, text));
	}

	@Override
	public void onFailed(String error) {
		allSucceeded = false;
	}

	@Override
	public void onSucceeded() {
		attemptCount++;
	}

	@Override
	public void onError(String error) {
		
	}

	@Override
	public void onReset() {
		// The reporter's reset hands control to MSG_POLL on the handler thread.
		handler.sendMessage(handler.obtainMessage(MSG_POLL));
	}

	@Override
	public void onBegin() {
		
	}

	@Override
	public boolean accepts(PlanType planType) {
		return true;
	}
}
