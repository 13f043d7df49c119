/*
 * Shows the finished, non-hidden tests of one task type as a list and lets the user expand one row
 * at a time into a report for that type. onCreate turns the "testType" extra into a TaskType, sets
 * the title from buildTitle and hands the cursor from queryHistory to HistoryAdapter. The adapter
 * builds a TaskItemView for each row and attaches a type-specific report only to the row at
 * selectedPosition; the click listener toggles that field and asks the adapter to rebind.
 * HistoryLoadTask runs the same query on a worker thread and swaps the result into the adapter and
 * historyCursor, which onDestroy closes.
 */
package cn.raltenex.anchovy.session.TaskUI;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.ListView;

import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.session.TaskUI.report.DnsReportView;
import cn.raltenex.anchovy.session.TaskUI.report.FtpReportView;
import cn.raltenex.anchovy.session.TaskUI.report.HttpReportView;
import cn.raltenex.anchovy.session.TaskUI.report.PingReportView;
import cn.raltenex.anchovy.session.TaskUI.report.TaskItemView;
import cn.raltenex.anchovy.session.TaskUI.report.TaskStatsView;
import cn.raltenex.anchovy.session.Tools.TabBar;
import cn.raltenex.anchovy.session.Tools.TabBarItem;
import cn.raltenex.anchovy.session.db.DbHelper2;
import cn.raltenex.anchovy.session.db.DbHelper2.TableName;
import cn.raltenex.anchovy.session.db.DbHelper2.TaskListColumns;
import cn.raltenex.anchovy.session.task2.StatusHolder.TaskStatus;
import cn.raltenex.anchovy.session.task2.TaskData.TaskType;

public class TaskHistoryActivity extends Activity implements TabBar.TabBarListener {

    /**
     * Cursor currently bound to the adapter; refreshHistory replaces it and onDestroy closes it,
     * so it must always point at the live cursor.
     */
    private Cursor historyCursor;
    private TaskType taskType;
    private ListView listView;
    private CursorAdapter historyAdapter;
    /**
     * List position of the single expanded row, or -1 when none is expanded; the click listener
     * writes it and bindView compares each row's cursor position against it.
     */
    private volatile int selectedPosition = -1;

    private final static int pingIcon = R.drawable.ping;
    private final static int httpIcon = R.drawable.http;
    private final static int ftpUploadIcon = R.drawable.ftp_upload;
    private final static int dnsIcon = R.drawable.dns_setting_pressed;
    private final static int ftpDownloadIcon = R.drawable.ftp_download;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before findViewById, otherwise the list lookup has nothing to
        // search and returns null.
        setContentView(R.layout.task_setting_activity);

        listView = (ListView) findViewById(R.id.listview);
        listView.setFastScrollEnabled(true);
        listView.setFocusable(true);
        // With normal transcript mode the list scrolls to the end on data changes only when the
        // last item was already visible.
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        // A zero cache color hint is transparent, so the list does not paint a solid color behind
        // rows while scrolling.
        listView.setCacheColorHint(0);
        listView.setDrawSelectorOnTop(true);
        listView.setDivider(new ColorDrawable(Color.LTGRAY));
        listView.setDividerHeight(1);
        listView.setFocusableInTouchMode(true);

        // The extra is an ordinal into TaskType.values(); a missing extra gives 0, the first
        // constant, and a value of 2 picks the third declared constant, while an index past the
        // last constant throws.
        int type = getIntent().getIntExtra("testType", 0);
        taskType = TaskType.values()[type];
        setTitle(buildTitle(taskType));

        // For a type with no case in queryHistory this cursor is null, and the adapter then
        // reports zero rows.
        historyCursor = queryHistory(taskType);
        historyAdapter = new HistoryAdapter(this, historyCursor);
        listView.setAdapter(historyAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Tapping the expanded row collapses it, tapping another row expands that one
                if (selectedPosition == arg2) {
                    selectedPosition = -1;
                } else {
                    selectedPosition = arg2;
                }
                // Rebinding every visible row lets bindView drop the report from the row that was
                // open and add it to the newly selected one.
                historyAdapter.notifyDataSetChanged();
            }
        });

        super.onCreate(savedInstanceState);
    }

    /**
     * Every case uses the same filter and differs only in the task type bound to the second
     * placeholder: status equal to the done status name, taskType equal to the enum name, hide
     * equal to "0", newest first by descending _id. The values go in as selection arguments bound
     * to the ? placeholders, and any type without a case returns null.
     */
    public static Cursor queryHistory(TaskType taskType) {
        Cursor cursor = null;
        switch (taskType) {
            case TASK_FTP_UPLOAD: {
                cursor = DbHelper2.query(TableName.Task_List.name(),
                        null,
                        TaskListColumns.status.name() + " =? AND "
                                + TaskListColumns.taskType.name() + " =? AND "
                                + TaskListColumns.hide.name() + " =? ",
                        new String[]{TaskStatus.TASK_STATUS_DONE.name(),
                                TaskType.TASK_FTP_UPLOAD.name(),
                                "0"},
                        TaskListColumns._id.name() + " DESC ");
            }
            break;
            case TASK_FTP_DOWNLOAD: {
                cursor = DbHelper2.query(TableName.Task_List.name(),
                        null,
                        TaskListColumns.status.name() + " =? AND "
                                + TaskListColumns.taskType.name() + " =? AND "
                                + TaskListColumns.hide.name() + " =? ",
                        new String[]{TaskStatus.TASK_STATUS_DONE.name(),
                                TaskType.TASK_FTP_DOWNLOAD.name(),
                                "0"},
                        TaskListColumns._id.name() + " DESC ");
            }
            break;
            case TASK_HTTP: {
                cursor = DbHelper2.query(TableName.Task_List.name(),
                        null,
                        TaskListColumns.status.name() + " =? AND "
                                + TaskListColumns.taskType.name() + " =? AND "
                                + TaskListColumns.hide.name() + " =? ",
                        new String[]{TaskStatus.TASK_STATUS_DONE.name(),
                                TaskType.TASK_HTTP.name(),
                                "0"},
                        TaskListColumns._id.name() + " DESC ");
            }
            break;
            case TASK_HTTP_GAME: {
                cursor = DbHelper2.query(TableName.Task_List.name(),
                        null,
                        TaskListColumns.status.name() + " =? AND "
                                + TaskListColumns.taskType.name() + " =? AND "
                                + TaskListColumns.hide.name() + " =? ",
                        new String[]{TaskStatus.TASK_STATUS_DONE.name(),
                                TaskType.TASK_HTTP_GAME.name(),
                                "0"},
                        TaskListColumns._id.name() + " DESC ");
            }
            break;
            case TASK_HTTP_STREAM: {
                cursor = DbHelper2.query(TableName.Task_List.name(),
                        null,
                        TaskListColumns.status.name() + " =? AND "
                                + TaskListColumns.taskType.name() + " =? AND "
                                + TaskListColumns.hide.name() + " =? ",
                        new String[]{TaskStatus.TASK_STATUS_DONE.name(),
                                TaskType.TASK_HTTP_STREAM.name(),
                                "0"},
                        TaskListColumns._id.name() + " DESC ");
            }
            break;
            case TASK_PING: {
                cursor = DbHelper2.query(TableName.Task_List.name(),
                        null,
                        TaskListColumns.status.name() + " =? AND "
                                + TaskListColumns.taskType.name() + " =? AND "
                                + TaskListColumns.hide.name() + " =? ",
                        new String[]{TaskStatus.TASK_STATUS_DONE.name(),
                                TaskType.TASK_PING.name(),
                                "0"},
                        TaskListColumns._id.name() + " DESC ");
            }
            break;
            case TASK_DNS: {
                cursor = DbHelper2.query(TableName.Task_List.name(),
                        null,
                        TaskListColumns.status.name() + " =? AND "
                                + TaskListColumns.taskType.name() + " =? AND "
                                + TaskListColumns.hide.name() + " =? ",
                        new String[]{TaskStatus.TASK_STATUS_DONE.name(),
                                TaskType.TASK_DNS.name(),
                                "0"},
                        TaskListColumns._id.name() + " DESC ");
            }
            break;
            default:
                break;
        }

        return cursor;
    }

    /**
     * Each listed type gets its own title, including the game and stream variants that share one
     * report view; any other type keeps the generic default assigned at the start.
     */
    public String buildTitle(TaskType taskType) {
        String title = "历史记录";
        switch (taskType) {
            case TASK_FTP_UPLOAD: {
                title = "Ftp上传测试历史记录";
            }
            break;
            case TASK_FTP_DOWNLOAD: {
                title = "Ftp下载测试历史记录";
            }
            break;
            case TASK_HTTP: {
                title = "Http测试历史记录";
            }
            break;
            case TASK_HTTP_GAME: {
                title = "游戏测试历史记录";
            }
            break;
            case TASK_HTTP_STREAM: {
                title = "流媒体测试历史记录";
            }
            break;
            case TASK_PING: {
                title = "Ping测试历史记录";
            }
            break;
            case TASK_DNS: {
                title = "Dns测试历史记录";
            }
            break;
            default:
                break;
        }
        return title;
    }

    /**
     * doInBackground runs the query off the main thread, and onPostExecute runs on the main
     * thread, so the adapter and historyCursor are only touched from the UI thread.
     */
    private class HistoryLoadTask extends AsyncTask<Void, Void, Cursor> {
        @Override
        protected Cursor doInBackground(Void... params) {
            return loadCursor(params);
        }

        @Override
        protected void onPostExecute(Cursor result) {
            refreshHistory(result);
        }

        protected Cursor loadCursor(Void... params) {
            return queryHistory(taskType);
        }

        /**
         * The title is rebuilt from the current taskType before the new rows are shown.
         */
        protected void refreshHistory(Cursor result) {
            setTitle(buildTitle(taskType));
            // changeCursor closes the previous cursor, and historyCursor is updated right after so
            // onDestroy closes the new one rather than the one already closed.
            historyAdapter.changeCursor(result);
            historyCursor = result;
        }
    }

    /**
     * Binds Task_List rows to TaskItemView rows and adds a report view only to the expanded row.
     */
    private class HistoryAdapter extends CursorAdapter {

        public HistoryAdapter(Context context, Cursor c) {
            // The true flag enables auto-requery, so the adapter watches the cursor for content
            // changes and requeries it.
            super(context, c, true);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            // The cast holds because newView only ever creates TaskItemView instances.
            TaskItemView taskItemView = (TaskItemView) view;
            taskItemView.setCursor(cursor);
            // Rows are recycled, so the detail view is cleared first; otherwise a reused row could
            // still show the report of a row that was expanded earlier.
            taskItemView.clearDetailView();

            // CursorAdapter moves the cursor to the list position before calling bindView, so
            // after a tap on the fourth row selectedPosition is 3 and only the row whose cursor
            // sits at 3 gets a report.
            if (cursor.getPosition() == selectedPosition) {
                // FTP upload shows TaskStatsView, FTP download shows FtpReportView, and the three
                // HTTP variants share HttpReportView; each report reads from the cursor at the
                // current row.
                switch (taskType) {
                    case TASK_FTP_UPLOAD: {
                        taskItemView.setDetailView(new TaskStatsView(context, cursor));
                    }
                    break;
                    case TASK_FTP_DOWNLOAD: {
                        taskItemView.setDetailView(new FtpReportView(context, cursor));
                    }
                    break;
                    case TASK_HTTP:
                    case TASK_HTTP_GAME:
                    case TASK_HTTP_STREAM: {
                        taskItemView.setDetailView(new HttpReportView(context, cursor));
                    }
                    break;
                    case TASK_PING: {
                        taskItemView.setDetailView(new PingReportView(context, cursor));
                    }
                    break;
                    case TASK_DNS: {
                        taskItemView.setDetailView(new DnsReportView(context, cursor));
                    }
                    break;
                    default:
                        break;
                }
            }
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            // The row is created empty; bindView fills it with the cursor's data every time it is
            // shown.
            return new TaskItemView(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // CursorAdapter's getView calls newView only when there is no view to reuse, then
            // always calls bindView.
            return super.getView(position, convertView, parent);
        }
    }

    @Override
    protected void onDestroy() {
        // The cursor is null when the task type had no query case, so it is closed only when one
        // exists.
        if (historyCursor != null) {
            historyCursor.close();
        }
        super.onDestroy();
    }

    /**
     * Required by TabBar.TabBarListener; selecting a tab takes no action in this activity.
     */
    @Override
    public void onTabSelected(TabBarItem item) {
    }
}
