package com.umeng.socialize.controller;

import android.os.Bundle;
import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.umeng.socialize.bean.ShareConfig;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.controller.listener.SocializeListeners;

import org.json.JSONObject;

/**
 * Turns the QQ SDK's IUiListener callbacks into UMAuthListener calls. When continue_.h is set,
 * each outcome also reports through f: 1 on complete, 0 on cancel or error. Every path then clears
 * the flag, so one set flag yields one report.
 */
class QQAuthListener
  implements IUiListener
{
  final continue_ controller;
  private final SocializeListeners.UMAuthListener listener;

  QQAuthListener(continue_ controller, SocializeListeners.UMAuthListener listener)
  {
    this.controller = controller;
    this.listener = listener;
  }

  @Override
  public void onCancel()
  {
    Log.d("UMQQSsoHandler", "cancel");
    
    continue_.m();
    if (this.listener != null) {
      this.listener.private__3(SharePlatform.QQ);
    }
    if (continue_.h)
      if (this.controller.f != null)
      {
        this.controller.f.private__7(continue_.package__5, SharePlatform.QQ, 0);
        continue_.h = false;
      }
  }

  @Override
  public void onComplete(JSONObject values)
  {
    Log.d("UMQQSsoHandler", "QQ SSO 授权成功!");

    // The token is persisted before the listener fires, so listener code can read the stored
    // values.
    this.controller.package__10(continue_.package__5, this.controller.package__9(values));
    com.umeng.socialize.db.package__2.package__8(continue_.package__5, values);

    SharePlatform medium = ShareConfig.n();

    // The openid is stored only when ShareConfig.n() returns QQ.
    if ((medium != null) && (medium == SharePlatform.QQ)) {
      com.umeng.socialize.db.package__2.package__6(continue_.package__5, medium, values.optString("openid", ""));
    }

    if ((continue_.h) && (this.controller.f != null)) {
      if (continue_.h) {
        if (this.controller.f != null) {
          this.controller.f.private__7(continue_.package__5, SharePlatform.QQ, 1);
          continue_.h = false;
        }
      }
    }
    if (this.listener != null) {
      // optString with a "" default means missing keys reach the bundle as empty strings, never
      // null.
      String accessToken = values.optString("access_token", "");
      String openID = values.optString("openid", "");
      String expires_in = values.optString("expires_in", "");
      Bundle bundle = new Bundle();
      // The QQ openid goes under the "uid" key.
      bundle.putString("uid", openID);
      bundle.putString("access_token", accessToken);
      bundle.putString("expires_in", expires_in);
      
      continue_.m();
      
      this.listener.package__4(bundle, SharePlatform.QQ);
    }
  }

  @Override
  public void onError(UiError error)
  {
    Log.d("UMQQSsoHandler", "授权失败! ==> errorCode = " + error.errorCode + ", errorMsg = " + error.errorMessage + ", detail = " + error.errorDetail);

    continue_.m();
    if (this.listener != null) {
      // The listener receives the SDK's errorCode and errorDetail. errorMessage is only logged.
      this.listener.package__6(new com.umeng.socialize.package_.package__2(error.errorCode, error.errorDetail), SharePlatform.QQ);
    }
    if ((continue_.h) && (this.controller.f != null)) {
      this.controller.f.private__7(continue_.package__5, SharePlatform.QQ, 0);
      continue_.h = false;
    }
  }
}
