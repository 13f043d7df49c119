package com.tencent.open;

/*
 * 重置GuideState
 */
class ResetStateTask2 implements Runnable {
	final TaskGuideCallback owner;

	ResetStateTask2(TaskGuideCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Only moves index 2 back to INIT; no row is redrawn here.
		owner.stateManager.moveToState(2, GuideState2.INIT);
	}

}
