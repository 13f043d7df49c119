// Stands in for the share SDK's image media (the SDK's core is not in the tree).
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/** An image given by URL, or by a bitmap or drawable that is kept as a PNG file in the cache folder. */
public class UMImage extends BaseMediaObject {
	private byte[] data;
	private String imagePath;
	private File cacheDir;
	File file;

	public UMImage(Context context, String url) {
		super(url);
		cacheDir = context.getCacheDir();
	}

	public UMImage(Context context, Bitmap bitmap) {
		super("");
		cacheDir = context.getCacheDir();
		keep(context, bitmap);
	}

	public UMImage(Context context, int resId) {
		super("");
		cacheDir = context.getCacheDir();
		keep(context, BitmapFactory.decodeResource(context.getResources(), resId));
	}

	protected UMImage(Parcel in) {
		super(in);
		imagePath = in.readString();
	}

	/** A file of that name in the cache folder. */
	File getFile(String name) {
		return new File(cacheDir, name);
	}

	/** Takes the saved file as the image. */
	void onFileSaved() {
		if (file != null) {
			imagePath = file.getAbsolutePath();
		}
	}

	private void keep(Context context, Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		data = out.toByteArray();
		File file = new File(context.getCacheDir(), "umeng_share_" + System.nanoTime() + ".png");
		try {
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(data);
			fos.close();
			imagePath = file.getAbsolutePath();
		} catch (IOException e) {
			imagePath = null;
		}
	}

	public String getImagePath() {
		return imagePath;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(imagePath);
	}

	@Override
	public boolean isSupported() {
		return true;
	}

	@Override
	public ResourceType getResourceType() {
		return ResourceType.IMAGE;
	}

	@Override
	public byte[] getBinaryData() {
		return data;
	}

	@Override
	public Map<String, Object> getExtraInfo() {
		Map<String, Object> info = new HashMap<String, Object>();
		if (isValid()) {
			info.put("pic", getMediaUrl());
		}
		return info;
	}

	@Override
	public void fetchMediaData(FetchMediaDataListener listener) {
		if (listener != null) {
			listener.onStart();
			listener.onComplete(data);
		}
	}
}
