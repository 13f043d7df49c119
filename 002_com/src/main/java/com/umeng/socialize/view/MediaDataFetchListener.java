/*
 * Receives the bytes fetched for a media object and passes them to the comment activity's
 * onMediaData only when data arrived and the media object reports itself valid. Null data or an
 * invalid object is dropped silently.
 */
package com.umeng.socialize.view;

import com.umeng.socialize.media.UMediaObject;

class MediaDataFetchListener implements UMediaObject.FetchMediaDataListener {

    final CommentActivity owner;
    private final UMediaObject media;

    MediaDataFetchListener(CommentActivity activity, UMediaObject mediaObject) {
        this.owner = activity;
        this.media = mediaObject;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(byte[] data) {
        if (data != null && media.isValid()) {
            owner.onMediaData(data);
        }
    }
}
