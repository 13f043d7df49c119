/*
 * Each click turns off logging on the share bar's social service for the bar's context.
 */
package com.umeng.socialize.view.abs;

import android.view.View;

class LoginClickListener implements View.OnClickListener {

    final ShareBarView owner;

	LoginClickListener(ShareBarView owner) {
        this.owner = owner;
    }

    @Override
	public void onClick(View v) {
        this.owner.socialService.setLogEnabled(this.owner.getContext(), false);
	}
}
