package com.umeng.socialize.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.umeng.common.net.HttpClient;
import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.common.DialogHelper;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Sharing a text, a link and an image through the share SDK's service: the post goes to the share
 * server (a small server on 127.0.0.1 here) and the caller's listener hears its status.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // TheApp1 is not in the build yet
public class ShareServiceTest {
	private HttpServer server;
	private final List<String> requests = new CopyOnWriteArrayList<String>();
	private volatile int shareStatus = 200;
	private Application app;

	/** Records each request (path, query and body); answers a share with shareStatus, or 400 for an unknown platform. */
	private void handle(HttpExchange exchange) throws java.io.IOException {
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) != -1;) {
			body.write(buf, 0, n);
		}
		String text = body.toString("UTF-8");
		if (!String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).startsWith("multipart/")) {
			text = URLDecoder.decode(text, "UTF-8");
		}
		String path = exchange.getRequestURI().getPath();
		requests.add(exchange.getRequestURI() + "\n" + text);
		int status = 200;
		String answer = "{}";
		if (path.startsWith("/bar/get/")) {
			answer = "{\"sid\":\"e1\",\"cm\":0,\"lk\":0,\"pv\":1,\"sn\":0}";
		} else if (path.startsWith("/share/add/")) {
			status = text.contains("\"to\":\"myspace\"") ? 400 : shareStatus;
		}
		byte[] out = answer.getBytes("UTF-8");
		exchange.sendResponseHeaders(status, out.length);
		OutputStream os = exchange.getResponseBody();
		os.write(out);
		os.close();
	}

	@Before
	public void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
		HttpClient.setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort());
		app = RuntimeEnvironment.getApplication();
		DialogHelper.saveAppKey(app, "key1");
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	/** Records what a share listener heard. */
	static class Heard implements SocializeListeners.SnsPostListener {
		volatile boolean started;
		volatile boolean done;
		volatile SharePlatform platform;
		volatile int status;

		@Override
		public void onStart() {
			started = true;
		}

		@Override
		public void onComplete(SharePlatform platform, int status, ShareEntity entity) {
			this.platform = platform;
			this.status = status;
			done = true;
		}
	}

	private static void waitFor(Heard heard) throws InterruptedException {
		for (int i = 0; i < 500 && !heard.done; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("listener heard the result", heard.done);
	}

	private UMSocialService prepare(String keyword) {
		UMSocialService service = ServiceFactory.getSocialService(keyword, RequestType.SOCIAL);
		service.setShareContent("My network scored 87");
		service.setShareUrl("http://127.0.0.1/wlsx/index.html");
		service.postMedia(new UMImage(app, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
		return service;
	}

	@Test
	public void sharingTextLinkAndImageReachesServerAndListenerGets200() throws Exception {
		Heard heard = new Heard();
		prepare("share.ok").postShare(app, SharePlatform.SINA, heard);
		waitFor(heard);

		assertTrue(heard.started);
		assertEquals(SharePlatform.SINA, heard.platform);
		assertEquals(200, heard.status);
		String bar = requests.get(0);
		assertTrue(bar, bar.startsWith("/bar/get/key1/") && bar.contains("url=http%3A%2F%2F127.0.0.1%2Fwlsx%2Findex.html"));
		String post = requests.get(requests.size() - 1);
		assertTrue(post, post.startsWith("/share/add/key1/e1/"));
		assertTrue(post, post.contains("My network scored 87"));
		assertTrue("the image went as a file part", post.contains("filename=\"") && post.contains("PNG"));
	}

	@Test
	public void failedPostAndUnknownPlatformReachTheListenerAsErrors() throws Exception {
		shareStatus = 500;
		Heard failed = new Heard();
		prepare("share.fail").postShare(app, SharePlatform.QZONE, failed);
		waitFor(failed);
		assertEquals(SharePlatform.QZONE, failed.platform);
		assertEquals(500, failed.status);

		shareStatus = 200;
		Heard unknown = new Heard();
		UMShareMsg msg = new UMShareMsg();
		msg.content = "My network scored 87";
		prepare("share.unknown").shareMessage(app, msg.content, "myspace", msg, unknown);
		waitFor(unknown);
		assertNull(unknown.platform);
		assertEquals(400, unknown.status);
	}
}
