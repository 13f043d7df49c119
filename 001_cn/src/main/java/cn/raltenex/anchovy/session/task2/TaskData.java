/*
 * Wraps a ContentValues map keyed by TaskField names and exposes typed getters over it, each
 * returning a fallback when its key is absent.
 */
package cn.raltenex.anchovy.session.task2;

import android.content.ContentValues;

public class TaskData extends StatusHolder {
	/**
	 * Stored as given, not copied, so puts made by Task and the clear in finalize act on the
	 * caller's object.
	 */
	protected ContentValues values;

	public TaskData(ContentValues values) {
		this.values = values;
	}

	@Override
	protected void finalize() throws Throwable {
		values.clear();
		values = null;
		super.finalize();
	}

	/**
	 * Each int getter returns -1 when its key is missing, so -1 stands for no value.
	 */
	public int getGpsId() {
		return values.containsKey(TaskField.gpsId.name()) ? values.getAsInteger(
				TaskField.gpsId.name()).intValue() : -1;
	}

	public int getConfigId() {
		return values.containsKey(TaskField.configId.name()) ? values
				.getAsInteger(TaskField.configId.name()).intValue() : -1;
	}

	public int getTaskId() {
		return values.containsKey(TaskField.taskId.name()) ? values
				.getAsInteger(TaskField.taskId.name()).intValue() : -1;
	}

	public int getPlanId() {
		return values.containsKey(TaskField.planId.name()) ? values
				.getAsInteger(TaskField.planId.name()).intValue() : -1;
	}

	public long getWsno() {
		return values.containsKey(TaskField.wsno.name()) ? values
				.getAsLong(TaskField.wsno.name()) : -1;
	}

	/**
	 * A missing key gives TASK_UNKNOW; a present string must exactly name a TaskType constant.
	 */
	public TaskType getTaskType() {
		return values.containsKey(TaskField.taskType.name()) ? TaskType
				.valueOf(values.getAsString(TaskField.taskType.name()))
				: TaskType.TASK_UNKNOW;
	}

	public enum TaskField {
		taskType, taskId, gpsId, planId, configId, wsno
	}

	public enum TaskType {
		TASK_FTP_DOWNLOAD, TASK_FTP_UPLOAD, TASK_HTTP, TASK_PING, TASK_DNS, TASK_HTTP_STREAM, TASK_HTTP_GAME, TASK_RADIO_COVERAGE, TASK_SHAKE_HTTP, TASK_ONEKEY, TASK_UNKNOW
	}

}
