// Stands in for the share SDK's popup dialog (the SDK's view code is not in the build).
package com.umeng.socialize.view;

import android.app.Dialog;
import android.content.Context;

public class PopupDialog extends Dialog {
	public PopupDialog(Context context) {
		super(context);
	}
}
