/*
 * Runs a radio coverage task by driving a RadioCoverageSession and turning the session's callbacks
 * into task status, progress messages, data and completion. The constructor looks up the task's
 * config row and then builds the session with this task as its listener, so session exists before
 * doWork, pauseTask or handleInterrupt can run. doWork resumes a paused task or otherwise starts
 * the session's thread. saveRecords stamps report rows with the task's identifiers before
 * inserting them.
 */
package cn.raltenex.anchovy.session.RadioCoverage;

import android.content.ContentValues;
import android.database.Cursor;

import cn.raltenex.anchovy.session.core.Session;
import cn.raltenex.anchovy.session.db.DbHelper2;
import cn.raltenex.anchovy.session.task2.Task;
import cn.raltenex.anchovy.session.task2.StatusHolder.TaskStatus;
import cn.raltenex.anchovy.session.task2.TaskData;

import java.util.ArrayList;

public class RadioCoverageTask extends Task implements RadioCoverageSession.RadioCoverageListener {


    /**
     * Handed to the session as its task data when the constructor builds it.
     */
    private ContentValues sessionConfig = new ContentValues();
    private RadioCoverageSession session;


    public RadioCoverageTask(ContentValues taskData, TaskListener taskListener) {
        super(TaskData.TaskType.TASK_RADIO_COVERAGE, taskData,taskListener);
        // The config row is matched on the config id. The cursor is closed whether or not a row is
        // found.
        Cursor cursor = DbHelper2.query(DbHelper2.TableName.Radio_Coverage_Config.name(),
                null,
                DbHelper2.PingConfigColumns._id.name() + " =?",
                new String[]{"" + this.getConfigId()},
                null);
        if (cursor.moveToFirst()) {

        }
        cursor.close();

        session = new RadioCoverageSession(sessionConfig,this);
    }
    @Override
    public void onError(Session client, Exception e) {
        if(e.getMessage()!=null){
            reportProgress("异常原因: " + e.getMessage());
        }
        reportProgress("RadioCoverageSession 异常退出 ！！！");
        // A session error ends the task as DONE, not CANCEL, before fail runs.
        setStatus(TaskStatus.TASK_STATUS_DONE);
        fail(e);
    }

    @Override
    public void onComplete(Session client) {
        // The session's result values reach listeners before complete changes the task's state.
        this.notifyUpdated(client.getResultValues());
        complete();
    }

    @Override
    public void onInfo(Session client, String msg) {
        reportProgress(msg);
    }

    @Override
    public void onCancel(Session client) {
        cancel();
    }

    @Override
    public void onResult(Session client, ContentValues values) {
        // A copy is sent, so later changes the session makes to its own values do not reach the
        // receivers.
        notifyData(new ContentValues(values));
    }

    @Override
    public void onStart(Session client) {

    }

    @Override
    public void onAbort(Session client, Throwable error) {
        abort(error);
    }

    @Override
    public void handleInterrupt() {
        // The status becomes CANCEL before the session is told. The session's onInterrupted then
        // calls back onCancel here, which runs cancel.
        setStatus(TaskStatus.TASK_STATUS_CANCEL);
        session.onInterrupted();
    }

    public void startSession() {
        session.start();
    }

    public void pauseTask() {
        setStatus(TaskStatus.TASK_STATUS_PAUSE);
        session.pause();
    }

    private void runTask() {
        setStatus(TaskStatus.TASK_STATUS_RUNNING);
        session.resume();
    }

    @Override
    protected void doWork() throws Exception {
        // A task paused by pauseTask is resumed in place; any other status starts the session
        // thread afresh.
        if (getStatus() == TaskStatus.TASK_STATUS_PAUSE) {
            runTask();
        }
        else {
            session.startThread();
        }
    }

    public void saveRecords(ArrayList<ContentValues> listOfValues) {
        for (ContentValues values : listOfValues) {
            // Every row gets the task's wsno, planId and taskId, plus empty imei and imsi, and is
            // inserted one at a time. The passed maps are changed in place.
            values.put(DbHelper2.RadioCoverageReportColumns.wsno.name(), this.getWsno());
            values.put(DbHelper2.RadioCoverageReportColumns.planId.name(), this.getPlanId());
            values.put(DbHelper2.RadioCoverageReportColumns.taskId.name(),this.getTaskId());
            values.put(DbHelper2.RadioCoverageReportColumns.imei.name(), "");
            values.put(DbHelper2.RadioCoverageReportColumns.imsi.name(), "");
            DbHelper2.insert(values,DbHelper2.TableName.Radio_Coverage_Report.name());
        }
    }
}
