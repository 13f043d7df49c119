package cn.raltenex.anchovy.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.raltenex.anchovy.server.AppServer;
import cn.raltenex.anchovy.session.plan.ScreenTestBase;
import cn.raltenex.anchovy.ui.AppScreenTest;

/** A server plan push: its script is fetched from the server, the plan runs and its report goes up. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest extends AppScreenTest {

	@Before
	public void freshPlanState() throws Exception {
		ScreenTestBase.clearPlanState();
	}

	@Test
	public void pushedPlanRunsAndItsReportReachesTheServer() throws Exception {
		Path script = Files.createTempFile("push", ".xml");
		Files.write(script, ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><BobTest>"
				+ "<PingScript ID=\"11\" Name=\"ping local\" Host=\"127.0.0.1\" PackageSize=\"32\" Loop=\"2\"/>"
				+ "</BobTest>").getBytes(StandardCharsets.UTF_8));
		// The file the test server hands out for the script URL named in the push below.
		server.setScript(script);

		app.sendBroadcast(new Intent("cn.raltenex.anchovy.PUSH_ACTION")
				.putExtra("message", "PLAN:7301;BOBTEST:" + server.baseUrl() + "/script.xml"));
		// Each poll feeds another fix at 39.91, 116.39 before checking for an upload, so fixes
		// keep arriving for as long as the plan runs.
		await(() -> {
			feedFix(39.91, 116.39);
			return !server.uploads().isEmpty();
		});
		AppServer.Upload upload = server.uploads().get(0);
		assertEquals("bob", upload.logClass());
		assertTrue(upload.text(), upload.text().contains("\nEX_PING5\t7301\t"));
	}
}
