/*
 * Relays the result of a Tencent QZone share dialog to SocializeListeners. Each callback first
 * reports to the listener passed in, when it is non-null. It then broadcasts the same platform,
 * status and entity through ShareNotifier.listenerManager. Errors report status 40002. Completion
 * and cancel both report 200, then clear ShareNotifier.sharePending and call finishShare with the
 * stored activity and entity.
 */
package com.umeng.socialize.for_;

import android.app.Activity;
import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.controller.listener.SocializeListeners;

import org.json.JSONObject;

class QZoneUiListener implements IUiListener {

	private final Activity      activity;
	private final ShareEntity shareEntity;
	private final SocializeListeners.SnsPostListener listener;

	QZoneUiListener(SocializeListeners.SnsPostListener listener, ShareEntity shareEntity, Activity activity) {
		this.listener = listener;
		this.shareEntity =shareEntity;
		this.activity = activity;
	}

	@Override
	public void onError(UiError error) {
		// The error details only reach the log; listeners receive just the fixed 40002 status.
		Log.e("IUiListener", "error code : " + error.errorCode + "       error message:" + error.errorMessage);
		if(listener != null){
			listener.onComplete(SharePlatform.QZONE,40002,shareEntity);
		}
		ShareNotifier.listenerManager.notifyListeners(SocializeListeners.SnsPostListener.class
				, SharePlatform.QZONE
				,40002,
				shareEntity);

	}

	@Override
	public void onComplete(JSONObject object) {
		if (listener != null) {
            listener.onComplete(SharePlatform.QZONE, 200,shareEntity);
        }

        ShareNotifier.listenerManager.notifyListeners(SocializeListeners.SnsPostListener.class
				,SharePlatform.QZONE
				,200,
				shareEntity);

        // Cleared before finishShare runs, so the pending flag is already false during that call.
        ShareNotifier.sharePending = false;
        ShareNotifier.finishShare(activity, shareEntity);

	}

	@Override
	public void onCancel() {
		if (listener != null) {
            listener.onComplete(SharePlatform.QZONE, 200, shareEntity);
        }

        ShareNotifier.listenerManager.notifyListeners(SocializeListeners.SnsPostListener.class
				,SharePlatform.QZONE
				,200,
				shareEntity);
        ShareNotifier.sharePending = false;
        ShareNotifier.finishShare(activity,shareEntity);
	}


}
