/*
 * Splits a task across threads. execute runs onPreExecute on the caller's thread, then queues a
 * runner on one background HandlerThread shared by every task. The runner receives the task and a
 * handler for the caller's looper. Subclasses supply doInBackground and may override the two
 * hooks.
 */
package com.umeng.socialize.controller.task;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public abstract class BaseTask<Result> {
    // shared thread on which doInBackground runs for all tasks
    private static final HandlerThread backgroundThread =
            new HandlerThread(IntentHelper.class.getName(), android.os.Process.THREAD_PRIORITY_BACKGROUND);

    static {
        // Started once, when the class loads, so getLooper in execute has a running thread to
        // return a looper from.
        backgroundThread.start();
    }

    protected void onPreExecute() {}

    protected void onPostExecute(Result result) {}

    protected abstract Result doInBackground();

    public final BaseTask<Result> execute() {
        // Looper.myLooper() is null on a thread without a Looper, so execute must be called from a
        // looper thread such as the main thread.
        Handler mainHandler = new Handler(Looper.myLooper());
        Handler backgroundHandler = new Handler(backgroundThread.getLooper());

        onPreExecute();
        backgroundHandler.post(new PostResultRunner(this, mainHandler));

        return this;
    }

}
