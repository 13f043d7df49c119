/*
 * Handles authorization for one row. On completion it stores the returned uid on the holder, swaps
 * in the platform's icon and shows the indicator. Errors, cancels and starts are ignored.
 */
package com.umeng.socialize.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.do_.ShareException;

class AuthUidListener implements SocializeListeners.UMAuthListener {

	final ShareBoard.AuthHolder parent;

	AuthUidListener(ShareBoard.AuthHolder authHolder) {
		parent = authHolder;
	}

	@Override public void onComplete(Bundle value, SharePlatform platform) {
        String uid = value.getString("uid");
        // A missing or empty uid counts as no result. The holder keeps its earlier uid, icon and
        // indicator state.
        if(!TextUtils.isEmpty(uid)) {
            this.parent.setUid(uid);
            this.parent.icon.setImageResource(this.parent.platformInfo.icon);
            this.parent.indicator.setVisibility(View.VISIBLE);
        }
	}

	@Override public void onError(ShareException e, SharePlatform platform) {

	}

	@Override public void onCancel(SharePlatform platform) {

	}

	@Override public void onStart(SharePlatform platform) {

	}

}
