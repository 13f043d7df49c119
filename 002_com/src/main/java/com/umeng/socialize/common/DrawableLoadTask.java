/*
 * Loads an image for an ImageLoadRequest off the main thread. The background step has the resource
 * helper download the URL into its cache, then decodes the cached file into a Drawable. The
 * result, which is null on failure, goes back to the request on the main thread. Progress values
 * mark each stage, so the request's listener learns where the image came from.
 */
package com.umeng.socialize.common;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.umeng.common.LogUtils;

import java.io.File;
import java.io.IOException;

class DrawableLoadTask extends AsyncTask<Object, Integer, Drawable> {

	final SocialResHelper.ImageLoadRequest request;

	DrawableLoadTask(SocialResHelper.ImageLoadRequest request) {
		this.request = request;
	}

	@Override
	protected Drawable doInBackground(Object... params) {
		return loadDrawable(params);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		handleProgress(values);
	}

	@Override
	protected void onPostExecute(Drawable result) {
		deliverDrawable(result);
	}

	protected void handleProgress(Integer... progress) {
		super.onProgressUpdate(progress);

		// An empty progress call is ignored, and values other than 0 and 1 reach no listener.
		if (progress == null || progress.length < 1) {
			return;
		}

		// 0: 从网络获取, 1: 从本地缓存读取
		switch (progress[0]) {
		case 0:
			if (request.listener != null) {
				request.listener
						.onStart(SocialResHelper.FetchMode.FETCH_FROM_NETWORK);
			}
			break;
		case 1:
			if (request.listener != null) {
				request.listener
						.onStart(SocialResHelper.FetchMode.FETCH_FROM_LOCALE_CACHE);
			}
			break;
		}

	}

	protected void deliverDrawable(Drawable drawable) {
		request.onImageLoaded(request.context, request.imageView,
				drawable, request.isMedia, request.listener,
				request.animation, request.isRound,
				request.placeholder);
	}

	protected Drawable loadDrawable(Object... params) {
		Drawable drawable = null;

		// 调试模式下模拟延迟
		try {
			if (SocialResHelper.debugMode) {
				Thread.sleep(3000);
			}
		} catch (InterruptedException e) {
		}

		// Stage 0 is published before the download and stage 1 before the cache read, so a
		// listener's onStart can fire once for each stage.
		publishProgress(0);
		SocialResHelper.downloadToCache(request.context, request.url);

		try {

			publishProgress(1);

			// 得到本地的图片文件
			File file = SocialResHelper.getCachedFile(
					request.context, request.url);

			// 如果本地文件存在，则返回这个文件来生成Drawable
			if (file != null && file.exists()) {
				drawable = Drawable.createFromPath(file.getAbsolutePath());
				// A cached file that cannot be decoded is deleted, and null is returned for it.
				if (drawable == null) {
					file.delete();
				}
			}

			return drawable;
		} catch (IOException e) {
			LogUtils.warn(SocialResHelper.TAG, e.toString());
		}

		return drawable;
	}

}
