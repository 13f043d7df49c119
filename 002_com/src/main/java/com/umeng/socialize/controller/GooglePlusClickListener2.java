/*
 * Handles a click on the Google+ custom platform. It builds a share intent from the entity's text
 * and media, routes it to the Google channel, and launches it. On success the share is recorded
 * together with the URL given at construction; otherwise a toast reports that Google+ is missing.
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

class GooglePlusClickListener2 implements
        SocializeListeners.OnCustomPlatformClickListener {
    private final Context context;
    private final String shareUrl;

    GooglePlusClickListener2(Context paramContext, String paramString) {
        this.context = paramContext;
        this.shareUrl = paramString;
    }

    @Override
    public void onClick(CustomPlatform customPlatform, ShareEntity shareEntity,
                        SocializeListeners.SnsPostListener snsPostListener) {

        // Both values stay null when no entity is passed, so the intent is then built from nulls.
        String shareContent = null;
        UMediaObject uMediaObject = null;
        if (shareEntity != null) {
            shareContent = shareEntity.getTextContent();
            uMediaObject = shareEntity.getMediaObject();
        }

        // Before the intent is built, an empty message with what 0 goes to the shared IntentHelper
        // handler, and GOOGLEPLUS is set as the current platform in ShareConfig.
        IntentHelper.handler.sendEmptyMessage(0);
        ShareConfig.setSharePlatform(SharePlatform.GOOGLEPLUS);

        Intent localIntent = IntentHelper.createIntent(this.context,
                shareContent, uMediaObject);
        // A null result here is read as Google+ not being installed, which leads to the toast
        // below.
        localIntent = IntentHelper.resolveIntent(this.context,
                ShareChannel.GOOGLE, localIntent);

        if (localIntent != null) {
            this.context.startActivity(localIntent);
            // The share is recorded only after the activity has been started, tagged "googleplus"
            // and carrying the constructor's URL.
            DialogHelper.recordShare(this.context, this.shareUrl,
                    shareContent, uMediaObject, "googleplus");
            return;
        }
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.context,
                "sorry, you haven't installed Google+ yet.", 0).show();
    }
}
