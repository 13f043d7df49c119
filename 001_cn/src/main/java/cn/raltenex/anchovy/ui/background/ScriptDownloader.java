package cn.raltenex.anchovy.ui.background;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.Log;

import cn.raltenex.anchovy.apricot.TheApp1;
import cn.raltenex.anchovy.session.DeviceUtils;
import cn.raltenex.anchovy.session.db.DbHelper2;
import cn.raltenex.anchovy.session.db.DbHelper2.GpsListColumns;
import cn.raltenex.anchovy.session.db.DbHelper2.PlanListColumns;
import cn.raltenex.anchovy.session.plan.PlanBase;
import cn.raltenex.anchovy.session.plan.PlanBase.PlanListener;
import cn.raltenex.anchovy.session.plan.PlanBase.PlanStatus;
import cn.raltenex.anchovy.session.plan.PlanBase.PlanType;
import cn.raltenex.anchovy.session.plan.PlanExecutor;
import cn.raltenex.anchovy.session.report.SessionReporter;
import cn.raltenex.anchovy.session.report.SessionReporter.ReportListener;
import cn.raltenex.anchovy.session.task.ScriptXmlParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ScriptDownloader implements ReportListener {
    private static final String TAG = "DownloadScript";
    private static final boolean DEBUG = false;
    private static final int MAX_RETRY = 2;

    private long taskId = 0;
    private String downloadPath = null;
    private Looper looper = null;
    private PowerManager.WakeLock wakeLock = null;

    public void handlePush(String msg) {
        // 推送格式：<前缀>:<任务编号>;BOBTEST:<下载地址>
        if (msg != null) {
            Log.i(TAG, "------PUSH content:" + msg);
            String[] lines = msg.split(";");
            if (lines.length >= 2) {
                try {
                    String firstLine = lines[0];
                    taskId = Long.parseLong(firstLine.split(":")[1]);
                    String secondLine = lines[1];
                    downloadPath = secondLine.substring("BOBTEST:".length());
                    Log.i(TAG, "------mTaskID=" + taskId + " mDLPath=" + downloadPath);
                } catch (NumberFormatException nfe) {
                } catch (IndexOutOfBoundsException ioubE) {
                }
                if (downloadPath != null && taskId != 0) {
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Log.i(TAG, "Script run!!!");
                            if (!DbHelper2.hasRunningPlan()) {
                                InputStream inputStream = openStreamWithRetry(
                                        downloadPath, MAX_RETRY);
                                if (inputStream != null) {
                                    long planId = new ScriptXmlParser().parseScripts(
                                            inputStream, taskId);
                                    if (planId < 0) {
                                        Log.w(TAG, "Script inputStream parse Error!!!");
                                        return;
                                    }
                                    
                                    Log.i(TAG, "Auto Script Start!!!");
                                    acquireWakeLock();
                                    Looper.prepare();
                                    new PlanExecutor(TheApp1.getInstance(), planId,
                                            new PlanListener() {
                                        @Override
                                        public void onPlanStarted(PlanBase plan) {
                                        }

                                        @Override
                                        public void onPlanReady(PlanBase plan) {
                                            Log.i(TAG, "Auto Script  onPlanStart!!!");
                                            ContentValues values = new ContentValues();
                                            values.put(DbHelper2.PlanListColumns.startTime
                                                    .name(), DeviceUtils
                                                    .formatDateTime());
                                            values.put(
                                                    DbHelper2.PlanListColumns.planStatus
                                                            .name(),
                                                    PlanStatus.PLAN_STATUS_RUNNING
                                                            .name());
                                            DbHelper2.update(
                                                    DbHelper2.TableName.Plan_List
                                                            .name(),
                                                    values,
                                                    DbHelper2.PlanListColumns._id
                                                            .name()
                                                            + "=?",
                                                    new String[] { ""
                                                            + plan.getPlanId() });
                                        }

                                        @Override
                                        public void onPlanError(PlanBase plan,
                                                String errorInfo,
                                                int resultCode) {
                                        }

                                        @Override
                                        public void onPlanFinished(PlanBase plan) {
                                            Log.i(TAG, "Auto Script  onPlanFinish!!!");
                                            releaseWakeLock();
                                            ContentValues values = new ContentValues();
                                            values.put(DbHelper2.PlanListColumns.endTime
                                                    .name(), DeviceUtils
                                                    .formatDateTime());
                                            values.put(
                                                    DbHelper2.PlanListColumns.planStatus
                                                            .name(),
                                                    PlanStatus.PLAN_STATUS_DONE
                                                            .name());
                                            DbHelper2.update(
                                                    DbHelper2.TableName.Plan_List
                                                            .name(),
                                                    values,
                                                    DbHelper2.PlanListColumns._id
                                                            .name()
                                                            + "=?",
                                                    new String[] { ""
                                                            + plan.getPlanId() });
                                            scheduleGpsCheck(plan.getPlanId());
                                            looper.quit();
                                        }
                                    }).runNextTask();
                                    looper = Looper.myLooper();
                                    Looper.loop();
                                } else {
                                    Log.w(TAG, "Script inputStream is NULL!!!");
                                }
                            }
                        }
                    });
                    thread.start();
                }
            }
        }
    }

    private void acquireWakeLock() {
        PowerManager pm = (PowerManager) TheApp1.getInstance().getSystemService(
                Context.POWER_SERVICE);
        try {
            if (wakeLock == null) {
                if (!pm.isScreenOn()) {
                    wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK
                            | PowerManager.ACQUIRE_CAUSES_WAKEUP, "auto");
                    wakeLock.setReferenceCounted(false);
                }
            }
            wakeLock.acquire();
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    private void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            try {
                wakeLock.release();
            } catch (Exception exp) {
                exp.printStackTrace();
            } finally {
                wakeLock = null;
            }
        }
    }

    private void scheduleGpsCheck(long planId) {
        GpsCheckTask task = new GpsCheckTask(planId);
        new Thread(task).start();
    }

    public class GpsCheckTask implements Runnable {
        public GpsCheckTask(long planId) {
            this.planId = planId;
        }

        private long planId;

        @Override
        public void run() {
            Cursor gpsCursor = DbHelper2.query(
                    DbHelper2.TableName.Gps_List.name(),
                    null,
                    DbHelper2.GpsListColumns.planId.name() + "=?",
                    new String[] { "" + planId }, null);
            if (gpsCursor.moveToFirst()) {
                String lastRecordLon = gpsCursor
                        .getString(GpsListColumns.lon.ordinal());
                if (lastRecordLon.equalsIgnoreCase("0.00000")) {
                    String lastRecordTime = gpsCursor
                            .getString(GpsListColumns.locTime.ordinal());
                    SimpleDateFormat format = new SimpleDateFormat(
                            "yyyyMMddHHmmssSSS");
                    Date d = null;
                    long msTillFirstFix = 0;
                    try {
                        d = format.parse(lastRecordTime);
                        msTillFirstFix = 60000
                                - (System.currentTimeMillis() - d.getTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    SystemClock.sleep(msTillFirstFix + 5000);
                }

                ContentValues values = new ContentValues();
                values.put(PlanListColumns.planStatus.name(),
                        PlanStatus.PLAN_STATUS_GPS_DONE.name());
                DbHelper2.update(DbHelper2.TableName.Plan_List.name(),
                        values,
                        PlanListColumns._id.name() + "=?",
                        new String[] { "" + planId });
                Log.e("", "Background  uploadPlan Start!!!");
                // Begin uploading...
                SessionReporter.getInstance().addListener(
                        ScriptDownloader.this);
            }
            gpsCursor.close();
        }
    }

    @Override
    public boolean accepts(PlanType type) {
        return type == PlanType.PLAN_SERVER;
    }

    private InputStream openStreamWithRetry(String urlStr, int retryTimes) {
        boolean success = false;
        int retry = 0;
        InputStream inputstream = null;
        while (!success && retry < retryTimes) {
            retry++;
            try {
                URL url = new URL(urlStr);
                URLConnection conn = url.openConnection();
                conn.setReadTimeout(60000);
                inputstream = conn.getInputStream();
                success = true;
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return inputstream;
    }

    @Override
    public void onBegin() {
        Log.d("", "BG genStart!!!");
    }

    @Override
    public void onError(String errorMsg) {
        Log.e("", "BG genFailed:" + errorMsg);
    }

    @Override
    public void onPrepared() {
        Log.d("", "BG genSuccess!!!");
    }

    @Override
    public void onUploading() {
        Log.d("", "BG uploadStart!!!");
    }

    @Override
    public void onFailed(String errorMsg) {
        Log.e("", "BG uploadFailed:" + errorMsg);
    }

    @Override
    public void onSucceeded() {
        Log.d("", "BG uploadSuccess!!!");
    }

    @Override
    public void onReset() {
        Log.d("", "BG quit!!!");
    }
}
