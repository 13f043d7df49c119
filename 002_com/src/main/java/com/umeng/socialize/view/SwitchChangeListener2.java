/*
 * Switch listener that ignores the start of a switch and, when a switch ends, forwards to the
 * share panel's switch callback.
 */
package com.umeng.socialize.view;

import com.umeng.socialize.view.abs.SocialPopupDialog;

class SwitchChangeListener2 implements SocialPopupDialog.SwitchListener {
    final ShareContentPanel owner;

    SwitchChangeListener2(ShareContentPanel sharePanel) {
        owner = sharePanel;
    }

    @Override
    public void onSwitchStart() {

    }

    @Override
    public void onSwitchEnd() {
        // The callback may be null, and then the end of a switch is ignored.
        if (owner.switchCallback != null) {
            owner.switchCallback.onSwitch();
        }
    }

}
