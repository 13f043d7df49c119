/*
 * Fetches one page of friends for a platform in the background and delivers the status and friend
 * list to a FetchFriendsListener. onPreExecute signals the start. fetchFriends turns a
 * NullPointerException or ShareException from getFriends into a logged null result. handleResult
 * then passes either the result's status and list, or -102 and null.
 */
package com.umeng.socialize.controller.task;

import android.content.Context;
import android.util.Log;

import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.do_.ShareException;
import com.umeng.socialize.request.FriendsResult;

class FetchFriendsTask extends BaseTask<FriendsResult> {

    private final SocializeListeners.FetchFriendsListener listener;

    private final SocializeApi service;

    private final Context context;

    private final SharePlatform target;

    /**
     * Passed unchanged to getFriends to select which page of friends to return.
     */
    private final String cursor;

    final IntentHelper controller;

    FetchFriendsTask(IntentHelper controller, SocializeListeners.FetchFriendsListener listener, SocializeApi service,
            Context context, SharePlatform target, String cursor) {
        this.controller = controller;
        this.listener = listener;
        this.service = service;
        this.context = context;
        this.target = target;
        this.cursor = cursor;
    }

    @Override
    protected void onPostExecute(FriendsResult result) {
        handleResult(result);
    }

    @Override
    protected FriendsResult doInBackground() {
        return fetchFriends();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (null != listener) {
            listener.onStart();
        }
    }

    protected FriendsResult fetchFriends() {
        // Starts as null so that either caught exception leaves null to be returned.
        FriendsResult result = null;
        try {
            result = this.service.getFriends(context, this.target, this.cursor);
        } catch (NullPointerException npe) {
            Log.e(IntentHelper.TAG, npe.toString());
        } catch (ShareException e) {
            Log.e(IntentHelper.TAG, e.toString());
        }
        return result;

    }

    protected void handleResult(FriendsResult result) {
        // This is the empty base hook. No error is reported to the controller for a failed fetch.
        super.onPostExecute(result);

        if (null != listener) {
            if (null != result) {
                listener.onComplete(result.status, result.friendList);
            } else {
                // No result: -102 and a null list. Callers must check the status before using the
                // list.
                listener.onComplete(-102, null);
            }
        }
    }
}
