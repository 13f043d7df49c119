/*
 * Runs a task's doInBackground on the thread that executes this Runnable. It then posts the
 * result, wrapped with this runner in a PostResultRunnable, to the handler's thread.
 */
package com.umeng.socialize.controller.task;

import android.os.Handler;

class PostResultRunner implements Runnable {
    final BaseTask task;

    private final Handler handler;

    PostResultRunner(BaseTask task, Handler handler) {
        this.task = task;
        this.handler = handler;
    }

    @Override
    public void run() {
        Object result = this.task.doInBackground();
        this.handler.post(new PostResultRunnable(this, result));
    }
}
