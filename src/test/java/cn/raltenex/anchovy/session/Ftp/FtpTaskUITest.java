package cn.raltenex.anchovy.session.Ftp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.session.db.DbHelper2;
import cn.raltenex.anchovy.session.db.DbHelper2.FtpConfigColumns;
import cn.raltenex.anchovy.session.db.DbHelper2.FtpReportColumns;
import cn.raltenex.anchovy.session.db.DbHelper2.TableName;
import cn.raltenex.anchovy.session.plan.ScreenTestBase;
import cn.raltenex.anchovy.session.task2.TaskData.TaskType;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FtpTaskUITest extends ScreenTestBase {
	private FtpServer server;
	private File home;
	private int port;

	/** Apache FtpServer on 127.0.0.1 with one user whose home holds pub/sample.bin. */
	@Before
	public void startServer() throws Exception {
		home = Files.createTempDirectory("ftphome").toFile();
		new File(home, "pub").mkdirs();
		new File(home, "incoming").mkdirs();
		byte[] content = new byte[256 * 1024];
		new java.util.Random(7).nextBytes(content);
		FileOutputStream out = new FileOutputStream(new File(home, "pub/sample.bin"));
		out.write(content);
		out.close();

		FtpServerFactory serverFactory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		listener.setPort(0);
		DataConnectionConfigurationFactory data = new DataConnectionConfigurationFactory();
		data.setPassiveAddress("127.0.0.1");
		listener.setDataConnectionConfiguration(data.createDataConnectionConfiguration());
		serverFactory.addListener("default", listener.createListener());
		UserManager users = new PropertiesUserManagerFactory().createUserManager();
		BaseUser user = new BaseUser();
		user.setName("tester");
		user.setPassword("secret");
		user.setHomeDirectory(home.getAbsolutePath());
		user.setAuthorities(Arrays.<Authority>asList(new WritePermission()));
		users.save(user);
		serverFactory.setUserManager(users);
		server = serverFactory.createServer();
		server.start();
		port = serverFactory.getListener("default").getPort();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private long config(int port, String path, String uploadSize) {
		ContentValues config = new ContentValues();
		config.put(FtpConfigColumns.ip.name(), "127.0.0.1");
		config.put(FtpConfigColumns.port.name(), "" + port);
		config.put(FtpConfigColumns.login.name(), "tester");
		config.put(FtpConfigColumns.password.name(), "secret");
		config.put(FtpConfigColumns.fileFullPath.name(), path);
		config.put(FtpConfigColumns.uploadFileSize.name(), uploadSize);
		return DbHelper2.insert(config, TableName.Ftp_Config.name());
	}

	/** The download screen fetches the file over FTP and records its size and speeds. */
	@Test
	public void downloadsTheFileAndRecordsTheSpeeds() throws Exception {
		long configId = config(port, "/pub/sample.bin", "0");
		Robolectric.buildActivity(FtpDownloadTaskUI.class, launchIntent(TaskType.TASK_FTP_DOWNLOAD, configId)).setup();

		Cursor report = awaitRow(TableName.Ftp_Report, 20);
		assertEquals("0", column(report, FtpReportColumns.upload));
		assertEquals("" + 256 * 1024, column(report, FtpReportColumns.fileSize));
		assertTrue(Double.parseDouble(column(report, FtpReportColumns.avgDn)) >= 0);
		report.close();
	}

	/** The upload screen sends a file of the configured size under a new name and records the speeds. */
	@Test
	public void uploadsAFileAndRecordsTheSpeeds() throws Exception {
		long configId = config(port, "/incoming/up.bin", "65536");
		Robolectric.buildActivity(FtpUploadTaskUI.class, launchIntent(TaskType.TASK_FTP_UPLOAD, configId)).setup();

		Cursor report = awaitRow(TableName.Ftp_Report, 20);
		assertEquals("1", column(report, FtpReportColumns.upload));
		assertTrue(Double.parseDouble(column(report, FtpReportColumns.avgUp)) >= 0);
		report.close();
		File[] stored = new File(home, "incoming").listFiles();
		assertEquals(1, stored.length);
		assertTrue(stored[0].getName(), stored[0].getName().endsWith("_up.bin"));
		assertEquals(65536, stored[0].length());
	}

	/** The lines the download screen shows once the failed transfer has written its report row. */
	private List<String> failedDownloadLines(int port, String path) throws Exception {
		long configId = config(port, path, "0");
		FtpDownloadTaskUI screen = Robolectric.buildActivity(FtpDownloadTaskUI.class,
				launchIntent(TaskType.TASK_FTP_DOWNLOAD, configId)).setup().get();

		Cursor report = awaitRow(TableName.Ftp_Report, 20);
		assertEquals("null", column(report, FtpReportColumns.fileSize));
		report.close();
		ListView list = (ListView) screen.findViewById(R.id.sessionInfo_Listview);
		ListAdapter adapter = list.getAdapter();
		List<String> lines = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			lines.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.info)).getText().toString());
		}
		return lines;
	}

	/** A transfer that fails halfway ends on the progress it reached; only a whole file ends on 100. */
	@Test
	public void failedTransferEndsOnTheProgressItReached() {
		final List<ContentValues> samples = new ArrayList<ContentValues>();
		FtpInfoMonitor monitor = new FtpInfoMonitor(new FtpInfoMonitor.SpeedListener() {
			@Override
			public void onSpeedUpdate(ContentValues cv) {
				samples.add(cv);
			}
		}, true);
		monitor.setFileSize(1024);
		monitor.start();
		monitor.addTransferred(512);
		monitor.stopIfRunning();
		assertEquals(50, (int) samples.get(samples.size() - 1).getAsInteger(FtpTask.FtpInfoKey.transProgress.name()));
	}

	/** With nothing listening on the configured port the screen tells that the connection failed. */
	@Test
	public void unreachableServerTakesTheConnectFailurePath() throws Exception {
		ServerSocket probe = new ServerSocket(0);
		int closedPort = probe.getLocalPort();
		probe.close();
		List<String> lines = failedDownloadLines(closedPort, "/pub/sample.bin");
		assertTrue(lines.toString(), lines.contains("服务器连接失败"));
	}

	/** A directory the server lacks is told as such, not as a failed connection. */
	@Test
	public void missingDirectoryIsToldAsSuch() throws Exception {
		List<String> lines = failedDownloadLines(port, "/nodir/sample.bin");
		assertTrue(lines.toString(), lines.contains("进入下载目录失败"));
		assertTrue(lines.toString(), !lines.contains("服务器连接失败"));
	}
}
