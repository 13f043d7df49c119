/*
 * Task posted by ClickDisableListener that makes the share bar's share button clickable again.
 */
package com.umeng.socialize.view.abs;

class ReenableClickRunnable implements Runnable {

    final ClickDisableListener owner;

    ReenableClickRunnable(ClickDisableListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        owner.owner.shareButton.setClickable(true);
    }
}
