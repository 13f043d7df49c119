// Stand-in for the Baidu map SDK's obfuscated route result holder int__2 (search facade this_): keeps
// the segments it is rebuilt from.
package com.baidu.mapapi.for_;

public class int__2 {
	public void do__7(goto_ segments) {
	}
}
