/*
 * Uploads generated data of a configured size into the directory part of upload_file_path and
 * measures the upload rate. runUpload parses the path and the size, connects, logs in, changes
 * directory, then uploads the generated stream under a UUID-prefixed name before it disconnects
 * and completes. A failure ends through failSession. After an interrupt, runUpload returns early
 * and leaves the ending to onInterrupted.
 */
package cn.raltenex.anchovy.session.Ftp;

import android.content.ContentValues;

import cn.raltenex.anchovy.session.DeviceUtils;

import it.sauronsoftware.ftp4j.FTPClient;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.UUID;

public class FtpUploadSession extends FtpSession {

	private static final String LOG_TAG2 = "FtpUploadSession";
	/**
	 * Yields byte value 1 until remainingBytes is used up, then -1 for end of stream. For example,
	 * remainingBytes 3 reads 1, 1, 1 and then -1.
	 */
	private InputStream fakeContent;
	private long remainingBytes = 0;

	public FtpUploadSession(ContentValues values, FtpSessionListener listener) {
		super(values, listener);

		fakeContent = new InputStream() {
			@Override
			public int read() throws IOException {
				remainingBytes--;
				if (remainingBytes >= 0) {
					return 1;
				} else {
					return -1;
				}
			}
		};
		// The false argument selects the transmit counters.
		monitor = new FtpInfoMonitor(this, false);
	}

	private String generateUniqueId() {
		return UUID.randomUUID().toString();
	}

	public void runUpload() {
		// Splits at the last '/'. For example, "/data/test.bin" gives "test.bin" and "/data", and
		// a value with no slash gives the whole value as the name with "/" as the directory.
		String srcLocation = params
				.getAsString("upload_file_path");
		String fileName = srcLocation.substring(
				srcLocation.lastIndexOf('/') + 1, srcLocation.length());
		String remoteDir = srcLocation.substring(0,
				srcLocation.lastIndexOf('/') + 1);

		// strip the trailing slash
		if (remoteDir.endsWith("/")) {
			remoteDir = remoteDir.substring(0, remoteDir.length() - 1);
		}
		if (remoteDir.length() == 0) {
			remoteDir = "/";
		}

		// Takes an optional G, M or K suffix in either case. For example, "10M" gives 10485760
		// bytes. The 1024L keeps the product a long, so "4G" gives 4294967296, and a non-numeric
		// value throws NumberFormatException out of execute.
		String fileSize = params.getAsString("upload_file_size");
		int end = fileSize.length();
		if (fileSize.substring(end - 1, end).equalsIgnoreCase("G")) {
			remainingBytes = Integer.valueOf(fileSize.substring(0, end - 1))
					* 1024L * 1024 * 1024;
		} else if (fileSize.substring(end - 1, end).equalsIgnoreCase("M")) {
			remainingBytes = Integer.valueOf(fileSize.substring(0, end - 1))
					* 1024L * 1024;
		} else if (fileSize.substring(end - 1, end).equalsIgnoreCase("K")) {
			remainingBytes = Integer.valueOf(fileSize.substring(0, end - 1))
					* 1024L;
		} else {
			remainingBytes = Integer.valueOf(fileSize);
		}
		// Must come before the transfer, since the monitor's progress divides by this size.
		monitor.setFileSize(remainingBytes);
		try {
			resultValues.put("FileName",
					DeviceUtils.toHexString(srcLocation.getBytes("UTF-8")));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		resultValues.put(FtpTask.FtpInfoKey.TestStartTime.name(), new Date()
				.getTime());
		begin();
		client = new FTPClient();
		client.setType(FTPClient.TYPE_BINARY);
		// Passive unless ftp_mode equals the literal active-mode string exactly.
		client.setPassive(params.getAsString("ftp_mode").equals("主动模式") ? false
				: true);
		notifyInfo("FTP模式: " + params.getAsString("ftp_mode"));

		try {
			connectServer(client);
			// Interrupted paths return without complete; onInterrupted ends the session through
			// cancel.
			if (thread.isInterrupted()) {
				return;
			}
		} catch (Exception e) {
			notifyInfo(e.getMessage());
			failSession();
			e.printStackTrace();
			return;
		}

		try {
			login(client);
			if (thread.isInterrupted()) {
				return;
			}

			changeDirectory(client, remoteDir);
			if (thread.isInterrupted()) {
				return;
			}
		} catch (Exception e) {
			notifyInfo(e.getMessage());
			// Connect already succeeded here, so the connection is closed before the failure is
			// reported.
			disconnect();
			failSession();
			e.printStackTrace();
			return;
		}

		// Set before the upload so that onInterrupted aborts the data transfer.
		setState(FtpSessionState.FTP_SESSION_FILE_TRANSFERRING);
		try {
			uploadFile(client, fileName);
			if (thread.isInterrupted()) {
				return;
			}
		} catch (Exception e) {
			failSession();
			e.printStackTrace();
			return;
		}
		disconnect();

		setState(FtpSessionState.FTP_SESSION_COMPLETE);
		complete();
	}

	@Override
	protected void execute() throws Exception {
		runUpload();
	}

	private void uploadFile(FTPClient ftpClient, String fileName)
			throws Exception {
		try {
			notifyInfo("Host IP: " + ftpClient.getHost() + ":"
					+ ftpClient.getPort());
			notifyInfo("Romote Dir: " + ftpClient.currentDirectory());
			String uniqueId = generateUniqueId();
			// A fresh UUID prefix gives each run its own remote file name.
			fileName = uniqueId + "_" + fileName;
			notifyInfo("Romote File: " + fileName);
			// Restart and stream offsets are both 0, and this session receives the started,
			// transferred and completed callbacks.
			ftpClient.upload(fileName, fakeContent, 0, 0, this);

		} catch (Exception e) {
			// After a cancel the error is swallowed, and runUpload then sees the interrupt and
			// returns.
			if (getState() == FtpSessionState.FTP_SESSION_CANCEL) {
				return;
			}
			notifyInfo("文件上传失败");
			e.printStackTrace();
			throw new Exception("文件上传失败");
		}
	}
}
