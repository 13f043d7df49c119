/*
 * Lifecycle states of a guide row. GuideRowView styles its reward button for four of them.
 */
package com.tencent.open;

enum GuideState {
	INIT,
	WAITTING_BACK_TASKINFO,
	WAITTING_BACK_REWARD,
	NORAML,
	REWARD_SUCCESS,
	REWARD_FAIL
}
