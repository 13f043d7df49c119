/*
 * Share-button click handler that disables the button, posts a ReenableClickRunnable on the given
 * handler, and then asks the social service to set its platform order for the view's context.
 */
package com.umeng.socialize.view.abs;

import android.os.Handler;
import android.view.View;

class ClickDisableListener implements View.OnClickListener {

    private final Handler handler;
    final ShareBarView owner;

    ClickDisableListener(ShareBarView view, Handler handler2) {
        owner = view;
        handler = handler2;
    }

    @Override
    public void onClick(View view) {
        // Block repeated clicks; the button is enabled again after one second.
        owner.shareButton.setClickable(false);
        handler.postDelayed(new ReenableClickRunnable(this),
                       1000L);
        owner.socialService.setPlatformOrder(owner.getContext());
    }
}
