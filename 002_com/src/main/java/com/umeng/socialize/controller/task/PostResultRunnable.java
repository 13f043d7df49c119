/*
 * Delivers one stored result to onPostExecute of the task held by its runner, on whichever thread
 * runs it.
 */
package com.umeng.socialize.controller.task;

class PostResultRunnable implements Runnable {
	private final Object result;

	PostResultRunnable(PostResultRunner runner, Object result) {
		this.runner = runner;
		this.result = result;
	}

	@Override
	public void run() {
		this.runner.task.onPostExecute(this.result);
	}

	final PostResultRunner runner;

}
