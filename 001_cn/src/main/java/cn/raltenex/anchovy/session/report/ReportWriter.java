/*
 * Writes a complete report for one plan to a file in the app's files directory and returns the
 * file's path. writeReportFile names the file from the plan description and the current time, and
 * opens a plain or gzip stream. It prints a three-line header of device and current network data,
 * then the sections produced by the per-test report builders in a fixed order. Each builder is
 * constructed with the plan id and produces its own section text.
 */
package cn.raltenex.anchovy.session.report;

import android.database.Cursor;
import android.os.Build;

import cn.raltenex.anchovy.apricot.Apricot;
import cn.raltenex.anchovy.apricot.TheApp1;
import cn.raltenex.anchovy.session.DeviceUtils;
import cn.raltenex.anchovy.session.db.DbHelper2;
import cn.raltenex.anchovy.session.db.DbHelper2.PlanListColumns;
import cn.raltenex.anchovy.session.db.DbHelper2.TableName;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.zip.GZIPOutputStream;

public class ReportWriter {
    private final String TAB = "\t";
    private final String NEWLINE = "\r\n";

    /**
     * Call order matters: the name is built first, then the header is written, and the sections
     * follow. If a file with the same name exists, createNewFile leaves it in place and the new
     * stream writes over it. The returned value is the full path that was written.
     */
    public String writeReportFile(long planId, boolean gzip) throws IOException {
        String fileName = buildFileName(planId, gzip);
        File report = new File(fileName);
        report.createNewFile();
        OutputStream out = openOutputStream(report, gzip);
        PrintStream writer = new PrintStream(out);
        writer.print(buildHeader());
        String reports = buildAllSections(planId);
        writer.print(reports);
        if (out != null) out.close();
        if (writer != null) writer.close();
        return fileName;
    }

    private OutputStream openOutputStream(File out, boolean gzip) throws IOException {
        OutputStream outs = new FileOutputStream(out);
        outs = gzip ? new GZIPOutputStream(outs) : outs;
        return outs;
    }

    /**
     * The path is the files directory, a separator, the plan description (skipped when the plan
     * row is missing), the formatted current time and a suffix. For example, description P1 and
     * time T give .../P1T.bob, or .../P1Tbob.gzip when compressed. No separator goes between the
     * description and the time.
     */
    private String buildFileName(long planId, boolean gzip) {
        StringBuilder builder = new StringBuilder();
        String path = TheApp1.getInstance().getFilesDir().getAbsolutePath() + File.separator;
        builder.append(path);
        //append plan description
        Cursor plan = DbHelper2.query(
                TableName.Plan_List.name(),
                null,
                PlanListColumns._id.name() + "=?",
                new String[]{String.valueOf(planId)},
                null
        );
        if (plan.moveToFirst()) {
            builder.append(plan.getString(PlanListColumns.description.ordinal()));
        }
        plan.close();
        //create time
        builder.append(DeviceUtils.formatTimestamp("" + System.currentTimeMillis()));
        if (gzip) {
            //gzip file do not append filePostfix
            builder.append("bob").append(".gzip");
        } else {
            //normal bob file append filePostfix
            builder.append(".bob");
        }
        return builder.toString();
    }

    private String buildPingSection(long planId) {
        return new PingReportFormatter(planId).buildPingReport();
    }

    private String buildDnsSection(long planId) {
        return new DnsReport(planId).buildReport();
    }

    private String buildFtpSection(long planId) {
        return new FtpReport(planId).buildReport();
    }

    private String buildHttpSection(long planId) {
        return new HttpReportSummary(planId).buildReport();
    }

    private String buildCoverageSection(long planId) {
        return new CoverageReportWriter(planId).buildReport();
    }

    private String buildShakeSection(long planId) {
        return new ShakeReport(planId).buildReport();
    }

    /**
     * Section order in the file is FTP, ping, HTTP, DNS, coverage, shake. All sections are built
     * into one string before any of it is written.
     */
    private String buildAllSections(long planId) {
        StringBuilder builder = new StringBuilder();
        builder
                .append(buildFtpSection(planId))
                .append(buildPingSection(planId))
                .append(buildHttpSection(planId))
                .append(buildDnsSection(planId))
                .append(buildCoverageSection(planId))
                .append(buildShakeSection(planId));
        return builder.toString();
    }

    /**
     * Returns "" when the value equals the sentinel, otherwise its decimal text. For example, mcc
     * -1 with sentinel -1 gives "", and sid 0 with sentinel 0 also gives "". int arguments are
     * widened to long.
     */
    private String diffOrEmpty(long inderr0Error, long inderr00error) {
        String string;
        string = (inderr0Error == inderr00error) ? "" : Long.toString(inderr0Error);
        return string;
    }

    /**
     * Builds the FileInfo, EX_H1 and EX_ALIVE4 lines, each ending with CRLF and holding 9, 10 and
     * 15 tab-separated fields. MCC and MNC are blanked when -1, and the other network identifiers
     * when 0. Null device and subscriber ids become empty.
     */
    private String buildHeader() {
        String headerline, headerbob, headerEx;
        String DEVICEID = DeviceUtils.getDeviceId();
        DEVICEID = DEVICEID == null ? "" : DEVICEID;//if null ,set to empty
        String SUBSCRIBERID = DeviceUtils.getSubscriberId();
        SUBSCRIBERID = SUBSCRIBERID == null ? "" : SUBSCRIBERID;//if null ,set to empty
        Apricot apricot = TheApp1.getApricot();
        String ver = apricot.getAppVer();
        String PHONENUMBER = "" + apricot.getPhoneNumber();
        String MODEL = Build.MODEL;
        String OSVERSION = Build.VERSION.RELEASE;

        int mnc = DeviceUtils.getMnc();
        int mcc = DeviceUtils.getMcc();
        int currepcode = apricot.getCurRepNetCode();
        int restypecode = apricot.getCurRepResiCode();
        int lac = apricot.getCurLAC();
        int ci = apricot.getCurCI();
        int sid = apricot.getCurSID();
        int nid = apricot.getCurNID();
        int bid = apricot.getCurBID();
        int Tac = apricot.getCurTac();
        int ENBid = apricot.getCurENBid();
        int ltecoval = apricot.getCurLteCi();
        int pci = apricot.getCurPci();
        // The timestamp here is taken separately from the one in the EX_ALIVE4 line, so the two
        // can differ by a few milliseconds.
        headerline = "FileInfo" + TAB + "1.0" + TAB + "EXP" + TAB + ver + TAB + "GSM+TD+WLAN" + TAB + DeviceUtils.formatTimestamp(String.valueOf(System.currentTimeMillis())) + TAB + DEVICEID + TAB + "22" + TAB + "E790A8E88E8EE4B8ADE5BF83" + NEWLINE;
        // The current network code is written as is in both this line and EX_ALIVE4, even when it
        // is zero.
        headerbob = "EX_H1" + TAB + PHONENUMBER + TAB + SUBSCRIBERID + TAB + DEVICEID + TAB + MODEL + TAB + OSVERSION + TAB + ver + TAB + currepcode + TAB + diffOrEmpty(mcc, -1) + TAB + diffOrEmpty(mnc, -1) + NEWLINE;
        headerEx =
                "EX_ALIVE4"
                        + TAB + DeviceUtils.formatTimestamp(String.valueOf(System.currentTimeMillis()))//recordtime
                        + TAB + currepcode
                        + TAB + restypecode
                        + TAB + diffOrEmpty(mcc, -1)
                        + TAB + diffOrEmpty(mnc, -1)
                        + TAB + diffOrEmpty(sid, 0)
                        + TAB + diffOrEmpty(nid, 0)
                        + TAB + diffOrEmpty(bid, 0)
                        + TAB + diffOrEmpty(lac, 0)
                        + TAB + diffOrEmpty(ci, 0)
                        + TAB + diffOrEmpty(Tac, 0)
                        + TAB + diffOrEmpty(ENBid, 0)
                        + TAB + diffOrEmpty(ltecoval, 0)
                        + TAB + diffOrEmpty(pci, 0)
                        + NEWLINE;
        return headerline + headerbob + headerEx;
    }

}
