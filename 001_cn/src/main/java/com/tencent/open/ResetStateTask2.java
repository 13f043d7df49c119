/*
 * Runnable that moves its controller's guide back to INIT, passing 2 to moveToState.
 */
package com.tencent.open;

/*
 * 重置GuideState
 */
class ResetStateTask2 implements Runnable {
	final TaskGuideController owner;

	ResetStateTask2(TaskGuideController owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.guide.moveToState(2, GuideState.INIT);
	}

}
