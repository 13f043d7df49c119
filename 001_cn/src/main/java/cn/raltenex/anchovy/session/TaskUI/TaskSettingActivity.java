/*
 * Shows the stored test configurations for one task type and lets the user pick one. The type
 * comes from the "testType" intent extra, read as an ordinal into TaskType. queryConfigs maps each
 * type to a table and filter, and the resulting cursor feeds TaskCursorAdapter, whose rows are
 * TaskListItem views. The row at selectedPosition also gets a detail view from createItem. A row
 * click either stores that row as the selected config or toggles its detail view. Every reload
 * goes through LoadConfigTask, which queries off the UI thread and swaps in the new cursor;
 * reloads follow config updates, selection changes and tab switches.
 */
package cn.raltenex.anchovy.session.TaskUI;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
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
import cn.raltenex.anchovy.session.TaskUI.report.BaseInfoView;
import cn.raltenex.anchovy.session.TaskUI.report.TaskListItem;
import cn.raltenex.anchovy.session.TaskUI.report.FileInfoView;
import cn.raltenex.anchovy.session.TaskUI.report.PingInfoView;
import cn.raltenex.anchovy.session.TaskUI.report.TestInfoView;
import cn.raltenex.anchovy.session.TaskUI.report.UrlListView;
import cn.raltenex.anchovy.session.TaskUI.report.UploadInfoView;
import cn.raltenex.anchovy.session.Tools.ConfigUpdater;
import cn.raltenex.anchovy.session.Tools.ConfigUpdater.UpdateCallback;
import cn.raltenex.anchovy.session.Tools.TabBar;
import cn.raltenex.anchovy.session.Tools.TabBarItem;
import cn.raltenex.anchovy.session.db.DbHelper2;
import cn.raltenex.anchovy.session.db.DbHelper2.FtpConfigColumns;
import cn.raltenex.anchovy.session.db.DbHelper2.HttpConfigColumns;
import cn.raltenex.anchovy.session.db.DbHelper2.TableName;
import cn.raltenex.anchovy.session.task2.TaskData.TaskType;

public class TaskSettingActivity extends Activity implements TabBar.TabBarListener
{
    private ListView listView;
    private CursorAdapter adapter;
    private Context context; 
    /**
     * The cursor currently shown by the adapter; applyCursor replaces it and onDestroy closes it.
     */
    private Cursor cursor;
    private TaskType taskType;
    /**
     * Position of the row whose detail view is expanded; -1 means no row is expanded.
     */
    private int selectedPosition=-1;
    
    /**
     * Builds the detail view for the current taskType; a type with no case below yields null.
     */
    public BaseInfoView createItem(Context context, Cursor cursor)
    {
        BaseInfoView view = null;
        switch (taskType)
        {
        case TASK_FTP_UPLOAD:
            view = new UploadInfoView(context, cursor);
            break;
        case TASK_FTP_DOWNLOAD:
            view = new FileInfoView(context, cursor);
            break;
        case TASK_HTTP:
        case TASK_HTTP_GAME:
        case TASK_HTTP_STREAM:
            view = new UrlListView(context, cursor);
            break;
        case TASK_PING:
            view = new PingInfoView(context, cursor);
            break;
        case TASK_DNS:
            view = new TestInfoView(context, cursor);
            break;
        }
        return view;
    }
    
    public TaskType getTaskType()
    {
        return taskType; 
    }
    
    /**
     * Returns null for any TaskType not tested below; applyCursor and onCreate pass the result
     * straight to setTitle.
     */
    public String getTaskTitle()
    {
        String title = null;
        if (taskType == TaskType.TASK_FTP_UPLOAD)
        {
            title = "FTP上传配置列表";
        }
        else if (taskType == TaskType.TASK_FTP_DOWNLOAD)
        {
            title = "FTP下载配置列表";
        }
        else if (taskType == TaskType.TASK_HTTP)
        {
            title = "HTTP配置列表";
        }
        else if (taskType == TaskType.TASK_PING)
        {
            title = "PING配置列表";
        }
        else if (taskType == TaskType.TASK_DNS)
        {
            title = "DNS配置列表";
        }
        else if (taskType == TaskType.TASK_HTTP_STREAM)
        {
            title = "流媒体配置列表";
        }
        else if (taskType == TaskType.TASK_HTTP_GAME)
        {
            title = "游戏配置列表";
        }
        return title;
    }
    
    /**
     * ORs the "selected" column over every row, so one row equal to 1 makes the result true. On an
     * empty cursor moveToFirst leaves it after the last row, the loop never runs and the result is
     * false. The cursor is closed here.
     */
    public static boolean hasSelectedConfig(TaskType taskType)
    {
        Cursor cursor = queryConfigs(taskType);
        cursor.moveToFirst();
        boolean selected = false;
        while (!cursor.isAfterLast())
        {
            selected |= cursor.getInt(cursor.getColumnIndex("selected")) == 1;
            cursor.moveToNext();
        }
        cursor.close();
        return selected;
    }
    
    /**
     * Both FTP kinds share Ftp_Config and are told apart by transmode, 2 for upload and 1 for
     * download. The three HTTP kinds share Http_Config, filtered by a type column that holds the
     * TaskType ordinal as a string. Ping and DNS return their whole table. The caller owns the
     * returned cursor and must close it.
     */
    public static Cursor queryConfigs(TaskType taskType)
    {
        Cursor cursor = null;
        switch (taskType)
        {
        case TASK_FTP_UPLOAD:
            cursor = DbHelper2.query(TableName.Ftp_Config.name(), null, FtpConfigColumns.transmode.name() +  " =? ",
                new String[] { String.valueOf(2)}, null);
            break;
        case TASK_FTP_DOWNLOAD:
            cursor = DbHelper2.query(TableName.Ftp_Config.name(), null, FtpConfigColumns.transmode.name() + " =? ",
                new String[] { String.valueOf(1) }, null);
            break;
        case TASK_HTTP:
            cursor = DbHelper2.query(TableName.Http_Config.name(), null, HttpConfigColumns.type.name() + " =? ",
                new String[] { String.valueOf(TaskType.TASK_HTTP.ordinal()) }, null);
            break;
        case TASK_HTTP_GAME:
            cursor = DbHelper2.query(TableName.Http_Config.name(), null, HttpConfigColumns.type.name() + " =? ",
                new String[] { String.valueOf(TaskType.TASK_HTTP_GAME.ordinal()) }, null);
            break;
        case TASK_HTTP_STREAM:
            cursor = DbHelper2.query(TableName.Http_Config.name(), null, HttpConfigColumns.type.name() + " =? ",
                new String[] { String.valueOf(TaskType.TASK_HTTP_STREAM.ordinal()) }, null);
            break;
        case TASK_PING:
            cursor = DbHelper2.query(TableName.Ping_Config.name(), null, null, null, null);
            break;
        case TASK_DNS:
            cursor = DbHelper2.query(TableName.Dns_Config.name(), null, null, null, null);
            break;
        }
        return cursor;
    }
    
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.context = this;
        setContentView(R.layout.task_setting_activity);
        listView = (ListView) findViewById(R.id.listview);
        listView.setFastScrollEnabled(true);
        listView.setFocusable(true);
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        listView.setCacheColorHint(0);
        listView.setDrawSelectorOnTop(true);
        listView.setDivider(new ColorDrawable(Color.LTGRAY));
        listView.setDividerHeight(1);
        listView.setFocusableInTouchMode(true);
        // With no extra the default 0 picks TaskType.values()[0]; a value outside the enum's range
        // throws ArrayIndexOutOfBoundsException here.
        int type = getIntent().getIntExtra("testType", 0);
        taskType = TaskType.values()[type];
        setTitle(getTaskTitle());
        cursor = queryConfigs(taskType);
        // The prompt only offers an update; the adapter below is still built, so a reload after
        // the update can swap in a filled cursor.
        if (cursor == null || cursor.getCount() == 0)
        {
            new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("当前没有测试配置，需要更新配置吗?")
                .setPositiveButton("确定",  new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1)
                        {
                            showUpdateDialog();
                        }
                    })
                .setNegativeButton("取消", null)
                .show();
        }
        adapter = new TaskCursorAdapter(context, cursor);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // TaskListItem.touched is a static flag and is cleared first. The next click is
                // then treated as a plain toggle unless the flag is set again.
                if (TaskListItem.touched)
                {
                    TaskListItem.touched=false;
                    // A fresh query supplies the row id at the clicked position, taking column 0
                    // as the config id. That cursor is closed at once, apart from the adapter's
                    // own cursor.
                    Cursor cursor = queryConfigs(taskType);
                    cursor.moveToPosition(position);
                    int selectedId = cursor.getInt(0);
                    cursor.close();
                    ContentValues selected = new ContentValues();
                    // The selection is keyed by the enum name, e.g. "TASK_PING" mapped to the
                    // chosen id, so each task type keeps its own selected config.
                    selected.put(taskType.name(), selectedId);
                    DbHelper2.updateTaskSelection(selected);
                    // Reloading rebinds every row so the list reflects the new selection.
                    loadConfigs();
                }
                else
                {
                    // Clicking the expanded row again collapses it, and clicking another row moves
                    // the expansion there. notifyDataSetChanged makes bindView attach or clear the
                    // detail views.
                    if (selectedPosition==position)
                    {
                        selectedPosition = -1;
                    }
                    else
                    {
                        selectedPosition = position;
                    }
                    adapter.notifyDataSetChanged();
                }
            }

        });
    }
    
    private void showUpdateDialog()
    {
        new ConfigUpdater(context, new UpdateCallback()
        {
            @Override
            public void onParseStarted()
            {
            }
            @Override
            public void onParseSucceeded()
            {
                loadConfigs();
            }
            // The succeeded and failed callbacks reload the list. The started callback does nothing
            // here.
            @Override
            public void onParseFailed()
            {
                loadConfigs();
            }
        });
    }

    private void loadConfigs()
    {
        // Each call starts a new task: the query runs in doInBackground and the cursor is applied
        // on the UI thread in onPostExecute.
        new LoadConfigTask().execute();
    }

    @Override
    protected void onDestroy()
    {
        // Only the last cursor applied is held here; earlier ones were handed to changeCursor.
        if (cursor != null)
        {
            cursor.close();;
        }
        super.onDestroy();
    }
    
    private class TaskCursorAdapter extends CursorAdapter
    {

        public TaskCursorAdapter(Context context, Cursor c)
        {
            // The third argument turns on the adapter's auto-requery of the cursor when its data
            // changes.
            super(context, c, true);
        }

        public void bindView(View view, Context context, Cursor cursor)
        {
            // Views are recycled, so every row not at selectedPosition must have its detail
            // cleared. Otherwise a reused view could still show another row's details.
            if (cursor.getPosition() == selectedPosition)
            {
                ((TaskListItem)view).setInfoView(createItem(context, cursor));
            }
            else
            {
                ((TaskListItem)view).clearInfoView();
            }
            ((TaskListItem)view).bind(cursor, taskType);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup group)
        {
            // Each new row is built for the type current at creation time; bindView passes
            // taskType again so reused rows follow a type switch.
            return new TaskListItem(context, cursor, getTaskType());
        }
    }
    
    private class LoadConfigTask extends AsyncTask<Void, Void, Cursor>
    {
        @Override
        protected Cursor doInBackground(Void ... params)
        {
            return queryInBackground(params);
        }

        @Override
        protected void onPostExecute(Cursor cursor)
        {
            applyCursor(cursor);
        }
        
        protected Cursor queryInBackground(Void ... unused)
        {
            return queryConfigs(taskType);
        }

        /**
         * CursorAdapter.changeCursor closes the cursor it replaces. Storing newCursor afterwards
         * lets onDestroy close the one still in use.
         */
        protected void applyCursor(Cursor newCursor)
        {
            // The title is reset because a tab selection may have changed taskType since the last
            // load.
            setTitle(getTaskTitle());
            adapter.changeCursor(newCursor);
            cursor = newCursor;
        }
    }

    @Override
    public void onTabSelected(TabBarItem item)
    {
        // The update tab only asks for confirmation and returns without reloading; ConfigUpdater's
        // callbacks reload later. The other tabs switch taskType and fall through to the reload.
        // An unmatched id leaves taskType as it is but still reloads.
        switch (item.getResId()) {
        case R.drawable.update_config:
            new AlertDialog.Builder(context)
            .setTitle("提示")
            .setMessage("需要更新配置吗?")
            .setPositiveButton("确定",  new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1)
                    {
                        showUpdateDialog();
                    }
                })
            .setNegativeButton("取消", null)
            .show();
            return ;
        case R.drawable.ftp_upload:
            taskType=TaskType.TASK_FTP_UPLOAD;
            break;
        case R.drawable.ftp_download:
            taskType=TaskType.TASK_FTP_DOWNLOAD;
            break;
        case R.drawable.http:
            taskType=TaskType.TASK_HTTP;
            break;
        case R.drawable.ping:
            taskType=TaskType.TASK_PING;
            break;
        case R.drawable.dns_setting_pressed:
            taskType=TaskType.TASK_DNS;
            break;
        }
        loadConfigs();
    }
}
