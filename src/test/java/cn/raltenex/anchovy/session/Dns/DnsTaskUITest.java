package cn.raltenex.anchovy.session.Dns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;

import cn.raltenex.anchovy.session.db.DbHelper2;
import cn.raltenex.anchovy.session.db.DbHelper2.DnsConfigColumns;
import cn.raltenex.anchovy.session.db.DbHelper2.DnsReportColumns;
import cn.raltenex.anchovy.session.db.DbHelper2.TableName;
import cn.raltenex.anchovy.session.plan.ScreenTestBase;
import cn.raltenex.anchovy.session.task2.TaskData.TaskType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DnsTaskUITest extends ScreenTestBase {

	/** The DNS screen looks its config row's name up at the resolver on 127.0.0.1 and records the delays. */
	@Test
	public void looksUpTheConfiguredNameAndRecordsTheDelays() throws Exception {
		LocalDnsAnswerer answerer = new LocalDnsAnswerer();
		try {
			ContentValues config = new ContentValues();
			// The config columns hold strings, loop count and times included, unlike the integers
			// DnsSession is given in its own test.
			config.put(DnsConfigColumns.host.name(), "probe.test");
			config.put(DnsConfigColumns.loop.name(), "2");
			config.put(DnsConfigColumns.test_interval.name(), "0");
			config.put(DnsConfigColumns.test_timeout.name(), "5");
			// The row id the launch intent carries so the screen can load its config.
			long configId = DbHelper2.insert(config, TableName.Dns_Config.name());

			Robolectric.buildActivity(DnsTaskUI.class, launchIntent(TaskType.TASK_DNS, configId)).setup();

			Cursor report = awaitRow(TableName.Dns_Report, 20);
			assertEquals("probe.test", column(report, DnsReportColumns.des_domain));
			assertEquals("127.0.0.2", column(report, DnsReportColumns.des_ip));
			assertEquals("127.0.0.1", column(report, DnsReportColumns.dns_ip));
			assertTrue(Integer.parseInt(column(report, DnsReportColumns.delay)) >= 0);
			report.close();
		} finally {
			// Stopped in finally, so a failed assertion still closes the socket and clears
			// dns.server for later tests.
			answerer.stop();
		}
	}
}
