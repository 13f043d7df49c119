/*
 * Mirrors touch state onto the share bar's more view. Action 0 (ACTION_DOWN) marks it pressed and
 * action 1 (ACTION_UP) clears it, while other actions are ignored. Returning false lets the
 * touched view still handle the event itself.
 */
package com.umeng.socialize.view.abs;

import android.view.MotionEvent;
import android.view.View;

class PressFeedbackListener implements View.OnTouchListener {

    final ShareBarView owner;

    PressFeedbackListener(ShareBarView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case 0:
                this.owner.moreView.setPressed(true);
                break;
            case 1:
                this.owner.moreView.setPressed(false);
                break;
            default:
                break;
        }
        return false;
    }

}
