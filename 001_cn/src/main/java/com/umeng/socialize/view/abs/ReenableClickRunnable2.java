/*
 * Posted by DelayedClickListener2; when run, it makes the share bar's send button clickable again.
 */
package com.umeng.socialize.view.abs;

class ReenableClickRunnable2 implements Runnable {

    final DelayedClickListener2 owner;

    ReenableClickRunnable2(DelayedClickListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.owner.sendButton.setClickable(true);
    }
}
