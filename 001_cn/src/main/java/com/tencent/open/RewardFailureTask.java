/*
 * Runnable that handles a failed reward claim for one guide step: it picks mState1 for index 0 and
 * mState2 for any other index, then refreshes the row and passes 2000 to autoCollapseWindow.
 */
package com.tencent.open;

/*
 * 领取奖励失败的处理
 */
class RewardFailureTask implements Runnable {
	final GuideStep owner;
	final Exception exception;

	RewardFailureTask(GuideStep owner, Exception exception) {
		this.owner = owner;
		this.exception = exception;
	}

	@Override
	public void run() {
		GuideState state = GuideState.INIT;
		state = owner.index == 0 ? owner.guide.mState1 : owner.guide.mState2;
		// Only a claim still in progress is reverted and reported; in any other state it only
		// refreshes and collapses.
		if (state == GuideState.WAITTING_BACK_REWARD) {
			owner.guide.moveToState(owner.index, GuideState.NORAML);
			owner.guide.showToast("领取失败 :" + exception.getClass().getName());
		}
		owner.guide.updateContentView(owner.index);
		owner.guide.autoCollapseWindow(2000);

	}

}
