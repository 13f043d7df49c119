/*
 * Builds comments from server JSON and passes them between components as Parcels. fromJson fills
 * each field only when its key is present; location comes from the JSON unless the static
 * randomLocation flag is on, in which case a preset coordinate is picked. The Parcel form writes
 * BaseMsg's fields first, then the comment's own fields in a fixed order that the Parcel
 * constructor reads back.
 */
package com.umeng.socialize.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import com.umeng.socialize.protocol.json.Keys;

public class UMComment extends BaseMsg implements Parcelable{

	private static boolean randomLocation = false;
	/**
	 * Latitude–longitude pairs, in that order, used only when randomLocation is true.
	 */
	private static List<Double[]> presetLocations = new ArrayList<Double[]>();
	
	static {
		presetLocations.add(new Double[]{39.90973623453719, 116.3671875});
		presetLocations.add(new Double[]{34.5, 112.916667});
		presetLocations.add(new Double[]{30.891465, 111.345027});
		presetLocations.add(new Double[]{41.257503, 114.834788});
		presetLocations.add(new Double[]{43.97681, 117.475441});
		presetLocations.add(new Double[]{22.596615, 114.304495});
		presetLocations.add(new Double[]{27.175, 78.042222});
		presetLocations.add(new Double[]{40.689167, 74.044444});
	}
	
	public String icon;
	public String userId;
	public String userName;
	public long date;
	public String extra;
	public Gender gender;

	public UMComment(){
		super();
	}

	public static UMComment fromJson(JSONObject json){
		if(json == null){
			return null;
		}
		UMComment comment = new UMComment();
		try {
			if(json.has("uname")){
				comment.userName = json.getString("uname");
			}
			if(json.has("ic")){
				comment.icon = json.getString("ic");
			}
			if(json.has("uid")){
				comment.userId = json.getString("uid");
			}
			if(json.has(Keys.CONTENT)){
				comment.content = json.getString(Keys.CONTENT);
			}
			if(json.has("dt")){
				comment.date = json.getLong("dt");
			}
			if (json.has("gender")) {
				// The gender number, defaulting to 0 when it is not an int, is converted to a
				// string before lookup.
				comment.gender = Gender.fromValue(json.optInt("gender", 0) + "");
			}
			if(randomLocation){
				int index = new Random().nextInt(presetLocations.size());
				Double[] ds = presetLocations.get(index);
				comment.location = new UMLocation(ds[0], ds[1]);
			}else{
				if (json.has(Keys.LOCATION)) {
					comment.location = UMLocation.parse(json.getString(Keys.LOCATION));
				}
			}
		} catch (JSONException e) {
		}
		return comment;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(icon);
		dest.writeString(userId);
		dest.writeString(userName);
		dest.writeString(extra);
		dest.writeLong(date);
		// A null gender is written as an empty string, which the Parcel constructor turns back
		// into null; any other string goes through Gender.valueOf.
		dest.writeString(gender == null ? "" : gender.toString());
	}

	UMComment(Parcel source) {
		super(source);
		icon = source.readString();
		userId = source.readString();
		userName = source.readString();
		extra = source.readString();
		date = source.readLong();
		String genderValue = source.readString();
		gender = (genderValue == null || genderValue.length() == 0) ? null : Gender.valueOf(genderValue);
	}

	public static final Parcelable.Creator<UMComment> CREATOR = new UMCommentCreator();
}
