/*
 * Plain holder that groups a title, text, intent, extras and a result listener for one request.
 */
package com.tencent.open;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;

/**
 * 一个任务请求。
 */
class TaskRequest {
	String title;
	String text;
	Intent intent;
	Bundle extras;
	IUiListener listener;

	public TaskRequest() {}
}
