/*
 * Background task that fetches one page of a platform's friend list, starting from the given
 * cursor, and passes the status and the list to an optional listener. The listener's onStart runs
 * before the work, and the API call runs in doInBackground. onResult runs after onPostExecute
 * casts the object back to a FriendsResult.
 */
package com.umeng.socialize.controller.impl;

import com.umeng.socialize.controller.task.SocializeApi;

import com.umeng.socialize.controller.task.BaseTask;

import com.umeng.socialize.controller.task.IntentHelper;

import android.content.Context;
import android.util.Log;

import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.controller.listener.SocializeListeners.FetchFriendsListener;
import com.umeng.socialize.do_.ShareException;
import com.umeng.socialize.request.FriendsResult;

class FetchFriendsTask extends BaseTask {
    final IntentHelper controller;
    private final FetchFriendsListener listener;
    private final SocializeApi api;
    private final Context context;
    private final SharePlatform platform;
    private final String cursor;

    FetchFriendsTask(IntentHelper shareController, FetchFriendsListener listener, SocializeApi api, Context context,
            SharePlatform platform, String cursor) {
        super();
        controller = shareController;
        this.listener = listener;
        this.api = api;
        this.context = context;
        this.platform = platform;
        this.cursor = cursor;
    }

    @Override
    protected Object doInBackground() {
        return fetchFriends();
    }

    @Override
    protected void onPostExecute(Object o) {
        onResult((FriendsResult) o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (listener != null) {
            listener.onStart();
        }
    };

    /**
     * A NullPointerException or a ShareException from the API is logged and mapped to null. Any
     * other exception is not caught here.
     */
    protected FriendsResult fetchFriends() {
        try {
            return api.getFriends(context, platform, cursor);
        } catch (NullPointerException e) {
            Log.e(IntentHelper.TAG, e.toString());
        } catch (ShareException e) {
            Log.e(IntentHelper.TAG, e.toString());
        }
        return null;
    }

    protected void onResult(FriendsResult result) {
        super.onPostExecute(result);

        if (listener != null) {
            if (result != null) {
                listener.onComplete(result.status, result.friendList);
            } else {
                // A null result, which the catches above produce, reaches the listener as status
                // -102 with no friend list.
                listener.onComplete(-102, null);
            }
        }
    }
}
