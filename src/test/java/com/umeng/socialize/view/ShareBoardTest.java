package com.umeng.socialize.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import cn.raltenex.anchovy.server.AppServer;

import com.umeng.common.net.HttpClient;
import com.umeng.socialize.bean.ShareConfig;
import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.common.DialogHelper;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.ServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The share board as the app opens it (TheApp1's platform choice and post listener, then
 * setSsoEnabled(activity, false) as ShareHelper calls it): it lists the chosen platforms in order,
 * and a pick posts the share to the share server (AppServer on 127.0.0.1) or, for SMS, starts the
 * messaging app.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareBoardTest {
	private AppServer server;
	private Activity activity;
	private UMSocialService service;
	/**
	 * Statuses in the order they were heard; the board test asserts the whole list, e.g. [200,
	 * 404] after two posts.
	 */
	private final List<Integer> heard = new ArrayList<Integer>();

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		// The server accepts shares only for this app key; the board test later switches it to
		// key8, so the app's key7 is refused.
		server.setShareAppKey("key7");
		HttpClient.setBaseUrl(server.baseUrl());
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		DialogHelper.saveAppKey(activity, "key7");

		service = ServiceFactory.getSocialService("com.umeng.share", RequestType.SOCIAL);
		// the service is one per process: drop the media an earlier test left on it (ShareHelper's SMS text)
		service.getPlatformInfo().reset();
		ShareConfig config = service.getConfig();
		// More platforms are enabled here than the board shows: the board test expects only the
		// seven given to setSortPlatforms, in that order.
		config.addEnabledPlatforms(SharePlatform.DOUBAN, SharePlatform.EMAIL, SharePlatform.FACEBOOK,
				SharePlatform.GENERIC, SharePlatform.GOOGLEPLUS, SharePlatform.INSTAGRAM, SharePlatform.LAIWANG,
				SharePlatform.LAIWANG_DYNAMIC, SharePlatform.RENREN, SharePlatform.TWITTER, SharePlatform.YIXIN,
				SharePlatform.YIXIN_CIRCLE);
		config.setSortPlatforms(SharePlatform.WEIXIN, SharePlatform.WEIXIN_CIRCLE, SharePlatform.SINA,
				SharePlatform.TENCENT, SharePlatform.QZONE, SharePlatform.QQ, SharePlatform.SMS);
		// The listener records only statuses, so which platform a post went to is checked through
		// the server's recorded share instead.
		service.handleCallback(new SocializeListeners.SnsPostListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(SharePlatform platform, int status, ShareEntity entity) {
				heard.add(status);
			}
		});
		// This custom platform must not appear in the board's list, which the board test pins to
		// the seven sorted platforms.
		config.setupCustomPlatformWithFlag(activity, true, "Network 87");
		config.createCustomPlatform(activity, "wx1", "Network 87").setDescription("summary");
		config.createCustomPlatformWithAuth(activity, "wx1", "Network 87");
	}

	@After
	public void tearDown() {
		// The server is stopped after every test, and setUp starts a new one and sets its base URL
		// again.
		server.stop();
	}

	/** Opens the board and gives its grid's adapter. */
	private ListAdapter openBoard() {
		service.setShareContent("My network scored 87");
		service.postMedia(new UMImage(activity, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
		service.setSsoEnabled(activity, false);
		// The board is taken as the application's latest popup, so a second openBoard call yields
		// the new board rather than the first.
		PopupWindow board = shadowOf(activity.getApplication()).getLatestPopupWindow();
		assertTrue(board.isShowing());
		// The path from the popup's content view, through its first child panel, to the grid
		// depends on the board's layout and breaks if that changes.
		ViewGroup panel = (ViewGroup) ((ViewGroup) board.getContentView()).getChildAt(0);
		return ((GridView) panel.getChildAt(0)).getAdapter();
	}

	private static View cell(ListAdapter adapter, String keyword) {
		for (int i = 0; i < adapter.getCount(); i++) {
			if (keyword.equals(((com.umeng.socialize.bean.PlatformInfo) adapter.getItem(i)).keyword)) {
				// The test clicks the view the adapter returns, detached from any grid, so the
				// click must be handled by a listener set on that view in getView, not by the
				// grid.
				return adapter.getView(i, null, new GridView(org.robolectric.RuntimeEnvironment.getApplication()));
			}
		}
		throw new AssertionError("no " + keyword + " on the board");
	}

	@Test
	public void boardListsTheChosenPlatformsAndAPickPostsTheShare() throws Exception {
		ListAdapter adapter = openBoard();
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			shown.add(((com.umeng.socialize.bean.PlatformInfo) adapter.getItem(i)).keyword);
		}
		assertEquals(Arrays.asList("weixin", "weixin_circle", "sina", "tencent", "qzone", "qq", "sms"), shown);

		cell(adapter, "sina").performClick();
		awaitHeard(1);
		// Exactly one 200, so the single click produced a single callback.
		assertEquals(Arrays.asList(200), heard);
		// The last recorded share is the one just posted; its path must carry the app key and its
		// body the text and the platform keyword.
		AppServer.Share share = server.shares().get(server.shares().size() - 1);
		assertTrue(share.path(), share.path().startsWith("/share/add/key7/"));
		assertTrue(share.body(), share.body().contains("My network scored 87") && share.body().contains("sina"));

		// a share that the server refuses (it knows another app key) reaches the listener with the refusal's status
		server.setShareAppKey("key8");
		cell(openBoard(), "sina").performClick();
		awaitHeard(2);
		// The refused post arrives as 404 after the earlier 200, so heard grows in call order.
		assertEquals(Arrays.asList(200, 404), heard);
	}

	private void awaitHeard(int count) throws InterruptedException {
		// Waits up to 500 rounds of 10 ms, running main-looper tasks each round. Unlike waitFor in
		// the service test it asserts nothing on timeout, so a missing callback shows up as the
		// next assertEquals failing.
		for (int i = 0; i < 500 && heard.size() < count; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void smsPickStartsTheMessagingAppWithTheText() {
		// The SIM is set to ready before the pick, the state in which the test expects the
		// messaging app to start.
		shadowOf((android.telephony.TelephonyManager) activity.getSystemService(Activity.TELEPHONY_SERVICE))
				.setSimState(android.telephony.TelephonyManager.SIM_STATE_READY);
		cell(openBoard(), "sms").performClick();
		Intent sent = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sent.getAction());
		// The smsto: URI names no recipient; the text travels only in the sms_body extra.
		assertEquals("smsto:", sent.getData().toString());
		assertEquals("My network scored 87", sent.getStringExtra("sms_body"));
	}
}
