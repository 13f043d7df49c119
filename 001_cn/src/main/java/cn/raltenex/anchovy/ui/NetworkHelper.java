/*
 * Static helpers for UI prompts and device network state. Three dialog builders and a toast take a
 * caller Context and string resource ids. The network, operator and WiFi methods look up system
 * services through TheApp1.getInstance(). enableWifi and disableWifi form a pair: the boolean from
 * enableWifi tells the caller whether WiFi was switched on there and so may need switching off
 * later.
 */
package cn.raltenex.anchovy.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.widget.Toast;

import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.apricot.TheApp1;

public class NetworkHelper {

	/**
	 * 显示单按钮的消息提示对话框
	 * @param context		调用环境
	 * @param titleRid		弹出框标题对应的资源id
	 * @param messageRid	弹出框消息对应的资源id
	 */
	public static void showMessageDialog(Context context, int titleRid, int messageRid) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(context.getString(titleRid));
		builder.setMessage(context.getString(messageRid));
		// The back key may dismiss this dialog but an outside touch may not. The OK button has no
		// listener, so pressing it only closes the dialog.
		builder.setCancelable(true);
		builder.setNegativeButton(R.string.str_global_ok, null);
		AlertDialog alert = builder.create();
		alert.setCanceledOnTouchOutside(false);
		alert.show();
	}

	/**
	 * 显示双按钮的是非确认对话框
	 * @param context			调用环境
	 * @param titleRid			弹出框标题对应的资源id
	 * @param messageRid		弹出框消息对应的资源id
	 * @param okAction			确认按钮的监听处理
	 * @param cancelAction		取消按钮的监听处理
	 */
	public static void showConfirmDialog(Context context, int titleRid, int messageRid,
			DialogInterface.OnClickListener okAction, DialogInterface.OnClickListener cancelAction) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(context.getString(titleRid));
		builder.setMessage(context.getString(messageRid));
		// Neither the back key nor an outside touch closes it, so the user must pick a button, and
		// one of the two listeners decides what happens next.
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.str_global_ok, okAction);
		builder.setNegativeButton(R.string.str_global_cancel, cancelAction);
		AlertDialog alert = builder.create();
		alert.setCanceledOnTouchOutside(false);
		alert.show();
	}

	/**
	 * 弹出进度条显示对话框
	 * @param context		调用环境
	 * @param titleRid		弹出框标题对应的资源id
	 * @param messageRid	弹出框消息对应的资源id
	 * @param cancelable	手机返回键是否有效
	 * @return				ProgressDialog对象
	 */
	public static ProgressDialog showProgressDialog(Context context, int titleRid, int messageRid, boolean cancelable) {
		ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); // 既可以设置水平进度条，也可以设置圆形进度条
		progressDialog.setTitle(context.getString(titleRid));
		progressDialog.setMessage(context.getString(messageRid));
		progressDialog.setIcon(android.R.drawable.ic_dialog_map);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(cancelable);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		// The dialog is returned already showing, so the caller is responsible for dismissing it
		// when the work ends.
		return progressDialog;
	}

	/**
	 * 判断当前网络是否可用
	 * @return	true：可用，false：不可用
	 */
	public static boolean isNetworkAvailable() {
		// Stays false when the service is missing or there is no active network; otherwise it
		// reports isAvailable of the active network.
		boolean networkAvailable = false;
		ConnectivityManager manager = (ConnectivityManager)TheApp1.getInstance()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager != null) {
			NetworkInfo info = manager.getActiveNetworkInfo();
			if (info != null) {
				networkAvailable = info.isAvailable();
			}
		}
		return networkAvailable;
	}

	// 取运营商代码的前三位（MCC），失败返回-1
	public static int getMcc() {
		int mcc = -1;
		TelephonyManager manager = (TelephonyManager)TheApp1.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
		String networkOperator = manager.getNetworkOperator();
		if (networkOperator != null) {
			try {
				// Example: operator 12345 gives 123 here and 45 in getMnc. A string shorter than
				// three characters or with non-digits throws, the exception is caught, and -1 is
				// returned.
				String mccStr = networkOperator.substring(0, 3);
				mcc = Integer.parseInt(mccStr);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return mcc;
	}

	// 取运营商代码第三位之后的部分（MNC），失败返回-1
	public static int getMnc() {
		int mnc = -1;
		TelephonyManager manager = (TelephonyManager)TheApp1.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
		String networkOperator = manager.getNetworkOperator();
		if (networkOperator != null) {
			try {
				// Takes everything after the third character. A three-character operator leaves an
				// empty string, which fails to parse, so -1 is kept.
				String mncStr = networkOperator.substring(3, networkOperator.length());
				mnc = Integer.parseInt(mncStr);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return mnc;
	}

	public static void showToast(Context context, int stringRid) {
		String text = context.getString(stringRid);
		Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		// Centred on screen with no offset instead of at the default toast position.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	// 打开WiFi；只有在此处由关闭变为打开时才返回true
	public static boolean enableWifi() {
		boolean needRecover = false;
		WifiManager manager = (WifiManager)TheApp1.getInstance().getSystemService(Context.WIFI_SERVICE);
		if (manager != null) {
			// needRecover is set only when WiFi was off and setWifiEnabled returned without
			// throwing, so a radio that was already on returns false.
			if (!manager.isWifiEnabled()) {
				try {
					manager.setWifiEnabled(true);
					needRecover = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return needRecover;
	}

	public static void disableWifi() {
		WifiManager manager = (WifiManager)TheApp1.getInstance().getSystemService(Context.WIFI_SERVICE);
		if (manager != null) {
			try {
				// Switches WiFi off whatever its earlier state, which is why enableWifi reports
				// whether it was the call that turned WiFi on.
				manager.setWifiEnabled(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
