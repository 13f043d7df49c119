/*
 * Runs after a failed reward request. If the step's row is still waiting for the reward, the row
 * returns to NORAML and a toast names the exception class. The row is then refreshed either way,
 * and the window collapses after 2000.
 */
package com.tencent.open;

/**
 * 领奖失败任务
 *
 */
class RewardFailTask implements Runnable {

	final GuideStep step;
	final Exception error;

	RewardFailTask(GuideStep step, Exception error) {
		this.step = step;
		this.error = error;
	}

	@Override
	public void run() {
		// Index 0 reads mState1, and any other index reads mState2.
		if((step.index == 0 ? step.guide.mState1 :step.guide.mState2) == GuideState.WAITTING_BACK_REWARD) {
			step.guide.moveToState(step.index,GuideState.NORAML);
		
			step.guide.showToast("领取失败 :" + error.getClass().getName());
		}
		
		step.guide.updateContentView(step.index);
		
		step.guide.autoCollapseWindow(2000);
	}

}
