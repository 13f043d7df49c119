/*
 * Handles a tap on the custom Facebook entry by building a share intent from the entity's text and
 * media and routing it to the Facebook channel. Before resolving, it sends message 0 to the
 * helper's handler and marks Facebook as the current share platform. If resolution yields an
 * intent, it is started and recorded under the event key with the label "facebook". Otherwise a
 * short toast is shown.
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

class FacebookShareClickListener implements SocializeListeners.OnCustomPlatformClickListener {
	private final Context context;
	private final String eventKey;
	
	FacebookShareClickListener(Context context,String eventKey) {
		this.context=context;this.eventKey=eventKey;
	}
	
	/* (non-Javadoc)
	 * @see com.umeng.socialize.controller.listener.SocializeListeners.OnCustomPlatformClickListener#onClick(com.umeng.socialize.bean.CustomPlatform, com.umeng.socialize.bean.ShareEntity, com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener)
	 */
	@Override
	public void onClick(CustomPlatform pltf, ShareEntity shareEntity,
			SocializeListeners.SnsPostListener listener) {
		String text = null;
		UMediaObject mediaObject = null;
		// A null entity leaves text and media null, and both are still passed to intent building.
		if(shareEntity!=null) {
			text = shareEntity.getTextContent();
			mediaObject = shareEntity.getMediaObject();
		}

		IntentHelper.handler.sendEmptyMessage(0);
        ShareConfig.setSharePlatform(SharePlatform.FACEBOOK);
        Intent targeted = IntentHelper.createShareIntent(context,text,mediaObject);
        // setType replaces any type the created intent already carried, so the resolved intent is
        // matched as text/plain.
        targeted.setType("text/plain");
        Intent realIntent = IntentHelper.resolveShareIntent(context, ShareChannel.FACEBOOK, targeted);
        
		if(realIntent!=null) {
			context.startActivity(realIntent);
			
			String shareStatics = "facebook";
			DialogHelper.recordShare(context, eventKey, text, mediaObject, shareStatics);
		}else {
			Toast.makeText(context, "sorry, you haven't installed facebook yet.", Toast.LENGTH_SHORT).show();
		}
	}
}
