/*
 * Handles the choice made in ImagePickActivity's image-source dialog by launching either a content
 * picker or the camera for a result.
 */
package com.umeng.socialize.view.abs;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

class ImageSourceDialogListener2 implements DialogInterface.OnClickListener {
	final ImagePickActivity owner;

	ImageSourceDialogListener2(ImagePickActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			Intent getContent = new Intent(Intent.ACTION_GET_CONTENT);
			getContent.setType("image/*");
			// Each source uses its own request code, which comes back with its result.
			owner.startActivityForResult(getContent, 267390721);
			break;
		case 1:
			Intent getCamera = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			owner.startActivityForResult(getCamera, 267390722);
			break;
		default:
			break;
		}
	}
}
