/*
 * Collects one DNS test result row. The constructor captures cell information and the record time,
 * accumulate and setResult fill in per-query data, and report writes a row to the Dns_Report table
 * and keeps the returned id. reset clears only the success statistics, so lastDelay and the last
 * result fields survive a host change.
 */
package cn.raltenex.anchovy.session.Dns;

import android.content.ContentValues;

import cn.raltenex.anchovy.session.DeviceUtils;
import cn.raltenex.anchovy.session.Dns.DnsSession.DnsResultKey;
import cn.raltenex.anchovy.session.db.DbHelper2;
import cn.raltenex.anchovy.session.db.DbHelper2.DnsReportColumns;
import cn.raltenex.anchovy.session.db.DbHelper2.TableName;
import cn.raltenex.anchovy.session.report.CellRecord;

public class DnsRecord {
	private long recTime;
	
	private long reportId;
	
	private long workSheetNo;//工单号
	
	private int sumDelay;
	
	private CellRecord wirelessInfo;//无线信息
	
	private int lastDelay;//最新延时
	
	private int successCount;//成功次数
		
	private int planId;

	private int taskId;
	
	private String desDomain;//目标域名
		
	private String desIp;//目标IP

	private String dnsIp;//DNS服务器IP

	private int status;
	
	public DnsRecord (
			long wsno, 
			int planId,
			int taskId,
			long sid) {
		
		workSheetNo = wsno;
		this.planId = planId;
		this.taskId = taskId;
		wirelessInfo = new CellRecord(planId, taskId, sid);
		wirelessInfo.fillRecord();
				
		sumDelay = 0;
		lastDelay = 0;
		successCount = 0;
		desDomain = "";
		dnsIp = "";
		desIp = "";	
		
		recTime = System.currentTimeMillis();
	}	
	
	public void setResult(String domain, String itfIp, String dnsIp, int state) {
		desDomain = domain;
		desIp = itfIp;
		this.dnsIp = dnsIp;
		status = state;
	}
	
	public long getReportId() {
		return reportId;
	}
	
	public void report() {
		
		ContentValues values = new ContentValues();
		
		// Cell data captured at construction is completed here and inserted, and the id that
		// insertWirelessList returns is stored as wirelessId.
		wirelessInfo.fillSecondaryRecord();
		values.put(DnsReportColumns.wirelessId.name(), wirelessInfo.insertWirelessList() + ""); 		
		values.put(DnsReportColumns.wsno.name(), workSheetNo + ""); 	
		values.put(DnsReportColumns.planId.name(), planId + ""); 
		values.put(DnsReportColumns.taskId.name(), taskId + ""); 
		// Every column is stored as a string, so a null device or subscriber id becomes the text
		// "null".
		values.put(DnsReportColumns.imei.name(), DeviceUtils.getDeviceId() + ""); 
		values.put(DnsReportColumns.imsi.name(), DeviceUtils.getSubscriberId() + ""); 
		values.put(DnsReportColumns.recTime.name(), recTime + ""); 
		values.put(DnsReportColumns.des_domain.name(), desDomain + "");
		values.put(DnsReportColumns.des_ip.name(), desIp + "");
		values.put(DnsReportColumns.dns_ip.name(), dnsIp + "");
		values.put(DnsReportColumns.state.name(), status + "");
		values.put(DnsReportColumns.delay.name(), lastDelay + "");
		
		
		reportId = DbHelper2.insert(values, TableName.Dns_Report.name());
	}
	
	//累计统计信息（成功次数、时延）
	public void accumulate(ContentValues values) {
		if(values==null) return;
		
		// values must hold integer Status and Delay entries, since unboxing a missing entry
		// throws. Status 0 counts as success, and only successes add to sumDelay, although
		// lastDelay is updated on failures as well.
		int state = values.getAsInteger(DnsResultKey.Status.name());

		lastDelay = values.getAsInteger(DnsResultKey.Delay.name());
			
		if(state == 0) {
			successCount++;	
			sumDelay += lastDelay;			
		}
	}
	
	//换地址后使用，重置统计数据
	public void reset() {
		successCount = 0;
		sumDelay = 0;
	}

	public double getAverageDelay() {
		// The mean covers successful queries only: three successes totalling 150 ms give 50.0, and
		// no successes give 0.0.
		return  successCount > 0 ? (sumDelay * 1.0 / successCount) : 0.0;
	}
	
}
