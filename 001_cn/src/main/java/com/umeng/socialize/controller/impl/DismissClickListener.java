package com.umeng.socialize.controller.impl;

import android.view.View;

/**
 * Click handler that closes the controller's share dialog.
 */
class DismissClickListener implements View.OnClickListener {
    final ShareController controller;

    DismissClickListener(ShareController shareController) {
        controller = shareController;
    }

    @Override
    public void onClick(View v) {
        controller.dialog.dismiss();
    };
}
