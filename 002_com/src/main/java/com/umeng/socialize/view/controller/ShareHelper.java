/*
 * Runs a share to one chosen platform through a UMSocialService. shareDirect handles a
 * CustomPlatform locally: the sms tag runs a SIM check, the mail tag opens the share board, and
 * anything else goes to its own click listener. A built-in platform goes to directShare, with a
 * SnsPostCallback that relays the result to the caller's DirectShareListener. The other methods
 * list the configured platforms and report whether any custom or any built-in entry exists.
 */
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
import com.umeng.socialize.controller.listener.SocializeListeners.DirectShareListener;
import com.umeng.socialize.controller.task.IntentHelper;

import java.util.List;

/**
 * share entry.
 */
public class ShareHelper {

    private UMSocialService socialService;
    Context context;
    private static final String TAG = ShareHelper.class.getSimpleName();

    public ShareHelper(final Context context, final UMSocialService service) {
        socialService = service;
        this.context = context;
    }

    public List<PlatformInfo> getPlatforms() {
        return socialService.getConfig().loadPlatforms(context, socialService);
    }

    /**
     * Returns false only when the SIM check fails or a non-custom info has no SharePlatform for
     * its keyword. True means the share was started, not that it succeeded.
     */
    public boolean shareDirect(PlatformInfo info, final DirectShareListener listener) {

        boolean sent = true;

        ShareEntity entity = socialService.getPlatformInfo();
        SharePlatform platform = SharePlatform.fromKeyword(info.keyword);

        entity.recordStatistic(context, platform, 14);

        ShareConfig.setSharePlatform(platform);
        if (info instanceof CustomPlatform) {
            final CustomPlatform platform2 = (CustomPlatform) info;

            // unregisterListener is only tried when a callback is set, and logs are disabled only
            // when it reports at least one removal.
            if (IntentHelper.shareCallback != null
                    && socialService.getConfig().unregisterListener(IntentHelper.shareCallback) > 0) {
                socialService.getConfig().disableLogs();
            }

            if (!TextUtils.isEmpty(platform2.tag) && "com.umeng.socialize.sms".equals(platform2.tag)) {

                sent = checkSimAndSend();

            } else if (!TextUtils.isEmpty(platform2.tag)
                    && "com.umeng.socialize.mail".equals(platform2.tag)) {
                socialService.openShareBoard(context);
            } else {
                // Any other custom entry is handed to its clickListener along with the share
                // entity, and null is passed as the third argument.
                platform2.clickListener.onClick(platform2, entity, null);
            }

        } else {

            SnsPostCallback callback = new SnsPostCallback(this, listener);
            if (platform != null) {
                // The caller learns the outcome only through the callback, so sent stays true once
                // the call is made.
                socialService.directShare(context, platform, callback);
            } else {
                sent = false;
            }
        }
        return sent;
    }

    /**
     * Treats result[0] as a boolean text and result[1] as a prompt, and a null result counts as
     * usable. For example, {"false", msg} shows msg as a toast and returns false.
     */
    private boolean checkSimAndSend() {
        boolean sent = false;
        try {
            Object[] result = DialogHelper.checkSimState(context);

            if (null == result || Boolean.parseBoolean(result[0].toString())) {
                try {
                    socialService.initialize2(context);
                } catch (Exception e) {
                    // A failure inside initialize2 is printed but still counts as sent.
                    e.printStackTrace();
                }
                sent = true;
            } else {
                String prompt = new String(result[1].toString());
                Toast.makeText(context, prompt, Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            // Any other exception, such as a result array shorter than expected, leaves sent
            // false.
            LogUtils.errorException(TAG, "check sim error.....", e);
        }
        return sent;
    }

    /**
     * True as soon as one built-in, non-custom platform is configured. False for an empty list.
     */
    public boolean hasIndirectChannel() {

        for (PlatformInfo info : getPlatforms()) {
            if (!(info instanceof CustomPlatform)) {
                return true;
            }
        }

        return false;
    }

    /**
     * True as soon as one CustomPlatform is configured. False for an empty list.
     */
    public boolean hasDirectChannel() {

        for (PlatformInfo info : getPlatforms()) {
            if ((info instanceof CustomPlatform)) {
                return true;
            }
        }

        return false;
    }

    public UMSocialService getSocialService() {
        return socialService;
    }
}
