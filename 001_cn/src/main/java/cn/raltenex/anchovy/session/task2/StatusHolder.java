/*
 * Holds a task's lifecycle status behind synchronized accessors; a new holder starts as waiting,
 * and once cancelled the status stays cancelled.
 */
package cn.raltenex.anchovy.session.task2;

public class StatusHolder {
	protected volatile TaskStatus status;
	public enum TaskStatus {
		TASK_STATUS_DONE, 
		TASK_STATUS_RUNNING, 
		TASK_STATUS_WAITING, 
		//任务取消，任务停止执行
		TASK_STATUS_CANCEL,
		//任务暂停
		TASK_STATUS_PAUSE
	}
	
	/**
	 * Goes through setStatus, whose cancel check passes because the field is still null at this
	 * point.
	 */
	public StatusHolder(){
		setStatus(TaskStatus.TASK_STATUS_WAITING);
	}
	
	public synchronized TaskStatus getStatus(){
		return status;
	}
	
	// 已取消的状态不再改变
	public synchronized void setStatus(TaskStatus status){
		if (this.status != TaskStatus.TASK_STATUS_CANCEL) {
			this.status = status;
		}
	}
}
