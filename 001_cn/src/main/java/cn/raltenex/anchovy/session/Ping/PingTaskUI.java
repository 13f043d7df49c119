/*
 * Shows a ping test screen: it builds five info panels and a delay chart, creates and starts a
 * PingTask from the screen's task values, and updates the panels live from each ping result.
 * Results arrive through onData and are posted to the message handler. onExtraMessage then tallies
 * them into success and failure counts, average delay and loss rate.
 */
package cn.raltenex.anchovy.session.Ping;

import android.content.ContentValues;
import android.os.Bundle;
import android.os.Message;

import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.session.task2.StatusHolder.TaskStatus;
import cn.raltenex.anchovy.session.task2.Task;
import cn.raltenex.anchovy.session.Tools.InfoPanel;
import cn.raltenex.anchovy.session.Tools.PingDelayLinechart;
import cn.raltenex.anchovy.session.core.SessionTaskActivity;

import java.text.DecimalFormat;

public class PingTaskUI extends SessionTaskActivity implements Task.TaskListener {

    private PingTask pingTask;
    private InfoPanel addressPanel;
    private InfoPanel avgDelayPanel;
    private InfoPanel lostRatePanel;
    private InfoPanel successPanel;
    private InfoPanel failedPanel;
    private PingDelayLinechart delayChart;

    private DecimalFormat delayFormat = new DecimalFormat("##0.0");
    /**
     * These are running totals across all results received since the screen was created;
     * totalDelay also adds the 0 delay of failed pings.
     */
    private int totalCount = 0;
    private int successCount = 0;
    private int totalDelay = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.ping_task_ui);
        setTitle("Ping业务测试");
        super.onCreate(savedInstanceState);


        delayChart = (PingDelayLinechart) findViewById(R.id.pingDelayLinechart1);

        addressPanel = (InfoPanel) findViewById(R.id.ftp_address);
        addressPanel.setName("PING地址");
        addressPanel.reset();

        avgDelayPanel = (InfoPanel) findViewById(R.id.ping_avg_delay);
        avgDelayPanel.setName("平均时延");
        avgDelayPanel.setUnit("ms");
        avgDelayPanel.setValue(0);

        lostRatePanel = (InfoPanel) findViewById(R.id.ping_lost_pkg);
        lostRatePanel.setName("丢包率");
        lostRatePanel.setUnit("%");
        lostRatePanel.setValue(0);

        successPanel = (InfoPanel) findViewById(R.id.ping_success_cnt);
        successPanel.setName("成功次数");
        successPanel.setUnit("次");
        successPanel.setValue(0);

        failedPanel = (InfoPanel) findViewById(R.id.ping_failed_cnt);
        failedPanel.setName("失败次数");
        failedPanel.setUnit("次");
        failedPanel.setValue(0);

        pingTask = new PingTask(taskValues, this);

        // Assigned to the inherited task field before start, so the base activity holds the
        // running task.
        task = pingTask;

        pingTask.start();

        // The host is known once the task's constructor has read the config, so the address panel
        // can be filled right after start.
        addressPanel.setInfo(pingTask.getHost());
    }


    @Override
    protected void interruptTask() {
        pingTask.handleInterrupt();
    }

    @Override
    protected TaskStatus currentStatus() {
        return pingTask.getStatus();
    }


    @Override
    public void onUpdate(Task sender, ContentValues updates) {

    }

    @Override
    public void onData(Task sender, ContentValues data) {
        // Rather than touching views here, the result is posted as a message and handled in
        // onExtraMessage.
        messageHandler.sendMessage(messageHandler.obtainMessage(TaskMessage.MSG_PING_SESSION_RESULT.ordinal(), data));
    }

    @Override
    protected void onExtraMessage(Message msg) {
        // The message code is the ordinal of a TaskMessage value, matching how onData builds it.
        switch (TaskMessage.values()[msg.what]) {

            case MSG_PING_SESSION_RESULT: {
                ContentValues cv = (ContentValues) msg.obj;
                int delay = cv.getAsInteger(PingWorker.PingResultKey.Delay.name());
                delayChart.addDelaySample(delay);
                totalDelay += delay;
                int status = cv.getAsInteger(PingWorker.PingResultKey.Status.name());

                totalCount++;
                if (status == 0)
                    successCount++;

                // The average divides only by successes and shows one decimal place: delays 20, 0
                // from a failure, and 40 give 60 / 2 = 30.0.
                avgDelayPanel.setValue(successCount == 0 ? "0" : delayFormat.format((double)totalDelay / successCount));
                // The loss rate is an integer percent, truncated: 3 tries with 1 success give 2 *
                // 100 / 3 = 66; totalCount was just incremented, so it is never 0 here.
                lostRatePanel.setValue("" + (totalCount - successCount) * 100 / totalCount);
                successPanel.setValue(successCount);
                failedPanel.setValue(totalCount - successCount);
            }
            break;

            default:
                break;
        }
    }
}
