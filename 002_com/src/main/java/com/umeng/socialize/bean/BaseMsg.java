/*
 * Holds a message's text, optional location and optional media, and flattens them to an Android
 * Parcel in a fixed order: content, location, media class name, then media. Reading goes through
 * the Parcel constructor via BaseMsgCreator, and subclasses append their own fields after these
 * four.
 */
package com.umeng.socialize.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.socialize.media.UMediaObject;

public class BaseMsg implements Parcelable{
	public UMLocation location;
	public String content="";
	protected UMediaObject media=null;

	public BaseMsg(){
	}
	protected BaseMsg(Parcel source) {
		content = source.readString();
		location = source.readParcelable(UMLocation.class.getClassLoader());
		// The class name written by writeToParcel picks the class loader for the media; an empty
		// name means no media object was written.
		String mediaClazzName = source.readString();
		if(!TextUtils.isEmpty(mediaClazzName)){
			try {
				Class clazz = Class.forName(mediaClazzName);
				media = source.readParcelable(clazz.getClassLoader());
			} catch (ClassNotFoundException e) {
				Log.d("",e.toString());
			}
		}else{
			// Consumes the slot written for the null media so later reads stay aligned.
			mediaClazzName = source.readString();
		}

	}

	public void setMedia(UMediaObject ume){
		media=ume;
	}

	public UMediaObject getMedia(){
		return media;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(content);
		dest.writeParcelable(location, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
		dest.writeString(media==null?"":media.getClass().getName());
		dest.writeParcelable(media, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
	}

	public static final Creator<BaseMsg> CREATOR = new BaseMsgCreator();
}
