// Stands in for the share SDK's image picker screen (the SDK's view code is not in the tree).
package com.umeng.socialize.view.abs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Lets the user pick an image from the gallery or the camera; confirming hands the image's bytes
 * back to the caller as the "image" extra.
 */
public class ImagePickActivity extends Activity {
	private byte[] selected;

	byte[] getSelectedImages() {
		return selected;
	}

	void clearSelection() {
		selected = null;
	}

	void confirmSelection() {
		setResult(RESULT_OK, new Intent().putExtra("image", selected));
		finish();
	}

	/** Asks where the image comes from (gallery or camera). */
	void pickImages() {
		new AlertDialog.Builder(this).setItems(new CharSequence[] { "gallery", "camera" },
				new ImageSourceDialogListener2(this)).show();
	}

	/** Offers to drop the picked image. */
	void showSettingDialog() {
		new AlertDialog.Builder(this).setPositiveButton(android.R.string.ok, new ClearAndDismissListener(this))
				.setNegativeButton(android.R.string.cancel, new DismissDialogListener(this)).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			Bitmap photo = (Bitmap) data.getParcelableExtra("data");
			Uri uri = data.getData();
			if (photo != null) {
				photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
			} else if (uri != null) {
				InputStream in = getContentResolver().openInputStream(uri);
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) != -1;) {
					out.write(buf, 0, n);
				}
				in.close();
			}
			selected = out.size() > 0 ? out.toByteArray() : null;
		} catch (Exception e) {
			Log.w("ImagePickActivity", "image not read", e);
		}
	}
}
