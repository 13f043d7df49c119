/*
 * Runs a DNS test over the hosts stored in the Dns_Config row whose id is the task's config id,
 * with one DnsSession run per host. doWork writes the current host into the shared config map and
 * starts the session thread. The session calls onStart, then onResult for each query, then
 * onComplete, which either moves to the next host through runWork or completes the task. Each
 * result is folded into a DnsRecord, reported to the database and passed to the listener both as
 * data and as a running average delay.
 */
package cn.raltenex.anchovy.session.Dns;

import android.content.ContentValues;
import android.database.Cursor;

import cn.raltenex.anchovy.session.Dns.DnsSession.DnsConfigKey;
import cn.raltenex.anchovy.session.Dns.DnsSession.DnsListener;
import cn.raltenex.anchovy.session.Dns.DnsSession.DnsResultKey;
import cn.raltenex.anchovy.session.core.Session;
import cn.raltenex.anchovy.session.db.DbHelper2;
import cn.raltenex.anchovy.session.db.DbHelper2.DnsConfigColumns;
import cn.raltenex.anchovy.session.db.DbHelper2.TableName;
import cn.raltenex.anchovy.session.task2.Task;
import cn.raltenex.anchovy.session.task2.Task.TaskListener;
import cn.raltenex.anchovy.session.task2.StatusHolder.TaskStatus;
import cn.raltenex.anchovy.session.task2.TaskData.TaskType;

public class DnsTask extends Task implements DnsListener {

	public interface Listener extends TaskListener {
		void onUrl(final String url);
		void onAvgDelay(double delay);
	}
 

	private int currentIndex = 0;
	
	private String[] hosts;

	private	Listener dnsListener;
	
	private ContentValues sessionConfig;
	
	private DnsSession engine;
	
	private final static String LINE_BREAK = "\r\n";
	
	private DnsRecord record;
	
	public DnsTask(ContentValues taskValues, Listener listener) {
		super(TaskType.TASK_DNS, taskValues, listener);
		dnsListener = listener;
		
		sessionConfig = new ContentValues();
		
		// 从本地数据库读取DNS测试配置
		Cursor cursor = DbHelper2.query(TableName.Dns_Config.name(), null, DnsConfigColumns._id.name() + " = ?",
									new String[] { "" + getConfigId() }, null);
		
		// With no config row, hosts stays null and sessionConfig stays empty.
		if(cursor.moveToFirst()) {
			sessionConfig.put(DnsConfigKey.DNS_LOOP.name(), 
					cursor.getInt(cursor.getColumnIndex(DnsConfigColumns.loop.name())));
			sessionConfig.put(DnsConfigKey.DNS_INTERVAL.name(),
					cursor.getString(cursor.getColumnIndex(DnsConfigColumns.test_interval.name())));
			sessionConfig.put(DnsConfigKey.DNS_TIMEOUT.name(),
					cursor.getInt(cursor.getColumnIndex(DnsConfigColumns.test_timeout.name())));
			
			// The host column holds one host per CRLF-separated line, so "a.com\r\nb.com" gives
			// two hosts.
			hosts = cursor.getString(cursor.getColumnIndex(DnsConfigColumns.host.name())).split(LINE_BREAK);
		}
		
		cursor.close();
		engine= new DnsSession(sessionConfig, this);
	}
		
	@Override
	protected void doWork() throws Exception {
		// A fresh record is made each time doWork runs, so its cell snapshot and record time
		// belong to that run.
		record = new DnsRecord(getWsno(), getPlanId(), getTaskId(), getGpsId());
		// sessionConfig is the map given to the DnsSession constructor; the current host is written into
		// it just before the thread starts.
		sessionConfig.put(DnsConfigKey.DNS_HOST.name(), hosts[currentIndex]);
		engine.startThread();
	}

	@Override
	public void onStateChanged(Session who, int state) {
	}

	@Override
	public void onResult(Session who, int error, int state, String message) {
	}


	@Override
	public void onError(Session who, int error) {
	}


	@Override
	public void onError(Session who, Exception e) {
		if(e.getMessage() != null)
			reportProgress("异常原因: " + e.getMessage());
		
		reportProgress("异常退出 ！！！");
		// The status is set to done before fail is called.
		setStatus(TaskStatus.TASK_STATUS_DONE);
		fail(e);
	}


	@Override
	public void onComplete(Session who) {
		// 继续测试下一个地址，全部完成后结束任务
		currentIndex++ ;
		// currentIndex is advanced before the check. With two hosts, the first completion starts
		// index 1 and the second completes the task.
		if(currentIndex<hosts.length) {
			runWork();
		} else {
			complete();
		}
	}

	@Override
	public void onInfo(Session who, String info) {
		reportProgress(info);
	}

	@Override
	public void onCancel(Session who) {
		cancel();
	}

	@Override
	public void onResult(Session who, ContentValues values) {

		// The copy goes to accumulate and notifyData, while setResult reads the original map.
		ContentValues valuesCopy = new ContentValues(values);
		record.accumulate(valuesCopy);
		dnsListener.onAvgDelay(record.getAverageDelay());
		// 上报的状态值与会话结果的 Status 相反
		record.setResult(
					values.getAsString(DnsResultKey.DES_DOMAIN.name()),
					values.getAsString(DnsResultKey.DES_IP.name()),
					values.getAsString(DnsResultKey.DNS_IP.name()),
					(values.getAsInteger(DnsResultKey.Status.name())+1) % 2);
		record.report();
		notifyData(valuesCopy);
	}

	@Override
	public void onStart(Session who) {
		// Seeds the session's result map with zero delay and the failure status 1 before any query
		// reports. The record's success statistics are also reset, so the average reflects only
		// this host.
		engine.getResultValues().put(DnsResultKey.Delay.name(), 0);
		engine.getResultValues().put(DnsResultKey.Status.name(), 1);
		dnsListener.onUrl(hosts[currentIndex]);
		record.reset();
	}

	@Override
	public void onAbort(Session who, Throwable t) {
		abort(t);
	}

	@Override
	public void handleInterrupt() {
		setStatus(TaskStatus.TASK_STATUS_CANCEL);
		engine.onInterrupted();
	}

}
