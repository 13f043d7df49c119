/*
 * Runs local network tests (FTP upload and download, PING, DNS, HTTP, game and streaming) from a
 * grid of large buttons, and shows a three-tab bar whose selected tab decides what a button press
 * does. On the test tab, a press writes a waiting plan row and its task rows to the database.
 * startNextPlan then deletes any running plan and hands the first waiting plan to a PlanUiLauncher
 * held in a static field. Plan callbacks stamp start and end times and status on the plan row. A
 * finished plan then goes to a background thread that may wait for a GPS fix, marks the plan
 * GPS_DONE and registers the activity with SessionReporter. A dim wake lock is held from onCreate
 * until finish or destruction.
 */
package cn.raltenex.anchovy.session.TaskUI;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.BaseColumns;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.apricot.TheApp1;
import cn.raltenex.anchovy.session.DeviceUtils;
import cn.raltenex.anchovy.session.Tools.ConfigUpdater;
import cn.raltenex.anchovy.session.Tools.ConfigUpdater.UpdateCallback;
import cn.raltenex.anchovy.session.Tools.TabBar;
import cn.raltenex.anchovy.session.Tools.TabBarItem;
import cn.raltenex.anchovy.session.db.DbHelper2;
import cn.raltenex.anchovy.session.db.DbHelper2.PlanListColumns;
import cn.raltenex.anchovy.session.plan.PlanBase;
import cn.raltenex.anchovy.session.plan.PlanBase.PlanListener;
import cn.raltenex.anchovy.session.plan.PlanBase.PlanStatus;
import cn.raltenex.anchovy.session.plan.PlanBase.PlanType;
import cn.raltenex.anchovy.session.plan.PlanUiLauncher;
import cn.raltenex.anchovy.session.report.SessionReporter;
import cn.raltenex.anchovy.session.report.SessionReporter.ReportListener;
import cn.raltenex.anchovy.session.task2.TaskData.TaskType;
import cn.raltenex.anchovy.session.task2.StatusHolder.TaskStatus;
import cn.raltenex.anchovy.ui.ButtonLarge;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The button listeners all funnel into startTask. The tab bar updates currentTabId, and the plan
 * and report callbacks write plan status back to Plan_List or only log.
 */
public class AscActivity extends Activity implements
        TabBar.TabBarListener, PlanListener,
        ReportListener {

    /**
     * Null whenever no lock is held. acquireWakeLock creates a lock only when this is null, and
     * releaseWakeLock nulls it after releasing, so repeated acquire or release calls are harmless.
     */
    private PowerManager.WakeLock wakeLock;

    /**
     * Static, so it outlives any single activity instance. startNextPlan sets it, and
     * onActivityResult reads it when the launched task screen returns; it keeps the last launcher
     * if no new plan is found.
     */
    private static PlanUiLauncher currentRunner;

    /**
     * The lock is tagged with the class's canonical name and acquired without a timeout, so it
     * stays held until releaseWakeLock runs.
     */
    private void acquireWakeLock() {
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, this
                    .getClass().getCanonicalName());
            wakeLock.acquire();
        }
    }

    /**
     * Hides rather than deletes old rows: every Task_List row with hide=0 whose startTime string
     * sorts before now minus 604,800,000 ms (seven days) gets hide=1. The string comparison works
     * because the zero-padded yyyy-MM-dd HH:mm:ss format sorts in time order. For example, a task
     * started eight days ago compares smaller and is hidden, while one started six days ago is
     * kept.
     */
    private void deleteOldTaskRecords() {
        long dt = System.currentTimeMillis() - 7 * 24 * 3600 * 1000L;
        String stime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(dt));
        ContentValues values = new ContentValues();
        values.put(DbHelper2.TaskListColumns.hide.name(), "1");
        DbHelper2.update(DbHelper2.TableName.Task_List.name(), values,
                DbHelper2.TaskListColumns.startTime.name() + " <? AND "
                        + DbHelper2.TaskListColumns.hide.name() + "=?",
                new String[] { stime, "0" });
    }

    /**
     * The lock is released before super.finish so it is dropped as soon as the user leaves,
     * without waiting for onDestroy.
     */
    @Override
    public void finish() {
        releaseWakeLock();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // A screen destroyed without finish (a rotation) releases its wake lock here.
        releaseWakeLock();
        super.onDestroy();
    }

    /**
     * The three tab ids are drawable resource ids, not indexes. onTabSelected compares
     * item.getResId() against them, and startTask switches on the same drawables directly, so each
     * must stay equal to the icon given first to addTab.
     */
    private final int testTabId = R.drawable.update_config;
    private final int configTabId = R.drawable.setting;
    private final int historyTabId = R.drawable.asc;

    /**
     * Set to testTabId in onCreate, so button presses create plans until another tab is chosen.
     */
    private int currentTabId;

    /**
     * This callback and the two after it only write log lines and change no state.
     */
    @Override
    public void onError(String reason) {
        Log.e("AscActivity", "UI genFailed:" + reason);
    }

    @Override
    public void onBegin() {
        Log.d("AscActivity", "UI genStart!!!");
    }

    @Override
    public void onPrepared() {
        Log.d("AscActivity", "UI genSuccess!!!");
    }

    /**
     * Returns the _id of the first config row for a task type, or 0 when no row matches. Mode 0
     * filters on selected=1 (single-task plans), and any other mode filters on oneclick=1 (one-key
     * plans). FTP rows are further split by transmode, 2 for upload and 1 for download. HTTP, game
     * and stream rows share Http_Config and are told apart by type equal to the TaskType ordinal,
     * so reordering TaskType changes which rows match. Example: (TASK_HTTP_GAME, 1) selects
     * Http_Config rows with oneclick=1 and type equal to the game ordinal.
     */
    private long queryConfigId(TaskType taskType, int mode) {
        long configId = 0;
        Cursor cursor = null;
        // Mode 0 is what createSingleTaskPlan passes.
        if (mode == 0) {
            switch (taskType) {
                case TASK_FTP_UPLOAD:
                    cursor = DbHelper2.query(
                            DbHelper2.TableName.Ftp_Config.name(),
                            null,
                            DbHelper2.FtpConfigColumns.transmode.name()
                                    + " =? AND "
                                    + DbHelper2.FtpConfigColumns.selected.name()
                                    + " =? ",
                            new String[] { String.valueOf(2),
                                    String.valueOf(1) }, null);
                    break;
                case TASK_FTP_DOWNLOAD:
                    cursor = DbHelper2.query(
                            DbHelper2.TableName.Ftp_Config.name(),
                            null,
                            DbHelper2.FtpConfigColumns.transmode.name()
                                    + " =? AND "
                                    + DbHelper2.FtpConfigColumns.selected.name()
                                    + " =? ",
                            new String[] { String.valueOf(1),
                                    String.valueOf(1) }, null);
                    break;
                case TASK_PING:
                    cursor = DbHelper2.query(
                            DbHelper2.TableName.Ping_Config.name(),
                            null,
                            DbHelper2.PingConfigColumns.selected.name()
                                    + " =? ", new String[] { String.valueOf(1) },
                            null);
                    break;
                case TASK_DNS:
                    cursor = DbHelper2.query(
                            DbHelper2.TableName.Dns_Config.name(),
                            null,
                            DbHelper2.DnsConfigColumns.selected.name() + " =? ",
                            new String[] { String.valueOf(1) }, null);
                    break;
                case TASK_HTTP:
                    cursor = DbHelper2
                            .query(DbHelper2.TableName.Http_Config.name(),
                                    null,
                                    DbHelper2.HttpConfigColumns.selected.name()
                                            + " =? AND "
                                            + DbHelper2.HttpConfigColumns.type
                                                    .name() + " =? ",
                                    new String[] { String.valueOf(1),
                                            String.valueOf(TaskType.TASK_HTTP
                                                    .ordinal()) }, null);
                    break;
                case TASK_HTTP_GAME:
                    cursor = DbHelper2
                            .query(DbHelper2.TableName.Http_Config.name(),
                                    null,
                                    DbHelper2.HttpConfigColumns.selected.name()
                                            + " =? AND "
                                            + DbHelper2.HttpConfigColumns.type
                                                    .name() + " =? ",
                                    new String[] {
                                            String.valueOf(1),
                                            String.valueOf(TaskType.TASK_HTTP_GAME
                                                    .ordinal()) }, null);
                    break;
                case TASK_HTTP_STREAM:
                    cursor = DbHelper2
                            .query(DbHelper2.TableName.Http_Config.name(),
                                    null,
                                    DbHelper2.HttpConfigColumns.selected.name()
                                            + " =? AND "
                                            + DbHelper2.HttpConfigColumns.type
                                                    .name() + " =? ",
                                    new String[] {
                                            String.valueOf(1),
                                            String.valueOf(TaskType.TASK_HTTP_STREAM
                                                    .ordinal()) }, null);
                    break;
            }
        } else {
            // Reached by createAllTasksPlan, which passes mode 1.
            switch (taskType) {
                case TASK_FTP_UPLOAD:
                    cursor = DbHelper2.query(
                            DbHelper2.TableName.Ftp_Config.name(),
                            null,
                            DbHelper2.FtpConfigColumns.transmode.name()
                                    + " =? AND "
                                    + DbHelper2.FtpConfigColumns.oneclick.name()
                                    + " =? ",
                            new String[] { String.valueOf(2),
                                    String.valueOf(1) }, null);
                    break;
                case TASK_FTP_DOWNLOAD:
                    cursor = DbHelper2.query(
                            DbHelper2.TableName.Ftp_Config.name(),
                            null,
                            DbHelper2.FtpConfigColumns.transmode.name()
                                    + " =? AND "
                                    + DbHelper2.FtpConfigColumns.oneclick.name()
                                    + " =? ",
                            new String[] { String.valueOf(1),
                                    String.valueOf(1) }, null);
                    break;
                case TASK_PING:
                    cursor = DbHelper2
                            .query(DbHelper2.TableName.Ping_Config.name(),
                                    null,
                                    DbHelper2.PingConfigColumns.oneclick.name()
                                            + " =? ",
                                    new String[] { String.valueOf(1) }, null);
                    break;
                case TASK_DNS:
                    cursor = DbHelper2.query(
                            DbHelper2.TableName.Dns_Config.name(), null,
                            DbHelper2.DnsConfigColumns.oneclick.name() + " =? ",
                            new String[] { String.valueOf(1) }, null);
                    break;
                case TASK_HTTP:
                    cursor = DbHelper2
                            .query(DbHelper2.TableName.Http_Config.name(),
                                    null,
                                    DbHelper2.HttpConfigColumns.oneclick.name()
                                            + " =? AND "
                                            + DbHelper2.HttpConfigColumns.type
                                                    .name() + " =? ",
                                    new String[] { String.valueOf(1),
                                            String.valueOf(TaskType.TASK_HTTP
                                                    .ordinal()) }, null);
                    break;
                case TASK_HTTP_GAME:
                    cursor = DbHelper2
                            .query(DbHelper2.TableName.Http_Config.name(),
                                    null,
                                    DbHelper2.HttpConfigColumns.oneclick.name()
                                            + " =? AND "
                                            + DbHelper2.HttpConfigColumns.type
                                                    .name() + " =? ",
                                    new String[] {
                                            String.valueOf(1),
                                            String.valueOf(TaskType.TASK_HTTP_GAME
                                                    .ordinal()) }, null);
                    break;
                case TASK_HTTP_STREAM:
                    cursor = DbHelper2
                            .query(DbHelper2.TableName.Http_Config.name(),
                                    null,
                                    DbHelper2.HttpConfigColumns.oneclick.name()
                                            + " =? AND "
                                            + DbHelper2.HttpConfigColumns.type
                                                    .name() + " =? ",
                                    new String[] {
                                            String.valueOf(1),
                                            String.valueOf(TaskType.TASK_HTTP_STREAM
                                                    .ordinal()) }, null);
                    break;
            }

        }
        // Only the first row is used. If several configs are flagged, whichever row the query
        // returns first wins, and an empty result leaves configId at 0.
        if (cursor.moveToFirst()) {
            // The id is read as an int and widened to the long return value.
            int columnIndex = cursor.getColumnIndex(BaseColumns._ID);
            configId = cursor.getInt(columnIndex);
        }
        cursor.close();
        return configId;
    }

    /**
     * Adds one task row to a plan. wsno is -1, status starts as TASK_STATUS_WAITING and hide is 0
     * so the task is visible in history. Numbers are stored as strings, and the return value is
     * whatever DbHelper2.insert returns.
     */
    private long insertTask(TaskType taskType, long configId, long planId) {
        ContentValues values = new ContentValues();
        values.put(DbHelper2.TaskListColumns.wsno.name(), "-1");
        values.put(DbHelper2.TaskListColumns.planId.name(), "" + planId);
        values.put(DbHelper2.TaskListColumns.taskType.name(), taskType.name());
        values.put(DbHelper2.TaskListColumns.configId.name(), "" + configId);
        values.put(DbHelper2.TaskListColumns.status.name(),
                TaskStatus.TASK_STATUS_WAITING.name());
        values.put(DbHelper2.TaskListColumns.hide.name(), "0");
        return DbHelper2.insert(values, DbHelper2.TableName.Task_List.name());
    }

    /**
     * Creates a PLAN_TYPE_LOCAL_MULTI plan row and then one task per TaskType in declaration
     * order, each using its one-key config (mode 1). The break stops after TASK_HTTP_GAME, so
     * every constant declared up to and including it gets a task row, and constants declared after
     * it get none.
     */
    private long createAllTasksPlan() {
        ContentValues values = new ContentValues();
        values.put(DbHelper2.PlanListColumns.wsno.name(), "-1");
        values.put(DbHelper2.PlanListColumns.planStatus.name(),
                PlanStatus.PLAN_STATUS_WAITING.name());
        values.put(DbHelper2.PlanListColumns.planType.name(),
                PlanType.PLAN_TYPE_LOCAL_MULTI.name());
        long planId = DbHelper2.insert(values,
                DbHelper2.TableName.Plan_List.name());

        for (TaskType taskType : TaskType.values()) {
            insertTask(taskType, queryConfigId(taskType, 1), planId);
            // The break comes after the insert, so TASK_HTTP_GAME itself is included.
            if (taskType == TaskType.TASK_HTTP_GAME) {
                break;
            }
        }
        return planId;
    }

    /**
     * Creates a PLAN_TYPE_LOCAL_SINGLE plan with exactly one task, using the config marked
     * selected (mode 0).
     */
    private long createSingleTaskPlan(TaskType taskType) {
        ContentValues values = new ContentValues();
        values.put(DbHelper2.PlanListColumns.wsno.name(), "-1");
        values.put(DbHelper2.PlanListColumns.planStatus.name(),
                PlanStatus.PLAN_STATUS_WAITING.name());
        values.put(DbHelper2.PlanListColumns.planType.name(),
                PlanType.PLAN_TYPE_LOCAL_SINGLE.name());
        long planId = DbHelper2.insert(values,
                DbHelper2.TableName.Plan_List.name());

        insertTask(taskType, queryConfigId(taskType, 0), planId);
        return planId;
    }

    /**
     * Returns true and shows a notice dialog when any Plan_List row is both PLAN_STATUS_RUNNING
     * and PLAN_SERVER. The result starts true and becomes false only when the query finds no rows,
     * and the dialog is a side effect of the check.
     */
    private boolean hasRunningServerPlan() {
        boolean running = true;
        Cursor cursor = DbHelper2.query(DbHelper2.TableName.Plan_List.name(),
                null, DbHelper2.PlanListColumns.planStatus.name() + "=? AND "
                        + DbHelper2.PlanListColumns.planType.name() + "=?",
                new String[] { PlanStatus.PLAN_STATUS_RUNNING.name(),
                        PlanType.PLAN_SERVER.name() }, null);
        if (cursor.getCount() > 0) {
            new AlertDialog.Builder(this).setTitle("提示")
                    .setMessage("正在执行服务器任务，请稍候")
                    .setPositiveButton("确定", null).show();
        } else {
            running = false;
        }
        cursor.close();
        return running;
    }

    /**
     * Returns at once without waiting for the dialog. When no config is selected, it offers to run
     * ConfigUpdater with empty callbacks and returns false, so the user has to press the test
     * button again after updating.
     */
    private boolean checkConfigExists(final TaskType taskType) {
        if (!TaskSettingActivity.hasSelectedConfig(taskType)) {
            new AlertDialog.Builder(this).setTitle("提示")
                    .setMessage("当前没有测试配置，需要更新配置吗?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d,
                                            int w) {
                            new ConfigUpdater(AscActivity.this,
                                    new UpdateCallback() {
                                        @Override
                                        public void onParseStarted() {
                                            return;
                                        }

                                        @Override
                                        public void onParseSucceeded() {
                                            return;
                                        }

                                        @Override
                                        public void onParseFailed() {
                                            return;
                                        }
                                    });
                        }
                    }).setNegativeButton("取消", null).show();
            return false;
        }
        return true;
    }

    /**
     * True only for the two local plan types; PLAN_SERVER and any other type get false.
     */
    @Override
    public boolean accepts(PlanType planType) {
        return (planType == PlanType.PLAN_TYPE_LOCAL_MULTI || planType == PlanType.PLAN_TYPE_LOCAL_SINGLE);
    }

    /**
     * requestCode is ignored. Result code 100 makes the runner remove its plan, and any other
     * code, including RESULT_OK and RESULT_CANCELED, relaunches the task UI for the same plan.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 100) {
            currentRunner.removePlan();
        } else {
            currentRunner.launchTaskUi();
        }

    }

    /**
     * requestWindowFeature runs before super.onCreate and setContentView because Android accepts
     * window features only before content is added.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asc);
        TextView titlebarTV = (TextView) findViewById(R.id.Title_tv);
        titlebarTV.setText(getString(R.string.str_service_testing));

        // The dim wake lock is held for the whole life of this screen and is released in finish()
        // or onDestroy().
        acquireWakeLock();

        // Every button handler only passes its TaskType to startTask, so what a press does depends
        // on the tab selected at that moment.
        ButtonLarge buttonFtpUpload = (ButtonLarge) findViewById(R.id.Button_ftp_upload);
        buttonFtpUpload.setIconImageResource(R.drawable.ftp_upload);
        buttonFtpUpload.setName("FTP上传测试");
        buttonFtpUpload
                .setOnLargeButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startTask(TaskType.TASK_FTP_UPLOAD);
                    }
                });

        ButtonLarge buttonFtpDownload = (ButtonLarge) findViewById(R.id.Button_ftp_download);
        buttonFtpDownload.setIconImageResource(R.drawable.ftp_download);
        buttonFtpDownload.setName("FTP下载测试");
        buttonFtpDownload
                .setOnLargeButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startTask(TaskType.TASK_FTP_DOWNLOAD);
                    }
                });

        ButtonLarge buttonPing = (ButtonLarge) findViewById(R.id.Button_ping);
        buttonPing.setIconImageResource(R.drawable.ping);
        buttonPing.setName("PING测试");
        buttonPing.setOnLargeButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTask(TaskType.TASK_PING);
            }
        });

        ButtonLarge buttonHttp = (ButtonLarge) findViewById(R.id.Button_http);
        buttonHttp.setIconImageResource(R.drawable.http);
        buttonHttp.setName("HTTP测试");
        buttonHttp.setOnLargeButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTask(TaskType.TASK_HTTP);
            }
        });

        ButtonLarge buttonDns = (ButtonLarge) findViewById(R.id.Button_dns);
        buttonDns.setIconImageResource(R.drawable.dns_setting_pressed);
        buttonDns.setName("DNS测试");
        buttonDns.setOnLargeButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTask(TaskType.TASK_DNS);
            }
        });

        // The one-key button is the only one onTabSelected changes; on the settings tab the same
        // TASK_ONEKEY press means update configuration.
        ButtonLarge buttonOnekey = (ButtonLarge) findViewById(R.id.Button_onekey);
        buttonOnekey.setIconImageResource(R.drawable.onekey);
        buttonOnekey.setName("一键测试");
        buttonOnekey.setOnLargeButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTask(TaskType.TASK_ONEKEY);
            }
        });

        ButtonLarge buttonGame = (ButtonLarge) findViewById(R.id.Button_game);
        buttonGame.setIconImageResource(R.drawable.game);
        buttonGame.setName("游戏测试");
        buttonGame.setOnLargeButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTask(TaskType.TASK_HTTP_GAME);
            }
        });

        ButtonLarge buttonStream = (ButtonLarge) findViewById(R.id.Button_stream);
        buttonStream.setIconImageResource(R.drawable.vedio);
        buttonStream.setName("流媒体测试");
        buttonStream.setOnLargeButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTask(TaskType.TASK_HTTP_STREAM);
            }
        });

        // Matches the first tab added below, so the test behaviour applies before the user touches
        // the tab bar.
        currentTabId = testTabId;
        // 标签栏
        TabBar tabBar = (TabBar) findViewById(R.id.tabBar2);
        tabBar.setTabBarListener(this);

        tabBar.addTab("测试", R.drawable.update_config,
                R.drawable.update_config_sel, true);
        tabBar.addTab("测试历史", R.drawable.asc, R.drawable.asc_sel, true);
        tabBar.addTab("测试配置", R.drawable.setting, R.drawable.setting_sel, true);
    }

    /**
     * Only the one-key button reacts to tab changes. History hides it, settings relabels it as a
     * config update, and test restores its original icon and name. An id matching none of the
     * three updates currentTabId but leaves the button as it was.
     */
    @Override
    public void onTabSelected(TabBarItem item) {
        currentTabId = item.getResId();
        ButtonLarge buttonOnekey = (ButtonLarge) findViewById(R.id.Button_onekey);

        if (currentTabId == historyTabId) {
            buttonOnekey.setVisibility(View.GONE);
        } else if (currentTabId == configTabId) {
            buttonOnekey.setVisibility(View.VISIBLE);
            buttonOnekey.setIconImageResource(R.drawable.update_config);
            buttonOnekey.setName("更新配置");
        } else if (currentTabId == testTabId) {
            buttonOnekey.setVisibility(View.VISIBLE);
            buttonOnekey.setIconImageResource(R.drawable.onekey);
            buttonOnekey.setName("一键测试");
        }
    }

    /**
     * Dispatches on the current tab. History hides week-old task rows and opens
     * TaskHistoryActivity. Settings either asks to update configs (one-key) or opens
     * TaskSettingActivity. Test creates a plan when no server plan is running and the needed
     * configs exist.
     */
    private void startTask(final TaskType taskType) {
        switch (currentTabId) {
            case R.drawable.asc:
                deleteOldTaskRecords();
                Intent intent = new Intent(AscActivity.this,
                        TaskHistoryActivity.class);
                // The type travels as its ordinal under "testType", so the receiving screen must
                // decode it with the same TaskType order.
                intent.putExtra("testType", taskType.ordinal());
                startActivity(intent);
                break;
            case R.drawable.setting:

                    // On the settings tab the one-key button runs a config update after
                    // confirmation instead of opening a settings screen.
                    if (taskType == TaskType.TASK_ONEKEY) {
                        new AlertDialog.Builder(this).setTitle("提示")
                                .setMessage("需要更新配置吗?")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface d,
                                                        int w) {
                                        new ConfigUpdater(AscActivity.this,
                                                new UpdateCallback() {

                                                    @Override
                                                    public void onParseStarted() {
                                                        return;
                                                    }

                                                    @Override
                                                    public void onParseSucceeded() {
                                                        return;
                                                    }

                                                    @Override
                                                    public void onParseFailed() {
                                                        return;
                                                    }
                                                });
                                    }
                                }).setNegativeButton("取消", null).show();
                    } else {
                        Intent intent2 = new Intent(this, TaskSettingActivity.class);
                        // Same "testType" ordinal extra as the history screen receives.
                        intent2.putExtra("testType", taskType.ordinal());
                        startActivity(intent2);
                    }

                break;
            case R.drawable.update_config:
                // hasRunningServerPlan shows its own dialog when it returns true, so nothing else
                // is needed here.
                if (!hasRunningServerPlan()) {
                    if (taskType == TaskType.TASK_ONEKEY) {
                        // The && chain short-circuits, so at most one missing-config dialog
                        // appears, for the first type in this order that lacks a config; later
                        // types are not checked until the next press.
                        if (checkConfigExists(TaskType.TASK_FTP_UPLOAD)
                                && checkConfigExists(TaskType.TASK_FTP_DOWNLOAD)
                                && checkConfigExists(TaskType.TASK_PING)
                                && checkConfigExists(TaskType.TASK_DNS)
                                && checkConfigExists(TaskType.TASK_HTTP)
                                && checkConfigExists(TaskType.TASK_HTTP_GAME)
                                && checkConfigExists(TaskType.TASK_HTTP_STREAM)) {
                            // The new plan id is not passed on; startNextPlan launches the first
                            // waiting row its query returns, which can be an older waiting plan.
                            createAllTasksPlan();
                            startNextPlan();
                        }
                    } else {
                        if (checkConfigExists(taskType)) {
                            createSingleTaskPlan(taskType);
                            startNextPlan();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Writes the end time and PLAN_STATUS_DONE to the plan row, then starts the GPS wait thread,
     * which later overwrites the status with PLAN_STATUS_GPS_DONE. The score increment of 2 runs
     * on the UI thread before that wait ends.
     */
    @Override
    public void onPlanFinished(PlanBase plan) {
        ContentValues values = new ContentValues();
        values.put(PlanListColumns.endTime.name(), DeviceUtils.formatDateTime());
        values.put(PlanListColumns.planStatus.name(), PlanStatus.PLAN_STATUS_DONE.name());
        DbHelper2.update(DbHelper2.TableName.Plan_List.name(),
                values, PlanListColumns._id.name() + "=?",
                new String[]{plan.getPlanId() + ""});
        startGpsWait(plan.getPlanId());
        TheApp1.getApricot().addScores(2);
    }

    @Override
    public void onPlanError(PlanBase plan, String reason, int newStatus) {
    }

    /**
     * The plan is marked RUNNING and given its start time here rather than in onPlanStarted, which
     * does nothing.
     */
    @Override
    public void onPlanReady(PlanBase plan) {
        ContentValues values = new ContentValues();
        values.put(PlanListColumns.startTime.name(), DeviceUtils.formatDateTime());
        values.put(PlanListColumns.planStatus.name(), PlanStatus.PLAN_STATUS_RUNNING.name());
        DbHelper2.update(DbHelper2.TableName.Plan_List.name(),
                values, PlanListColumns._id.name() + "=?",
                new String[]{plan.getPlanId() + ""});
    }

    @Override
    public void onPlanStarted(PlanBase plan) {
        return;
    }

    @Override
    public void onReset() {
        Log.d("AscActivity", "UI quit!!!");
    }

    /**
     * Only a lock that is still held is released and nulled. Because finish and onDestroy both
     * call this, the second call finds null and does nothing.
     */
    private void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * First deletes every RUNNING plan row, so a plan left running by an earlier session is
     * dropped before a new one starts. Then the first WAITING plan gets a new PlanUiLauncher, with
     * this activity as both context and listener. With no waiting plan nothing is launched.
     */
    private void startNextPlan() {
        DbHelper2.delete(DbHelper2.TableName.Plan_List.name(),
                PlanListColumns.planStatus.name() + "=?", new String[]{PlanStatus.PLAN_STATUS_RUNNING.name()});

        Cursor cursor = DbHelper2.query(DbHelper2.TableName.Plan_List.name(),
                null, PlanListColumns.planStatus.name() + "=?", new String[]{PlanStatus.PLAN_STATUS_WAITING.name()}, null);
        if (cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex(PlanListColumns._id.name());
            // The plan id is read as an int here, while the create methods return it as a long.
            int planId = cursor.getInt(columnIndex);
            currentRunner = new PlanUiLauncher(this, planId, this);
            currentRunner.launchTaskUi();
        }
        cursor.close();
    }

    @Override
    public void onFailed(String reason) {
        Log.e("AscActivity", "UI uploadFailed:" + reason);
    }

    /**
     * Each finished plan gets its own plain thread, not tied to the activity lifecycle, so the
     * database work and sleep happen off the UI thread.
     */
    private void startGpsWait(long planId) {
        new Thread(new GpsWaitTask(planId)).start();
    }

    /**
     * Inner (non-static) class, so it holds the enclosing activity and can register
     * AscActivity.this with SessionReporter when done.
     */
    public class GpsWaitTask implements Runnable {
        private long planId;

        public GpsWaitTask(long planId) {
            this.planId = planId;
        }

        @Override
        public void run() {
            // Columns are read by GpsListColumns ordinal. With a null projection the query returns
            // the table's columns in definition order, so that order must match the enum.
            Cursor cursor = DbHelper2
                    .query(DbHelper2.TableName.Gps_List.name(), null,
                            DbHelper2.GpsListColumns.planId.name() + "=?",
                            new String[]{planId + ""}, null);
            // Only the plan's first GPS row is examined. With no GPS row the status stays DONE and
            // no report listener is added.
            if (cursor.moveToFirst()) {
                String lon = cursor
                        .getString(DbHelper2.GpsListColumns.lon.ordinal());
                // No fix yet: wait until a minute after the location time, plus a margin
                if (lon.equalsIgnoreCase("0.00000")) {
                    String loctime = cursor
                            .getString(DbHelper2.GpsListColumns.locTime
                                    .ordinal());
                    SimpleDateFormat sdf = new SimpleDateFormat(
                            "yyyyMMddHHmmssSSS");
                    long wait = 0L;
                    try {
                        // Waits until one minute after the location time. Example: a locTime 20 s
                        // old gives wait = 60000 - 20000 = 40000 ms, and the sleep below adds 5000
                        // to make 45 s. A locTime 62 s old gives -2000, so the sleep is 3 s. If
                        // parsing fails, wait stays 0 and the sleep is the 5 s margin.
                        wait = 60 * 1000L - (System.currentTimeMillis() - sdf.parse(loctime)
                                .getTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    SystemClock.sleep(wait + 5 * 1000);
                }
                // GPS_DONE is written whether or not a wait happened, replacing the DONE set in
                // onPlanFinished.
                ContentValues cv = new ContentValues();
                cv.put(PlanListColumns.planStatus.name(), PlanStatus.PLAN_STATUS_GPS_DONE.name());
                DbHelper2.update(DbHelper2.TableName.Plan_List.name(),
                        cv, PlanListColumns._id.name() + "=?",
                        new String[]{planId + ""});
                // Registered only after the plan is GPS_DONE. From then on the activity receives
                // SessionReporter callbacks, which only log.
                SessionReporter.getInstance().addListener(AscActivity.this);
            }
            cursor.close();
        }
    }

	/**
	 * This callback and onSucceeded below, like onFailed above, only log report progress and
	 * change no state.
	 */
	@Override
	public void onUploading() {
        Log.d("AscActivity", "UI uploadStart!!!");
	}

	@Override
	public void onSucceeded() {
        Log.d("AscActivity", "UI uploadSuccess!!!");
	}
}
