package cn.raltenex.anchovy.ui.BsMap;

public class CoordinateTransform {
    // 返回数据类型：原始wgs84类型
    public static final int MODE_RAW = 1;
    // 返回数据类型：wgs84类型（加密）
    public static final int MODE_WGS84 = 2;
    // 返回数据类型：bd09类型
    public static final int MODE_GCJ02 = 3;
    // 偏心率平方：(a*a - b*b) / (a*a)
    private static final double ECCENTRICITY_SQUARED = 0.006693421622965943;
    public static final int FULL_CIRCLE = 360;
    public static final double X_PI = 52.35987755982988;
    private static final double PI = 3.14159265358979324;
    private static final double SEMI_MAJOR_AXIS = 6378245.0;
    
    private double latitude = 0.0;
    private double longitude = 0.0;
    private int mode = 0;
    private float accuracy = 0.0f;

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public void reset() {
        latitude = 0.0;
        longitude = 0.0;
        mode = 0;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getMode() {
        return mode;
    }

    public boolean isInChina() {
        return latitude > 0.1 && latitude < FULL_CIRCLE
                && longitude > 0.1 && longitude < FULL_CIRCLE;
    }

    public void gcj02ToBd09() {
        if (mode == MODE_WGS84) {
            double z = Math.sqrt(longitude * longitude + latitude * latitude)
                    + 0.00002 * Math.sin(latitude * X_PI);
            double theta = Math.atan2(latitude, longitude)
                    + 0.000003 * Math.cos(longitude * X_PI);
            longitude = z * Math.cos(theta) + 0.0065;
            latitude = z * Math.sin(theta) + 0.006;
            mode = MODE_GCJ02;
        }
    }

    public void bd09ToGcj02() {
        if (mode == MODE_GCJ02) {
            double x = longitude - 0.0065;
            double y = latitude - 0.006;
            double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
            double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
            longitude = z * Math.cos(theta);
            latitude = z * Math.sin(theta);
            mode = MODE_WGS84;
        }
    }

    public void wgs84ToGcj02() {
        double wgLat = latitude;
        double wgLon = longitude;
        double x = longitude - 105.0;
        double y = latitude - 35.0;
        double lat = transformLat(x, y);
        double lon = transformLon(x, y);
        double radLat = latitude / 180.0 * PI;
        double magic = Math.sin(radLat);
        magic = 1 - ECCENTRICITY_SQUARED * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        lat = (lat * 180.0) / ((SEMI_MAJOR_AXIS * (1 - ECCENTRICITY_SQUARED)) / (magic * sqrtMagic) * PI);
        lon = (lon * 180.0) / (SEMI_MAJOR_AXIS / sqrtMagic * Math.cos(radLat) * PI);
        latitude = wgLat + lat;
        longitude = wgLon + lon;
        mode = MODE_WGS84;
    }

    private boolean outOfChina(double lat, double lon) {
        if (lat < 0.8293 || lat > 55.8271) {
            return true;
        }
        if (lon < 72.004 || lon > 137.8347) {
            return true;
        }
        return false;
    }

    private double transformLat(double x, double y) {
        double latData = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        latData += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        latData += (20.0 * Math.sin(y * PI) + 40.0 * Math.sin(y / 3.0 * PI)) * 2.0 / 3.0;
        latData += (160.0 * Math.sin(y / 12.0 * PI) + 320 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0;
        return latData;
    }

    private double transformLon(double x, double y) {
        double lonData = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        lonData += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        lonData += (20.0 * Math.sin(x * PI) + 40.0 * Math.sin(x / 3.0 * PI)) * 2.0 / 3.0;
        lonData += (150.0 * Math.sin(x / 12.0 * PI) + 300.0 * Math.sin(x / 30.0 * PI)) * 2.0 / 3.0;
        return lonData;
    }
}
