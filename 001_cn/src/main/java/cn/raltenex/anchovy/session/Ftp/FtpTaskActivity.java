/*
 * Base screen for an FTP task. It shows the server address, current and average speed, progress, a
 * traffic chart and a meter, starts the task in onCreate and serves as the task's TaskCallback.
 * Speed updates reach onTransferInfo and are wrapped in a MSG_FTP_TRANS_INFO message.
 * onExtraMessage then unpacks the values and updates each view. Subclasses supply bindViews, which
 * must assign ftpTask.
 */
package cn.raltenex.anchovy.session.Ftp;

import android.content.ContentValues;
import android.os.Bundle;
import android.os.Message;

import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.session.Ftp.FtpTask.FtpInfoKey;
import cn.raltenex.anchovy.session.Tools.InfoPanel;
import cn.raltenex.anchovy.session.Tools.MeterView;
import cn.raltenex.anchovy.session.Tools.TrafficLinechart;
import cn.raltenex.anchovy.session.core.SessionTaskActivity;
import cn.raltenex.anchovy.session.task2.Task;
import cn.raltenex.anchovy.session.task2.StatusHolder.TaskStatus;

import java.text.DecimalFormat;
import java.util.Date;

public abstract class FtpTaskActivity extends SessionTaskActivity implements
		FtpTask.TaskCallback
{

	private static final String TAG = "FtpTaskUI";

	private InfoPanel ftpAddressPanel;
	private InfoPanel avgSpeedPanel;
	protected TrafficLinechart trafficChart;

	protected FtpTask ftpTask;
	private InfoPanel currentSpeedPanel;
	private InfoPanel delayPanel;
	protected MeterView meterView;
	
	protected DecimalFormat speedFormat = new DecimalFormat("##0.0");

	@Override
	protected TaskStatus currentStatus() {
		return ftpTask.getStatus();
	}

	@Override
	protected void onExtraMessage(Message msg) {

		// msg.what carries the ordinal set in onTransferInfo, so values()[what] recovers the
		// message type.
		switch (TaskMessage.values()[msg.what]) {

		case MSG_FTP_TRANS_INFO:
			ContentValues values = (ContentValues) msg.obj;

			trafficChart.addPoint(new Date(), values
					.getAsDouble(FtpInfoKey.currSpeed.name()));
			showCurrentSpeed(values.getAsDouble(FtpInfoKey.currSpeed.name()));
			// The meter uses the total size as its progress maximum and the transferred size as
			// its current value.
			long totalSize = values
					.getAsLong(FtpInfoKey.totalDataSize.name());
			long dataSize = values
					.getAsLong(FtpInfoKey.transDataSize.name());
			meterView.setSpeedValue(values
					.getAsDouble(FtpInfoKey.currSpeed.name()));
			meterView.setProgressMaxValue(totalSize);
			meterView.setProgressValue(dataSize);

			showAvgSpeed(values.getAsDouble(FtpInfoKey.avgSpeed.name()));
			// This panel is labelled as test progress with unit %, and it shows transProgress.
			delayPanel
					.setValue(values.getAsInteger(FtpInfoKey.transProgress.name()));

			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The layout is set before super.onCreate, so the views already exist when the base
		// class's onCreate runs.
		setContentView(R.layout.ftp_task_ui);

		super.onCreate(savedInstanceState);

		ftpAddressPanel = (InfoPanel) findViewById(R.id.ftp_address);
		ftpAddressPanel.setName("FTP服务器地址");
		ftpAddressPanel.reset();

		currentSpeedPanel = (InfoPanel) findViewById(R.id.ftp_current_speed);
		currentSpeedPanel.setName("当前速率");
		currentSpeedPanel.setUnit("Kbps");
		currentSpeedPanel.setValue(0);

		avgSpeedPanel = (InfoPanel) findViewById(R.id.ftp_avg_speed);
		avgSpeedPanel.setName("平均速率");
		avgSpeedPanel.setUnit("Kbps");
		avgSpeedPanel.setValue(0);

		delayPanel = (InfoPanel) findViewById(R.id.ftp_delay);
		delayPanel.setName("测试进度");
		delayPanel.setUnit("%");
		delayPanel.setValue(0);

		trafficChart = (TrafficLinechart) findViewById(R.id.trafficLinechart1);
		meterView = (MeterView) findViewById(R.id.meterView);

		// ftpTask is used right after this hook, so bindViews must have set it. task is assigned
		// before start so the base class tracks the same object.
		bindViews();

		task = ftpTask;
		ftpTask.start();

		// The address is read after start; getFtpAddress stays empty until loadFtpConfig has run.
		ftpAddressPanel.setInfo(ftpTask.getFtpAddress());
	}
	
	@Override
	public void onUpdate(Task task, ContentValues values) {

	}

	@Override
	public void onData(Task task, ContentValues values) {

	}

	/**
	 * No view is touched here; the values go through messageHandler and are applied in
	 * onExtraMessage.
	 */
	@Override
	public void onTransferInfo(ContentValues parameters) {
		messageHandler.sendMessage(messageHandler.obtainMessage(
				TaskMessage.MSG_FTP_TRANS_INFO.ordinal(), parameters));
	}

	/**
	 * Values below 1024 show as Kbps; larger ones are divided by 1024 and shown as Mbps, with one
	 * decimal. For example, 512.34 shows 512.3 Kbps and 1536 shows 1.5 Mbps.
	 */
	protected void showAvgSpeed(double speed) {
		if (speed < 1024) {
			avgSpeedPanel.setValue(speedFormat.format(speed));
			avgSpeedPanel.setUnit("Kbps");
		} else {
			avgSpeedPanel.setValue(speedFormat.format(speed / 1024));
			avgSpeedPanel.setUnit("Mbps");
		}
	}
	
	protected void showCurrentSpeed(double speed) {
		if (speed < 1024) {
			currentSpeedPanel.setValue(speedFormat.format(speed));
			currentSpeedPanel.setUnit("Kbps");
		} else {
			currentSpeedPanel.setValue(speedFormat.format(speed / 1024));
			currentSpeedPanel.setUnit("Mbps");
		}
	}

	@Override
	protected void interruptTask() {
		ftpTask.handleInterrupt();
	}

	protected abstract void bindViews();
}
