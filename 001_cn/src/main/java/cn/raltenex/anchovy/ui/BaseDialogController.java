/*
 * Base for controllers that drive dialogs. It holds the application context, a progress dialog, a
 * weak reference to an activity and a broadcast receiver that forwards every broadcast to
 * onBroadcast. Messages posted to the main-looper handler either dismiss the progress dialog
 * (MSG_DISMISS_DIALOG) or go to onMessage. Subclasses override onBroadcast and onMessage, and post
 * to handler to get UI work onto the main thread.
 */
package cn.raltenex.anchovy.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import cn.raltenex.anchovy.apricot.TheApp1;

import java.lang.ref.WeakReference;

public class BaseDialogController {
	
    /**
     * Message codes shared with subclasses; code 0 is handled here and every other code goes to
     * onMessage.
     */
    public static final int MSG_DISMISS_DIALOG = 0;
	public static final int MSG_CHECK_CANCEL = 2;
    public static final int MSG_CHECK_DONE = 4;
    public static final int MSG_CHECK_PROGRESS = 1;
    public static final int MSG_CHECK_RESULT = 10;
    public static final int MSG_SHOW_DOWNLOAD_PROGRESS = 11;
    public static final int MSG_DOWNLOAD_FAILED = 12;
    public static final int MSG_DOWNLOAD_FINISHED = 13;
    public static final int MSG_DOWNLOAD_STARTED = 14;
    public static final int MSG_DOWNLOAD_PROGRESS = 15;
    public static final int MSG_CHECK_TIMEOUT = 5;
    public static final int MSG_CHECK_RETRY = 6;
    public static final int MSG_CHECK_NO_UPDATE = 3;

    
	protected ProgressDialog progressDialog = null;
	protected MessageReceiver messageReceiver = null;
	/**
	 * Application-wide context from TheApp1, used for toasts here and for receiver registration in
	 * subclasses.
	 */
	protected Context context = null;
	/**
	 * Null until a subclass assigns it, so code that reads it must run after that assignment.
	 */
	protected WeakReference<Activity> activityRef = null;

	public BaseDialogController() {
		  context = TheApp1.getInstance();
		
		  // Created but not registered here; a subclass registers it with its own intent filter.
		  messageReceiver = new MessageReceiver();
	}
	
	public void showToast( int resId )
	{
		Toast toast = Toast.makeText(context, context.getString(resId), Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	public void dismissProgress() {
		// The null check makes this a no-op when no dialog is up, and clearing the field lets
		// later calls and dismiss messages repeat it harmlessly.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	/**
	 * Hook called for every broadcast the receiver gets; empty here.
	 */
	public void onBroadcast(Context context, Intent intent) {
		
	}
	
	private class MessageReceiver extends  BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			onBroadcast(context, intent);			
		}
	}
	
	/**
	 * Bound to the main looper, so handleMessage runs on the UI thread whichever thread sends the
	 * message.
	 */
	protected Handler handler = new Handler( Looper.getMainLooper() ) {
        public void handleMessage( Message msg ) {
            switch( msg.what ) {
                case MSG_DISMISS_DIALOG:
                	dismissProgress();
                    break;
                default:
                	onMessage(msg);
                	break;
            }
        }
    };
	
	/**
	 * Receives every message whose what is not MSG_DISMISS_DIALOG; empty here.
	 */
	public void onMessage(Message msg) {
		
	}
}
