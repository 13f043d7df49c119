/*
 * Declares no methods; MapView2 keeps a field of this type named callback.
 */
package com.baidu.platform.comapi.map;

public interface MapCallback {
}
