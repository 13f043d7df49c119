// Stand-in for the Baidu map SDK's CloudHandler: the handler CloudManager registers for the native
// search engine's messages. There is no engine to send any.
package com.baidu.mapapi.cloud;

import android.os.Handler;

class CloudHandler extends Handler {
	CloudHandler(CloudManager manager) {
	}
}
