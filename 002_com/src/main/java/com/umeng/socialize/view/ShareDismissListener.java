/*
 * Share callback that closes the share UI. When a direct share starts, and again when it
 * completes, it dismisses the grid adapter's popup and any visible dialog held in
 * ShareDialogManager.activeDialog.
 */
package com.umeng.socialize.view;

import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareDismissListener implements SocializeListeners.DirectShareListener {

    @Override
    public void onStart(SharePlatform platform) {
        owner.popupWindow.dismiss();

        // The dialog is dismissed only if it exists and is still showing; any exception from
        // dismiss is printed and swallowed, so the share callback continues.
        if(ShareDialogManager.activeDialog != null && ShareDialogManager.activeDialog.isShowing()) {
            try {
                ShareDialogManager.activeDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onComplete(String response, SharePlatform platform) {
        // This is the same cleanup as onStart; if onStart already closed the dialog, the isShowing
        // check skips it.
        owner.popupWindow.dismiss();

        if(ShareDialogManager.activeDialog != null && ShareDialogManager.activeDialog.isShowing()) {
            try {
                ShareDialogManager.activeDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    final ShareBoardGridAdapter owner;
     ShareDismissListener(ShareBoardGridAdapter adapter) {
         this.owner = adapter;
    }
}
