// Stand-in for the Baidu map SDK's obfuscated suggestion result holder break_ (search facade this_):
// the result type the listener is told.
package com.baidu.mapapi.for_;

public class break_ {
	public int if__4;
}
