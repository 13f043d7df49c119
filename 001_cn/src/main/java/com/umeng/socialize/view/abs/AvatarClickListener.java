/*
 * Click handler for an image-pick screen: if images are already selected it opens the settings
 * dialog, otherwise it starts picking images.
 */
package com.umeng.socialize.view.abs;

import android.view.View;

class AvatarClickListener implements View.OnClickListener {

    final ImagePickActivity owner;

    AvatarClickListener(ImagePickActivity dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(View view) {
        if (owner.getSelectedImages() != null && owner.getSelectedImages().length > 0)
            owner.showSettingDialog();
        else
            owner.pickImages();
    }
}
