package cn.raltenex.anchovy.complain;

import java.io.PrintStream;

/**
 * The complaint report: the complaints not uploaded yet, in both files.
 */
public class CaseReport extends EobReport {

    public CaseReport() {
        level = 2;
    }

    @Override
    public void generateContent() {
        this.mode = 0;
        this.summary = this.writeReportFile();
        this.mode = 1;
        this.content = this.writeReportFile();
    }

    @Override
    public void writeByMode(PrintStream psEob) {
        new Complaint().uploadPending(psEob);
    }

    /* The sent complaints are marked uploaded. */
    @Override
    public void onReportWritten() {
        Complaint.resetUploadMark();
    }

}
