// Stand-in for the Baidu map SDK's MapItem: an item of the map that a click hit.
package com.baidu.platform.comapi.map;

public class MapItem {
}
