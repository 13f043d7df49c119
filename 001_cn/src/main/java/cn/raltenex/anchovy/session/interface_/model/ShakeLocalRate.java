/*
 * Result of a local rate lookup: a province and city, plus a list of rate items with one entry per
 * operator. ShakeRateComparer fills it while parsing the server's XML reply, storing 200 in the
 * inherited code when the reply's StatusCode is 200. It then passes the object to its callback
 * inside a CommonResponse.
 */
package cn.raltenex.anchovy.session.interface_.model;

import java.util.ArrayList;

public class ShakeLocalRate extends NetworkCode {

    //速率信息
    public static class ShakeRateItem {
        /**
         * The item's own code, taken from the Item tag's ncode attribute, and 0 until set.
         */
        int ncode = 0;
        String opName;
        /**
         * Holds whatever the parser passes in, which is the received value multiplied by 8.
         */
        double rate;

        public int getNcode() {
            return ncode;
        }

        public void setNcode(int ncode) {
            this.ncode = ncode;
        }

        public String getOpName() {
            return opName;
        }

        public void setOpName(String opName) {
            this.opName = opName;
        }

        public double getRate() {
            return rate;
        }

        public void setRate(double rate) {
            this.rate = rate;
        }

        @Override
        public String toString() {
            return "ShakeRateItem [ncode=" + ncode + ", opname=" + opName + ", rate=" + rate + "]";
        }

    }

    private String prov;
    private String city;

    /**
     * Null until setRateItems is called. A completed parse always sets a list, which may be empty.
     */
    private ArrayList<ShakeRateItem> rateItems;

    public String getProv() {
        return prov;
    }

    public void setProv(String prov) {
        this.prov = prov;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public ArrayList<ShakeRateItem> getRateItems() {
        return rateItems;
    }

    public void setRateItems(ArrayList<ShakeRateItem> rateItems) {
        this.rateItems = rateItems;
    }


    @Override
    public String toString() {
        return "ShakeLoaclRate [prov=" + prov + ", city=" + city + ", shakeRateItems=" + rateItems + "]";
    }
}
