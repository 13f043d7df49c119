/*
 * Runs a configured number of single-packet pings as one task, with one PingWorker run per ping,
 * and turns the worker's callbacks into progress text, data events and a final report. The
 * constructor loads host, packet size and count from the Ping_Config row for the task's config id,
 * then builds the worker and a PingStats. During each run the callbacks fill the worker's result
 * values, and onResult hands a copy to PingStats and to listeners. onComplete then either starts
 * the next run or, after the last one, sends the final values, completes the task and writes the
 * report.
 */
package cn.raltenex.anchovy.session.Ping;

import android.content.ContentValues;
import android.database.Cursor;

import cn.raltenex.anchovy.session.task2.StatusHolder.TaskStatus;
import cn.raltenex.anchovy.session.task2.Task;
import cn.raltenex.anchovy.session.task2.Task.TaskListener;
import cn.raltenex.anchovy.session.task2.TaskData.TaskType;
import cn.raltenex.anchovy.session.core.Session;
import cn.raltenex.anchovy.session.db.DbHelper2;

public class PingTask extends Task implements PingWorker.PingListener {

    private PingWorker worker;
    private ContentValues config;
    private PingStats stats;
    private String host;
    private final int fallbackSleepMs = 5;

    private int pingCount = 0;
    /**
     * pingIndex is 1-based: it names the run in progress in the progress text and moves past
     * pingCount only after the last run.
     */
    private int pingIndex = 1;

    public PingTask(ContentValues parameters, TaskListener listener) {
        super(TaskType.TASK_PING, parameters, listener);
        config = new ContentValues();

        Cursor cursorConfig = DbHelper2.query(DbHelper2.TableName.Ping_Config.name(), null, DbHelper2.PingConfigColumns._id.name() + " =?", new String[]{"" + getConfigId()}, null);
        if (cursorConfig.moveToFirst()) {
            config.put(PingWorker.PingConfigKey.PING_BufferSize.name(), cursorConfig.getInt(cursorConfig.getColumnIndex(DbHelper2.PingConfigColumns.packageSize.name())));
            config.put(PingWorker.PingConfigKey.PING_COUNT.name(), cursorConfig.getString(cursorConfig.getColumnIndex(DbHelper2.PingConfigColumns.loop.name())));
            config.put(PingWorker.PingConfigKey.PING_Host.name(), cursorConfig.getString(cursorConfig.getColumnIndex(DbHelper2.PingConfigColumns.host.name())));
            // The timeout is fixed at 5 here, and PingWorker reads it as seconds.
            config.put(PingWorker.PingConfigKey.PING_Timeout.name(), 5);
        }
        cursorConfig.close();


        pingCount = config.getAsInteger(PingWorker.PingConfigKey.PING_COUNT.name());
        host = config.getAsString(PingWorker.PingConfigKey.PING_Host.name());
        worker = new PingWorker(config, this);

        stats = new PingStats( getWsno(), config.getAsInteger(PingWorker.PingConfigKey.PING_BufferSize.name()),getPlanId(), getTaskId(), getGpsId());
    }


    public String getHost() {
        return host;
    }

    @Override
    protected void doWork() throws Exception {
        // Only the first run starts here; later runs start from onComplete.
        worker.startThread();
    }

    @Override
    public void onFailed(Session worker) {
        reportProgress("Ping (" + pingIndex + "/" + pingCount + ") 失败");
    }

    @Override
    public void onSuccess(Session session, int delay) {
        // A success line overwrites the defaults set in onStart with status 0 and the parsed
        // delay; a run without one keeps status 1 and delay 0.
        worker.getResultValues().put(PingWorker.PingResultKey.PING_Host.name(), config.getAsString(PingWorker.PingConfigKey.PING_Host.name()));
        worker.getResultValues().put(PingWorker.PingResultKey.Delay.name(), delay);
        worker.getResultValues().put(PingWorker.PingResultKey.Status.name(), 0);

        reportProgress("Ping (" + pingIndex + "/" + pingCount + ") 成功，时延: " + delay + "ms");
    }

    @Override
    public void onTimeout(Session worker) {
        reportProgress("Ping (" + pingIndex + "/" + pingCount + ") 超时");
    }

    @Override
    public void onError(Session worker, Exception e) {

        if (e.getMessage() != null) {
            reportProgress("异常原因: " + e.getMessage());
        }
        reportProgress("Ping 异常退出 ！！！");
        // Marked done before fail reports the error.
        setStatus(TaskStatus.TASK_STATUS_DONE);
        fail(e);
    }

    @Override
    public void onComplete(Session session) {
        // Each worker run ends here. With pingCount 3, runs 1 and 2 leave pingIndex at 2 and 3 and
        // call runWork(). Run 3 makes it 4 and takes the final path, so results are sent, the
        // task is completed and the report is written only once.
        pingIndex++;
        if (pingIndex <= pingCount) {
            runWork();
        } else {
            notifyUpdated(worker.getResultValues());
            complete();
            stats.uploadReport();
        }
    }

    @Override
    public void onInfo(Session worker, String info) {
        reportProgress(info);
    }

    @Override
    public void onCancel(Session worker) {
        cancel();
    }

    @Override
    public void onResult(Session session, ContentValues cv) {
        // The copy keeps PingStats and data listeners from sharing the map object the worker
        // passed in.
        ContentValues result = new ContentValues(cv);
        stats.recordResult(result);
        notifyData(result);
    }

    @Override
    public void onStart(Session session) {
        // Every run starts out as a failure with zero delay, so a run that never sees a success
        // line leaves status 1, which PingStats treats as a try without success.
        worker.getResultValues().put(PingWorker.PingResultKey.Delay.name(), 0);
        worker.getResultValues().put(PingWorker.PingResultKey.Status.name(), 1);
    }

    @Override
    public void onAbort(Session worker, Throwable t) {
        abort(t);
    }

    @Override
    public void handleInterrupt() {
        // Status is set to cancelled before the worker is interrupted; the worker's onInterrupted
        // then calls back onCancel, which cancels the task.
        setStatus(TaskStatus.TASK_STATUS_CANCEL);
        worker.onInterrupted();
    }



}
