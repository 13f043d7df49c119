/*
 * Converts a UMediaObject into a UMRichMedia as a BaseTask and reports the result to an optional
 * listener: doInBackground calls fetchRichMedia, and onPostExecute routes the result to
 * notifyCompleted.
 */
package com.umeng.socialize.media;

import android.util.Log;

import com.umeng.socialize.controller.task.BaseTask;

/**
 * 转换.
 * <p/>
 * 将UMediaObject多态转换为UMRichMedia.
 */
class RichMediaConvertTask extends BaseTask {

    private final UMediaObject mediaObject;
    private final UMRichMedia.OnRichMediaDataListener listener;

    RichMediaConvertTask(UMediaObject mediaObject,
            UMRichMedia.OnRichMediaDataListener listener) {
        this.mediaObject = mediaObject;
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(Object o) {
        // The cast expects the UMRichMedia returned by doInBackground; a null passes through
        // unchanged.
        notifyCompleted((UMRichMedia) o);
    }

    @Override
    protected Object doInBackground() {
        return fetchRichMedia();
    }

    protected UMRichMedia fetchRichMedia() {
        // The conversion rules live in UMRichMedia.fromMediaObject.
        return UMRichMedia.fromMediaObject(mediaObject);
    }

    protected void notifyCompleted(UMRichMedia media) {
        // A null listener is allowed, in which case only the log line is written.
        if (listener != null) {
            listener.onCompleted(media);
        }
        Log.d("", "### toUMRichMedia completed.");
    }

}
