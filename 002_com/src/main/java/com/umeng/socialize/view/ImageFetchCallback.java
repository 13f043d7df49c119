/*
 * Drives the share activity's image preview while media bytes are fetched. On start a progress bar
 * replaces the image. On completion the bytes become a 150 by 150 thumbnail, or the default
 * resource is shown, and then the progress bar is removed. When the config is disabled, fetched
 * bytes are also handed to the activity.
 */
package com.umeng.socialize.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ProgressBar;

import com.umeng.socialize.media.UMediaObject;

/**
 * 图片资源请求回调
 */
class ImageFetchCallback implements UMediaObject.FetchMediaDataListener {
    private final ProgressBar progressBar;
    private final int defaultImageRes;
    final ShareActivity activity;

    ImageFetchCallback(ShareActivity ctx, ProgressBar pb, int defImg) {
        activity = ctx;
        progressBar = pb;
        defaultImageRes = defImg;
    }

    @Override
    public void onStart() {
        progressBar.setVisibility(View.VISIBLE);
        activity.imageView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onComplete(byte[] data) {
        // With the config enabled, a null result still shows the default image. With it disabled,
        // a null result leaves the image and content views as they were.
        if (activity.config.isEnabled()) {
            if (data != null) {
                loadImage(defaultImageRes, data);
            } else {
                activity.imageView.setImageResource(defaultImageRes);
                activity.imageView.setVisibility(View.VISIBLE);
                activity.contentView.setVisibility(View.VISIBLE);
            }
        } else {
            if (data != null) {
                activity.setImageData(data);
                loadImage(defaultImageRes, data);
            }
        }
        progressBar.setVisibility(View.GONE);
    }

    private void loadImage(int defaultImageRes, byte[] data) {
        try {
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            Bitmap scaleBitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
            activity.imageView.setImageBitmap(scaleBitmap);
            // createScaledBitmap may return the source itself when the size already matches, so
            // only a distinct source is recycled.
            if (scaleBitmap != bitmap) {
                bitmap.recycle();
            }
        } catch (Exception exception) {
            activity.imageView.setImageResource(defaultImageRes);
        }
        activity.imageView.setVisibility(View.VISIBLE);
        activity.contentView.setVisibility(View.VISIBLE);
    }
}
