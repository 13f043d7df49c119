/*
 * Posts one message to one named platform in the background and finishes the controller's current
 * share. sendPost picks the target platform's status from the response, or the overall status when
 * the target has none. handleResult reports a non-200 status, notifies the caller's listener and,
 * when the entity covers all platforms, every registered SnsPostListener. It then runs the
 * controller's cleanup for every outcome, success or failure. The isAllPlatforms checks in
 * onPreExecute and handleResult pair a start notice with a result notice.
 */
package com.umeng.socialize.controller.task;

import android.content.Context;

import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.bean.ShareResponse;
import com.umeng.socialize.bean.SnsPair;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.controller.listener.SocializeListeners;

class PostShareTask extends BaseTask<Integer> {

    private final SocializeListeners.SnsPostListener listener;

    /**
     * The platform name, used both as the SnsPair key and, through fromName, to rebuild the
     * platform reported in handleResult.
     */
    private final String platform;

    private final String text;

    private final SocializeApi service;

    private final Context context;

    private final UMShareMsg shareMsg;

    /**
     * Used only to choose which platform's status to read from the response, and may be null.
     */
    private final SharePlatform target;

    final IntentHelper controller;

    PostShareTask(IntentHelper controller, SocializeListeners.SnsPostListener listener, String platform, String text,
            SocializeApi service, Context context, UMShareMsg msg, SharePlatform target) {
        this.controller = controller;
        this.listener = listener;
        this.platform = platform;
        this.text = text;
        this.service = service;
        this.context = context;
        this.shareMsg = msg;
        this.target = target;
    }

    @Override
    protected void onPostExecute(Integer result) {
        handleResult(result);
    }

    @Override
    protected Integer doInBackground() {
        return sendPost();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (null != listener) {
            listener.onStart();
        }

        // Shared SnsPostListener registrations hear the start here; handleResult later notifies
        // that same listener class of the result.
        if (controller.entity.isAllPlatforms()) {
            IntentHelper.listenerManager.notifyPostStart(SocializeListeners.SnsPostListener.class);
        }

    }

    protected Integer sendPost() {
        // The pair is built from the platform string and text, while msg is sent as the message
        // body.
        SnsPair[] pairs = new SnsPair[1];
        pairs[0] = new SnsPair(platform, text);
        Integer status;

        ShareResponse response = service.shareMessage(context, pairs, shareMsg);

        if (null != target) {
            // Example: if the response holds no status for target, this returns -102 and the
            // overall status, say 200, is used instead. A per-target status such as 403 is kept as
            // it is.
            int platformStatus = response.getPlatformStatus(target);
            // -102: no status for the target platform, use the overall one
            if (-102 == platformStatus) {
                platformStatus = response.getStatus();
            }
            status = platformStatus;
        } else {
            // With no target, the overall status is always used.
            status = response.getStatus();
        }
        return status;
    }

    protected void handleResult(Integer status) {
        super.onPostExecute(status);
        // The platform passed to reportError and both listeners is rebuilt from the name string,
        // not taken from the target field.
        SharePlatform p = SharePlatform.fromName(platform);

        if (200 != status) {
            controller.reportError(context, p, status);
        }

        if (null != listener) {
            listener.onComplete(p, status, controller.entity);
        }

        // Uses the same check as onPreExecute, so the shared listeners that heard the start also
        // hear the result, provided the entity's setting did not change in between.
        if (controller.entity.isAllPlatforms()) {
            IntentHelper.listenerManager.notifyListeners(SocializeListeners.SnsPostListener.class, p, status,
                    controller.entity);
        }

        // These four cleanup steps run whatever the status. They end the share by resetting the
        // entity, clearing pending state and marking sharing as false last.
        controller.onShareFinished(context, service);
        controller.getEntity().reset();
        controller.clearPending();
        controller.entity.setSharing(false);
    }

}
