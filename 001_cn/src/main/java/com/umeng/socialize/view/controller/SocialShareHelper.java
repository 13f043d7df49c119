package com.umeng.socialize.view.controller;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.continue_.LogWrapper;
import com.umeng.socialize.bean.FollowableUser;
import com.umeng.socialize.bean.ShareAppUser;
import com.umeng.socialize.bean.ShareContentHelper;
import com.umeng.socialize.bean.SharePlatform2;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.common.ConfirmDialogHelper;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.controller.impl.ConfigKeys;

import java.util.List;

/**
 * Shares to one chosen entry of the friends list. App entries are handled locally by package name;
 * platform entries are shared in the background.
 */
public class SocialShareHelper {
    private UMSocialService socialService;
    private static final String TAG = SocialShareHelper.class.getSimpleName();

    public SocialShareHelper(Context context, UMSocialService service) {
        this.socialService = service;
        this.context = context;
    }

    Context context;


    /**
     * Reloaded from the config on every call, including each call from hasOtherFriends and
     * hasPrivateFriends.
     */
    public List<FollowableUser> getFriends() {
        List<FollowableUser> friends = this.socialService.getShareConfig().loadFriendsList(this.context, this.socialService);
        return friends;
    }


    /**
     * Returns false only when the SIM check fails or the name maps to no platform. True does not
     * mean the share finished; background results reach the listener later.
     */
    public boolean shareToPlatform(FollowableUser friend, SocializeListeners.DirectShareListener listener) {
        boolean success = true;

        ShareContentHelper helper = this.socialService.getLastResponse();
        SharePlatform2 sharePlatform = SharePlatform2.fromName(friend.platformName);
        // Content is prepared for the platform before branching, so every path below uses it.
        helper.prepare(this.context, sharePlatform, 14);
        SocializeConfig.applyPlatform(sharePlatform);

        if (friend instanceof ShareAppUser) {
            final ShareAppUser shareAppUser = (ShareAppUser) friend;
            // configKey may be null; the config is reset only when its value is positive.
            if (ConfigKeys.configKey != null && this.socialService.getShareConfig()
                    .getConfigValue(ConfigKeys.configKey) > 0) {
                this.socialService.getShareConfig().reset();
            }
            if (!TextUtils.isEmpty(shareAppUser.packageName)
                    && "com.umeng.socialize.sms".equals(shareAppUser.packageName)) {
                // The SMS entry's result is that of checkSimCard.
                success = checkSimCard();
            } else if (!TextUtils.isEmpty(shareAppUser.packageName)
                    && "com.umeng.socialize.mail".equals(shareAppUser.packageName)) {
                this.socialService.release(this.context);
            } else {
                // No result listener is passed here, so success stays true.
                shareAppUser.platform.share(shareAppUser, helper, null);

            }
        } else {
            DirectSharePostListener postListener = new DirectSharePostListener(this, listener);
            // fromName may give null for an unknown name; nothing is shared then and false is
            // returned.
            if (sharePlatform != null) {
                this.socialService.doShareBackground(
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
     * false. A null result passes. An exception from check gives false; a failing deleteCache
     * still gives true.
     */
    private boolean checkSimCard() {
        boolean res = false;
        Object[] obj;

        try {
            obj = ConfirmDialogHelper.check(context);
            if (obj != null && !Boolean.parseBoolean(obj[0].toString())) {
                String message = new String(obj[1].toString());
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            } else {
                try {
                    this.socialService.deleteCache(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                res = true;
            }
        } catch (Exception e) {
            LogWrapper.errorWithStackTrace(TAG, "check sim error.....", e);
        }
        return res;
    }

    /**
     * True when at least one entry is not a ShareAppUser; an empty list gives false.
     */
    public boolean hasOtherFriends() {
        for (FollowableUser friend : this.getFriends()) {
            if (!(friend instanceof ShareAppUser)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when any entry is a ShareAppUser; an empty list gives false.
     */
    public boolean hasPrivateFriends() {
        for (FollowableUser friend : this.getFriends()) {
            if ((friend instanceof ShareAppUser)) {
                return true;
            }
        }
        return false;
    }

    public UMSocialService getSocialService() {
        return this.socialService;
    }
}
