/*
 * Click listener that makes any click on its view submit the owning share content panel, passing
 * null.
 */
package com.umeng.socialize.view;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

    final ShareContentPanel owner;

    ConfirmClickListener(ShareContentPanel mShareContentPanel) {
        owner = mShareContentPanel;
    }

    @Override
    public void onClick(View view) {
        owner.submit(null);
    }
};
