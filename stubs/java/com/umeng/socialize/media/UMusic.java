// Stands in for the share SDK's music media (the SDK's core is not in the tree).
package com.umeng.socialize.media;

import android.os.Parcel;

import java.util.HashMap;
import java.util.Map;

/** A music given by its URL. */
public class UMusic extends BaseMediaObject {
	protected UMusic(Parcel in) {
		super(in);
	}

	@Override
	public boolean isSupported() {
		return true;
	}

	@Override
	public ResourceType getResourceType() {
		return ResourceType.MUSIC;
	}

	@Override
	public byte[] getBinaryData() {
		return null;
	}

	@Override
	public Map<String, Object> getExtraInfo() {
		Map<String, Object> info = new HashMap<String, Object>();
		info.put("music", getMediaUrl());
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
