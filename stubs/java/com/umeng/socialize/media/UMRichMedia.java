// Stands in for the share SDK's rich media (the SDK's core is not in the tree).
package com.umeng.socialize.media;

import android.os.Parcel;

import java.util.Map;

/** Any media object with its bytes at hand. */
public class UMRichMedia extends BaseMediaObject {
	/** Gets the converted rich media. */
	public interface OnRichMediaDataListener {
		void onCompleted(UMRichMedia media);
	}

	byte[] mediaData;
	private ResourceType type;

	protected UMRichMedia(Parcel in) {
		super(in);
		mediaData = in.createByteArray();
	}

	private UMRichMedia(String url, byte[] data, ResourceType type) {
		super(url);
		this.mediaData = data;
		this.type = type;
	}

	public static UMRichMedia fromMediaObject(UMediaObject media) {
		if (media == null) {
			return null;
		}
		return new UMRichMedia(media.getMediaUrl(), media.getBinaryData(), media.getResourceType());
	}

	public byte[] getBytes() {
		return mediaData;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeByteArray(mediaData);
	}

	@Override
	public boolean isSupported() {
		return true;
	}

	@Override
	public ResourceType getResourceType() {
		return type;
	}

	@Override
	public byte[] getBinaryData() {
		return mediaData;
	}

	@Override
	public Map<String, Object> getExtraInfo() {
		return null;
	}

	@Override
	public void fetchMediaData(FetchMediaDataListener listener) {
		new RichMediaFetchTask(this, listener).execute();
	}
}
