/*
 * Mutable holder for one pending task's data; every field starts null until assigned.
 */
package com.tencent.open;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;

/*
 *  任务相关的数据
 */
class PendingTaskParams {
	String taskId;
	String title;
	Bundle extras;
	IUiListener listener;
	Intent intent;

	public PendingTaskParams() {
	}

}
