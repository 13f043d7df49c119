/*
 * Abstract base for ftp4j test sessions. It provides connect, login and change-directory steps
 * that report each step as an FtpSessionEvent to listener5 and as status text through notifyInfo;
 * connect and login make up to maxRetries attempts with a pause between them. As the
 * FTPDataTransferListener it drives the FtpInfoMonitor: started starts sampling, transferred adds
 * bytes, and completed, aborted and failed stop the monitor. Speed samples are copied into
 * resultValues and forwarded. The volatile state lets onInterrupted abort a running transfer and
 * keeps the end events quiet after a cancel. A subclass must assign monitor before any transfer
 * callback arrives.
 */
package cn.raltenex.anchovy.session.Ftp;

import android.content.ContentValues;
import android.os.SystemClock;

import cn.raltenex.anchovy.session.Ftp.FtpTask.FtpInfoKey;
import cn.raltenex.anchovy.session.core.Session;

import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPDataTransferListener;

public abstract class FtpSession extends Session implements FtpInfoMonitor.SpeedListener,
		FTPDataTransferListener {
	@SuppressWarnings("unused")
	private static final String LOG_TAG = "FtpSessionClass";
	protected FtpSessionListener listener5;
	protected ContentValues params;
	protected FTPClient client;
	/**
	 * The number of attempts in total: the `tries-- > 0` loops run at most 3 times.
	 */
	protected final int maxRetries = 3;
	protected final int retryStep = 1;
	protected final int timeoutMs = 30 * 1000;
	protected FtpInfoMonitor monitor;
	protected int attempts = 0;
	/**
	 * Volatile because onInterrupted and the ftp4j callbacks read it from threads other than the
	 * one that sets it.
	 */
	private volatile FtpSessionState state;

	public static interface FtpSessionListener extends Session.Listener {
		void onEvent(FtpSession.FtpSessionEvent e);

		void onSpeedUpdate(ContentValues cv);
	}

	public FtpSession(ContentValues values, FtpSessionListener listener) {
		super(values, listener);
		listener5 = listener;
		params = values;
		setState(FtpSessionState.FTP_SESSION_IDLE);
		// Zero defaults keep the speed keys present even if no sample ever arrives.
		resultValues.put(FtpInfoKey.maxSpeed.name(), 0);
		resultValues.put(FtpInfoKey.minSpeed.name(), 0);
		resultValues.put(FtpInfoKey.avgSpeed.name(), 0);
	}

	/**
	 * No abort event is sent when the abort came from this session's own cancel.
	 */
	@Override
	public void aborted() {
		monitor.stop();
		if (getState() != FtpSessionState.FTP_SESSION_CANCEL) {
			listener5.onEvent(FtpSessionEvent.TRANSFER_ABORTED);
		}
	}

	/**
	 * Rethrows any failure as a plain Exception with a fixed message, which the callers show
	 * through getMessage.
	 */
	protected void changeDirectory(FTPClient client, String dest)
			throws Exception {
		try {
			client.changeDirectory(dest);
			listener5.onEvent(FtpSessionEvent.CHANGE_DIRECTORY_SUCCESS);
		} catch (Exception e) {
			listener5.onEvent(FtpSessionEvent.CHANGE_DIRECTORY_FAILED);
			e.printStackTrace();
			throw new Exception("进入目录失败");
		}
	}

	@Override
	public void completed() {
		monitor.finish();
		if (getState() != FtpSessionState.FTP_SESSION_CANCEL) {
			listener5.onEvent(FtpSessionEvent.TRANSFER_COMPLETED);
		}
	}

	protected void connectServer(FTPClient client) throws Exception {
		int tries = maxRetries;

		listener5.onEvent(FtpSessionEvent.CONNECT_SERVER_REQUEST);
		setState(FtpSessionState.FTP_SESSION_SERVER_CONNECTING);
		// If every connect throws, tries goes from 3 to 2, 1 and 0, and the messages number the
		// retries 1, 2 and 3.
		while (!client.isConnected() && tries-- > 0) {
			try {
				notifyInfo("正在连接服务器");
				client.connect(params.getAsString("ftp_address"),
						params.getAsInteger("port"));
				setState(FtpSessionState.FTP_SESSION_SERVER_CONNECTED);
				listener5.onEvent(FtpSessionEvent.CONNECT_SERVER_SUCCESS);
			} catch (Exception e) {
				/* wait before attempt to connect again */
				notifyInfo("服务器连接失败，" + retryStep + "秒后尝试第"
						+ (maxRetries - tries) + "次重新连接");
				SystemClock.sleep(retryStep * 1000);
				e.printStackTrace();
				continue;
			}
			break;
		}

		// Success is judged by the client's own connection flag, not by how the loop ended.
		if (!client.isConnected()) {
			listener5.onEvent(FtpSessionEvent.CONNECT_SERVER_FAILED);
			setState(FtpSessionState.FTP_SESSION_IDLE);
			throw new Exception("服务器连接失败");
		}
	}

	/**
	 * The false argument closes the connection without sending QUIT. On an exception the error is
	 * only printed, and client and state stay unchanged.
	 */
	protected void disconnect() {
		if (client != null) {
			try {
				client.disconnect(false);
				client = null;
				setState(FtpSessionState.FTP_SESSION_IDLE);
				notifyInfo("FTP连接已断开");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Uses stopIfRunning because a failure can arrive before started.
	 */
	@Override
	public void failed() {
		monitor.stopIfRunning();
		listener5.onEvent(FtpSessionEvent.TRANSFER_FAILED);
	}

	public FtpSessionState getState() {
		return state;
	}

	/**
	 * Every login exception, whatever its cause, is reported with the same wrong-credentials
	 * message.
	 */
	protected void login(FTPClient client) throws Exception {
		// Authentication
		int tries = maxRetries;

		while (!client.isAuthenticated() && tries-- > 0) {
			try {
				notifyInfo("正在登陆服务器");
				client.login(params.getAsString("user_name"),
						params.getAsString("password"));
				listener5.onEvent(FtpSessionEvent.LOGIN_SERVER_SUCCESS);
			} catch (Exception e) {
				/* wait before attempting to log in again */
				notifyInfo("用户名密码错误，" + retryStep + "秒后尝试第" + (maxRetries - tries)
						+ "次重新登陆");
				SystemClock.sleep(retryStep * 1000);
				e.printStackTrace();
				continue;
			}
			break;
		}

		// still not logged in - give up
		if (!client.isAuthenticated()) {
			listener5.onEvent(FtpSessionEvent.LOGIN_SERVER_FAILED);
			throw new Exception("登陆错误");
		}
	}

	/**
	 * A failure ends the session through complete. The state is left unchanged.
	 */
	protected void failSession() {
		monitor.stopIfRunning();
		complete();
	}

	/**
	 * Runs on the monitor's timer thread. The values are stored as strings read with getAsString.
	 */
	@Override
	public void onSpeedUpdate(ContentValues cv) {
		resultValues.put(FtpInfoKey.avgSpeed.name(),
				cv.getAsString(FtpInfoKey.avgSpeed.name()));
		resultValues.put(FtpInfoKey.maxSpeed.name(),
				cv.getAsString(FtpInfoKey.maxSpeed.name()));
		resultValues.put(FtpInfoKey.minSpeed.name(),
				cv.getAsString(FtpInfoKey.minSpeed.name()));
		resultValues.put(FtpInfoKey.transDataSize.name(),
				cv.getAsString(FtpInfoKey.transDataSize.name()));
		listener5.onSpeedUpdate(cv);
	}

	public void setState(FtpSessionState state) {
		this.state = state;
	}

	/**
	 * The early return makes a repeated interrupt, or one after completion, do nothing.
	 */
	@Override
	public void onInterrupted() {
		if (getState() == FtpSessionState.FTP_SESSION_CANCEL
				|| getState() == FtpSessionState.FTP_SESSION_COMPLETE) {
			return;
		}
		FtpSessionState previousState = getState();
		thread.interrupt();
		// CANCEL is set before the abort, so the aborted callback and the upload error handling
		// see it and stay quiet.
		setState(FtpSessionState.FTP_SESSION_CANCEL);

		switch (previousState) {
		case FTP_SESSION_FILE_TRANSFERRING:
			try {
				client.abortCurrentDataTransfer(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
		cancel();
	}

	@Override
	public void started() {
		monitor.start();
		listener5.onEvent(FtpSessionEvent.TRANSFER_START);
	}

	/**
	 * An interrupt is also checked on each chunk, so the transfer thread aborts itself.
	 */
	@Override
	public void transferred(int length) {
		monitor.addTransferred(length);
		if (thread.isInterrupted()) {
			try {
				client.abortCurrentDataTransfer(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public enum FtpSessionState {
		FTP_SESSION_CANCEL, FTP_SESSION_COMPLETE, FTP_SESSION_FILE_TRANSFERRING, FTP_SESSION_IDLE, FTP_SESSION_SERVER_CONNECTED, FTP_SESSION_SERVER_CONNECTING
	}

	public enum FtpSessionEvent {
		CHANGE_DIRECTORY_FAILED, CHANGE_DIRECTORY_SUCCESS, CONNECT_SERVER_FAILED, CONNECT_SERVER_REQUEST, CONNECT_SERVER_SUCCESS, LOGIN_SERVER_FAILED, LOGIN_SERVER_SUCCESS, TRANSFER_ABORTED, TRANSFER_COMPLETED, TRANSFER_FAILED, TRANSFER_START, TRANSFER_TIMEOUT
	}

}
