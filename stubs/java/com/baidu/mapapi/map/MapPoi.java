// Stand-in for the Baidu map SDK's MapPoi (a tapped map label); the stand-in map has no labels.
package com.baidu.mapapi.map;

public class MapPoi {
}
