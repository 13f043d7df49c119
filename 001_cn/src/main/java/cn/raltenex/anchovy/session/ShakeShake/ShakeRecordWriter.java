/*
 * Collects one test session's results as Shake_Report rows in memory and writes them to the
 * database on demand. addRecord merges a result bundle with the session identifiers, the device
 * ids and the CellRecord tracker's wireless id into one row. flushRecords inserts every buffered
 * row. updateByPlanId rewrites stored rows directly in the table.
 */
package cn.raltenex.anchovy.session.ShakeShake;

import android.content.ContentValues;

import cn.raltenex.anchovy.session.DeviceUtils;
import cn.raltenex.anchovy.session.db.DbHelper2;
import cn.raltenex.anchovy.session.report.CellRecord;
import cn.raltenex.anchovy.session.task2.TaskData;

import java.util.ArrayList;

public class ShakeRecordWriter {
	private long serialNo;
	private int planId;
	private int taskId;
	private TaskData.TaskType testType;
	private CellRecord signalTracker;
	private ArrayList<ContentValues> array;
	
	/**
	 * Leaves signalTracker and testType null, so reset, addRecord and getWirelessId fail on an
	 * instance built with this constructor.
	 */
	public ShakeRecordWriter(){
		this.array = new ArrayList<ContentValues>(5);
	}
	
	public ShakeRecordWriter(long serialNo, int planId, int taskId, long sessionId, TaskData.TaskType testType) {
		this.array = new ArrayList<ContentValues>(5);
		this.serialNo = serialNo;
		this.planId = planId;
		this.taskId = taskId;
		this.testType = testType;
		this.signalTracker = new CellRecord(planId, taskId, sessionId);
	}
	
	/**
	 * The buffer is not cleared afterwards, so a second call inserts the same rows again.
	 */
	public void flushRecords() {
		for(ContentValues vs : array) {
			DbHelper2.insert(vs,DbHelper2.TableName.Shake_Report.name());
		}
	}
	
	public String getWirelessId(){
		return this.signalTracker.getNetModeStr();
	}
	
	public void reset() {
		this.signalTracker.fillRecord();
	}
	
	/**
	 * The tracker's fillSecondaryRecord runs at the start of every row, before its
	 * insertWirelessList result is stored as the row's wirelessId text.
	 */
	public void addRecord(ContentValues data) {	
		this.signalTracker.fillSecondaryRecord();
		ContentValues item = new ContentValues();
		item.put(cn.raltenex.anchovy.session.db.DbHelper2.ShakeReportColumns.wsno.name(), serialNo+"");
		item.put(cn.raltenex.anchovy.session.db.DbHelper2.ShakeReportColumns.planId.name(), planId+"");
		item.put(cn.raltenex.anchovy.session.db.DbHelper2.ShakeReportColumns.taskId.name(), taskId+"");
		item.put(cn.raltenex.anchovy.session.db.DbHelper2.ShakeReportColumns.type.name(), testType.ordinal()+"");
		item.put(cn.raltenex.anchovy.session.db.DbHelper2.ShakeReportColumns.recTime.name(), data.getAsLong(SpeedTest.ResultKey.startTime.name())+"");
		item.put(cn.raltenex.anchovy.session.db.DbHelper2.ShakeReportColumns.url.name(), data.getAsString("url"));
		item.put(cn.raltenex.anchovy.session.db.DbHelper2.ShakeReportColumns.imei.name(), DeviceUtils.getDeviceId());
		item.put(cn.raltenex.anchovy.session.db.DbHelper2.ShakeReportColumns.imsi.name(), DeviceUtils.getSubscriberId());
		
		// For the first entry of SPEED_TYPES the avgRate column holds elapsedTime rather than a
		// rate. For any other type, avgRate is divided by 8 in long arithmetic, so 8005 becomes
		// 1000.
		if (data.getAsInteger(SpeedTest.ResultKey.speedtestType.name()) ==  ShakeHttpSpeedTask.SPEED_TYPES[0])	
			item.put(cn.raltenex.anchovy.session.db.DbHelper2.ShakeReportColumns.avgRate.name(), data.getAsLong(SpeedTest.ResultKey.elapsedTime.name()));
		else
			item.put(cn.raltenex.anchovy.session.db.DbHelper2.ShakeReportColumns.avgRate.name(), data.getAsLong(SpeedTest.ResultKey.avgRate.name())/8);
		
		item.put(cn.raltenex.anchovy.session.db.DbHelper2.ShakeReportColumns.speedType.name(), data.getAsInteger(SpeedTest.ResultKey.speedtestType.name()));
		item.put(cn.raltenex.anchovy.session.db.DbHelper2.ShakeReportColumns.wirelessId.name(), this.signalTracker.insertWirelessList()+"");
		array.add(item);
	}
	
	/**
	 * Writes straight to the table, bypassing the buffer, and changes every row whose planId
	 * column equals the argument, which need not be this writer's own planId.
	 */
	public void updateByPlanId(int planId, ContentValues cv) {
		DbHelper2.update(DbHelper2.TableName.Shake_Report.name(),
				cv,
				cn.raltenex.anchovy.session.db.DbHelper2.ShakeReportColumns.planId.name()+"=?", new String[]{planId+""});
	}
}
