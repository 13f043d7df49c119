/*
 * Mutable value object for a base-station request: cell identifiers, MNC, a status code, an auth
 * string and the associated CoordinateTransform, each behind a plain getter and setter. Every int
 * field defaults to 0, and no setter checks ranges.
 */
package cn.raltenex.anchovy.ui.BsMap;

public class BsResponseInfo {
    private CoordinateTransform request = null;
    private int lac = 0;
    private int ci = 0;
    private int nid = 0;
    private int mnc = 0;
    private int tac = 0;
    private int cellId = 0;
    private int bid = 0;
    private int sid = 0;
    private int statusCode = 0;
    private String auth = "";

    /**
     * Null is ignored, so auth is never null and keeps the last non-null value set.
     */
    public void setAuth(String auth) {
        if (auth != null) {
            this.auth = auth;
        }
    }

    public void setStatusCode(int code) {
        this.statusCode = code;
    }

    public void setMnc(int val) {
        this.mnc = val;
    }

    public void setTac(int val) {
        this.tac = val;
    }

    public void setLac(int val) {
        this.lac = val;
    }

    public void setCi(int val) {
        this.ci = val;
    }

    public void setNid(int val) {
        this.nid = val;
    }

    public void setCellId(int val) {
        this.cellId = val;
    }

    public void setBid(int val) {
        this.bid = val;
    }

    public void setSid(int val) {
        this.sid = val;
    }

    /**
     * Unlike BsMapController.setRequest, this accepts null, which clears the stored transform.
     */
    public void setRequest(CoordinateTransform config) {
        this.request = config;
    }

    public int getMnc() {
        return mnc;
    }

    public int getTac() {
        return tac;
    }

    public int getCellId() {
        return cellId;
    }

    public int getBid() {
        return bid;
    }

    public int getSid() {
        return sid;
    }

    public int getCi() {
        return ci;
    }

    public int getLac() {
        return lac;
    }

    public int getNid() {
        return nid;
    }

    public String getAuth() {
        return auth;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Returns the same object that was stored; nothing is copied.
     */
    public final CoordinateTransform getRequest() {
        return request;
    }

}
