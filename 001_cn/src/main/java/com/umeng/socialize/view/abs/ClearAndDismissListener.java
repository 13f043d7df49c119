/*
 * Dialog button handler that clears the owning screen's image selection and then cancels the
 * dialog that was clicked.
 */
package com.umeng.socialize.view.abs;

import android.content.DialogInterface;

class ClearAndDismissListener implements android.content.DialogInterface.OnClickListener {

    final ImagePickActivity owner;

    ClearAndDismissListener(ImagePickActivity dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.clearSelection();
        dialog.cancel();
    }
}
