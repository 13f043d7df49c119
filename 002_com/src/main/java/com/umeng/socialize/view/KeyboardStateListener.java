/*
 * Copies each keyboard state reported by the listening layout into the activity's keyboardState
 * field, then logs it.
 */
package com.umeng.socialize.view;

import com.umeng.socialize.view.wigets.KeyboardListenRelativeLayout;
import com.umeng.common.LogUtils;

class KeyboardStateListener implements KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener {

	final ShareActivity activity;

	KeyboardStateListener(ShareActivity shareActivity) {
		activity = shareActivity;
	}

	@Override public void onStateChanged(int state) {
		// The raw int is stored as given and overwrites the previous state.
		activity.keyboardState = state;
        LogUtils.debug(ShareActivity.TAG , "onKeyboardStateChanged  now state is " + state);
	}
}
