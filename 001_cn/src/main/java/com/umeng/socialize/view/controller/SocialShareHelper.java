package com.umeng.socialize.view.controller;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.common.LogUtils;
import com.umeng.socialize.bean.CustomPlatform;
import com.umeng.socialize.bean.PlatformInfo;
import com.umeng.socialize.bean.ShareConfig;
import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.common.DialogHelper;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.controller.task.IntentHelper;

import java.util.List;

/**
 * Shares to one chosen entry of the friends list. Custom entries are handled locally by their tag;
 * platform entries are shared in the background.
 */
public class SocialShareHelper extends ShareHelper {
    private UMSocialService socialService;
    private static final String TAG = SocialShareHelper.class.getSimpleName();

    public SocialShareHelper(Context context, UMSocialService service) {
        super(context, service);
        this.socialService = service;
        this.context = context;
    }


    /**
     * Reloaded from the config on every call, including each call from hasOtherFriends and
     * hasPrivateFriends.
     */
    public List<PlatformInfo> getFriends() {
        List<PlatformInfo> friends = this.socialService.getConfig().loadPlatforms(this.context, this.socialService);
        return friends;
    }


    /**
     * Returns false only when the SIM check fails or the name maps to no platform. True does not
     * mean the share finished; background results reach the listener later.
     */
    public boolean shareToPlatform(PlatformInfo friend, SocializeListeners.DirectShareListener listener) {
        boolean success = true;

        ShareEntity helper = this.socialService.getPlatformInfo();
        SharePlatform sharePlatform = SharePlatform.fromKeyword(friend.keyword);
        // Content is prepared for the platform before branching, so every path below uses it.
        helper.recordStatistic(this.context, sharePlatform, 14);
        ShareConfig.setSharePlatform(sharePlatform);

        if (friend instanceof CustomPlatform) {
            final CustomPlatform shareAppUser = (CustomPlatform) friend;
            // shareCallback may be null; logs are turned off only when it was registered.
            if (IntentHelper.shareCallback != null && this.socialService.getConfig()
                    .unregisterListener(IntentHelper.shareCallback) > 0) {
                this.socialService.getConfig().disableLogs();
            }
            if (!TextUtils.isEmpty(shareAppUser.tag)
                    && "com.umeng.socialize.sms".equals(shareAppUser.tag)) {
                // The SMS entry's result is that of checkSimCard.
                success = checkSimCard();
            } else if (!TextUtils.isEmpty(shareAppUser.tag)
                    && "com.umeng.socialize.mail".equals(shareAppUser.tag)) {
                this.socialService.openShareBoard(this.context);
            } else {
                // No result listener is passed here, so success stays true.
                shareAppUser.clickListener.onClick(shareAppUser, helper, null);

            }
        } else {
            DirectSharePostListener postListener = new DirectSharePostListener(this, listener);
            // fromKeyword may give null for an unknown keyword; nothing is shared then and false is
            // returned.
            if (sharePlatform != null) {
                this.socialService.directShare(
                        this.context,
                        sharePlatform,
                        postListener);
            } else {
                success = false;
            }
        }
        return success;
    }

    /**
     * check gives an array: element 0 parsed as a boolean, element 1 the message shown when it is
     * false. A null result passes. An exception from check gives false; a failing initialize2
     * still gives true.
     */
    private boolean checkSimCard() {
        boolean res = false;
        Object[] obj;

        try {
            obj = DialogHelper.checkSimState(context);
            if (obj != null && !Boolean.parseBoolean(obj[0].toString())) {
                String message = new String(obj[1].toString());
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            } else {
                try {
                    this.socialService.initialize2(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                res = true;
            }
        } catch (Exception e) {
            LogUtils.errorException(TAG, "check sim error.....", e);
        }
        return res;
    }

    /**
     * True when at least one entry is not a CustomPlatform; an empty list gives false.
     */
    public boolean hasOtherFriends() {
        for (PlatformInfo friend : this.getFriends()) {
            if (!(friend instanceof CustomPlatform)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when any entry is a CustomPlatform; an empty list gives false.
     */
    public boolean hasPrivateFriends() {
        for (PlatformInfo friend : this.getFriends()) {
            if ((friend instanceof CustomPlatform)) {
                return true;
            }
        }
        return false;
    }

    public UMSocialService getSocialService() {
        return this.socialService;
    }
}
