/*
 * Maps a network-type code to a display name and to a renumbered mode code. Both methods switch on
 * the same NET_TYPE constants and split type 2 by the same test, MCC 460 with MNC 0, 2 or 7.
 * netMode applies that test to type 6 as well, and codes without a case fall to the unknown
 * default.
 */
package cn.raltenex.anchovy.complain;

import cn.raltenex.anchovy.ExperienceSummary.AppState;

public class NetworkType {
    public static final int NET_TYPE_1 = 1;
    public static final int NET_TYPE_2 = 2;
    public static final int NET_TYPE_3 = 3;
    public static final int NET_TYPE_4 = 4;
    public static final int NET_TYPE_5 = 5;
    public static final int NET_TYPE_6 = 6;
    public static final int NET_TYPE_7 = 7;
    public static final int NET_TYPE_8 = 8;
    public static final int NET_TYPE_UNKNOWN = 99;

    /**
     * Names come from AppState. Types 5, 8 and any unlisted value return NET_NAME_UNKNOWN. Unlike
     * netMode, -1 codes are not checked here, so netTypeName(2, -1, -1, null) gives NET_NAME_2B.
     */
    public static String netTypeName(int NetType, int MCC, int MNC, String SSID) {
        String netype = AppState.NET_NAME_UNKNOWN;
        switch (NetType) {
            case NET_TYPE_1:
                netype = AppState.NET_NAME_1;
                break;
            case NET_TYPE_2:
                if (MCC == 460 && (MNC == 0 || MNC == 2 || MNC == 7)) {
                    netype = AppState.NET_NAME_2A;
                } else {
                    netype =AppState.NET_NAME_2B;
                }
                break;
            case NET_TYPE_3:
                netype = AppState.NET_NAME_3;
                break;
            case NET_TYPE_4:
                netype = AppState.NET_NAME_4;
                break;
            case NET_TYPE_6:
                netype = AppState.NET_NAME_6;
                break;
            case NET_TYPE_7:
                netype = AppState.NET_NAME_7;
                break;
        }
        return netype;
    }

    /**
     * Renumbers codes: 1 stays 1, 3 becomes 4, 4 becomes 5 and 7 becomes 6. For 2 and 6, a -1 MCC
     * or MNC returns 99 at once. Otherwise netMode(2, 460, 7) gives 3, netMode(2, 460, 1) gives 2,
     * netMode(6, 460, 0) gives 8 and netMode(6, 310, 0) gives 7. Types 5 and 8 give 99.
     */
    public static int netMode(int NetType, int MCC, int MNC)  {
        int NetMode = NET_TYPE_UNKNOWN;
        switch (NetType) {
            case NET_TYPE_1:
                NetMode = NET_TYPE_1;
                break;
            case NET_TYPE_2:
                if (MCC == -1 || MNC == -1) {
                    return NET_TYPE_UNKNOWN;
                }
                if (MCC == 460 && (MNC == 0 || MNC == 2 || MNC == 7)) {
                    NetMode = NET_TYPE_3;
                } else {
                    NetMode = NET_TYPE_2;
                }
                break;
            case NET_TYPE_3:
                NetMode = NET_TYPE_4;
                break;
            case NET_TYPE_4:
                NetMode =NET_TYPE_5;
                break;
            case NET_TYPE_6:
                if (MCC == -1 || MNC == -1) {
                    return NET_TYPE_UNKNOWN;
                }
                if (MCC == 460 && (MNC == 0 || MNC == 2 || MNC == 7)) {
                    NetMode = NET_TYPE_8;
                } else {
                    NetMode = NET_TYPE_7;
                }
                break;
            case NET_TYPE_7:
                NetMode = NET_TYPE_6;
                break;
        }
        return NetMode;
    }

}
