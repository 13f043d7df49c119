package com.umeng.socialize.controller;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.socialize.bean.d;
import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Callback for a token upload. It writes to the db only on status 200, with a non-null token whose
 * platform resolves.
 */
class TokenUploadListener
  implements SocializeListeners.SocializeClientListener
{
  final continue_ controller;
  private final d tokenInfo;
  private final Context context;

  TokenUploadListener(continue_ controller, d tokenInfo, Context context)
  {
    this.controller = controller;
    this.tokenInfo = tokenInfo;
    this.context = context;
  }

  @Override
  public void package__4(int status, ShareEntity response)
  {
    if (status == 200) {
      d tokenInfo = this.tokenInfo;
      if (tokenInfo != null) {
        String accessToken = tokenInfo.private__3();
        SharePlatform medium = SharePlatform.package__4(tokenInfo.package__4);
        // Storage is skipped if the platform lookup returns null or the access token is empty. The
        // done log still prints whenever tokenInfo is non-null.
        if ((medium != null) && (!TextUtils.isEmpty(accessToken))) {
          com.umeng.socialize.db.package__2.package__7(this.context, medium, accessToken, "null");
          com.umeng.socialize.db.package__2.package__6(this.context, medium, tokenInfo.private__3);
        }
        Log.d("UMQQSsoHandler", "##### QQ TOKEN UPLOAD DONE.");
      }
    }
  }

  /**
   * Only logs; nothing is stored at this stage.
   */
  @Override
  public void package__5() {
    Log.d("UMQQSsoHandler", "#### QQ TOKEN UPLOAD.");
  }
}
