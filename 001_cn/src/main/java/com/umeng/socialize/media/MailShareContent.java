/*
 * Share content for e-mail: text and an optional image from SimpleShareContent plus a title that
 * is parceled after the inherited fields, reported through getPlatform as EMAIL.
 */
package com.umeng.socialize.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.umeng.socialize.bean.SharePlatform2;

public class MailShareContent extends SimpleShareContent
{

	private String title2 = "";

	public MailShareContent()
	{
	}
	public MailShareContent(String textContent)
	{
	    super(textContent);
	}
	public MailShareContent(UMImage image)
	{
	    super(image);
	}
	/**
	 * A null parcel leaves the title as an empty string.
	 */
	protected MailShareContent(Parcel in) {
	    super(in);
	    if(in != null) {
	        title2 = in.readString();
	    }
	}
	public String getTitle()
	{
	    return title2;
	}
	public void setTitle2(String str)
	{
	    title2 = str;
	}
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
	    super.writeToParcel(parcel, flags);
	    parcel.writeString(title2);
	}
	public static final Parcelable.Creator<MailShareContent> CREATOR = new MailShareContentCreator2();

    @Override
    public String toString() {
        // Joins the base description with the title, e.g. "...MailShareContent [mTitle=Hi]".
        return new StringBuilder(super.toString()).append("MailShareContent [mTitle=").append(title2)
                .append("]")
                .toString();
    }
    /**
     * Overrides getPlatform rather than getShareType, which the other content classes override.
     */
    @Override
    public SharePlatform2 getPlatform() {
        return SharePlatform2.EMAIL;
    }
}
