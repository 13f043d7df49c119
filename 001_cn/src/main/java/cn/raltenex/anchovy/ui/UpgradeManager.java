/*
 * Singleton that runs the app upgrade through the TheApp1 apricot object: version check,
 * confirmation, download progress, then launch of the package installer. Its constructor registers
 * the inherited receiver for three package-prefixed actions. onBroadcast turns check results,
 * download results and progress into handler messages, and onMessage moves the UI from step to
 * step on the main thread. In background mode the check shows no spinner and only a new version is
 * acted on; otherwise every outcome is shown. activityRef is set by startCheck or prepareCheck and
 * supplies the context for later dialogs, so a check must begin before results arrive.
 */
package cn.raltenex.anchovy.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;

import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.apricot.TheApp1;

import java.io.File;
import java.lang.ref.WeakReference;

public class UpgradeManager extends BaseDialogController {
	
	/**
	 * Any other mode value, including the default 0, selects the foreground flow.
	 */
	public static final int MODE_BACKGROUND = 1;
	
	/**
	 * Codes carried in the check broadcast's result extra. CHECK_RESULT_FORCE falls through like
	 * any unmatched code: a foreground check toasts failure and background mode ignores it.
	 */
	public static final int CHECK_RESULT_NONE = 0;
	public static final int CHECK_RESULT_NEW = 1;
	public static final int CHECK_RESULT_FORCE = 2;
	public static final int CHECK_RESULT_LATEST = 3;
	
	
	private int mode = 0;
	
	
    /**
     * Created on first call, and creating it also registers the broadcast receiver.
     */
    private static UpgradeManager instance = null;
    public static UpgradeManager getInstance()
    {
        if( instance == null ) {
            instance = new UpgradeManager();
        }
        return instance;
    }
    
    private UpgradeManager() {
    	String action_check_ver = TheApp1.getInstance().getPackageName() + ".CpsLite.upgrade.checkversion";
    	String action_down_package = TheApp1.getInstance().getPackageName() + ".CpsLite.upgrade.down_package";
    	String action_down_progress = TheApp1.getInstance().getPackageName() + ".CpsLite.upgrade.download.progress";
    	
    	IntentFilter filter = new IntentFilter();
    	filter.addAction(action_check_ver);
    	filter.addAction(action_down_package);
    	filter.addAction(action_down_progress);
    	// From API 33 a receiver flag is required; RECEIVER_NOT_EXPORTED accepts only broadcasts
    	// from this app.
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
    		context.registerReceiver(messageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    	} else {
    		context.registerReceiver(messageReceiver, filter);
    	}
    }
    
	@Override
	public void onBroadcast(Context context, Intent intent) {
		String action = intent.getAction();
		if (action == null) {
			return;
		}
		
    	// These strings are rebuilt the same way as in the constructor and must stay in step with
    	// the registered filter.
    	String action_check_ver = TheApp1.getInstance().getPackageName() + ".CpsLite.upgrade.checkversion";
    	String action_down_package = TheApp1.getInstance().getPackageName() + ".CpsLite.upgrade.down_package";
    	String action_down_progress = TheApp1.getInstance().getPackageName() + ".CpsLite.upgrade.download.progress";
	
		// Matches the action against the registered actions, ignoring case.
		if (action.equalsIgnoreCase(action_check_ver)) {
			Bundle bundle = intent.getExtras();
			// Without extras there is no result, so nothing is posted.
			if (bundle == null) {
				return;
			}
			int result = bundle.getInt("result");
			Message msg = new Message();
			msg.what = MSG_CHECK_RESULT;
			msg.arg1 = result;
			handler.sendMessage(msg);
		} else 	if (action.equalsIgnoreCase(action_down_package)) {
			Bundle bundle = intent.getExtras();
			if (bundle == null) {
				return;
			}
			int result = bundle.getInt("result");
			Message msg = new Message();
			msg.what = MSG_DOWNLOAD_FAILED;
			msg.arg1 = result;
			handler.sendMessage(msg);
		} else if (action.equalsIgnoreCase(action_down_progress)) {
			
			Bundle bundle = intent.getExtras();
			int pos = bundle.getInt("progress");

			Message msg = new Message();
			// Progress 0 marks the start and opens the horizontal bar; any other value updates
			// that bar.
			if(pos == 0) {
				msg.what = MSG_DOWNLOAD_STARTED;
			} else {
				msg.what = MSG_DOWNLOAD_PROGRESS;
			}
			msg.arg1 = pos;
			handler.sendMessage(msg);
			
		}
	}
    
	@Override
	public void onMessage(Message msg) {
		switch(msg.what) {
		case MSG_CHECK_RESULT:
			// Closes the check spinner before any outcome is shown.
			dismissProgress();
			if (mode == MODE_BACKGROUND) {
				confirmUpgradeIfAvailable(msg.arg1);
			} else {
				handleCheckResult(msg.arg1);
			}
			break;
		case MSG_SHOW_DOWNLOAD_PROGRESS:
			showDownloadProgress();
			break;
		case MSG_DOWNLOAD_FAILED:
			dismissProgress();
			// Example: result 1 posts MSG_DOWNLOAD_FINISHED, which launches the installer; result
			// 0 shows the download-failed toast.
			if (msg.arg1 == 1) {
				handler.sendEmptyMessage(MSG_DOWNLOAD_FINISHED);
			} else {
				showToast(R.string.str_upgrade_down_fail);
			}
			break;
		case MSG_DOWNLOAD_FINISHED:
			installApk();
			break;
		case MSG_DOWNLOAD_PROGRESS:
			updateDownloadProgress(msg.arg1);
			break;
		case MSG_DOWNLOAD_STARTED:
			// Replaces the spinner from showDownloadProgress with a horizontal 0 to 100 bar.
			dismissProgress();
			// Needs activityRef from an earlier check; the weak reference returns null once the
			// activity has been collected.
			Context context = activityRef.get();
			showProgressDialog(context, R.string.str_dialog_hint, R.string.str_begin_down_package, false);
			break;
		}
	}
	
	private void confirmUpgradeIfAvailable(int result) {
		if (result == CHECK_RESULT_NEW) {
			showDownloadConfirm();
		} 
	}
	
	private void handleCheckResult(int result) {
		if (result == CHECK_RESULT_NEW) {
			showDownloadConfirm();
		} else if (result == CHECK_RESULT_LATEST) {
			showToast(R.string.str_upgrade_no_new_version);
		} else {
			showToast(R.string.str_upgrade_check_ver_fail);
		}
	}
	
	private void installApk() {
		String apkPath = TheApp1.getApricot().getApkPath();
		// An empty path means there is no package, so nothing is launched.
		if(!apkPath.equals("")) {
			Intent i = new Intent();
			// NEW_TASK is needed because the application context, not an activity, starts the
			// installer.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.setAction(Intent.ACTION_VIEW);
			// A file URI with the package-archive MIME type asks the system to open the APK for
			// installation.
			i.setDataAndType(Uri.fromFile(new File(apkPath)),
					"application/vnd.android.package-archive");
	
			context.startActivity(i);
		}
	}
	
	/**
	 * Acts only once a progress dialog exists; arg1 goes straight to setProgress, against the max
	 * of 100 set in showProgressDialog.
	 */
	private void updateDownloadProgress(int progress) {
		if (progressDialog != null) {
			progressDialog.setProgress(progress);
			progressDialog.show();
		}
	}
	
	/**
	 * Spinner shown right after the user confirms the download, before the first progress
	 * broadcast arrives.
	 */
	private void showDownloadProgress() {
		
		final Context context = activityRef.get();

		progressDialog = new ProgressDialog(context);
		progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				boolean ret = false;
				
                // Back on key-down cancels the upgrade and closes the dialog; Search is consumed
                // so that it does nothing.
                if( keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN ) {
                	TheApp1.getApricot().UpgradeUserCancel();
        			dismissProgress();
                    ret = true;
                }
                else if( keyCode == KeyEvent.KEYCODE_SEARCH ) {
                	
                    ret = true;
                }
                return ret;
			}
		});
	
		
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle(context.getString(R.string.str_dialog_hint));
		progressDialog.setMessage(context.getString(R.string.str_begin_down_package));
		progressDialog.setIcon(android.R.drawable.ic_dialog_map);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		
	}
	
	/**
	 * Back on key-up asks for confirmation instead of cancelling at once, and Search is swallowed.
	 * Max is 100, so a progress of 50 fills half the bar.
	 */
	public void showProgressDialog(Context context, int title, int message, boolean cancelable) {
		progressDialog = new ProgressDialog(context);
		progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				boolean ret = false;
                
                if(event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK ) {
                  	showCancelConfirm();
                    ret = true;
                }
                else if( keyCode == KeyEvent.KEYCODE_SEARCH ) {
                    ret = true;
                }
                return ret;
			}
		});
		
		progressDialog.setTitle(context.getString(title));
		progressDialog.setMessage(context.getString(message));
		progressDialog.setCancelable(cancelable);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setIndeterminate(false);
		progressDialog.setProgress(0);
		progressDialog.setMax(100);
		progressDialog.show();
	}
	
	/**
	 * The first listener starts the package download and posts MSG_SHOW_DOWNLOAD_PROGRESS for the
	 * spinner; the second tells the upgrade object to cancel.
	 */
	private void showDownloadConfirm() {
		Context context = activityRef.get();
		NetworkHelper.showConfirmDialog(context, R.string.str_dialog_hint, R.string.str_dialog_confirm_down_package,
    			new DialogInterface.OnClickListener() {
    				public void onClick(DialogInterface dialog, int which) {
    					TheApp1.getApricot().UpgradeDownPackage();
    					handler.sendEmptyMessage(MSG_SHOW_DOWNLOAD_PROGRESS);
    				}
    			},
    			new DialogInterface.OnClickListener() {
    				public void onClick(DialogInterface dialog, int which) {
    					TheApp1.getApricot().UpgradeCancel();
    				}
    			}
    		);
	}
	
	/**
	 * Only the confirming choice cancels; the second listener is null, so declining leaves the
	 * download and its dialog running.
	 */
	private void showCancelConfirm() {
		Context context = activityRef.get();
		NetworkHelper.showConfirmDialog(context, R.string.str_dialog_hint, R.string.str_dialog_confirm_cancel_upgrade,
    			new DialogInterface.OnClickListener() {
    				public void onClick(DialogInterface dialog, int which) {
    					TheApp1.getApricot().UpgradeUserCancel();
    					dismissProgress();
    				}
    			},
    			null
    		);
	}
	
	/**
	 * Background mode checks silently, while the foreground path shows a spinner and toasts.
	 */
	public void checkUpgrade(Activity activity) {
		if (mode == MODE_BACKGROUND) {
			prepareCheck(activity);
		} else {
			startCheck(activity);
		}
	}
	
	public void startCheck(Activity activity) {
		
		// The guards run in order: network, activity, an upgrade already active, then the check
		// start itself. Each failure returns before activityRef or the dialog is set.
		if(NetworkHelper.isNetworkAvailable() == false) {
			showToast(R.string.str_dialog_network_hint);
			return;
		}
		
		if (activity == null) {
			return;
		}
		
		if (isUpgradeActive()) {
			showToast(R.string.str_dialog_upgrade_is_ative_hint);
			return;
		}
		
		boolean ret = TheApp1.getApricot().BeginCheckVer();
		if (ret == false) {
			showToast(R.string.str_upgrade_check_ver_fail);
			return;
		}
		
		// Held weakly so the singleton does not keep the activity alive; later dialogs read it
		// back from here.
		this.activityRef = new WeakReference<Activity>(activity);
		Context context = activityRef.get();
		progressDialog = new ProgressDialog(context);
		progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				
                // Back on key-down cancels the check and closes the spinner; returning false
                // leaves the key unconsumed.
                if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN ) {
                	TheApp1.getApricot().UpgradeCheckCancel();
        			dismissProgress();
                }
               
                return false;
			}
		});
	
		
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle(context.getString(R.string.str_dialog_hint));
		progressDialog.setMessage(context.getString(R.string.str_dialog_begin_check_ver));
		progressDialog.setIcon(android.R.drawable.ic_dialog_map);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}
	
	/**
	 * Starts the check with no UI and ignores BeginCheckVer's result; a later MSG_CHECK_RESULT
	 * opens the confirm dialog only for a new version.
	 */
	public void prepareCheck(Activity activity) {
		if(NetworkHelper.isNetworkAvailable() == true && activity != null) {
			this.activityRef = new WeakReference<Activity>(activity);
			TheApp1.getApricot().BeginCheckVer();
		}
	}
	
	/**
	 * Delegates to the upgrade object; startCheck uses it to refuse a second check while one is
	 * active.
	 */
	public boolean isUpgradeActive() {
		return TheApp1.getApricot().UpgradeIsActived();
	}

	/**
	 * Read when a check starts and again when its result arrives, so changing it in between
	 * changes how that result is handled.
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}
}
