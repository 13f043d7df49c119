/*
 * Runnable that calls collapseWindow on the guide it was given.
 */
package com.tencent.open;

/*
 * 隐藏展开窗口
 */
class CollapseWindowTask implements Runnable {
	final TaskGuide guide;

	CollapseWindowTask(TaskGuide guide) {
		this.guide = guide;
	}

	@Override
	public void run() {
		guide.collapseWindow();
	}

}
