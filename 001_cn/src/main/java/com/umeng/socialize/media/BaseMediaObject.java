/*
 * Base for shareable media items, holding a media URL plus optional Qzone title, thumbnail and
 * summary text, and reporting the item as GENERIC. The Parcel constructor and writeToParcel must
 * stay in step: both handle exactly four strings, in the order URL, Qzone title, Qzone thumb,
 * summary.
 */
package com.umeng.socialize.media;

import android.os.Parcel;
import android.text.TextUtils;

import com.umeng.socialize.bean.SharePlatform2;

public abstract class BaseMediaObject implements UMediaObject {
	
	protected String mediaUrl2 = ""; 
	
	protected String qzoneTitle2 = "";
	protected String qzoneThumb = "";
	
	protected String summary = "";
	protected String extraText2 = "";
	protected String title = "";
    protected int mediaFlag = 0;
    
	/**
	 * A null parcel leaves every field at its empty-string default; extraText2, title and
	 * mediaFlag are never read from or written to a parcel.
	 */
	protected BaseMediaObject(Parcel in) {
        if(in != null) {
            mediaUrl2 = in.readString();
            
            qzoneTitle2 = in.readString();
            qzoneThumb = in.readString();
            summary = in.readString();
        }
	}
	
	public BaseMediaObject(String url) {
		mediaUrl2 = url;
	}

	@Override
	public String getMediaUrl2() {
	    return mediaUrl2;
	}

	public void setMediaUrl2(String url) {
		mediaUrl2  = url;
	}

	@Override
	public boolean isValid2() {
		// Null and empty URLs both count as invalid.
		return !TextUtils.isEmpty(mediaUrl2);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(mediaUrl2);
		parcel.writeString(qzoneTitle2);
		parcel.writeString(qzoneThumb);
		parcel.writeString(summary);
		
	}    
  
	/**
	 * Qzone Title
	 */
	public String getQzoneTitle() {
	    return qzoneTitle2;
	}
	
	public void setQzoneTitle2(String str) {
		qzoneTitle2 = str;
	}

	public String getQzoneThumb() {
		return qzoneThumb;
	}

	public void setQzoneThumb(String str) {
		qzoneThumb = str;
	}
	
    public void setSummary(String summary) {
     this.summary=summary;   
    }
    
    /**
     * Returns the summary field, the value setSummary stores.
     */
    public String getExtraText() {
        return summary;
    }
    
    @Override
    public SharePlatform2 getShareType() {
        return SharePlatform2.GENERIC;
    }
    @Override
    public String toString() {
		return "BaseMediaObject [media_url=" + mediaUrl2+ ", qzone_title=" + qzoneTitle2
				+ ", qzone_thumb=" + qzoneThumb +"]";
	}
}
