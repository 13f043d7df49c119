/*
 * Runnable that forwards its captured chat state to the dispatcher's delivery handler, so delivery
 * can be queued on another thread.
 */
package com.umeng.socialize.view;

import com.umeng.socialize.bean.ChatState;

class ShareRunnable implements Runnable {

	final ShareBoardHost shareDispatcher;
	private final ChatState chatState;

	ShareRunnable(ShareBoardHost shareDispatcher, ChatState chatState) {
		this.shareDispatcher = shareDispatcher;
		this.chatState = chatState;
	}

	@Override public void run() {
		shareDispatcher.deliveryHandler.deliver(chatState);
	}
}
