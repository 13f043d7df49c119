/*
 * Handles the server reply to a QQ token upload. On status 200 it copies the access token and uid
 * from the captured TokenInfo into AuthDb, for the platform decoded from its platformCode.
 */
package com.umeng.socialize.controller;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.socialize.bean.TokenInfo;
import com.umeng.socialize.db.AuthDb;
import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.controller.listener.SocializeListeners;

class TokenUploadListener
  implements SocializeListeners.SocializeClientListener
{
  final QQSsoHandler2 controller;
  private final TokenInfo tokenInfo;
  private final Context context;

  TokenUploadListener(QQSsoHandler2 controller, TokenInfo tokenInfo, Context context)
  {
    this.controller = controller;
    this.tokenInfo = tokenInfo;
    this.context = context;
  }

  @Override
  public void onComplete(int status, ShareEntity response)
  {
    // Any other status is ignored: nothing is stored and nothing is logged.
    if (status == 200) {
      TokenInfo tokenInfo = this.tokenInfo;
      if (tokenInfo != null) {
        String accessToken = tokenInfo.getAccessToken();
        SharePlatform medium = SharePlatform.fromValue(tokenInfo.platformCode);
        // An unknown platform code or an empty token skips both saves, but the done message still
        // logs.
        if ((medium != null) && (!TextUtils.isEmpty(accessToken))) {
          // The fourth argument is the four-letter string "null", not a null reference.
          AuthDb.saveAuth(this.context, medium, accessToken, "null");
          AuthDb.saveUid(this.context, medium, tokenInfo.uid);
        }
        Log.d("UMQQSsoHandler", "##### QQ TOKEN UPLOAD DONE.");
      }
    }
  }

  @Override
  public void onStart() {
    Log.d("UMQQSsoHandler", "#### QQ TOKEN UPLOAD.");
  }
}
