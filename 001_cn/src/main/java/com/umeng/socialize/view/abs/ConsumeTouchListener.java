package com.umeng.socialize.view.abs;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {

    final SocialPopupDialog owner;

    ConsumeTouchListener(SocialPopupDialog dialog) {
        owner = dialog;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Consumes every touch, so the view's own touch handling never runs.
        return true;
    }
}
