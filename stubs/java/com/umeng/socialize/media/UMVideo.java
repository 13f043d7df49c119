// Stands in for the share SDK's video media (the SDK's core is not in the tree).
package com.umeng.socialize.media;

import android.os.Parcel;

import java.util.HashMap;
import java.util.Map;

/** A video given by its URL. */
public class UMVideo extends BaseMediaObject {
	protected UMVideo(Parcel in) {
		super(in);
	}

	@Override
	public boolean isSupported() {
		return true;
	}

	@Override
	public ResourceType getResourceType() {
		return ResourceType.VIDEO;
	}

	@Override
	public byte[] getBinaryData() {
		return null;
	}

	@Override
	public Map<String, Object> getExtraInfo() {
		Map<String, Object> info = new HashMap<String, Object>();
		info.put("video", getMediaUrl());
		return info;
	}

	@Override
	public void fetchMediaData(FetchMediaDataListener listener) {
		if (listener != null) {
			listener.onStart();
			listener.onComplete(null);
		}
	}
}
