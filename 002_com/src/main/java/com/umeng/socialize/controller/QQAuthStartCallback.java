/*
 * Defers QQ authorization: when QQSsoHandler2 invokes call(), the listener captured at
 * construction is passed to the handler's authorize method.
 */
package com.umeng.socialize.controller;

import com.umeng.socialize.controller.listener.SocializeListeners;

class QQAuthStartCallback implements QQSsoHandler2.Callback {

	private final SocializeListeners.UMAuthListener listener;
	final QQSsoHandler2 controller;

	QQAuthStartCallback(QQSsoHandler2 controller,
			SocializeListeners.UMAuthListener listener) {
		this.controller = controller;
		this.listener = listener;
	}

	@Override
	public void call() {
		controller.authorize(this.listener);
	}
}
