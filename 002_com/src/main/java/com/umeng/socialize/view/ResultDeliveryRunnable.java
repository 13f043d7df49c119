/*
 * Holds a host and a ChatState fixed at construction, and when run hands that ChatState to the
 * host's deliveryHandler.
 */
package com.umeng.socialize.view;

import com.umeng.socialize.bean.ChatState;

/**
 * 将结果交给宿主的处理者
 */
class ResultDeliveryRunnable implements Runnable {
    final ShareBoardHost owner;
    private final ChatState result;

    ResultDeliveryRunnable(ShareBoardHost ownerHost, ChatState chatState) {
        owner = ownerHost;
        result = chatState;
    }

    @Override
    public void run() {
        owner.deliveryHandler.deliver(result);
    }
}
