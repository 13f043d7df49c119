/*
 * Mirrors touch state onto the share bar's tab view. Action 0 (ACTION_DOWN) marks it pressed and
 * action 1 (ACTION_UP) clears it, while other actions are ignored. Returning false leaves the
 * event for the touched view's own handling.
 */
package com.umeng.socialize.view.abs;

import android.view.MotionEvent;
import android.view.View;

class PressStateListener implements View.OnTouchListener {

    final ShareBarView owner;

    PressStateListener(ShareBarView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case 0:
                this.owner.tabView.setPressed(true);
                break;
            case 1:
                this.owner.tabView.setPressed(false);
                break;
            default:
                break;
        }
        return false;
    }

}
