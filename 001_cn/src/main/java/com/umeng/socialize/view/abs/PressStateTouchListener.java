/*
 * Mirrors touches onto the pressed state of the share bar's button.
 */
package com.umeng.socialize.view.abs;

import android.view.MotionEvent;
import android.view.View;

class PressStateTouchListener implements View.OnTouchListener {

    final ShareBarView owner;

    PressStateTouchListener(ShareBarView view) {
        owner = view;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
        default:
            break;
        // 1 is ACTION_UP and 0 is ACTION_DOWN; cancel and move events leave the state as it is.
        case 1:
            owner.button.setPressed(false);
            break;
        case 0:
            owner.button.setPressed(true);
            break;
        }
        // Returning false lets the touched view still process the touch.
        return false;
    }
}
