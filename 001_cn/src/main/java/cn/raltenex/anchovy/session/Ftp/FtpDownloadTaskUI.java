/*
 * Sets the FTP download test title and builds its FtpDownloadTask.
 */
package cn.raltenex.anchovy.session.Ftp;

public class FtpDownloadTaskUI extends FtpTaskActivity implements
		FtpTask.TaskCallback {

	@Override
	protected void bindViews() {
		setTitle("FTP下载测试");
		ftpTask = new FtpDownloadTask(taskValues, this);
	}

}
