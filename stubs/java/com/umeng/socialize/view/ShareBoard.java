// Stands in for the share SDK's share-writing dialog (the SDK's view code is not in the tree).
package com.umeng.socialize.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.umeng.socialize.bean.Account;
import com.umeng.socialize.bean.CustomPlatform;
import com.umeng.socialize.bean.PlatformInfo;
import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.controller.ServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.db.OauthStore;
import com.umeng.socialize.db.SocializeDbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The share text of an entity, editable, over one row per platform of the board: a signed-in
 * platform is picked or dropped by a tap, another one signs in first. Send posts the text to the
 * picked platforms.
 */
public class ShareBoard extends Dialog {
	/** One platform row: its icon, the mark that it is picked, and whether the user is signed in. */
	public static class AuthHolder {
		final ShareBoard shareBoard;
		final PlatformInfo platformInfo;
		final SharePlatform platform;
		final ImageView icon;
		final View indicator;
		boolean loggedIn;

		AuthHolder(ShareBoard shareBoard, PlatformInfo platformInfo) {
			this.shareBoard = shareBoard;
			this.platformInfo = platformInfo;
			platform = SharePlatform.fromKeyword(platformInfo.keyword);
			icon = new ImageView(shareBoard.context);
			icon.setImageResource(platformInfo.grayIcon);
			indicator = new View(shareBoard.context);
			loggedIn = OauthStore.getUserId(shareBoard.context, platform) != null;
			indicator.setVisibility(loggedIn ? View.VISIBLE : View.INVISIBLE);
		}

		void setUid(String uid) {
			OauthStore.saveUserId(shareBoard.context, platform, uid, null);
			loggedIn = true;
		}
	}

	final Context context;
	final ShareEntity shareContent;
	final UMSocialService controller;
	final EditText inputText;
	Location location;
	private final List<AuthHolder> holders = new ArrayList<AuthHolder>();

	public ShareBoard(Activity activity, ShareEntity shareContent) {
		super(activity);
		context = activity;
		this.shareContent = shareContent;
		controller = ServiceFactory.getSocialService(shareContent.platformKeyword, shareContent.getPlatformConfig());
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		inputText = new EditText(activity);
		inputText.setText(shareContent.getTextContent());
		root.addView(inputText);
		for (PlatformInfo info : controller.getConfig().loadPlatforms(activity, controller)) {
			if (info instanceof CustomPlatform || SharePlatform.fromKeyword(info.keyword) == null) {
				continue;
			}
			AuthHolder holder = new AuthHolder(this, info);
			LinearLayout row = new LinearLayout(activity);
			row.addView(holder.icon);
			row.addView(holder.indicator);
			row.setOnClickListener(new AuthToggleListener(holder, new AuthUidListener(holder)));
			root.addView(row);
			holders.add(holder);
		}
		Button send = new Button(activity);
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doShare();
			}
		});
		root.addView(send);
		Button close = new Button(activity);
		close.setOnClickListener(new ShareBoardDismissListener(this));
		root.addView(close);
		setContentView(root);
	}

	void authorize(SharePlatform platform, SocializeListeners.UMAuthListener listener) {
		controller.doAuth(context, platform, listener);
	}

	void close() {
		dismiss();
	}

	/** Links the account to the user: its platform becomes the login platform, and the account goes to the server. */
	void linkAccount(Account account, SharePlatform platform) {
		SocializeDbHelper.setLoginPlatform(context, platform.toString());
		controller.uploadPlatformInfo(context, account, null);
	}

	/** Picks the platform's row, so that the share goes there. */
	void setPlatform(SharePlatform platform) {
		for (AuthHolder holder : holders) {
			if (holder.platform == platform) {
				holder.loggedIn = true;
				holder.indicator.setVisibility(View.VISIBLE);
			}
		}
	}

	void setLocating(boolean locating) {
	}

	/** Posts the text to each picked platform and closes. */
	void doShare() {
		controller.setShareContent(inputText.getText().toString());
		for (AuthHolder holder : holders) {
			if (holder.loggedIn && holder.indicator.getVisibility() == View.VISIBLE) {
				controller.postShare(context, holder.platform, null);
			}
		}
		dismiss();
	}
}
