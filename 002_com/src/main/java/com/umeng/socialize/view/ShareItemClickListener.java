/*
 * Handles a tap on one platform in the share grid. It closes the popup, then either warns that the
 * network is unavailable or records the platform in ShareConfig and starts a direct share through
 * ShareHelper. Each instance is built for one grid item and holds the PlatformInfo to share to and
 * the listener to report to.
 */
package com.umeng.socialize.view;

import android.view.View;
import android.widget.Toast;

import com.umeng.socialize.bean.CustomPlatform;
import com.umeng.socialize.bean.PlatformInfo;
import com.umeng.socialize.bean.ShareConfig;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.view.controller.ShareHelper;
import com.umeng.util.DeviceUtils;

class ShareItemClickListener implements android.view.View.OnClickListener {

    final ShareBoardGridAdapter owner;
    private final PlatformInfo item;
    private final ShareHelper controller;
    private final SocializeListeners.DirectShareListener listener;

     ShareItemClickListener(ShareBoardGridAdapter adapter, PlatformInfo info, ShareHelper helper, SocializeListeners.DirectShareListener directShareListener) {
        this.owner = adapter;
        this.item = info;
        this.controller = helper;
        this.listener = directShareListener;
    }

    @Override
    public void onClick(View v) {
        // The popup closes before the network check, so it is gone whether or not the share goes
        // ahead.
        owner.popupWindow.dismiss();
        SharePlatform platform = SharePlatform.fromKeyword(item.keyword);
        // SMS is exempt from the network check, so it proceeds offline. Every other platform shows
        // a short toast asking the user to check the connection, and nothing is shared.
        if (!DeviceUtils.isNetworkAvailable(owner.popupWindow.context) && platform != SharePlatform.SMS) {
            Toast.makeText(owner.popupWindow.context, "您的网络不可用,请检查网络连接...",
                    Toast.LENGTH_SHORT).show();
        } else {
            ShareConfig.setSharePlatform(platform);
            // Custom platforms are shared with a null listener, so the listener passed in is not
            // attached to them; built-in platforms get that listener.
            if (item instanceof CustomPlatform) {
                controller.shareDirect(item, null);
            } else {
                controller.shareDirect(item, listener);
            }
        }

    }

}
