/*
 * Turns a location reply, given as JSON text, into one object holding coordinates, radius, speed,
 * accuracy, a point-of-interest block and a split postal address. It can also be built straight
 * from known coordinates. The parsing constructor reads the numeric "error" field first, and that
 * value decides which "content" fields it reads. Setters for radius, altitude and speed also raise
 * a companion flag, so callers can tell a stored value from a default. Any parse failure leaves
 * the object with CODE_NONE.
 */
package com.baidu.location;

import org.json.JSONObject;

public final class LocationResponse {
    /**
     * Among these codes the parsing constructor branches only on CODE_LOCATION,
     * CODE_LOCATION_WITH_ADDR, CODE_CELL_UPDATE and CODE_CELL_UPDATE_B. Any other code is stored,
     * but no content is read for it.
     */
    public static final int CODE_CELL_UPDATE_B = 68;
    public static final int CODE_LOCATION_WITH_ADDR = 161;
    public static final int CODE_NONE = 0;
    public static final int CODE_65 = 65;
    public static final int CODE_167 = 167;
    public static final int CODE_62 = 62;
    public static final int CODE_LOCATION = 61;
    public static final int CODE_63 = 63;
    public static final int CODE_CELL_UPDATE = 66;
    public static final int CODE_CELL_UPDATE_A = 67;

    /**
     * This stays CODE_NONE when the JSON is null or empty. The catch block also resets it to
     * CODE_NONE when parsing fails.
     */
    private int errorCode = CODE_NONE;

    private String time = null;

    /**
     * Double.MIN_VALUE is the smallest positive double, not a negative sentinel. An unset
     * coordinate therefore reads as a tiny positive number, and any check for "unset" must compare
     * against it exactly.
     */
    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;

    private boolean altitudeSet = false;
    private double altitude = Double.MIN_VALUE;

    private boolean speedSet = false;
    private float speed = 0f;

    private boolean radiusSet = false;
    private float radius = 0f;

    /**
     * poiCount starts at -1 until setPoiCount runs. poiCountSet is not raised by the setter; only
     * getPoiCountAndFlag raises it.
     */
    private boolean poiCountSet = false;
    private int poiCount = -1;

    private float accuracy = -1f;

    private String locationDescription = null;
    private String poiJson = null;
    private boolean addressValid = false;
    private boolean poiPresent = false;

    private String addressRaw = null;

    public String rawResponse = null;
    private boolean cellChanged = false;
    /**
     * The parts are filled only by the CODE_LOCATION_WITH_ADDR branch when "addr" is present.
     * Otherwise every part stays null.
     */
    public AddressParts addressParts = new AddressParts();

    public class AddressParts {
        public String province = null;
        public String city = null;
        public String district = null;
        public String street = null;
        public String streetNumber = null;
        public String town = null;
        public String address = null;
    }

    public String emptyString() {
        return null;
    }

    public LocationResponse() {
    }

    public LocationResponse(String json) {
        // Null or empty input skips parsing entirely, so the object keeps every default, including
        // CODE_NONE.
        if ((json != null) && (!(json.equals("")))) {
            try {
                JSONObject root = new JSONObject(json);
                JSONObject result = root.getJSONObject("result");

                // "error" arrives as a string. A non-numeric value throws NumberFormatException,
                // which the catch block below absorbs.
                int errCode = Integer.parseInt(result.getString("error"));
                setErrorCode(errCode);
                setTime(result.getString("time"));

                if (errCode == CODE_LOCATION) {
                    JSONObject content = root.getJSONObject("content");
                    JSONObject point = content.getJSONObject("point");

                    // The point's "y" is read as latitude and "x" as longitude.
                    setLatitude(Double.parseDouble(point.getString("y")));
                    setLongitude(Double.parseDouble(point.getString("x")));
                    setRadius(Float.parseFloat(content.getString("radius")));
                    setSpeed(Float.parseFloat(content.getString("s")));
                    // Key "s" feeds speed (and raises speedSet), "d" feeds accuracy and "n" feeds
                    // poiCount.
                    setAccuracy(Float.parseFloat(content.getString("d")));
                    setPoiCount(Integer.parseInt(content.getString("n")));
                } else if (errCode == CODE_LOCATION_WITH_ADDR) {
                    JSONObject content = root.getJSONObject("content");
                    JSONObject point = content.getJSONObject("point");

                    setLatitude(Double.parseDouble(point.getString("y")));
                    setLongitude(Double.parseDouble(point.getString("x")));
                    setRadius(Float.parseFloat(content.getString("radius")));
                    if (content.has("addr")) {
                        String address = content.getString("addr");
                        this.addressParts.address = address;

                        final_.do__11("baidu_location_service", address);

                        // The address must hold at least six comma-separated fields. For
                        // "P,C,D,S,N,T", province is P and town is T. With fewer than six fields,
                        // indexing throws, and the catch resets the error code. Latitude,
                        // longitude and radius set just before the throw are kept.
                        String[] parts = address.split(",");
                        this.addressParts.province = parts[0];
                        this.addressParts.city = parts[1];
                        this.addressParts.district = parts[2];
                        this.addressParts.street = parts[3];
                        this.addressParts.streetNumber = parts[4];
                        this.addressParts.town = parts[5];

                        // For municipalities the city repeats the province, so it is left out of the address
                        if (((this.addressParts.province.contains("北京")) && (this.addressParts.city.contains("北京")))
                                || ((this.addressParts.province.contains("上海")) && (this.addressParts.city.contains("上海")))
                                || ((this.addressParts.province.contains("天津")) && (this.addressParts.city.contains("天津")))
                                || ((this.addressParts.province.contains("重庆")) && (this.addressParts.city.contains("重庆")))
                                ) {
                            // The address is rebuilt without the city. For example, province
                            // "北京市", city "北京市", district "D", street "S" and number "N" give
                            // "北京市DSN".
                            final_.do__11("baidu_location_service", "true,beijing");
                            this.addressParts.address = this.addressParts.province + this.addressParts.district + this.addressParts.street + this.addressParts.streetNumber;
                        } else {
                            // When the city is not a repeat of the province, the address joins
                            // province, city, district, street and number with no separators. The
                            // town field is left out.
                            this.addressParts.address = this.addressParts.province + this.addressParts.city + this.addressParts.district + this.addressParts.street + this.addressParts.streetNumber;
                        }
                        this.addressValid = true;
                    } else {
                        setAddressRaw(null);
                        // This has to come after setAddressRaw, because setAddressRaw always marks
                        // the address valid, even when given null.
                        this.addressValid = false;
                    }

                    if (content.has("poi")) {
                        this.poiPresent = true;
                        // The POI object is kept as serialized JSON text rather than parsed into
                        // fields.
                        this.poiJson = content.getJSONObject("poi").toString();
                    }
                } else if ((errCode == CODE_CELL_UPDATE) || (errCode == CODE_CELL_UPDATE_B)) {
                    JSONObject content = root.getJSONObject("content");
                    JSONObject point = content.getJSONObject("point");

                    setLatitude(Double.parseDouble(point.getString("y")));
                    setLongitude(Double.parseDouble(point.getString("x")));
                    setRadius(Float.parseFloat(content.getString("radius")));

                    // Boolean.parseBoolean yields true only for "true", ignoring case. Any other
                    // text, including a typo, yields false.
                    setCellChanged(Boolean.parseBoolean(content.getString("isCellChanged")));
                }

            } catch (Exception ex) {
                // Fields assigned before the failing step keep their values. Only errorCode and
                // addressValid are reset here.
                ex.printStackTrace();
                this.errorCode = CODE_NONE;
                this.addressValid = false;
            }
        }
    }

    /**
     * Longitude comes before latitude here, the reverse of the six-argument constructor. The time
     * is always taken from final_.do__5().
     */
    public LocationResponse(double longitude, double latitude, float radius) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = (radius);
        this.time = final_.do__5();
    }

    public LocationResponse(String time, double latitude, double longitude, float radius,
                            String description, String address) {
        this.time = (time);
        this.latitude = (latitude);
        this.longitude = (longitude);
        this.radius = (radius);
        this.locationDescription = (description);
        this.addressRaw = (address);
        // final_.do__5() supplies the time only when none is passed in.
        if (this.time == null) this.time = final_.do__5();
    }

    public LocationResponse parseJson(String json) {
        return null;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public String getTime() {
        return this.time;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public float getRadius() {
        return this.radius;
    }

    public String getLocationDescription() {
        return this.locationDescription;
    }

    public String getAddress() {
        return this.addressParts.address;
    }


    public String getStreet() {
        return this.addressParts.street;
    }

    public String getProvince() {
        return this.addressParts.province;
    }

    public String getCity() {
        return this.addressParts.city;
    }

    public String getDistrict() {
        return this.addressParts.district;
    }

    public String getStreetNumber() {
        return this.addressParts.streetNumber;
    }

    public String getTown() {
        return this.addressParts.town;
    }

    public boolean isAddressValid() {
        return this.addressValid;
    }

    public boolean hasPoi() {
        return this.poiPresent;
    }

    public String getPoiJson() {
        return this.poiJson;
    }

    public double getAltitude() {
        return this.altitude;
    }

    public float getSpeed() {
        return this.speed;
    }

    public float getAccuracy() {
        return this.accuracy;
    }

    /**
     * Reading the count also raises poiCountSet. After any call, isPoiCountSet returns true
     * whether or not a count was ever parsed.
     */
    public int getPoiCountAndFlag() {
        this.poiCountSet = true;
        return this.poiCount;
    }

    public boolean isRadiusSet() {
        return this.radiusSet;
    }

    public boolean isAltitudeSet() {
        return this.altitudeSet;
    }

    public boolean isSpeedSet() {
        return this.speedSet;
    }

    public boolean isPoiCountSet() {
        return this.poiCountSet;
    }

    public boolean isCellChanged() {
        return this.cellChanged;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * radiusSet lets callers tell a parsed radius of 0 apart from the default 0.
     */
    public void setRadius(float radius) {
        this.radius = radius;
        this.radiusSet = true;
    }

    /**
     * Any call, even with null, marks the address valid.
     */
    public void setAddressRaw(String addressRaw) {
        this.addressRaw = addressRaw;
        this.addressValid = true;
    }

    public void setLocationDescription(String locationDescription) {
        this.locationDescription = locationDescription;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
        this.altitudeSet = true;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        this.speedSet = true;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public void setPoiCount(int poiCount) {
        this.poiCount = poiCount;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * The Boolean parameter is unboxed on assignment, so a null argument would throw
     * NullPointerException. The only caller passes a primitive result from parseBoolean.
     */
    private void setCellChanged(Boolean cellChanged) {
        this.cellChanged = cellChanged;
    }
}
