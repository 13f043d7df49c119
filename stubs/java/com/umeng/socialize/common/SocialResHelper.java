// Stands in for the share SDK's image loader (the SDK's core is not in the tree).
package com.umeng.socialize.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** Downloads images into the cache folder and puts them into image views. */
public final class SocialResHelper {
	public static final String TAG = "com.umeng.socialize";
	public static boolean debugMode = false;

	public enum FetchMode {
		FETCH_FROM_NETWORK, FETCH_FROM_LOCALE_CACHE
	}

	/** Hears where an image load starts from and what it gave. */
	public interface ImageLoadListener {
		void onStart(FetchMode mode);

		void onComplete(Drawable drawable);
	}

	/** One image to load into a view. */
	public static class ImageLoadRequest {
		public Context context;
		public ImageView imageView;
		public String url;
		public boolean isMedia;
		public ImageLoadListener listener;
		public Animation animation;
		public boolean isRound;
		public int placeholder;

		public void onImageLoaded(Context context, ImageView view, Drawable drawable, boolean isMedia,
				ImageLoadListener listener, Animation animation, boolean isRound, int placeholder) {
			if (view != null) {
				if (drawable != null) {
					view.setImageDrawable(drawable);
				} else if (placeholder != 0) {
					view.setImageResource(placeholder);
				}
				if (animation != null) {
					view.startAnimation(animation);
				}
			}
			if (listener != null) {
				listener.onComplete(drawable);
			}
		}
	}

	private SocialResHelper() {
	}

	/** Loads the image at the url into the view in the background (from the cache once fetched). */
	public static void display(Context context, ImageView imageView, String url, boolean isMedia,
			ImageLoadListener listener, Animation animation, boolean isRound) {
		ImageLoadRequest request = new ImageLoadRequest();
		request.context = context;
		request.imageView = imageView;
		request.url = url;
		request.isMedia = isMedia;
		request.listener = listener;
		request.animation = animation;
		request.isRound = isRound;
		new DrawableLoadTask(request).execute();
	}

	public static File getCachedFile(Context context, String url) throws IOException {
		return new File(context.getCacheDir(), "umeng_img_" + Integer.toHexString(url.hashCode()));
	}

	public static void downloadToCache(Context context, String url) {
		try {
			File file = getCachedFile(context, url);
			if (file.exists()) {
				return;
			}
			InputStream in = new URL(url).openStream();
			FileOutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			out.close();
			in.close();
		} catch (IOException e) {
			// not cached: the loader finds no file
		}
	}
}
