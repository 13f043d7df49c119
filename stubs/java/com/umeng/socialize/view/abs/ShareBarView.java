// Stands in for the share SDK's share bar (the SDK's bar view is not in the tree).
package com.umeng.socialize.view.abs;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.umeng.socialize.controller.UMSocialService;

/**
 * A bar under the content: the share button opens the share board, the action button loads the
 * share entity again (showing a spinner meanwhile).
 */
public class ShareBarView extends LinearLayout {
	final Activity activity;
	final UMSocialService socialService;
	final Button sendButton;
	final Button shareButton;
	final Button actionButton;
	final View moreView;
	final View tabView;
	final View button;
	final ProgressBar loadingView;
	final ImageView iconView;

	public ShareBarView(Activity activity, UMSocialService socialService) {
		super(activity);
		this.activity = activity;
		this.socialService = socialService;
		Handler handler = new Handler(Looper.getMainLooper());
		sendButton = new Button(activity);
		sendButton.setOnClickListener(new DelayedClickListener(this, handler));
		shareButton = new Button(activity);
		shareButton.setOnClickListener(new ClickDebounceListener(this, handler));
		actionButton = new Button(activity);
		actionButton.setOnClickListener(new NetworkCheckClickListener(this, handler, new LoadingListener(this, null)));
		loadingView = new ProgressBar(activity);
		loadingView.setVisibility(View.GONE);
		iconView = new ImageView(activity);
		moreView = new View(activity);
		moreView.setOnTouchListener(new PressFeedbackTouchListener(this));
		moreView.setOnClickListener(new OuterViewClickListener(this));
		tabView = new View(activity);
		tabView.setOnTouchListener(new PressStateTouchListener2(this));
		button = new View(activity);
		button.setOnTouchListener(new PressStateTouchListener3(this));
		View[] parts = { sendButton, shareButton, actionButton, loadingView, iconView, moreView, tabView, button };
		for (View part : parts) {
			addView(part);
		}
	}

	/** Shows the entity's share and comment counts after a reload. */
	void refreshView() {
		shareButton.setText(String.valueOf(socialService.getPlatformInfo().getShareCount()));
		actionButton.setText(String.valueOf(socialService.getPlatformInfo().getCommentCount()));
	}
}
