/*
 * Carries the longitude, latitude and inherited status code that BsMapRequester parses from the
 * server's XML reply; the coordinates stay 0.0 when unset or unparseable.
 */
package cn.raltenex.anchovy.ui.BsMap;

import cn.raltenex.anchovy.session.interface_.model.NetworkCode;

public class BsResponse extends NetworkCode {
    private double lon = 0.0;
    private double lat = 0.0;

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    @Override
    public String toString() {
        return "BsResponse [lon=" + lon + ", lat=" + lat + ", getStatusCode()=" + getNcode() + "]";
    }
}
