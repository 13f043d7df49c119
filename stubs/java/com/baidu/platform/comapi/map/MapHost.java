// Stand-in for the Baidu map SDK's MapHost: where the engine's messages are handed on.
package com.baidu.platform.comapi.map;

import android.os.Message;

class MapHost {
	static MessageListener messageListener;

	interface MessageListener {
		void onMessage(Message message);
	}
}
