// Stands in for the share SDK's confirm dialog (the SDK's view code is not in the tree).
package com.umeng.socialize.view.abs;

public class SocializeAlertDialog {
	/** Hears the user's answer to the dialog. */
	public interface SwitchListener {
		void onConfirm();

		void onCancel();
	}
}
