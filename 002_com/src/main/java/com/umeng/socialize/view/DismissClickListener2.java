/*
 * Click listener that dismisses the owning share popup dialog whenever its view is clicked.
 */
package com.umeng.socialize.view;

import android.view.View;

class DismissClickListener2 implements View.OnClickListener {

    final SharePopupDialog owner;

    DismissClickListener2(SharePopupDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(View view) {
        owner.dismiss();
    }
}
