/*
 * Receives type 4 results from ResultDispatcher as the text, or null, together with the status
 * code.
 */
package com.baidu.platform.comapi.message;

public interface ResultCallback {
    void onResult(String str, int i);
}
