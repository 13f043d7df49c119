// Stands in for ftp4j's FTPDataTransferListener (it.sauronsoftware.ftp4j, not served by Maven Central):
// the callbacks that FTPClient's download and upload give while a file moves.
package it.sauronsoftware.ftp4j;

public interface FTPDataTransferListener {
	void started();

	void transferred(int length);

	void completed();

	void aborted();

	void failed();
}
