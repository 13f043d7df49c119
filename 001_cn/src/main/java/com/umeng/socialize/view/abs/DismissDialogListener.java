/*
 * Dialog button handler that only cancels the clicked dialog and leaves the owning image-pick
 * screen's state untouched.
 */
package com.umeng.socialize.view.abs;

import android.content.DialogInterface;

class DismissDialogListener implements android.content.DialogInterface.OnClickListener {

    final ImagePickActivity owner;

    DismissDialogListener(ImagePickActivity dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
