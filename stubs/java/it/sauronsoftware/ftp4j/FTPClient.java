// Stands in for ftp4j's FTPClient (it.sauronsoftware.ftp4j, not served by Maven Central): the members
// that the app calls, handing the FTP work on to Apache commons-net's FTPClient.
package it.sauronsoftware.ftp4j;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPReply;

public class FTPClient {
	/**
	 * Same value as ftp4j's TYPE_BINARY, but the default type here is binary, where ftp4j defaults
	 * to TYPE_AUTO and picks the type by file extension.
	 */
	public static final int TYPE_BINARY = 2;

	private final org.apache.commons.net.ftp.FTPClient ftp = new org.apache.commons.net.ftp.FTPClient();
	private int type = TYPE_BINARY;
	private boolean passive = true;
	private boolean authenticated;
	private String host;
	private int port;
	private volatile boolean abortRequested;
	private volatile java.io.Closeable dataStream;

	/**
	 * Any value other than TYPE_BINARY means ASCII transfers here; ftp4j rejects an unknown type
	 * with IllegalArgumentException.
	 */
	public void setType(int type) {
		this.type = type;
	}

	public void setPassive(boolean passive) {
		this.passive = passive;
	}

	/**
	 * Returns nothing and fails with IOException, where ftp4j's connect returns the server's
	 * welcome lines and throws FTPException.
	 */
	public void connect(String host, int port) throws IOException {
		ftp.connect(host, port);
		if (!FTPReply.isPositiveCompletion(ftp.getReplyCode())) {
			String reply = ftp.getReplyString();
			ftp.disconnect();
			throw new IOException(reply);
		}
		this.host = host;
		this.port = port;
	}

	public boolean isConnected() {
		return ftp.isConnected();
	}

	public void login(String user, String password) throws IOException {
		if (!ftp.login(user, password)) {
			throw new IOException(ftp.getReplyString());
		}
		authenticated = true;
	}

	public boolean isAuthenticated() {
		return authenticated;
	}

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}

	public void changeDirectory(String path) throws IOException {
		if (!ftp.changeWorkingDirectory(path)) {
			throw new IOException(ftp.getReplyString());
		}
	}

	public String currentDirectory() throws IOException {
		String dir = ftp.printWorkingDirectory();
		if (dir == null) {
			throw new IOException(ftp.getReplyString());
		}
		return dir;
	}

	public long fileSize(String path) throws IOException {
		prepareTransfer();
		String size = ftp.getSize(path);
		if (size == null) {
			throw new IOException(ftp.getReplyString());
		}
		return Long.parseLong(size.trim());
	}

	public void download(String remoteFileName, OutputStream out, long restartAt,
			FTPDataTransferListener listener) throws IOException {
		prepareTransfer();
		ftp.setRestartOffset(restartAt);
		InputStream in = ftp.retrieveFileStream(remoteFileName);
		if (in == null) {
			throw new IOException(ftp.getReplyString());
		}
		transfer(in, out, in, listener);
	}

	public void upload(String fileName, InputStream in, long restartAt, long streamOffset,
			FTPDataTransferListener listener) throws IOException {
		prepareTransfer();
		for (long skipped = 0; skipped < streamOffset;) {
			long n = in.skip(streamOffset - skipped);
			if (n <= 0) {
				break;
			}
			skipped += n;
		}
		ftp.setRestartOffset(restartAt);
		OutputStream out = ftp.storeFileStream(fileName);
		if (out == null) {
			throw new IOException(ftp.getReplyString());
		}
		transfer(in, out, out, listener);
	}

	public void abortCurrentDataTransfer(boolean sendAborCommand) throws IOException {
		abortRequested = true;
		java.io.Closeable stream = dataStream;
		if (stream != null) {
			stream.close();
		}
		if (sendAborCommand) {
			ftp.abort();
		}
	}

	public void disconnect(boolean sendQuitCommand) throws IOException {
		try {
			if (sendQuitCommand && ftp.isConnected()) {
				ftp.logout();
			}
		} finally {
			authenticated = false;
			ftp.disconnect();
		}
	}

	private void prepareTransfer() throws IOException {
		ftp.setFileType(type == TYPE_BINARY ? FTP.BINARY_FILE_TYPE : FTP.ASCII_FILE_TYPE);
		if (passive) {
			ftp.enterLocalPassiveMode();
		} else {
			ftp.enterLocalActiveMode();
		}
	}

	/** Copies one data connection, the stream of the data connection being dataSide. */
	private void transfer(InputStream in, OutputStream out, java.io.Closeable dataSide,
			FTPDataTransferListener listener) throws IOException {
		abortRequested = false;
		dataStream = dataSide;
		if (listener != null) {
			listener.started();
		}
		byte[] buffer = new byte[8192];
		try {
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				if (listener != null) {
					listener.transferred(n);
				}
			}
			dataSide.close();
		} catch (IOException e) {
			if (listener != null) {
				if (abortRequested) {
					listener.aborted();
				} else {
					listener.failed();
				}
			}
			throw e;
		} finally {
			dataStream = null;
		}
		if (abortRequested || !ftp.completePendingCommand()) {
			if (listener != null) {
				if (abortRequested) {
					listener.aborted();
				} else {
					listener.failed();
				}
			}
			// An abort ends in a plain IOException here, not in ftp4j's FTPAbortedException.
			throw new IOException(abortRequested ? "transfer aborted" : ftp.getReplyString());
		}
		if (listener != null) {
			listener.completed();
		}
	}
}
