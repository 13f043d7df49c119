/*
 * Runnable that puts the guide back to INIT with index 2, the value RowRefreshTask treats as both
 * rows.
 */
package com.tencent.open;

class ResetStateTask implements Runnable {

	final TaskGuideController controller;

	ResetStateTask(TaskGuideController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		controller.guide.moveToState(2, GuideState.INIT);
	}

}
