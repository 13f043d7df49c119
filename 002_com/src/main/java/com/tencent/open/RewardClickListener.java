/*
 * Click handler for a row's reward button. It requests the gift and refreshes that row only while
 * the row is NORAML. Every click stops the automatic animation.
 */
package com.tencent.open;

import android.view.View;
import android.widget.Button;

class RewardClickListener implements View.OnClickListener {
	final TaskGuide guide;
	int index;
	public RewardClickListener(TaskGuide guide,int index) {
		this.guide =guide;
		this.index=index;
	}

	@Override
	public void onClick(View v) {
		Button rewardButtonLogin = (Button) v;
		
		if (guide.getState(index) == GuideState.NORAML) {
			guide.getGift(index);
			guide.updateContentView(index);
		} 
			
		guide.cancelAutoAnimation();
	}

}
