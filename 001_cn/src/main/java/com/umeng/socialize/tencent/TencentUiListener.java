package com.umeng.socialize.tencent;

import android.app.Activity;
import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.controller.listener.SocializeListeners;

import org.json.JSONObject;

/**
 * Relays Tencent UI results for a QZone share to the caller's listener and to the listeners
 * registered on QZoneShareHandler.callbacks, always tagged SharePlatform.QZONE.
 */
class TencentUiListener implements IUiListener {

    private final SocializeListeners.SnsPostListener listener;
    private final ShareEntity                 shareContent;
    private final Activity                           activity;

    TencentUiListener(SocializeListeners.SnsPostListener listener, ShareEntity mShareContent,
            Activity activity) {
        this.listener = listener;
        this.shareContent = mShareContent;
        this.activity = activity;
    }

    @Override
    public void onError(UiError e) {
        Log.e("IUiListener", "error code : " + e.errorCode + "       error message:" + e.errorMessage);
        // The per-call listener is optional; the shared dispatch below runs whether or not it is
        // set.
        if (listener != null) {
            listener.onComplete(SharePlatform.QZONE, 40002, shareContent);
        }

        QZoneShareHandler.callbacks.dispatch(SocializeListeners.SnsPostListener.class, SharePlatform.QZONE, 40002, shareContent);
    }

    @Override
    public void onComplete(JSONObject response) {
        if (listener != null) {
            listener.onComplete(SharePlatform.QZONE, 200, shareContent);
        }

        QZoneShareHandler.callbacks.dispatch(SocializeListeners.SnsPostListener.class, SharePlatform.QZONE, 200, shareContent);
        // Cleared before onShareFinished runs, so the flag already reads false during that call.
        QZoneShareHandler.sharing = false;
        QZoneShareHandler.onShareFinished(activity, shareContent);
    }

    @Override
    public void onCancel() {
        if (listener != null) {
            listener.onComplete(SharePlatform.QZONE, 200, shareContent);
        }

        QZoneShareHandler.callbacks.dispatch(SocializeListeners.SnsPostListener.class, SharePlatform.QZONE, 200, shareContent);
        QZoneShareHandler.sharing = false;
        QZoneShareHandler.onShareFinished(activity, shareContent);
    }
}
