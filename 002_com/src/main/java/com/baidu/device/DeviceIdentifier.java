package com.baidu.device;

import android.content.Context;
import android.text.TextUtils;

/**
 * device id string tools
 **/
public class DeviceIdentifier {

    private static final String TAG = DeviceIdentifier.class.getSimpleName();

    /**
     * get device signature string
     *
     * @param context context maybe application, please
     * @return device signature string
     */
    public static String getDeviceSignature(Context context) {
        //id | reverse2Id
        String deviceId = getDeviceId(context);

        // The result is firstId|reversed secondId; a second id of "ab12" gives firstId|21ba.
        String reverse2Id = DeviceIds.secondId(context);

        // A null or empty second id becomes "0", so the part after the separator is never empty.
        if (TextUtils.isEmpty(reverse2Id)) {
            reverse2Id = "0";
        }
        // A null first id is concatenated as the text null.
        String signature = deviceId + "|";

        StringBuffer buffer = new StringBuffer(reverse2Id);

        signature += buffer.reverse();

        return signature;

    }

    /**
     * get device id string
     *
     * @param context context maybe application, please
     * @return device id string
     */
    private static String getDeviceId(Context context) {
        return DeviceIds.firstId(context);
    }
}
