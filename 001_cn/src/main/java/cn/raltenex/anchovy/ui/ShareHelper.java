/*
 * Captures the current screen as a bitmap, shares text and an image through the Umeng social SDK,
 * and maps the SIM operator code to a number. shareContent builds one text from title plus
 * summary. It then configures Weixin chat and timeline handlers, QQ and SMS content and the
 * general share content. A bitmap from captureScreen can be passed in as the shared image.
 */
package cn.raltenex.anchovy.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.telephony.TelephonyManager;
import android.view.View;

import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.apricot.TheApp1;

import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.WeixinHandler;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.UMImage;

import java.io.ByteArrayOutputStream;

public class ShareHelper {

	public static final String SHARE_TEXT = "我正在使用网络随行软件，您也试试吧！下载地址: ";
	public static final String APK_URL = "http://203.0.113.10/Network.apk";
	public static final String WEB_URL = "http://203.0.113.10/wlsx/index.html";
	private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

	/**
	 * Reads the window's drawing cache and crops off the top statusBarHeight rows; e.g. a
	 * 1080x1920 display with a 72-pixel status bar gives a 1080x1848 bitmap starting at y = 72.
	 */
	public static Bitmap captureScreen(Activity activity) {
		View v = activity.getWindow().getDecorView();
		v.setDrawingCacheEnabled(true);
		v.buildDrawingCache();
		// 获取状态栏高度
		Rect rect = new Rect();
		Bitmap b1 = v.getDrawingCache();
		activity.getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(rect);
		int statusBarHeight = rect.top;
		int width = activity.getWindowManager().getDefaultDisplay().getWidth();
		int height = activity.getWindowManager().getDefaultDisplay().getHeight();
		// 去掉状态栏
		Bitmap b = Bitmap.createBitmap(b1, 0, statusBarHeight, width, height
				- statusBarHeight);
		// The crop is made before the cache is released.
		v.destroyDrawingCache();
		return b;
	}

	public static void shareContent(Activity activity, String title, String summary, Bitmap bitmap) {
		// Example: title "A" and summary "B" give "AB", used for the custom platform, QQ, SMS and
		// the general content; the Weixin handlers get only the summary as text.
		StringBuffer weiboText = new StringBuffer(title).append(summary);
		UMSocialService mController = ((TheApp1)(activity.getApplication())).initShareService();
		mController.getConfig().setupCustomPlatformWithFlag(activity, true, weiboText.toString());
		WeixinHandler wxHandler = mController.getConfig().createCustomPlatform(activity, WECHAT_APP_ID, summary);
		wxHandler.setTitle(activity.getString(R.string.app_name));
		wxHandler.setTargetUrl(WEB_URL);
		WeixinHandler wxTimeline = mController.getConfig().createCustomPlatformWithAuth(activity, WECHAT_APP_ID, summary);
		wxTimeline.setTitle(title);
		wxTimeline.setTargetUrl(WEB_URL);
		QQShareContent qqShareContent = new QQShareContent();
		// Without a bitmap the app icon is used instead, both here and for the general image
		// below.
		if(bitmap != null){
			qqShareContent.setShareImage(new UMImage(activity, bitmap));
		}else{
			qqShareContent.setShareImage(new UMImage(activity, R.drawable.appicon));
		}
		qqShareContent.setTitle(summary);
		qqShareContent.setShareContent(weiboText.toString());
		mController.postMedia(qqShareContent);
		mController.postMedia(new SmsShareContent(weiboText.toString()));
		mController.setShareContent(weiboText.toString());
		if(bitmap != null){
			// The general image is the screenshot re-encoded at JPEG quality 15, whereas QQ above
			// receives the bitmap as given.
			mController.postMedia(new UMImage(activity, compressBitmap(bitmap)));
		}else{
			mController.postMedia(new UMImage(activity, R.drawable.appicon));
		}
		mController.setSsoEnabled(activity, false);
	}
	
	/**
	 * Encodes to JPEG at quality 15 and decodes it again, so the pixel dimensions stay the same
	 * and only lossy detail is lost.
	 */
	private static Bitmap compressBitmap(Bitmap bit){
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bit.compress(Bitmap.CompressFormat.JPEG, 15, baos);
		byte[] datas = baos.toByteArray();
		return BitmapFactory.decodeByteArray(datas, 0, datas.length);	
	}
	
	/**
	 * 当前SIM卡运营商类型：1、中国移动，2、中国联通， 3、中国电信
	 * 
	 * @param context
	 * @return 当前SIM卡运营商类型
	 */
	public static int getOperatorType(Context context) {
		TelephonyManager telManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// 中国移动
		String ChinaMobile = "46000";
		// 中国移动
		String ChinaMobile2 = "46002";
		// 中国联通
		String ChinaUnicom = "46001";
		// 中国电信
		String ChinaTelecom = "46003";
		String imsi = telManager.getSimOperator();
		// getSimOperator gives the SIM's MCC+MNC string: 46000 or 46002 map to 1, 46001 to 2,
		// 46003 to 3, and null or any other code keeps this default of 1.
		int operatorType = 1;
		if (imsi != null) {
			if (imsi.equals(ChinaMobile) || imsi.equals(ChinaMobile2)) {
				// 中国移动
				operatorType = 1;
			} else if (imsi.equals(ChinaUnicom)) {
				// 中国联通
				operatorType = 2;
			} else if (imsi.equals(ChinaTelecom)) {
				// 中国电信
				operatorType = 3;
			}
		}
		return operatorType;
	}

}
