/*
 * Shows a confirm dialog and then a spinner progress dialog for a BS data download, and rewrites
 * that dialog's message from broadcasts sent while the data is decompressed and saved. The single
 * instance registers a receiver in its constructor for the package name plus
 * ".CpsLite.BSDatadownload.update". onBroadcast maps the integer "progress" extra to a message
 * text. For the done and failure states it also posts MSG_DISMISS_DIALOG to the shared handler.
 * The expected order is showConfirmDialog, then OK, then showProgressDialog, and only then the
 * broadcasts.
 */
package cn.raltenex.anchovy.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;

import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.apricot.TheApp1;

import java.lang.ref.WeakReference;

/**
 * 广播接受器类，用来在BS数据下载解压后，通过广播来刷新进度条
 * 
 */
public class BsDataDownloadReceiver extends BaseDialogController{
	// 广播返回状态
	private final static int STATE_DECOMPRESSING = 1;
	private final static int STATE_SAVING = 2;
	private final static int STATE_SAVE_DONE = 3;
	private final static int STATUS_NO_SPACE = 1001;
	private final static int STATUS_DOWNLOAD_ERROR = 1000;

	/**
	 * Created lazily by getInstance; the private constructor is the only place the receiver is
	 * registered, so reusing this instance keeps a single registration.
	 */
	private static BsDataDownloadReceiver instance = null;
	
	public static BsDataDownloadReceiver getInstance(){
		if(instance == null) instance = new BsDataDownloadReceiver();
		return instance;
	}

	private BsDataDownloadReceiver() {
		String strUpdate = TheApp1.getInstance().getPackageName()
				+ ".CpsLite.BSDatadownload.update";
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(strUpdate);
		context.registerReceiver(messageReceiver, intentFilter);
	}
	
	@Override
	public void onBroadcast(Context context, Intent intent) {
		String action = intent.getAction();
		// Compared ignoring case against the same action string the constructor registered, so
		// other actions reaching the receiver fall through untouched.
		if (action != null
				&& action.equalsIgnoreCase(TheApp1.getInstance()
						.getPackageName()
						+ ".CpsLite.BSDatadownload.update")) {
			// 通知状态
			final int message = intent.getIntExtra("progress", 0);
			// A broadcast that arrives before showProgressDialog has built the dialog is dropped;
			// a missing extra gives 0, which matches no branch below and changes nothing.
			if (progressDialog == null) {
				return;
			}
			// 解压完成
			if (message == STATE_DECOMPRESSING) {
				progressDialog
						.setMessage(this.context
								.getString(R.string.str_decompression_finished));
			}
			// 正在保存数据
			else if (message == STATE_SAVING) {
				progressDialog.setMessage(this.context
						.getString(R.string.str_saveing));
			}
			// 数据保存完毕
			else if (message == STATE_SAVE_DONE) {
				progressDialog.setMessage(this.context
						.getString(R.string.str_save_finished));
				// MSG_DISMISS_DIALOG is delayed by 2000 ms so the final text stays visible for two
				// seconds. A download error sends it at once.
				handler.sendEmptyMessageDelayed(MSG_DISMISS_DIALOG, 2000);
			}
			// 下载过程出错
			else if (message == STATUS_DOWNLOAD_ERROR) {
				progressDialog
						.setMessage(this.context
								.getString(R.string.str_download_exception));
				handler.sendEmptyMessage(MSG_DISMISS_DIALOG);
			}
			// 没有可用的存储空间
			else if (message == STATUS_NO_SPACE) {
				progressDialog.setMessage(this.context
						.getString(R.string.str_no_space_exception));
				handler.sendEmptyMessageDelayed(MSG_DISMISS_DIALOG, 2000);
			}
		}
	}
	
	/**
	 * 显示确认对话框，当返回“是”时弹出进度框
	 * @param activity 提示对话框的父activity
	 */
	public void showConfirmDialog(final Activity activity){
		// Held weakly so the pending OK callback does not keep the activity alive; the callback
		// fetches it again only when pressed.
		activityRef = new WeakReference<Activity>(activity);
		AlertDialog.Builder alert = new AlertDialog.Builder(activity);
		alert.setTitle(R.string.str_dialog_hint);// 设置标题
		alert.setMessage(R.string.str_download_confirm);// 设置内容
		alert.setPositiveButton(R.string.str_global_ok,// 设置肯定按钮
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						showProgressDialog(activityRef.get());
					}
				});
		alert.setNegativeButton(R.string.str_global_cancel, // 设置否定按钮
				null);
		alert.show();// 显示对话框
	}
	
	/**
	 * 显示下载进度警告框
	 */
	public void showProgressDialog(Activity activity){
		// Each call builds a fresh dialog and overwrites the field, so onBroadcast always updates
		// the most recently shown one.
		progressDialog = new ProgressDialog(activity);
		progressDialog.setTitle(R.string.str_bs_configuration);
		// The dialog cannot be cancelled, so only the cancel button closes it. That button also
		// cancels the download and posts MSG_DISMISS_DIALOG.
		progressDialog.setCancelable(false);
		progressDialog
				.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(context.getString(R.string.str_download_finished));
		progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.str_global_cancel),
			new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Cancels the download through the app's Apricot object, then posts the
					// dismiss message immediately instead of after the two-second delay used when
					// saving ends.
					TheApp1.getApricot().cancelBsDataDownload();	
					handler.sendEmptyMessage(MSG_DISMISS_DIALOG);
				}
			});
		progressDialog.show();
	}
}
