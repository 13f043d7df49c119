package com.tencent.open;

/*
 * 内部状态定义
 */
enum GuideState2 {
	INIT,// 初始状态
	/**
	 * TaskRowView.updateState leaves the button unchanged for this state and REWARD_FAIL.
	 */
	WAITTING_BACK_TASKINFO,// 等待任务信息返回
	WAITTING_BACK_REWARD,// 等待领取奖励的结果
	NORAML,// 正常状态
	REWARD_SUCCESS,// 领取奖励成功
	REWARD_FAIL,// 领取奖励失败
}
