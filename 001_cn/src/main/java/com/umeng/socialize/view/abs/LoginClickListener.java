package com.umeng.socialize.view.abs;

import android.view.View;

/**
 * On click, passes false to setLogEnabled2 with the owner's context. The clicked view is not used.
 */
class LoginClickListener implements View.OnClickListener {

    final SocialContentView owner;

	LoginClickListener(SocialContentView owner) {
        this.owner = owner;
    }

    @Override
	public void onClick(View v) {
        this.owner.socialService.setLogEnabled2(this.owner.getContext(), false);
	}
}
