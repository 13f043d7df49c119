package com.tencent.open;

/*
 * 领取奖励失败的处理
 */
class RewardFailureTask implements Runnable {
	final RewardListener owner;
	final Exception exception;

	RewardFailureTask(RewardListener owner, Exception exception) {
		this.owner = owner;
		this.exception = exception;
	}

	@Override
	public void run() {
		GuideState2 state = GuideState2.INIT;
		// Index 0 reads mState1; any other index reads mState2.
		state = owner.taskIndex == 0 ? owner.guide.mState1 : owner.guide.mState2;
		// Only a pending claim is reverted and toasted. The refresh and the 2000 collapse always
		// run.
		if (state == GuideState2.WAITTING_BACK_REWARD) {
			owner.guide.moveToState(owner.taskIndex, GuideState2.NORAML);
			owner.guide.showToast("领取失败 :" + exception.getClass().getName());
		}
		owner.guide.updateContentView(owner.taskIndex);
		owner.guide.autoCollapseWindow(2000);

	}

}
