package com.umeng.socialize.controller.impl;

import android.content.Context;
import android.util.Log;

import com.umeng.socialize.bean.SharePlatform2;
import com.umeng.socialize.controller.listener.SocializeListeners.FetchFriendsListener;
import com.umeng.socialize.error.SocializeException;
import com.umeng.socialize.request2.FriendsResult;

/**
 * Fetches a platform's friend list in the background. cursor is passed to the API unchanged.
 */
class FetchFriendsTask extends SocializeTask {
    final ShareController controller;
    private final FetchFriendsListener listener;
    private final SocializeApi api;
    private final Context context;
    private final SharePlatform2 platform;
    private final String cursor;

    FetchFriendsTask(ShareController shareController, FetchFriendsListener listener, SocializeApi api, Context context,
            SharePlatform2 platform, String cursor) {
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
            listener.onStart2();
        }
    };

    /**
     * Runs off the main thread. Null pointer and SDK exceptions are logged and turned into a null
     * result, so they never leave the task.
     */
    protected FriendsResult fetchFriends() {
        try {
            return api.fetchFriends(context, platform, cursor);
        } catch (NullPointerException e) {
            Log.e(ShareController.TAG, e.toString());
        } catch (SocializeException e) {
            Log.e(ShareController.TAG, e.toString());
        }
        return null;
    }

    protected void onResult(FriendsResult result) {
        super.onPostExecute(result);

        if (listener != null) {
            if (result != null) {
                listener.onComplete2(result.status, result.friends);
            } else {
                // A null result is reported as status -102 with a null list.
                listener.onComplete2(-102, null);
            }
        }
    }
}
