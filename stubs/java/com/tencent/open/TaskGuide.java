// Stands in for the QQ open SDK's task guide window (the QQ SDK and its reward service are not in the tree).
package com.tencent.open;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import java.io.IOException;

/**
 * A small window at the top of an activity with one row per task (GuideRowView, ids 1 and 2). The
 * reward service can't be reached here, so a claim ends as a failed claim.
 */
public class TaskGuide {
	static final int BUTTON_WIDTH = 60;
	static final int BUTTON_HEIGHT = 24;

	Context mContext;
	GuideState mState1 = GuideState.INIT;
	GuideState mState2 = GuideState.INIT;
	ViewGroup mContentView;
	WindowManager.LayoutParams mWinParams;
	boolean mAddedWindow;

	private final TaskInfo[] tasks;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Runnable pendingCollapse;

	public TaskGuide(Context context, TaskInfo... tasks) {
		mContext = context;
		this.tasks = tasks;
	}

	/** Index 0 or 1 moves that row; 2 moves both. */
	void moveToState(int index, GuideState state) {
		if (index == 0 || index == 2) {
			mState1 = state;
		}
		if (index == 1 || index == 2) {
			mState2 = state;
		}
	}

	GuideState getState(int index) {
		return index == 0 ? mState1 : mState2;
	}

	void getGift(int index) {
		moveToState(index, GuideState.WAITTING_BACK_REWARD);
		handler.post(new RewardFailTask(new GuideStep(this, index), new IOException("reward service not reachable")));
	}

	void updateContentView(int index) {
		handler.post(new RowRefreshTask(this, index));
	}

	void showToast(String message) {
		handler.post(new FailToastTask(this, message));
	}

	void autoCollapseWindow(long delay) {
		cancelAutoAnimation();
		pendingCollapse = new CollapseWindowTask(this);
		handler.postDelayed(pendingCollapse, delay);
	}

	void cancelAutoAnimation() {
		if (pendingCollapse != null) {
			handler.removeCallbacks(pendingCollapse);
			pendingCollapse = null;
		}
	}

	ViewGroup createNewContentView(Context context) {
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(Color.argb(0xcc, 0x33, 0x33, 0x33));
		for (int i = 0; i < tasks.length && i < 2; i++) {
			GuideRowView row = new GuideRowView(this, context, tasks[i]);
			row.setId(i + 1);
			content.addView(row);
		}
		return content;
	}

	WindowManager.LayoutParams genearteWinParams(Context context) {
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		params.gravity = Gravity.TOP;
		return params;
	}

	/** Puts the window back at the top. */
	void retWinParams() {
		mWinParams.y = 0;
	}

	void expandWindow() {
		mContentView.setVisibility(View.VISIBLE);
	}

	void collapseWindow() {
		mContentView.setVisibility(View.GONE);
	}

	int getDimenDp2Px(int dp) {
		return Math.round(dp * mContext.getResources().getDisplayMetrics().density);
	}

	Drawable getButtonGreen() {
		return new ColorDrawable(Color.rgb(0x3c, 0xb3, 0x71));
	}

	Drawable getButtonRed() {
		return new ColorDrawable(Color.rgb(0xd9, 0x53, 0x4f));
	}
}
