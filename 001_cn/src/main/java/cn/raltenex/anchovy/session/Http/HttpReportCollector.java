/*
 * Buffers one Http_Report row per URL result in memory and writes them all to the database in one
 * pass. Each row joins the task identifiers fixed at construction, device ids, the result's start
 * time, URL and avgRate, and a wirelessId taken from the CellRecord. The owner calls resetRate
 * before each URL, addReport when its result arrives, and flushReports at the end.
 */
package cn.raltenex.anchovy.session.Http;

import android.content.ContentValues;

import cn.raltenex.anchovy.session.DeviceUtils;
import cn.raltenex.anchovy.session.Http.WebSpeedSession.ResultKey;
import cn.raltenex.anchovy.session.db.DbHelper2;
import cn.raltenex.anchovy.session.db.DbHelper2.HttpReportColumns;
import cn.raltenex.anchovy.session.db.DbHelper2.TableName;
import cn.raltenex.anchovy.session.report.CellRecord;
import cn.raltenex.anchovy.session.task2.TaskData.TaskType;

import java.util.ArrayList;

public class HttpReportCollector {
	private CellRecord rateCalculator;
	private ArrayList<ContentValues> reports;
	private long wsNo;
	private int planId;
	private int taskId;
	private TaskType taskType;
 
	
	/**
	 * aSid is used only to build the CellRecord; the other ids are stamped onto every report.
	 */
	public HttpReportCollector(long aWsNo,int aPlanId,int aTaskId,long aSid,TaskType aTaskType){
		reports=new ArrayList<ContentValues>(5);
		wsNo=aWsNo;
		planId=aPlanId;
		taskId=aTaskId;
		taskType=aTaskType;
		rateCalculator=new CellRecord(aPlanId,aTaskId,aSid);
	}

	/**
	 * The list is not cleared, so a second call inserts the same rows again.
	 */
	public void flushReports(){
		for(ContentValues values : reports){
			DbHelper2.insert(values, TableName.Http_Report.name());
		}
	}
	
	public String getRateSummary(){
		return rateCalculator.getNetModeStr();
	}
	
	public void resetRate(){
		rateCalculator.fillRecord();
	}

	/**
	 * fillSecondaryRecord is called before insertWirelessList, whose return value becomes this
	 * row's wirelessId. Ids are stored as strings by concatenation, while avgRate is stored as a
	 * Long.
	 */
	public void addReport(ContentValues values){
		rateCalculator.fillSecondaryRecord();
		
		ContentValues report=new ContentValues();
		report.put(HttpReportColumns.wsno.name(),""+wsNo);
		report.put(HttpReportColumns.planId.name(),""+planId);
		report.put(HttpReportColumns.taskId.name(),""+taskId);
		// The task type is stored as its enum ordinal, so the stored value depends on the order of
		// the TaskType constants.
		report.put(HttpReportColumns.type.name(), ""+taskType.ordinal());		
		// If startTime is absent, getAsLong returns null and the concatenation stores the text
		// "null".
		report.put(HttpReportColumns.recTime.name(),""+values.getAsLong(ResultKey.startTime.name()));
		report.put(HttpReportColumns.url.name(),values.getAsString("url"));
		report.put(HttpReportColumns.imei.name(),DeviceUtils.getDeviceId());
		report.put(HttpReportColumns.imsi.name(),DeviceUtils.getSubscriberId());


		report.put(HttpReportColumns.avgRate.name(), values.getAsLong(
						ResultKey.avgRate.name()));
		
		report.put(HttpReportColumns.wirelessId.name(), ""+rateCalculator.insertWirelessList());
		
		reports.add(report);
	}

}
