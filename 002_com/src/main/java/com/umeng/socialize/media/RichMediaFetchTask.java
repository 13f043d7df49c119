/*
 * Uses AsyncTask to read the bytes a UMRichMedia already holds and pass them to a
 * FetchMediaDataListener: getMediaData runs on the worker thread and deliverMediaData on the main
 * thread.
 */
package com.umeng.socialize.media;

import android.os.AsyncTask;

/**
 * 富媒体数据获取任务.
 * <p/>
 * 在后台取出富媒体已有的数据并回调给监听器
 */
class RichMediaFetchTask extends AsyncTask<Void, Void, byte[]> {

    final UMRichMedia media;
    private final UMediaObject.FetchMediaDataListener listener;

    RichMediaFetchTask(UMRichMedia media, UMediaObject.FetchMediaDataListener listener) {
        this.media = media;
        this.listener = listener;
    }

    @Override
    protected byte[] doInBackground(Void... params) {
        return getMediaData(params);
    }

    @Override
    protected void onPostExecute(byte[] bytes) {
        deliverMediaData(bytes);
    }

    protected byte[] getMediaData(Void... params) {
        // Returns the mediaData array itself, not a copy, so the listener gets the same reference,
        // which may be null; params are ignored.
        return media.mediaData;
    }

    protected void deliverMediaData(byte[] bytes) {
        // The listener is called without a null check, so it must be supplied.
        listener.onComplete(bytes);
    }

}
