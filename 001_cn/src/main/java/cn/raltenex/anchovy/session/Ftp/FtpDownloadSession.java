/*
 * Runs one FTP download as a measurement. It connects, logs in, enters the file's directory and
 * reads the file's size for the monitor and the result values. It then downloads the file into a
 * stream that drops every byte. When a step throws, the session ends through failSession,
 * disconnecting first once a connection exists. After each step, the method returns early if the
 * session thread has been interrupted. On success it disconnects, sets the COMPLETE state and
 * calls complete.
 */
package cn.raltenex.anchovy.session.Ftp;

import android.content.ContentValues;

import it.sauronsoftware.ftp4j.FTPClient;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;

public class FtpDownloadSession extends FtpSession {
	private static final String TAG3 = "FtpDownloadSession";

	/**
	 * Accepts and drops every byte, so the download leaves nothing on the device.
	 */
	private OutputStream nullStream = new OutputStream() {
		@Override
		public void write(int oneByte) throws IOException {
		}
	};

	public FtpDownloadSession(ContentValues parameters, FtpSessionListener listener) {
		super(parameters, listener);
		monitor = new FtpInfoMonitor(this, true);
	}

	public void doDownload() {

		// Splits the path at its last slash: "/data/a.bin" gives the name "a.bin" and the
		// directory "/data", while "/a.bin" and a bare "a.bin" both end with the directory "/".
		final String fileAndPath = params.getAsString("download_file_path");
		final String fileName = fileAndPath.substring(fileAndPath.lastIndexOf('/') + 1);
		String fileParents = fileAndPath.substring(0, fileAndPath.lastIndexOf('/')
				+ 1);
		if (fileParents.endsWith("/")) {
			fileParents = fileParents.substring(0, fileParents.length() - 1);
		}
		if (fileParents.length() == 0) {
			fileParents = "/";
		}

		resultValues.put(FtpTask.FtpInfoKey.TestStartTime.name(), new Date().getTime());

		client = new FTPClient();
		client.setType(FTPClient.TYPE_BINARY);
		// Passive mode is used unless ftp_mode is exactly "主动模式"; FtpTask.loadFtpConfig always
		// puts "被动模式", so sessions built from it run passive.
		client
				.setPassive(!params.getAsString("ftp_mode").equals("主动模式"));
		notifyInfo("FTP模式: " + params.getAsString("ftp_mode"));

		try {
			connectServer(client);
		}
		catch (Exception e1) {
			failSession();
			e1.printStackTrace();
			return;
		}
		// Each interruption check returns before the next network step starts.
		if (thread.isInterrupted())
			return;

		try {
			login(client);
		}
		catch (Exception e1) {
			notifyInfo(e1.getMessage());
			disconnect();
			failSession();
			e1.printStackTrace();
			return;
		}
		if (thread.isInterrupted())
			return;

		try {
			changeDirectory(client, fileParents);
		}
		catch (Exception e1) {
			notifyInfo(e1.getMessage());
			disconnect();
			failSession();
			e1.printStackTrace();
			return;
		}
		if (thread.isInterrupted())
			return;

		try {
			// The size becomes both the monitor's total and totalDataSize in the results; any
			// failure here is reported as the file not being found in the directory.
			long fileSize = client.fileSize(fileParents + "/" + fileName);
			monitor.setFileSize(fileSize);
			resultValues.put(FtpTask.FtpInfoKey.totalDataSize.name(), fileSize);
		}
		catch (Exception e) {
			notifyInfo("目录中没有找到文件: " + fileName);
			disconnect();
			failSession();
			e.printStackTrace();
			return;
		}
		if (thread.isInterrupted())
			return;

		// The state switches to transferring only after every preparatory step has passed.
		setState(FtpSessionState.FTP_SESSION_FILE_TRANSFERRING);
		try {
			downloadFile(client, fileName);
		}
		catch (Exception e) {
			failSession();
			e.printStackTrace();
			return;
		}
		if (thread.isInterrupted())
			return;

		disconnect();
		
		setState(FtpSessionState.FTP_SESSION_COMPLETE);
		
		complete();
	}

	/**
	 * A download exception is swallowed while the state is CANCEL, so a user cancellation returns
	 * normally; any other failure is rethrown as a generic exception that doDownload turns into
	 * failSession.
	 */
	private void downloadFile(FTPClient client, String remoteFileName)
			throws Exception {
		try {
			// 将下载的数据重定向到"黑洞".
			client.download(remoteFileName, nullStream, 0, this);
		}
		catch (Exception e) {
			// 手动取消任务会导致下载文件异常，此处排除这种情况.
			if (getState() != FtpSessionState.FTP_SESSION_CANCEL) {
				notifyInfo("文件下载失败");
				e.printStackTrace();
				throw new Exception("文件下载失败");
			}
		}
	}

	@Override
	protected void execute() throws Exception {
		doDownload();
	}
}
