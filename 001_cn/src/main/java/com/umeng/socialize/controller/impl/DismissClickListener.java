/*
 * Click handler that closes the controller's share popup, whatever view was clicked.
 */
package com.umeng.socialize.controller.impl;

import com.umeng.socialize.controller.task.IntentHelper;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final IntentHelper controller;

    DismissClickListener(IntentHelper shareController) {
        controller = shareController;
    }

    @Override
    public void onClick(View v) {
        // sharePopup is read at click time, so this dismisses whichever popup the controller holds
        // at that moment.
        controller.sharePopup.dismiss();
    };
}
