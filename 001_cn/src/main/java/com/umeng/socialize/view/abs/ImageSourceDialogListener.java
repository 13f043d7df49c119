/*
 * Handles a choice in an image-source dialog by having the owning screen start an activity for
 * result, either an image content picker or the camera.
 */
package com.umeng.socialize.view.abs;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

class ImageSourceDialogListener implements DialogInterface.OnClickListener {

    final ImagePickActivity owner;

    ImageSourceDialogListener(ImagePickActivity dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        switch (item) {
        // Any item index other than 0 or 1 does nothing.
        default:
            break;
        // Each source uses its own request code, so a returned result can be matched to the path
        // that produced it.
        case 0:
            Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.setType("image/*");
            owner.startActivityForResult(intent, 0x0ff00f01);
            break;
        case 1:
            Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            owner.startActivityForResult(intent1, 0x0ff00f02);
            break;
        }
    }
}
