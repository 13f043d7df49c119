// Stand-in for the Baidu map SDK's obfuscated search engine holder while_ (search facade this_): set
// up with the first map view's context, shut down with the last facade.
package com.baidu.mapapi.for_;

import android.content.Context;

public class while_ {
	public static void do__7(Context context) {
	}

	public static void do__5() {
	}
}
