/*
 * Base class for reports. Subclasses fill summary and content in generateContent and handle a
 * successful upload in onReportWritten. writeReportFile writes one file for the current mode: the
 * alive line first, then every record type's export lines in a fixed order through writeByMode.
 * Writing both files takes two calls, with mode switched between them. isAnyEnabled checks whether
 * experience, KPI or complaint rows are waiting past their finished upload ids.
 */
package cn.raltenex.anchovy.complain;

import android.database.Cursor;

import cn.raltenex.anchovy.device.FeatureFlags;
import cn.raltenex.anchovy.device.StorageUtil;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.zip.GZIPOutputStream;

/**
 * A report that UploadReporter sends: generateContent writes the summary file (for the config URL)
 * and the content file (for the internal URL) under the storage base path, onReportWritten runs
 * once the upload succeeded. Each file starts with the EX_ALIVE4 line of the serving cell.
 */
public abstract class EobReport {

	/**
	 * 1 periodic statistics, 2 upload asked for by the user.
	 */
	protected int level = 1;

	/**
	 * The file writeReportFile writes: 0 summary, 1 content.
	 */
	protected int mode = 0;

	protected String summary = null;

	protected String content = null;

	public abstract void generateContent();

	public abstract void onReportWritten();

	/**
	 * Writes the file of the current mode, gzipped when the report flag says so, and returns its
	 * path, or null when it can't be written.
	 */
	public String writeReportFile() {
		String dir = StorageUtil.getBasePath();
		StorageUtil.createDir(dir);
		// Level 2 in mode 1 gives "content_2_<millis>.eob". The directory string is joined to the
		// name without adding a separator.
		String path = dir + (mode == 0 ? "summary_" : "content_") + level + "_" + System.currentTimeMillis() + ".eob";
		PrintStream psEob = null;
		try {
			OutputStream out = new FileOutputStream(path);
			// With gzip on, the file stream is wrapped; closing the PrintStream closes the whole
			// chain and finishes the gzip data.
			if (FeatureFlags.reportGzipEnabled)
				out = new GZIPOutputStream(out);
			psEob = new PrintStream(out, false, "UTF-8");
			// Each file starts with the serving cell's alive line, ended by CRLF, before any
			// record lines.
			psEob.print(new AliveLineBuilder().buildAliveLine() + "\r\n");
			writeByMode(psEob);
		} catch (Exception e) {
			e.printStackTrace();
			// On any failure the path becomes null, so the caller has no file to upload.
			path = null;
		} finally {
			if (psEob != null)
				psEob.close();
		}
		return path;
	}

	/**
	 * The export lines of every record type; both files carry them.
	 */
	public void writeByMode(PrintStream psEob) {
		// Every exporter writes to the same stream in this order, so both files list the record
		// types in the same sequence.
		ExperienceEvent.getInstance().exportTo(psEob);
		KpiEvent.getInstance().exportLines(psEob);
		EmRecorder.getInstance().writeRecords(psEob);
		new Complaint().uploadPending(psEob);
		new FeedbackRecord().exportTo(psEob);
		new ScoreManager().exportScores(psEob);
		NetResidentStats.getInstance().exportAll(psEob);
		SpecAppRecord.getInstance().exportRecords(psEob);
		new AppSourceStore().dumpSources(psEob);
	}

	public String getSummary() {
		return summary;
	}

	public String getContent() {
		return content;
	}

	public int getLevel() {
		return level;
	}

	/**
	 * True when experience events, KPI events or complaints are waiting to be uploaded.
	 */
	public static boolean isAnyEnabled() {
		// The checks stop at the first table with waiting rows; each query looks only at rows
		// after that table's finished upload id.
		return hasRows(ExperienceEvent.queryAfter(UploadHistoryStore.getFinishId(ExperienceEvent.TABLE_EXP_EVENT)))
				|| hasRows(KpiEvent.queryForUpload(UploadHistoryStore.getFinishId(KpiEvent.TABLE_NAME)))
				|| hasRows(Complaint.queryAfter(UploadHistoryStore.getFinishId(Complaint.COMPLAIN_TABLE)));
	}

	private static boolean hasRows(Cursor cur) {
		// A null cursor counts as no rows, and every non-null cursor is closed here.
		if (cur == null)
			return false;
		boolean ret = cur.getCount() > 0;
		cur.close();
		return ret;
	}
}
