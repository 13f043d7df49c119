/*
 * Toggles the image selection in ImagePickActivity on click: it clears a non-empty selection and
 * otherwise starts picking images.
 */
package com.umeng.socialize.view.abs;

import android.view.View;

class ContentToggleClickListener implements View.OnClickListener {
	final ImagePickActivity owner;

	ContentToggleClickListener(ImagePickActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// A null array and an empty array both count as no selection.
		if (owner.getSelectedImages() != null
				&& owner.getSelectedImages().length > 0) {
			owner.clearSelection();
		} else {
			owner.pickImages();
		}
	}
}
