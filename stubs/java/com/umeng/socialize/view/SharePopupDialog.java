// Stands in for the share SDK's share popup (the SDK's view code is not in the tree).
package com.umeng.socialize.view;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.controller.UMSocialService;

/**
 * The popup shown around a share to one platform: a box to follow the app's account there and a
 * close button. Its handler hides the box (1) or follows (2) once the share is through.
 */
public class SharePopupDialog extends PopupDialog {
	static final String TAG = "SharePopupDialog";

	final Handler handler = new ShareMessageHandler(this);
	final CheckBox followView;
	/** How the popup sits on the screen: 0 full screen, another value floating over it. */
	int activityMode;
	private final UMSocialService service;
	private final SharePlatform platform;

	public SharePopupDialog(Context context, UMSocialService service, SharePlatform platform) {
		super(context);
		this.service = service;
		this.platform = platform;
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		followView = new CheckBox(context);
		root.addView(followView);
		Button close = new Button(context);
		close.setOnClickListener(new DismissClickListener2(this));
		root.addView(close);
		setContentView(root);
	}

	/** Follows the app's account on the platform when the box is ticked. */
	void follow() {
		if (followView.getVisibility() == View.VISIBLE && followView.isChecked()) {
			service.addFriends(getContext(), null, platform);
		}
	}
}
