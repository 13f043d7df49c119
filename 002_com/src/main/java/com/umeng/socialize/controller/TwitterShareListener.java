/*
 * Handles a click on the custom Twitter share platform. It takes text and media from the share
 * entity, sets Twitter as the current share platform, and builds a share intent. If an activity
 * resolves for that intent, it starts the activity and records the share; if not, it shows a
 * toast. The context and app id given to the constructor are used on every click.
 */
package com.umeng.socialize.controller;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.umeng.socialize.bean.CustomPlatform;
import com.umeng.socialize.bean.ShareChannel;
import com.umeng.socialize.bean.ShareConfig;
import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.common.DialogHelper;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.controller.task.IntentHelper;
import com.umeng.socialize.media.UMediaObject;

class TwitterShareListener implements SocializeListeners.OnCustomPlatformClickListener {
    private final Context context;
    private final String appId;
    
    TwitterShareListener(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }
    
    @Override
    public void onClick(CustomPlatform platform, ShareEntity entity, SocializeListeners.SnsPostListener listener) {
        // Both stay null when entity is null, so the intent is built with no text or media.
        String content = null;
        UMediaObject mediaObject = null;
        if (entity != null) {
            content = entity.getTextContent();
            mediaObject = entity.getMediaObject();
        }
        IntentHelper.handler.sendEmptyMessage(0);
        
        ShareConfig.setSharePlatform(SharePlatform.TWITTER);
        
        Intent intent = IntentHelper.createIntent(context, content, mediaObject);
        
        Intent update = IntentHelper.resolveIntent(context, ShareChannel.TWITTER, intent);
        // A null result means no Twitter activity matched, so nothing is started or recorded.
        if (update != null) {
            context.startActivity(update);
            DialogHelper.recordShare(context, appId, content, mediaObject, "twitter");
        } else {
            Toast.makeText(context, "sorry, you haven't installed twitter yet.", Toast.LENGTH_SHORT).show();
        }
    }
    
}
