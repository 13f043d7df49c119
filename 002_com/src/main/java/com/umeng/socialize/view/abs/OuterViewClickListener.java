/*
 * On click, calls setLogEnabled with false on the owning bar's service, using the bar's context.
 */
package com.umeng.socialize.view.abs;

import android.view.View;

class OuterViewClickListener implements View.OnClickListener {
	final ShareBarView owner;

	OuterViewClickListener(ShareBarView shareBarView) {
		owner = shareBarView;
	}


	@Override
	public void onClick(View v) {
		this.owner.socialService.setLogEnabled(this.owner.getContext(), false);
	}

}
