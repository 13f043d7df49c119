/*
 * Click handler that dismisses the popup dialog it was built with, whichever view was clicked.
 */
package com.umeng.socialize.view;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final PopupDialog owner;
     DismissClickListener(PopupDialog popupDialog) {
        this.owner = popupDialog;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }

}
