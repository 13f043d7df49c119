/*
 * Horizontal row for one task: a single-line title that fills the free width, followed by a
 * fixed-size reward button. updateState combines a GuideState with the task's numeric state to set
 * the button's text, colors, background and enabled flag. Clicks go to a RewardClickListener built
 * for the task's index.
 */
package com.tencent.open;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/*
 * 用于显示任务的行
 */
class TaskRowView extends LinearLayout {
	private TextView titleView;
	private Button rewardButton;
	private TaskInfo taskInfo;

	/**
	 * Supplies the context, the dp-to-pixel conversion and the button drawables.
	 */
	final TaskGuide guide;

	public TaskRowView(TaskGuide guide, Context context, TaskInfo taskInfo) {
		super(context);
		this.guide = guide;
		this.taskInfo = taskInfo;
		setOrientation(LinearLayout.HORIZONTAL);
		initViews();
	}

	/**
	 * Only replaces the data; nothing on screen changes until updateState is called.
	 */
	public void setTaskInfo(TaskInfo taskInfo) {
		this.taskInfo = taskInfo;
	}

	private void initViews() {
		titleView = new TextView(guide.mContext);
		titleView.setTextColor(Color.rgb(255, 255, 255));
		titleView.setTextSize(15);
		titleView.setShadowLayer(1, 1, 1, Color.rgb(242, 211, 199));
		titleView.setGravity(Gravity.LEFT);
		titleView.setEllipsize(TruncateAt.END);
		titleView.setIncludeFontPadding(false);
		titleView.setSingleLine(true);
		// Width 0 with weight 1 gives the title all the space the fixed button leaves, so a long
		// title is cut with an ellipsis instead of pushing the button out.
		LinearLayout.LayoutParams titleViewLP = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
		titleViewLP.weight = 1.0f;
		titleViewLP.leftMargin = guide.getDimenDp2Px(4);
		addView(titleView, titleViewLP);

		rewardButton = new Button(guide.mContext);
		rewardButton.setPadding(0, 0, 0, 0);
		rewardButton.setTextSize(16);
		rewardButton.setTextColor(Color.rgb(255, 255, 255));
		rewardButton.setShadowLayer(1, 1, 1, Color.rgb(242, 211, 199));
		rewardButton.setIncludeFontPadding(false);
		// The listener keeps the row index read at construction, so a later setTaskInfo does not
		// change the row the button acts on. taskInfo must be non-null here.
		rewardButton.setOnClickListener(new RewardClickListener(guide, taskInfo.index));
		LinearLayout.LayoutParams rewardButtonLP = new LinearLayout.LayoutParams(guide.getDimenDp2Px(TaskGuide.BUTTON_WIDTH),
				guide.getDimenDp2Px(TaskGuide.BUTTON_HEIGHT));
		rewardButtonLP.leftMargin = guide.getDimenDp2Px(2);
		rewardButtonLP.rightMargin = guide.getDimenDp2Px(8);
		addView(rewardButton, rewardButtonLP);
	}

	/*
	 * 更新显示状态，包括更新按钮文字
	 */
	public void updateState(GuideState state) {
		// A null or empty title keeps whatever text was shown before.
		if (!TextUtils.isEmpty(taskInfo.title)) {
			titleView.setText(taskInfo.title);
		}
		switch (state) {
		// INIT only disables the button; its text and background stay as they were.
		case INIT:
			rewardButton.setEnabled(false);
			break;
		case NORAML:
			// State 1 shows the task's own text as a flat, disabled yellow label, and state 2 an
			// enabled green claim button. Any other value leaves the button unchanged.
			if (taskInfo.state == 1) {
				rewardButton.setText(taskInfo.buttonText);
				rewardButton.setBackgroundDrawable(null);
				rewardButton.setTextColor(Color.rgb(255, 246, 0));
				rewardButton.setEnabled(false);
			} else if (taskInfo.state == 2) {
				rewardButton.setText("领取奖励");
				rewardButton.setTextColor(Color.rgb(255, 255, 255));
				rewardButton.setBackgroundDrawable(guide.getButtonGreen());
				rewardButton.setEnabled(true);
			}
			break;
		case WAITTING_BACK_REWARD:
			rewardButton.setText("领取中...");
			rewardButton.setEnabled(false);
			break;
		case REWARD_SUCCESS:
			rewardButton.setText("已领取");
			rewardButton.setBackgroundDrawable(guide.getButtonRed());
			rewardButton.setEnabled(false);
			break;
		// Any other state leaves the button untouched.
		default:
			break;
		}

	}

}
