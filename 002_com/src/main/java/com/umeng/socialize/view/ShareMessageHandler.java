/*
 * Handler for the popup dialog that acts on two message codes. Code 1 hides the follow view if it
 * exists, and code 2 runs the dialog's follow action.
 */
package com.umeng.socialize.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.umeng.common.LogUtils;

class ShareMessageHandler extends Handler {
    final SharePopupDialog owner;

    ShareMessageHandler(SharePopupDialog sharePopupDialog) {
        owner = sharePopupDialog;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 1 && owner.followView != null) {
            owner.followView.setVisibility(View.GONE);
        }
        if (message.what == 2) {
            // Follow errors are logged rather than rethrown, so a failed follow does not escape
            // handleMessage.
            try {
                owner.follow();
            } catch (Exception e) {
                LogUtils.errorException(SharePopupDialog.TAG, "follow error", e);
            }
        }
    }
}
