// Stands in for the share SDK's platform panel (the SDK's view code is not in the tree).
package com.umeng.socialize.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

import com.umeng.socialize.bean.CustomPlatform;
import com.umeng.socialize.bean.PlatformInfo;
import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.db.OauthStore;

import java.util.ArrayList;
import java.util.List;

/**
 * One button per platform of the config: a tap shares to it, signing in first when needed; the
 * confirm button shares to every platform the user is signed in on.
 */
public class ShareContentPanel extends LinearLayout {
	/** Hears the panel switch pages. */
	public interface SwitchCallback {
		void onSwitch();
	}

	SwitchCallback switchCallback;
	final Context config;
	final UMSocialService authorizer;
	final ProgressDialog loadingView;
	private final List<SharePlatform> platforms = new ArrayList<SharePlatform>();

	public ShareContentPanel(Context context, UMSocialService service) {
		super(context);
		setOrientation(VERTICAL);
		config = context;
		authorizer = service;
		loadingView = new ProgressDialog(context);
		for (PlatformInfo info : service.getConfig().loadPlatforms(context, service)) {
			SharePlatform platform = SharePlatform.fromKeyword(info.keyword);
			if (info instanceof CustomPlatform || platform == null) {
				continue;
			}
			Button button = new Button(context);
			button.setText(info.showWord);
			button.setOnClickListener(new LoginClickListener(this, info));
			addView(button);
			platforms.add(platform);
		}
		Button confirm = new Button(context);
		confirm.setOnClickListener(new ConfirmClickListener(this));
		addView(confirm);
	}

	/** Posts the share to the platform, with the loading dialog up meanwhile. */
	void performShare(SharePlatform platform) {
		loadingView.show();
		authorizer.postShare(config, platform, new SocializeListeners.SnsPostListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(SharePlatform done, int status, ShareEntity entity) {
				loadingView.hide();
			}
		});
	}

	/** Shares to the platform, or (null) to every platform the user is signed in on. */
	void submit(SharePlatform platform) {
		for (SharePlatform p : platforms) {
			if (platform == null ? OauthStore.isAuthorized(config, p) : p == platform) {
				performShare(p);
			}
		}
	}
}
