/*
 * Touch listener that returns true for every event, so each touch on its view counts as consumed.
 */
package com.umeng.socialize.view.abs;

import android.view.MotionEvent;
import android.view.View;

import com.umeng.socialize.view.PopupDialog;

class ConsumeTouchListener implements View.OnTouchListener {

    final PopupDialog owner;

    ConsumeTouchListener(PopupDialog dialog) {
        owner = dialog;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
