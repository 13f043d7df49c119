/*
 * Drives one shake speed test and reflects it on screen. onCreate wires the views, locks the
 * result views and starts the task. The task's callbacks only post messages to messageHandler, and
 * onExtraMessage applies those messages to the views. avgSpeed is overwritten by each per-second
 * update and then by the final result, and the compare screen and rank popup read it when clicked.
 */
package cn.raltenex.anchovy.session.ShakeShake;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.apricot.TheApp1;
import cn.raltenex.anchovy.session.ShakeShake.ShakeHttpSpeedTask.ShakeResultKey;
import cn.raltenex.anchovy.session.Tools.MeterView;
import cn.raltenex.anchovy.session.core.SessionTaskActivity;
import cn.raltenex.anchovy.session.task2.StatusHolder.TaskStatus;
import cn.raltenex.anchovy.session.task2.Task;

import java.text.DecimalFormat;

/**
 * 摇一摇测速界面: runs the plan's ShakeHttpSpeedTask, shows each second's speed on the meter, and
 * once the test is done offers the compare, rank and memo screens. Speeds are shown in kbps: the
 * per-second values come in bits per second, the final result in bytes per second.
 */
public class ShakeHttpTaskUi extends SessionTaskActivity implements ShakeHttpSpeedTask.ShakeListener {

    /**
     * Set at the end of onCreate and also stored in the inherited task field; interruptTask and
     * currentStatus go through it.
     */
    private ShakeHttpSpeedTask shakeTask;
    private MeterView meter;
    private TextView statusText;
    private TextView avgRateText;
    private TextView maxRateText;
    private Button compareButton;
    private TextView rankText;
    private ImageView positionButton;

    /**
     * At least one integer digit and exactly one decimal, e.g. 1.5 shows as "1.5" and 12345.67 as
     * "12345.7".
     */
    private DecimalFormat speedFormat = new DecimalFormat("##0.0");
    /**
     * The last shown average in kbps, and the value the compare screen and rank popup receive.
     */
    private double avgSpeed = 0;
    /**
     * The detailed network mode, read once at start; it labels the screen and is passed to the
     * compare screen.
     */
    private int netType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.shake_http_task_ui);
        setTitle("摇一摇测速");
        super.onCreate(savedInstanceState);

        meter = (MeterView) findViewById(R.id.meter_dish);
        statusText = (TextView) findViewById(R.id.shake_testing_txt);
        statusText.setText("正在测速...");
        avgRateText = (TextView) findViewById(R.id.avgRate_values);
        maxRateText = (TextView) findViewById(R.id.maxRate);

        netType = TheApp1.getApricot().getCurNetModeDetail();
        ((TextView) findViewById(R.id.networkType_values)).setText(SpeedTestUtil.getNetworkLabel(netType));

        compareButton = (Button) findViewById(R.id.compareButton);
        compareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShakeHttpTaskUi.this, ShakeCompareActivity.class);
                intent.putExtra("httpCurrentSpeed", avgSpeed);
                intent.putExtra("currentNetType", netType);
                startActivity(intent);
            }
        });

        rankText = (TextView) findViewById(R.id.compareText);
        rankText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SpeedRankPopup(ShakeHttpTaskUi.this, avgSpeed).show(v);
            }
        });

        positionButton = (ImageView) findViewById(R.id.iv_position);
        positionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShakeHttpTaskUi.this, ShakeEditorDialog.class);
                // Clicks are enabled only after the test finishes, so shakeTask is already set by
                // then.
                intent.putExtra("planId", shakeTask.getPlanId());
                startActivity(intent);
            }
        });

        findViewById(R.id.bt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The result screens open only once the test has finished.
        setResultViewsEnabled(false);

        // The task is created last, after every view and listener exists, so the messages from its
        // callbacks find the views ready.
        shakeTask = new ShakeHttpSpeedTask(taskValues, this, 1);
        task = shakeTask;
        shakeTask.start();
    }

    /**
     * Toggles together the three entries that lead to result screens, so they never get out of
     * step.
     */
    private void setResultViewsEnabled(boolean enabled) {
        compareButton.setEnabled(enabled);
        rankText.setEnabled(enabled);
        positionButton.setEnabled(enabled);
    }

    @Override
    protected void interruptTask() {
        shakeTask.handleInterrupt();
    }

    @Override
    protected TaskStatus currentStatus() {
        return shakeTask.getStatus();
    }

    @Override
    public void onSecondTransValues(ContentValues testValues) {
        // Only posts the values; the views change when the message reaches onExtraMessage.
        messageHandler.sendMessage(messageHandler.obtainMessage(TaskMessage.MSG_UPDATE_CURRENT_SPEED.ordinal(), testValues));
    }

    @Override
    public void onUpdate(Task sender, ContentValues updates) {
        // The final session result of the task.
        messageHandler.sendMessage(messageHandler.obtainMessage(TaskMessage.MSG_SESSION_RESULT.ordinal(),
                new ContentValues(updates)));
    }

    @Override
    public void onData(Task sender, ContentValues data) {
    }

    @Override
    protected void onExtraMessage(Message msg) {
        // msg.what must be a TaskMessage ordinal; any other value throws here.
        switch (TaskMessage.values()[msg.what]) {
            case MSG_UPDATE_CURRENT_SPEED: {
                ContentValues cv = (ContentValues) msg.obj;
                // An exception round changes only the status text; the meter and the rates keep
                // their last values.
                if (cv.getAsBoolean(ShakeResultKey.isTestException.name())) {
                    statusText.setText("测速地址异常, 正在更换地址...");
                    break;
                }
                // Each field is divided by 1024 before display, e.g. a currSpeed of 204800 sets
                // the meter to 200.0.
                meter.setSpeedValue(cv.getAsDouble(ShakeResultKey.currSpeed.name()) / 1024);
                avgSpeed = cv.getAsDouble(ShakeResultKey.avgSpeed.name()) / 1024;
                avgRateText.setText(speedFormat.format(avgSpeed) + "kbps");
                maxRateText.setText(speedFormat.format(cv.getAsDouble(ShakeResultKey.maxSpeed.name()) / 1024) + "kbps");
            }
            break;
            case MSG_SESSION_RESULT: {
                ContentValues cv = (ContentValues) msg.obj;
                // The final average replaces the per-second one: 1536 becomes 1.5, which is shown
                // on the meter and as "1.5kbps".
                avgSpeed = cv.getAsDouble(SpeedTest.ResultKey.avgRate.name()) / 1024;
                meter.setSpeedValue(avgSpeed);
                avgRateText.setText(speedFormat.format(avgSpeed) + "kbps");
            }
            break;
            case MSG_TASK_FINISH:
                statusText.setText("测速完成");
                // Only the finish message enables the result views.
                setResultViewsEnabled(true);
                break;
            default:
                break;
        }
    }
}
