// Stands in for the share SDK's share-writing screen (the SDK's share UI is not in the tree).
package com.umeng.socialize.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.umeng.socialize.bean.SharePlatform;

/**
 * The screen where a share to one platform (the "platform" extra) is written: its image, a loading
 * dialog while the share is posted, and the keyboard's last state.
 */
public class ShareActivity extends Activity {
	static final String TAG = "ShareActivity";

	/** A switch of the screen; on, a fetched image is only shown, off, it also goes with the share. */
	static class Option {
		boolean enabled;

		boolean isEnabled() {
			return enabled;
		}
	}

	/** What the screen shares; ready once it is complete enough to post without the screen. */
	static class Content {
		boolean ready;

		boolean isReady() {
			return ready;
		}
	}

	/** Holds the screen's content. */
	static class ContentHolder {
		final Content content = new Content();

		Content getContent() {
			return content;
		}
	}

	final Context context = this;
	final Option config = new Option();
	final ContentHolder contentHolder = new ContentHolder();
	ImageView imageView;
	View contentView;
	ProgressDialog loading;
	SharePlatform shareTarget;
	int keyboardState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		shareTarget = SharePlatform.fromName(getIntent().getStringExtra("platform"));
		LinearLayout root = new LinearLayout(this);
		imageView = new ImageView(this);
		root.addView(imageView);
		contentView = root;
		loading = new ProgressDialog(this);
		setContentView(root);
	}

	void setImageData(byte[] data) {
	}

	void dismissLoading() {
		if (loading != null && loading.isShowing()) {
			loading.dismiss();
		}
	}

	/** Ends the screen once the share is through. */
	void finishShare() {
		dismissLoading();
		finish();
	}
}
