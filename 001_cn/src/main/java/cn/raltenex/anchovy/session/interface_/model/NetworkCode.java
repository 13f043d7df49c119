/*
 * Holds one integer code, zero until set, for subclasses to inherit.
 */
package cn.raltenex.anchovy.session.interface_.model;

public class NetworkCode {

    private int ncode=0;
    public int getNcode() {
        return ncode;
    }
    public void setNcode(int ncode) {
        this.ncode = ncode;
    }

}
