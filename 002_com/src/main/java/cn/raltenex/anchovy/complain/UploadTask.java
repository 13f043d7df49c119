package cn.raltenex.anchovy.complain;

/**
 * Report for an upload of the given type.
 */
public class UploadTask extends EobReport {

    /**
     * The upload type is stored as the report level.
     */
    public UploadTask(int uploadType) {
        super();
        this.level = uploadType;
    }


    /* Write the summary, then the full content. */
    @Override
    public void generateContent() {
        // writeReportFile runs twice, once with mode 0 for the summary and once with mode 1 for
        // the content; mode is left at 1.
        this.mode = 0;
        this.summary = this.writeReportFile();
        this.mode = 1;
        this.content = this.writeReportFile();
    }

    /* Reset or delete the records once the report is written. */
    @Override
    public void onReportWritten() {
        // Runs only after the report is written, so records are reset or deleted only once they
        // are in a report.
        ExperienceEvent.resetPendingUpload();
        KpiEvent.markPendingUploaded();
        AppSummary.confirmPendingId();
        AppDetailRecord.initialize();
        Complaint.resetUploadMark();
        AppListStore.deleteAll();
        WebPageStore.deleteAll();
        EmRecorder.clearRecords();
        AppSourceStore.clearAppSources();
    }

}
