/*
 * Records the outcome of an authorization in the controller's auth store and in local storage. It
 * then forwards the same callback to a single listener and after that to an array of extra
 * listeners. Error and cancel set the platform's state to 0 and remove its stored OAuth data.
 * Completion sets state 1 when a bundle is present and saves whatever credentials the bundle
 * carries. Either listener source may be null and is then skipped, and storage is updated before
 * any listener hears the event.
 */
package com.umeng.socialize.controller.impl;

import com.umeng.socialize.db.AuthDb;

import com.umeng.socialize.controller.task.IntentHelper;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.db.OauthStore;
import com.umeng.socialize.do_.ShareException;

class AuthSuccessForwarder implements SocializeListeners.UMAuthListener {
    final IntentHelper controller;
    private final Context context;
    private final SocializeListeners.UMAuthListener listener;
    private final SocializeListeners.UMAuthListener[] listeners;

    AuthSuccessForwarder(IntentHelper shareController, Context context, SocializeListeners.UMAuthListener uMAuthListener, SocializeListeners.UMAuthListener[] uMAuthListenerArr) {
        this.controller = shareController;
        this.context = context;
        this.listener = uMAuthListener;
        this.listeners = uMAuthListenerArr;
    }

    @Override
    public void onError(ShareException socializeException, SharePlatform sharePlatform2) {
        int length;
        int i = 0;
        // State 0 is written for error, for cancel and for a null completion bundle; only a
        // non-null bundle in onComplete writes 1.
        this.controller.getAuthStore().setState(this.context, sharePlatform2, 0);
        OauthStore.remove(this.context, sharePlatform2);
        if (this.listener != null) {
            this.listener.onError(socializeException, sharePlatform2);
        }
        if (this.listeners != null) {
            length = this.listeners.length;
            while (i < length) {
                this.listeners[i].onError(socializeException, sharePlatform2);
                i++;
            }
        }
    }

    @Override
    public void onComplete(Bundle bundle, SharePlatform sharePlatform2) {
        int length;
        int i = 0;
        String string;
        if (bundle != null) {
            this.controller.getAuthStore().setState(this.context, sharePlatform2, 1);
            string = bundle.getString("uid");
            String string2 = bundle.getString("access_key");
            String string3 = bundle.getString("access_secret");
            // Key and secret are saved only as a pair, while the uid below is stored on its own.
            // For example, a bundle with uid and access_key but no access_secret stores only the
            // uid and leaves the state at 1.
            if (!(TextUtils.isEmpty(string2) || TextUtils.isEmpty(string3))) {
                AuthDb.saveAuth(this.context, sharePlatform2, string2, string3);
            }
            if (!TextUtils.isEmpty(string)) {
                AuthDb.saveUid(this.context, sharePlatform2, string);
            }
        } else {
            // A null bundle is still passed on as a completion, and the listeners receive that
            // same null bundle.
            this.controller.getAuthStore().setState(this.context, sharePlatform2, 0);
        }
        if (this.listener != null) {
            this.listener.onComplete(bundle, sharePlatform2);
        }
        if (this.listeners != null) {
            length = this.listeners.length;
            while (i < length) {
                this.listeners[i].onComplete(bundle, sharePlatform2);
                i++;
            }
        }
    }

    @Override
    public void onCancel(SharePlatform sharePlatform2) {
        int length;
        int i = 0;
        this.controller.getAuthStore().setState(this.context, sharePlatform2, 0);
        OauthStore.remove(this.context, sharePlatform2);
        if (this.listener != null) {
            this.listener.onCancel(sharePlatform2);
        }
        if (this.listeners != null) {
            length = this.listeners.length;
            while (i < length) {
                this.listeners[i].onCancel(sharePlatform2);
                i++;
            }
        }
    }

    @Override
    public void onStart(SharePlatform sharePlatform2) {
        if (this.listener != null) {
            this.listener.onStart(sharePlatform2);
        }
        if (this.listeners != null) {
            // onStart only forwards the event; unlike the other three callbacks, it changes no
            // stored state.
            for (SocializeListeners.UMAuthListener authListener : this.listeners) {
                authListener.onStart(sharePlatform2);
            }
        }
    }
}
