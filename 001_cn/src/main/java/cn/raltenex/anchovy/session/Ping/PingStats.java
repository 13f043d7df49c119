/*
 * Tallies the outcome of each ping run for one ping task and writes a single summary row to the
 * Ping_Report table. The constructor fills a CellRecord and stamps the start time. recordResult is
 * called once per run to update the counts and delay bounds. uploadReport is then called once at
 * the end to store the summary and keep the new row id for getReportId.
 */
package cn.raltenex.anchovy.session.Ping;

import android.content.ContentValues;

import cn.raltenex.anchovy.session.DeviceUtils;
import cn.raltenex.anchovy.session.db.DbHelper2;
import cn.raltenex.anchovy.session.report.CellRecord;

public class PingStats {
    private long workSerial;
    private long reportId;
    private CellRecord statsSink;
    private int planId, taskId;
    private int packetSize;
    private int totalDelay;
    private int maxDelay, minDelay;
    private long recTime;
    private int tryNum, sucNum;

    public PingStats(long wsno, int packetSize, int planId, int taskId, long subscriberId) {
        this.packetSize = packetSize;
        this.workSerial = wsno;
        this.planId = planId;
        this.taskId = taskId;

        // The cell record is filled here, before any ping runs; its secondary fill only happens in
        // uploadReport.
        this.statsSink = new CellRecord(planId, taskId, subscriberId);
        statsSink.fillRecord();

        maxDelay = minDelay = totalDelay = tryNum = sucNum = 0;
        this.recTime = System.currentTimeMillis();
    }

    public long getReportId() {
        return this.reportId;
    }

    public void uploadReport() {
        ContentValues reportRecord = new ContentValues();
        statsSink.fillSecondaryRecord();
        reportRecord.put(DbHelper2.PingReportColumns.wirelessId.name(), "" + statsSink.insertWirelessList());
        reportRecord.put(DbHelper2.PingReportColumns.wsno.name(), "" + this.workSerial);
        reportRecord.put(DbHelper2.PingReportColumns.planId.name(), "" + this.planId);
        reportRecord.put(DbHelper2.PingReportColumns.taskId.name(), "" + this.taskId);
        reportRecord.put(DbHelper2.PingReportColumns.imei.name(), "" + DeviceUtils.getDeviceId());
        reportRecord.put(DbHelper2.PingReportColumns.imsi.name(), "" + DeviceUtils.getSubscriberId());
        reportRecord.put(DbHelper2.PingReportColumns.pkgSize.name(), "" + this.packetSize);
        reportRecord.put(DbHelper2.PingReportColumns.recTime.name(), "" + this.recTime);
        reportRecord.put(DbHelper2.PingReportColumns.tryNum.name(), "" + this.tryNum);
        reportRecord.put(DbHelper2.PingReportColumns.sucNum.name(), "" + this.sucNum);
        reportRecord.put(DbHelper2.PingReportColumns.maxDelay.name(), "" + this.maxDelay);
        reportRecord.put(DbHelper2.PingReportColumns.minDelay.name(), "" + this.minDelay);
        // The average uses integer division over successful pings only, so delays 10 and 15 give
        // 25 / 2 = 12; with no successes it is 0 rather than a division by zero.
        reportRecord.put(DbHelper2.PingReportColumns.avgDelay.name(), ""+(this.sucNum>0?this.totalDelay /this.sucNum:0));
        // Until this insert runs, getReportId returns 0.
        reportId = DbHelper2.insert(reportRecord, DbHelper2.TableName.Ping_Report.name());
    }

    public void recordResult(ContentValues result) {
        if (result != null) {
            // Both keys must be present, because the getAsInteger results are unboxed into int
            // here.
            int status = result.getAsInteger("Status");
            int delay = result.getAsInteger("Delay");
            tryNum++;
            if (status == 0) {
                sucNum++;
                totalDelay += delay;
                // Both bounds at 0 means no success has been seen yet, so the first successful
                // delay seeds both; after that, delays 30, 12 and 45 leave min 12 and max 45.
                if (maxDelay == 0 && minDelay == 0) {
                    maxDelay = delay;
                    minDelay = delay;
                } else {
                    if (maxDelay < delay) {
                        maxDelay = delay;
                    }
                    if (minDelay > delay) {
                        minDelay = delay;
                    }
                }
            }
        }
    }

}
