/*
 * Click handler that dismisses the controller's share popup, whichever view was clicked.
 */
package com.umeng.socialize.controller.task;

import android.view.View;

class DismissClickListener implements android.view.View.OnClickListener {
    final IntentHelper controller;

    DismissClickListener(IntentHelper controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.sharePopup.dismiss();
    }
}
