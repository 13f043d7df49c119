// Stands in for the share SDK's share-dialog holder (the SDK's share dialog is not in the tree).
package com.umeng.socialize.view;

import android.app.Dialog;

/** The share dialog on screen, if any. */
class ShareDialogManager {
	static Dialog activeDialog;
}
