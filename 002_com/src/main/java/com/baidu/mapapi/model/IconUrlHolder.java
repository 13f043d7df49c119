/*
 * Package-private record of an icon URL, label and cache key; the shared template contains a
 * #replace# token.
 */
package com.baidu.mapapi.model;

class IconUrlHolder {
    static String URL_TEMPLATE = "http://map.baidu.com/fwmap/upload/place/icon/#replace#/25.png";
    String url;
    String label;
    String cacheKey;
}
