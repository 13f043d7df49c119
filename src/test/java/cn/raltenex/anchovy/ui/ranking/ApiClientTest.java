/*
 * Exercises ApiClient and RankParser against a local AppServer. setUp starts the server, gives the
 * phone a device id, and makes the recording engine answer getConfigURL with the server's URL, so
 * requests built from the config URL reach it. The test uploads an avatar file and nickname and
 * checks that the server stored both under the device id. It then fetches the ranking and checks
 * that the phone's own entry carries the nickname and a saved copy of the same bytes.
 */
package cn.raltenex.anchovy.ui.ranking;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import cn.raltenex.anchovy.apricot.RecordingEngine;
import cn.raltenex.anchovy.server.AppServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The personal center's requests to the config URL (the server stand-in on 127.0.0.1). */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
	private AppServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		// Only getConfigURL is answered, and the entry is in place before the test builds any URL.
		RecordingEngine.install().answers.put("getConfigURL", server.configUrl());
	}

	@After
	public void tearDown() {
		// JUnit runs this even when the test fails, so the server never outlives a test.
		server.stop();
	}

	@Test
	public void uploadedAvatarAndNicknameComeBackInTheRanking() throws Exception {
		// The test checks only that these bytes come back byte for byte.
		byte[] avatar = { (byte) 0xff, (byte) 0xd8, 1, 2, 3, (byte) 0xff, (byte) 0xd9 };
		File icon = new File(RuntimeEnvironment.getApplication().getCacheDir(), "icon.jpg");
		FileOutputStream out = new FileOutputStream(icon);
		out.write(avatar);
		out.close();

		// The reply is the server's XML; success is read from its StatusCode element.
		String reply = ApiClient.uploadIcon(icon.getPath(), "", "Nick");
		assertTrue(reply, reply.contains("<StatusCode>200</StatusCode>"));
		assertEquals("Nick", server.nickname("860000000000001"));
		assertArrayEquals(avatar, server.avatar("860000000000001"));

		// the ranking names the avatar, so it comes as a multipart reply whose file is saved
		List<RankItem> items = RankParser.create().parseScoreList(ApiClient.getScoreUrl());
		// The phone's own entry is taken as the last one in the parsed list.
		RankItem own = items.get(items.size() - 1);
		assertEquals("Nick", own.getNickname());
		// getIconUrl gives a local file path, whose contents must equal the uploaded bytes.
		assertArrayEquals(avatar, Files.readAllBytes(new File(own.getIconUrl()).toPath()));
	}
}
