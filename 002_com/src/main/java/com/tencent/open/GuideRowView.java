/*
 * Builds one horizontal guide row: a single-line title that fills the free width, and a fixed-size
 * reward button on its right, sized through the guide's dp-to-pixel conversion. The constructor
 * builds both views once. After that, updateState restyles the title and the button for a
 * GuideState, reading from the row's TaskInfo. The button's click listener keeps the info index it
 * was given at construction. So setInfo later changes what updateState shows, but not which index
 * a click reports.
 */
package com.tencent.open;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

class GuideRowView extends LinearLayout {
	private TaskInfo info;
	private TextView titleView;
	private Button rewardButton;

	final TaskGuide guide;

	public GuideRowView(TaskGuide guide, Context context, TaskInfo info) {
		super(context);
		// info must be assigned before initViews, because initViews reads info.index for the click
		// listener. A null info fails at that point.
		this.guide = guide;
		this.info = info;
		setOrientation(LinearLayout.HORIZONTAL);
		initViews();
	}

	public void setInfo(TaskInfo info) {
		this.info = info;
	}

	private void initViews() {
		titleView = new TextView(guide.mContext);
		titleView.setTextColor(Color.rgb(0xff, 0xff, 0xff));
		titleView.setTextSize(15);
		titleView
				.setShadowLayer(1f, 1f, 1f, Color.rgb(0xf2, 0xd3, 0xc7));
		titleView.setGravity(Gravity.LEFT);
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		titleView.setIncludeFontPadding(false);
		titleView.setSingleLine(true);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,
				LayoutParams.WRAP_CONTENT);
		// Zero width with weight 1 gives the title all the space the button leaves free. Longer
		// titles are cut with an ellipsis at the end.
		lp.weight = 1.0f;
		lp.leftMargin = guide.getDimenDp2Px(4);
		addView(titleView, lp);

		rewardButton = new Button(guide.mContext);
		rewardButton.setPadding(0, 0, 0, 0);
		rewardButton.setTextSize(16);
		rewardButton.setTextColor(Color.rgb(0xff, 0xff, 0xff));
		rewardButton.setShadowLayer(1f, 1f, 1f, Color.rgb(0xf2, 0xd3, 0xc7));
		rewardButton.setIncludeFontPadding(false);
		// The index is copied here, once. Replacing info through setInfo does not rebind the
		// listener.
		rewardButton.setOnClickListener(new RewardClickListener(guide,info.index));

		// BUTTON_WIDTH and BUTTON_HEIGHT are dp values, converted to pixels like the margins.
		lp = new LinearLayout.LayoutParams(
				guide.getDimenDp2Px(TaskGuide.BUTTON_WIDTH),
				guide.getDimenDp2Px(TaskGuide.BUTTON_HEIGHT));
		lp.leftMargin = guide.getDimenDp2Px(2);
		lp.rightMargin = guide.getDimenDp2Px(8);

		addView(rewardButton, lp);
	}

	public void updateState(GuideState state) {
		// A null or empty title leaves whatever text the row showed before.
		if(!TextUtils.isEmpty(info.title)) {
			titleView.setText(info.title);
		}
		// INIT only disables the button and keeps its text. States without a case, such as
		// REWARD_FAIL, leave the button exactly as it was.
		switch (state) {
		case INIT:
			rewardButton.setEnabled(false);
			break;
		case NORAML:
			// state 1: reward already taken, state 2: reward available
			if (info.state == 1) {
				rewardButton.setText(info.buttonText);
				rewardButton.setBackgroundDrawable(null);
				rewardButton.setTextColor(Color.rgb(0xff, 0xf6, 0x00));
				rewardButton.setEnabled(false);
			} else {
				// An info.state other than 1 or 2 leaves the button unchanged.
				if (info.state == 2) {
					rewardButton.setText("领取奖励");
					rewardButton.setTextColor(Color.rgb(0xff, 0xff, 0xff));
					rewardButton.setBackgroundDrawable(guide.getButtonGreen());
					rewardButton.setEnabled(true);
				}
			}
			break;
		// Disabling the button while waiting blocks a second request from the same row.
		case WAITTING_BACK_REWARD:
			rewardButton.setText("领取中...");
			rewardButton.setEnabled(false);
			break;
		// The button stays disabled after success, so the reward cannot be claimed twice from this
		// view.
		case REWARD_SUCCESS:
			rewardButton.setText("已领取");
			rewardButton.setBackgroundDrawable(guide.getButtonRed());
			rewardButton.setEnabled(false);
			break;
		default:
			break;
		}
	}

}
