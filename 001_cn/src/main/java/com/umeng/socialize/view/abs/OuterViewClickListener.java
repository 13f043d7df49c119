/*
 * Click handler that asks the owning user-center view to refresh, whichever view was clicked.
 */
package com.umeng.socialize.view.abs;

import android.view.View;

class OuterViewClickListener implements View.OnClickListener {

    final UserCenterView owner;

    OuterViewClickListener(UserCenterView view) {
        owner = view;
    }

    @Override
    public void onClick(View view) {
        owner.refresh();
    }

}
