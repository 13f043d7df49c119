package com.umeng.socialize.view.abs;

import android.view.View;

class AvatarClickListener implements View.OnClickListener {

    final AvatarDialog owner;

    AvatarClickListener(AvatarDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(View view) {
        // Null or empty image data asks for an image source; otherwise settings are offered.
        if (owner.getImageData() != null && owner.getImageData().length > 0)
            owner.showSettingDialog();
        else
            owner.showImageSourceDialog();
    }
}
