// Stand-in for the Baidu map SDK's obfuscated route result holder short_ (search facade this_): keeps
// the segments it is rebuilt from.
package com.baidu.mapapi.for_;

public class short_ {
	public void do__7(goto_ segments) {
	}
}
