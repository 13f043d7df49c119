/*
 * Sets the FTP upload test title and builds its FtpUploadTask.
 */
package cn.raltenex.anchovy.session.Ftp;

public class FtpUploadTaskUI extends FtpTaskActivity {

	@Override
	protected void bindViews() {
		setTitle("FTP上传测试");
		ftpTask = new FtpUploadTask(taskValues, this);
	}

}
