/*
 * Redraws guide rows from the guide's stored states, and does nothing unless the window has been
 * added. Index 0 refreshes view id 1 from mState1, index 1 refreshes view id 2 from mState2, and
 * index 2 refreshes both.
 */
package com.tencent.open;

/**
 * 行数据刷新任务
 *
 */
class RowRefreshTask implements Runnable {

	final TaskGuide guide;
	final int index;

	RowRefreshTask(TaskGuide guide, int index) {
		this.guide = guide;
		this.index = index;
	}

	@Override
	public void run() {
		if (guide.mAddedWindow) {
			if(index == 0) {
				GuideRowView t1 = (GuideRowView) guide.mContentView
						.findViewById(1);
				t1.updateState(guide.mState1);
			} else if(index == 1) {
				GuideRowView t2 = (GuideRowView) guide.mContentView
						.findViewById(2);
				t2.updateState(guide.mState2);
			} else if(index == 2) {
				GuideRowView t1 = (GuideRowView) guide.mContentView
						.findViewById(1);
				t1.updateState(guide.mState1);
				
				// The second row is looked up only when the content view has more than one child.
				// This lets index 2 work for a window with a single row.
				if(guide.mContentView.getChildCount() > 1) {
					GuideRowView t2 = (GuideRowView) guide.mContentView
							.findViewById(2);
					t2.updateState(guide.mState2);
				}
			}
		}

	}

}
