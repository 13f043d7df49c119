/*
 * Activity that shows a DNS test. It builds a DnsTask from the inherited taskValues, registers
 * itself as the listener and starts the task in onCreate. The listener callbacks only post
 * messages to messageHandler, each carrying a TaskMessage ordinal, and onExtraMessage maps the
 * ordinal back and updates the chart and panels. Success and failure counts are kept here across
 * every host of the task, and nothing in this class resets them between hosts.
 */
package cn.raltenex.anchovy.session.Dns;

import android.content.ContentValues;
import android.os.Bundle;
import android.os.Message;

import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.session.Dns.DnsSession.DnsResultKey;
import cn.raltenex.anchovy.session.Tools.InfoPanel;
import cn.raltenex.anchovy.session.Tools.PingDelayLinechart;
import cn.raltenex.anchovy.session.core.SessionTaskActivity;
import cn.raltenex.anchovy.session.core.SessionTaskActivity.TaskMessage;
import cn.raltenex.anchovy.session.task2.Task;
import cn.raltenex.anchovy.session.task2.StatusHolder.TaskStatus;

import java.text.DecimalFormat;

public class DnsTaskUI  extends SessionTaskActivity implements DnsTask.Listener {
	
	private InfoPanel urlPanel;
	private InfoPanel avgDelayPanel;
	private InfoPanel lostRatePanel;
	private InfoPanel successCountPanel;
	private InfoPanel failedCountPanel;
	private DnsTask task2;
	private PingDelayLinechart delayChart;
	private DecimalFormat delayFormat = new DecimalFormat("##0.0");

	private int totalCount = 0;
	private int successCount = 0;

	@Override
	protected TaskStatus currentStatus() {
		return task2.getStatus();
	}

	@Override
	protected void onExtraMessage(Message msg) {
		// msg.what must be a TaskMessage ordinal, which is how every sender in this class builds
		// its messages.
		switch(TaskMessage.values()[msg.what]) {
		case MSG_DNS_SESSION_RESULT:
			ContentValues values = (ContentValues)msg.obj;
			int delay = values.getAsInteger(DnsResultKey.Delay.name());
			delayChart.addDelaySample(delay);
			
			int status = values.getAsInteger(DnsResultKey.Status.name());
			
			// Status 0 means success, as in DnsRecord.accumulate. totalCount is incremented first,
			// so the divisor below is never zero. The loss rate uses integer division: 1 success
			// in 3 gives 200/3 = 66.
			totalCount++;
			if(status == 0) {
				successCount++;
			}
			
			lostRatePanel.setValue("" + ( totalCount - successCount) * 100 / totalCount);
			
			successCountPanel.setValue(successCount);
			failedCountPanel.setValue( totalCount - successCount);
			
			break;
		case MSG_DNS_AVG_DELAY:
			// msg.obj is the boxed double posted by onAvgDelay.
			avgDelayPanel.setValue(delayFormat.format((Double)msg.obj));
			break;
		case MSG_DNS_TASK_URL:
			urlPanel.setInfo((String)msg.obj);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.dns_task_ui);
		setTitle("DNS业务测试");
		super.onCreate(savedInstanceState);
		task2 = new DnsTask(taskValues, this);
		
		delayChart = (PingDelayLinechart)findViewById(R.id.pingDelayLinechart1);
		
		urlPanel = (InfoPanel)findViewById(R.id.ftp_address);
		urlPanel.setName("DNS地址");
		urlPanel.reset();
		
		avgDelayPanel = (InfoPanel)findViewById(R.id.ping_avg_delay);
		avgDelayPanel.setName("平均时延");
		avgDelayPanel.setUnit("ms");
		avgDelayPanel.setValue(0);
		
		lostRatePanel = (InfoPanel)findViewById(R.id.ping_lost_pkg);
		lostRatePanel.setName("丢包率");
		lostRatePanel.setUnit("%");
		lostRatePanel.setValue(0);

		successCountPanel = (InfoPanel)findViewById(R.id.ping_success_cnt);
		successCountPanel.setName("成功次数");
		successCountPanel.setUnit("次");
		successCountPanel.setValue(0);

		failedCountPanel = (InfoPanel)findViewById(R.id.ping_failed_cnt);
		failedCountPanel.setName("失败次数");
		failedCountPanel.setUnit("次");
		failedCountPanel.setValue(0);
		
		// The inherited task field is set before start, while currentStatus and interruptTask use
		// task2 directly.
		task = task2;
		task2.start();
	}
	
	private String stripHttpPrefix(String url) {
		if(url.startsWith("http://"))
			return url.replaceFirst("http://", "");
		else
			return url;
	}
	
	@Override
	public void onData(Task task, ContentValues values) {
		// The ContentValues travels as msg.obj and is cast back under MSG_DNS_SESSION_RESULT.
		messageHandler.sendMessage(messageHandler.obtainMessage(TaskMessage.MSG_DNS_SESSION_RESULT.ordinal(), values));
	
	}

	@Override
	public void onUpdate(Task task, ContentValues values) {
	}
	
	@Override
	protected void interruptTask() {
		task2.handleInterrupt();
	}

	@Override
	public void onUrl(String url) {
		Message msg = Message.obtain();
		msg.what = TaskMessage.MSG_DNS_TASK_URL.ordinal();
		msg.obj = stripHttpPrefix(url);
		messageHandler.sendMessage(msg);
	}
	
	@Override
	public void onAvgDelay(double delay){
		Message msg = Message.obtain();
		msg.what = TaskMessage.MSG_DNS_AVG_DELAY.ordinal();
		msg.obj = delay;
		messageHandler.sendMessage(msg);
	}



}
