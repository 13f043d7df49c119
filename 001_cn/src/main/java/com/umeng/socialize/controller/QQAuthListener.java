/*
 * Passes QQ SDK login results back to the caller. On success the token goes to the controller's
 * uploadToken as TokenInfo, is saved raw through OauthStore, and its openid is stored when QQ is
 * the configured platform. The listener then receives a Bundle with uid, access_token and
 * expires_in. QQSsoHandler2.upSignal runs on every cancel and error, but on success only when a
 * listener is set.
 */
package com.umeng.socialize.controller;

import android.os.Bundle;
import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.umeng.socialize.bean.ShareConfig;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.db.AuthDb;
import com.umeng.socialize.db.OauthStore;
import com.umeng.socialize.do_.ShareException;

import org.json.JSONObject;

/**
 * Turns the QQ SDK's IUiListener callbacks into UMAuthListener calls. When QQSsoHandler2.mobileType is set,
 * each outcome also reports through the controller's authStore: 1 on complete, 0 on cancel or error. Every path then clears
 * the flag, so one set flag yields one report.
 */
class QQAuthListener
  implements IUiListener
{
  final QQSsoHandler2 controller;
  private final SocializeListeners.UMAuthListener listener;

  QQAuthListener(QQSsoHandler2 controller, SocializeListeners.UMAuthListener listener)
  {
    this.controller = controller;
    this.listener = listener;
  }

  @Override
  public void onCancel()
  {
    Log.d("UMQQSsoHandler", "cancel");
    
    // upSignal runs before the null check on the listener, so it is called on cancel even without
    // a listener.
    QQSsoHandler2.upSignal();
    if (this.listener != null) {
      this.listener.onCancel(SharePlatform.QQ);
    }
    if (QQSsoHandler2.mobileType)
      if (this.controller.authStore != null)
      {
        this.controller.authStore.setState(QQSsoHandler2.context, SharePlatform.QQ, 0);
        QQSsoHandler2.mobileType = false;
      }
  }

  @Override
  public void onComplete(JSONObject values)
  {
    Log.d("UMQQSsoHandler", "QQ SSO 授权成功!");

    // Both saves run before any listener callback; uploadToken gets the converted TokenInfo while
    // saveQQToken keeps the raw JSON.
    this.controller.uploadToken(QQSsoHandler2.context, this.controller.toTokenInfo(values));
    OauthStore.saveQQToken(QQSsoHandler2.context, values);

    SharePlatform medium = ShareConfig.getSharePlatform();

    // The openid is stored only when ShareConfig.getSharePlatform() returns QQ.
    if ((medium != null) && (medium == SharePlatform.QQ)) {
      // A reply without openid stores an empty string as the uid.
      AuthDb.saveUid(QQSsoHandler2.context, medium, values.optString("openid", ""));
    }

    if ((QQSsoHandler2.mobileType) && (this.controller.authStore != null)) {
      if (QQSsoHandler2.mobileType) {
        if (this.controller.authStore != null) {
          this.controller.authStore.setState(QQSsoHandler2.context, SharePlatform.QQ, 1);
          QQSsoHandler2.mobileType = false;
        }
      }
    }
    if (this.listener != null) {
      // Missing keys become empty strings, so the Bundle always holds all three keys; the QQ
      // openid is exposed under the key uid.
      String accessToken = values.optString("access_token", "");
      String openID = values.optString("openid", "");
      String expires_in = values.optString("expires_in", "");
      Bundle bundle = new Bundle();
      bundle.putString("uid", openID);
      bundle.putString("access_token", accessToken);
      bundle.putString("expires_in", expires_in);
      
      // This call is inside the listener check, so a success with no listener never reaches
      // upSignal, unlike cancel and error.
      QQSsoHandler2.upSignal();
      
      this.listener.onComplete(bundle, SharePlatform.QQ);
    }
  }

  @Override
  public void onError(UiError error)
  {
    // error is dereferenced here before anything else, so a null UiError throws at once.
    Log.d("UMQQSsoHandler", "授权失败! ==> errorCode = " + error.errorCode + ", errorMsg = " + error.errorMessage + ", detail = " + error.errorDetail);

    QQSsoHandler2.upSignal();
    if (this.listener != null) {
      // The ShareException carries the SDK errorCode and errorDetail; errorMessage appears only in
      // the log.
      this.listener.onError(new ShareException(error.errorCode, error.errorDetail), SharePlatform.QQ);
    }
    if ((QQSsoHandler2.mobileType) && (this.controller.authStore != null)) {
      this.controller.authStore.setState(QQSsoHandler2.context, SharePlatform.QQ, 0);
      QQSsoHandler2.mobileType = false;
    }
  }
}
