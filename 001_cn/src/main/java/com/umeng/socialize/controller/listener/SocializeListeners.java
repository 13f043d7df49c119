/*
 * Groups the SDK's callback interfaces, plus one abstract adapter class, as nested members of a
 * holder that cannot be instantiated. Four of the eleven interfaces extend
 * CallbackConfig.ICallbackListener. Many of them follow a start-then-complete pattern in which a
 * status code travels with the result.
 */
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.tencent.tauth.UiError;
import com.umeng.socialize.bean.BaseMsgCreator;
import com.umeng.socialize.bean.CallbackConfig;
import com.umeng.socialize.bean.CustomPlatform;
import com.umeng.socialize.bean.FriendInfo;
import com.umeng.socialize.bean.MultiShareResult;
import com.umeng.socialize.bean.ShareContentHelper;
import com.umeng.socialize.bean.SharePlatform2;
import com.umeng.socialize.bean.UMComment;
import com.umeng.socialize.error.SocializeException;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 所有的监听器都在这里
 *
 */
public abstract class SocializeListeners {

    /**
     * The constructor is private and the class is abstract, so no instance can be created and only
     * the nested types are used.
     */
    private SocializeListeners() {
        // 不生成实例
    }

    public static interface SocializeClientListener extends CallbackConfig.ICallbackListener {
        public void onStart2();

        public void onComplete(int status, ShareContentHelper socializeEntity);
    }

    public static interface MulStatusListener extends CallbackConfig.ICallbackListener {
        public void onStart2();

        public void onComplete(MultiShareResult multiStatus, int stCode, ShareContentHelper entity);
    }

    /**
     * Has no completion callback: it reports only the start, and an error message with its
     * platform.
     */
    public static interface DirectShareListener {
        public void onStart(SharePlatform2 platform);

        public void onError(String msg, SharePlatform2 platform);
    }

    public static interface FetchCommetsListener {
        public void onStart2();

        public void onComplete(int status, List<UMComment> comments, ShareContentHelper socializeEntity);
    }

    public static interface FetchUserListener {
        public void onStart2();

        public void onComplete(int status, BaseMsgCreator userCollection);
    }

    public static interface FetchFriendsListener {
        public void onStart2();

        public void onComplete2(int status, List<FriendInfo> friends);
    }

    public static interface SnsPostListener extends CallbackConfig.ICallbackListener {
        public void onStart2();

        public void onComplete(SharePlatform2 platform, int eCode, ShareContentHelper socializeEntity);
    }

    public static interface UMDataListener {
        public void onStart2();

        public void onComplete2(int status, Map<String, Object> info);
    }

    /**
     * Carries the raw results of an SSO login: a Tencent UiError on failure and a JSON object on
     * success.
     */
    public static interface UMSsoListener {
        public void onStart2();

        public void onError2(UiError e);

        public void onComplete2(JSONObject value);
    }

    /**
     * Auth outcomes are split into separate error, complete, cancel and start callbacks, each of
     * which names the platform. A Bundle carries the completion values.
     */
    public static interface UMAuthListener extends CallbackConfig.ICallbackListener {
        public void onError(SocializeException e, SharePlatform2 platform);

        public void onComplete(Bundle value, SharePlatform2 platform);

        public void onCancel(SharePlatform2 platform);

        public void onStart(SharePlatform2 platform);
    }

    /**
     * Hands a custom platform's click to the app, which receives the clicked platform together
     * with the entity and an SnsPostListener.
     */
    public static interface OnCustomPlatformClickListener {
        public void onClick(CustomPlatform customPlatform, ShareContentHelper socializeEntity, SnsPostListener snsPostListener);
    }

    /**
     * Every method has an empty body, so a subclass overrides only the callbacks it needs. The
     * class declares no abstract methods even though it is abstract.
     */
    public static abstract class SimpleListener {
        
        public void onComplete(SharePlatform2 platform, boolean authorizeSuccess) {
        };

        public void onError(int stCode) {
        };

        
        public void onCancel() {
        };

    }
}
