/*
 * Holds a latitude and longitude pair, converts it to and from the text form
 * "(longitude,latitude)", and writes it to a Parcel with latitude before longitude.
 */
package com.umeng.socialize.bean;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

public class UMLocation implements Parcelable{
	private double latitude;
	private double longitude;

	/**
	 * @param latitude 纬度
	 * @param longitude 经度
	 */
	public UMLocation(double latitude,double longitude){
		this.latitude=latitude;
		this.longitude=longitude;
	}
	/**
	 * 纬度
	 */
	public double getLatitude() {
		return latitude;
	}
	
	/**
	 * 纬度
	 */
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	
	@Override
	public String toString(){
		return "("+longitude+","+latitude+")";
	}

	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeDouble(latitude);
		dest.writeDouble(longitude);
		
	}
	
	UMLocation(Parcel source){
		latitude = source.readDouble();
		longitude = source.readDouble();
	}
	
	public static final Parcelable.Creator<UMLocation> CREATOR=new UMLocationCreator();

	public static UMLocation parse(String str) {
		UMLocation l = null;
		try {
			// Drops the first and last characters, then splits on the comma; e.g. "(116.37,39.91)"
			// gives longitude 116.37 and latitude 39.91. Any failure, including a null string or a
			// missing part, returns null.
			String[] loc = str.substring(1, str.length() - 1).split(",");
			double longtitude = Double.parseDouble(loc[0]);
			double lantitude = Double.parseDouble(loc[1]);
			l = new UMLocation(lantitude, longtitude);
		} catch (Exception e) {
			l = null;
		}
		return l;
	}
	
	public static UMLocation fromLocation(Location l){
		try {
			// Returns null when either coordinate is exactly zero or the call throws, such as for
			// a null Location.
			if(l.getLatitude() !=0 && l.getLongitude() != 0){
				return new UMLocation(l.getLatitude(), l.getLongitude());
			}
		} catch (Exception e) {

		}
		return null;
	}
}
