/*
 * Base screen for a running test task. It reads taskId and gpsId from the launching intent, shows
 * a timestamped log list with network and timer panels, and records the task's start and end in
 * the Task_List table. The task callbacks post TaskMessage ordinals to messageHandler, which is
 * created in onCreate, so list updates, closing the screen and the completion dialog happen on the
 * main thread. After its own handling, messageHandler passes every message on to the subclass's
 * onExtraMessage. Pressing back while the task runs asks for confirmation before calling
 * interruptTask.
 */
package cn.raltenex.anchovy.session.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.session.DeviceUtils;
import cn.raltenex.anchovy.session.RadioCoverage.RadioCoverageTaskUI;
import cn.raltenex.anchovy.session.ShakeShake.ShakeHttpTaskUi;
import cn.raltenex.anchovy.session.Tools.InfoPanel;
import cn.raltenex.anchovy.session.Tools.TaskInfoView;
import cn.raltenex.anchovy.session.Tools.TimerPanel;
import cn.raltenex.anchovy.session.db.DbHelper2;
import cn.raltenex.anchovy.session.db.DbHelper2.PlanListColumns;
import cn.raltenex.anchovy.session.db.DbHelper2.TableName;
import cn.raltenex.anchovy.session.db.DbHelper2.TaskListColumns;
import cn.raltenex.anchovy.session.plan.PlanBase.PlanType;
import cn.raltenex.anchovy.session.task2.StatusHolder;
import cn.raltenex.anchovy.session.task2.Task;
import cn.raltenex.anchovy.session.task2.TaskData;

import java.util.ArrayList;

public abstract class SessionTaskActivity extends Activity implements TimerPanel.TimerListener {

    /**
     * Messages carry the ordinal in msg.what, and handleMessage indexes values() with it.
     * Reordering or inserting constants changes every code, and a what outside the range throws
     * ArrayIndexOutOfBoundsException.
     */
    public enum TaskMessage {
        MSG_NONE, MSG_FTP_TRANS_INFO, //
        MSG_HTTP_SESSION_RESULT, //
        MSG_PING_SESSION_RESULT, //
        MSG_DNS_SESSION_RESULT, //
        MSG_SESSION_RESULT, //
        MSG_DNS_TASK_URL, //
        MSG_TASK_CANCEL, //
        MSG_TASK_FINISH, //
        MSG_TASK_INFO, //
        MSG_TASK_TERMINATE, //
        MSG_UPDATE_INFO_LISTVIEW, //
        MSG_UPDATE_CURRENT_SPEED, //
        MSG_DNS_AVG_DELAY, //
    }

    /**
     * title holds the clock time at which the handler builds the item, not the time the task
     * reported the text.
     */
    private class InfoItem {
        public String title;
        public String info;

        public InfoItem(String info) {
            this.title = DeviceUtils.formatClockTime();
            this.info = info;
        }
    }

    protected Task task;
    protected ContentValues taskValues;
    /**
     * Appended only in handleMessage on the main thread, and read by InfoAdapter from the same
     * list.
     */
    protected volatile ArrayList<InfoItem> infoItems;
    protected Handler messageHandler;
    protected BaseAdapter infoAdapter;

    protected ListView infoList;
    protected AlertDialog stopDialog;
    protected InfoPanel networkPanel;
    protected TimerPanel timerPanel;
    /**
     * Row id in Task_List; it is 0 when the intent has no "taskId" extra.
     */
    protected int taskId;
    protected long gpsId;

    protected abstract StatusHolder.TaskStatus currentStatus();

    protected abstract void interruptTask();

    protected abstract void onExtraMessage(Message msg);

    /**
     * infoItems is created before the view lookup, so MSG_TASK_INFO still records lines in a
     * layout without the list. In that case infoAdapter stays null, which the handler checks for.
     */
    protected void initListView() {
        infoItems = new ArrayList<InfoItem>();

        infoList = (ListView) findViewById(R.id.sessionInfo_Listview);
        if (infoList == null)
            return;

        infoList.setFastScrollEnabled(false);
        infoList.setFocusable(false);
        infoList.setFocusableInTouchMode(false);
        // With NORMAL transcript mode the list scrolls to a new item only when the last item was
        // already visible.
        infoList.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        // A zero cache color hint is transparent, so the list background shows through while
        // scrolling.
        infoList.setCacheColorHint(0);
        infoList.setDrawSelectorOnTop(false);
        infoList.setDividerHeight(0);

        infoAdapter = new InfoAdapter();
        infoList.setAdapter(infoAdapter);
        infoList.setItemsCanFocus(false);
    }

    private class InfoAdapter extends BaseAdapter {

        /**
         * {@inheritDoc}
         *
         * @see android.widget.Adapter#getCount()
         */
        @Override
        public int getCount() {
            return infoItems.size();
        }

        /**
         * {@inheritDoc}
         *
         * @see android.widget.Adapter#getItem(int)
         */
        @Override
        public Object getItem(int position) {
            return infoItems.get(position);
        }

        /**
         * {@inheritDoc}
         *
         * @see android.widget.Adapter#getItemId(int)
         */
        @Override
        public long getItemId(int position) {
            // Positions double as ids because items are only ever appended.
            return position;
        }

        /**
         * {@inheritDoc}
         *
         * @see android.widget.Adapter#getView(int, android.view.View,
         * android.view.ViewGroup)
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final InfoItem item = infoItems.get(position);

            TaskInfoView view;
            // A recycled convertView is rebound like a new one, so rows never keep stale text.
            if (convertView == null) {
                view = new TaskInfoView(SessionTaskActivity.this);
                view.bindData(position, item.title, item.info);
            } else {
                view = (TaskInfoView) convertView;
                view.bindData(position, item.title, item.info);
            }

            return view;
        }
    }

    /**
     * Looks up the Task_List row for taskId to get its planId, then the Plan_List row for its
     * planType. Returns false if either row is missing. PlanType.valueOf throws
     * IllegalArgumentException if the stored text is not a constant name.
     */
    private boolean isSingleLocalPlan() {
        boolean single = false;

        Cursor mainCursor = DbHelper2.query(TableName.Task_List.name(), null,
                TaskListColumns._id.name() + "=?", new String[]{taskId + ""}, null);
        if (mainCursor.moveToFirst()) {
            int planId = mainCursor.getInt(mainCursor
                    .getColumnIndex(TaskListColumns.planId.name()));
            Cursor cursor = DbHelper2.query(TableName.Plan_List.name(), null,
                    PlanListColumns._id.name() + "=?", new String[]{planId + ""}, null);
            if (cursor.moveToFirst()) {
                PlanType planType = PlanType.valueOf(cursor.getString(cursor
                        .getColumnIndex(PlanListColumns.planType.name())));
                if (planType == PlanType.PLAN_TYPE_LOCAL_SINGLE)
                    single = true;
            }
            cursor.close();
        }
        mainCursor.close();

        return single;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        taskId = getIntent().getIntExtra("taskId", 0);
        // Defaults to 0 when the extra is absent.
        gpsId = getIntent().getLongExtra("gpsId", 0l);

        taskValues = new ContentValues();
        taskValues.put(TaskData.TaskField.taskId.name(), taskId);
        taskValues.put(TaskData.TaskField.gpsId.name(), gpsId);

        // Created on the main thread, so its messages are handled there no matter which thread
        // posts them.
        messageHandler = new MessageHandler();

        initListView();

        networkPanel = (InfoPanel) findViewById(R.id.network);
        if (networkPanel != null) {
            networkPanel.setName("当前网络");
            networkPanel.reset();
        }

        // The elapsed time; each tick also fills the network panel (onTick).
        timerPanel = (TimerPanel) findViewById(R.id.ftp_timer);
        if (timerPanel != null) {
            timerPanel.setTimerPanelListener(this);
            timerPanel.startTimer();
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (timerPanel != null) {
            // Stopping the timer ends the onTick calls that read from task.
            timerPanel.stopTimer();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = false;

        // Back gets the default behavior unless the task is running.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && currentStatus() == StatusHolder.TaskStatus.TASK_STATUS_RUNNING) {
            stopDialog = new AlertDialog.Builder(SessionTaskActivity.this)
                    .setTitle("确定停止测试吗？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // RadioCoverageTaskUI closes at once. Other screens only ask the task
                            // to stop and stay open until a later message, such as
                            // MSG_TASK_TERMINATE, closes them.
                            if (SessionTaskActivity.this instanceof RadioCoverageTaskUI) {
                                SessionTaskActivity.this.finish();
                            } else {
                                Log.e("", "setTaskInterrupt");
                                interruptTask();
                            }
                        }
                    }).setNegativeButton("取消", null).create();
            stopDialog.show();
        } else {
            result = super.onKeyUp(keyCode, event);
        }

        return result;
    }

    public class MessageHandler extends Handler {

        /**
         * {@inheritDoc}
         *
         * @see android.os.Handler#handleMessage(android.os.Message)
         */
        @Override
        public void handleMessage(Message msg) {
            switch (TaskMessage.values()[msg.what]) {
                case MSG_TASK_INFO:
                    if (infoItems != null) {
                        infoItems.add(new InfoItem((String) msg.obj));
                        if (infoAdapter != null)
                            infoAdapter.notifyDataSetChanged();
                    }
                    break;
                case MSG_UPDATE_INFO_LISTVIEW:
                    if (infoAdapter != null)
                        infoAdapter.notifyDataSetChanged();
                    break;
                case MSG_TASK_TERMINATE:
                    // Result code 100 lets the caller tell a cancelled task from other endings.
                    setResult(100);
                    finish();
                    break;
                case MSG_TASK_FINISH:
                    // Closes the stop confirmation in case the task finished while it was shown.
                    if (stopDialog != null && stopDialog.isShowing()) {
                        stopDialog.dismiss();
                    }
                    // Single local plans keep the screen open with a completion dialog, except for
                    // ShakeHttpTaskUi or a screen already finishing. All other plan types close
                    // immediately.
                    if (isSingleLocalPlan()) {
                        if (!(SessionTaskActivity.this instanceof ShakeHttpTaskUi) && !isFinishing()) {
                            new AlertDialog.Builder(SessionTaskActivity.this)
                                    .setTitle("测试完成")
                                    .setPositiveButton("确定", null)
                                    .show();
                        }
                    } else {
                        finish();
                    }
                    break;
            }

            // Receives every message, including the four handled above, so subclasses can react to
            // those too.
            onExtraMessage(msg);

            super.handleMessage(msg);
        }
    }

    @Override
    public void onTick() {
        if (networkPanel != null) {
            // Needs the subclass to have assigned task before the first tick.
            networkPanel.setInfo(task.getCurrentNetCode());
        }
    }

    public void onError(Task task, Exception error) {
        // Errors are shown as log lines; this does not end the task or change its database row.
        onProgress(task, "Exception: " + error.getMessage());
    }

    public void onComplete(Task task) {
        ContentValues values = new ContentValues();
        values.put(TaskListColumns.status.name(),
                StatusHolder.TaskStatus.TASK_STATUS_DONE.name());
        values.put(TaskListColumns.endTime.name(), DeviceUtils.formatDateTime());

        // Written on the calling thread before the finish message is posted, so the row already
        // shows DONE when the screen reacts.
        DbHelper2.update(TableName.Task_List.name(), values, TaskListColumns._id.name()
                + "=?", new String[]{taskId + ""});
        // Handled about one second later on the main thread, through the MSG_TASK_FINISH case.
        messageHandler.sendEmptyMessageDelayed(TaskMessage.MSG_TASK_FINISH.ordinal(), 1000l);
    }

    public void onProgress(Task task, String info) {
        // The text travels as msg.obj and is cast back to String in the MSG_TASK_INFO case.
        messageHandler.sendMessage(messageHandler.obtainMessage(
                TaskMessage.MSG_TASK_INFO.ordinal(), info));
    }

    public void onStart(Task task) {
        ContentValues values = new ContentValues();
        values.put(TaskListColumns.status.name(),
                StatusHolder.TaskStatus.TASK_STATUS_RUNNING.name());
        values.put(TaskListColumns.startTime.name(), DeviceUtils.formatDateTime());

        // Only records status RUNNING and startTime; nothing is posted to the handler.
        DbHelper2.update(TableName.Task_List.name(), values, TaskListColumns._id.name()
                + "=?", new String[]{taskId + ""});
    }

    public void onAbort(Task task, Throwable error) {
        onProgress(task, "Throwable: " + error.getMessage());
    }

    public void onCancel(Task task) {
        // Closes the screen through MSG_TASK_TERMINATE without writing the task's status to the
        // database.
        messageHandler.sendEmptyMessage(TaskMessage.MSG_TASK_TERMINATE.ordinal());
    }
}
