/*
 * Seeds the server with plain HTTP posts, as other phones would send them, before opening the
 * personal centre. The seeds are nicknames, an experience score and a report upload. The first
 * test then checks both ranking boards and the header nickname, and follows the avatar path of
 * pick, crop and upload. The second joins through the registration screen. The third starts with
 * the server down, so the load fails, then restarts the server on the same port and refreshes.
 */
package cn.raltenex.anchovy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.server.AppServer;
import cn.raltenex.anchovy.ui.ranking.RankItem;

/** The personal centre's rankings and avatar upload, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterActivityTest extends AppScreenTest {

	/**
	 * Identifier of the other phone, sent in Auth and shown in the rankings.
	 */
	private static final String OTHER = "869999999999999";

	/** A request of another phone (or of this one, earlier) to the config URL. */
	private void post(String contentType, byte[] body) throws IOException {
		// Each request goes to the same config URL the app uses; the 200 check confirms the server
		// has taken it before the screen loads.
		HttpURLConnection c = (HttpURLConnection) new URL(server.configUrl()).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", contentType);
		try (OutputStream out = c.getOutputStream()) {
			out.write(body);
		}
		assertEquals(200, c.getResponseCode());
		c.disconnect();
	}

	/**
	 * Puts the identifier inside Auth and wraps the fields in one element named by request, all
	 * inside BusiMsg.
	 */
	private static String busiMsg(String imei, String request, String fields) {
		return "<BusiMsg><Auth>0000=" + imei + "</Auth><" + request + ">" + fields + "</" + request + "></BusiMsg>";
	}

	@Test
	public void showsScoreAndRateRankingsAndUploadsTheAvatar() throws Exception {
		String xml = "application/X-aims-BusiMsg";
		// Registers the nickname Bo for the other phone.
		post(xml, busiMsg(OTHER, "UserIconRequest", "<NickName>Bo</NickName>").getBytes(StandardCharsets.UTF_8));
		// the other phone's experience score, as its experience screen sends it
		post(xml, busiMsg(OTHER, "ExpRatioRequest", "<MCC>460</MCC><MNC>0</MNC><NCODE>1</NCODE><ExpScore>88</ExpScore>")
				.getBytes(StandardCharsets.UTF_8));
		// This phone's own nickname, which the header shows later.
		post(xml, busiMsg("861234567890123", "UserIconRequest", "<NickName>Ann</NickName>").getBytes(StandardCharsets.UTF_8));
		// the other phone's shake result (2048 bytes/s on EDGE) in a report upload
		String report = "EX_ALIVE4\t1\t1\t0\t460\t0\t\t\t\t4321\t1234\t\r\nEX_HTTPTS0\t1\t1\t" + OTHER + "\t0\t0\t0\t2048\r\n";
		// A multipart body: the XML part first, then the report as a file attachment, each part
		// opened by --B and the whole closed by --B--.
		post("multipart/mixed; boundary=B", ("--B\r\nContent-Type: " + xml + "\r\n\r\n"
				+ busiMsg(OTHER, "LogUploadRequest", "<LogClass>1</LogClass>") + "\r\n--B\r\nContent-disposition: attachment; filename=\"r.txt\"\r\n\r\n"
				+ report + "\r\n--B--\r\n").getBytes(StandardCharsets.UTF_8));

		PersonalCenterActivity screen = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.listView);
		// The list stays hidden until the rankings have loaded.
		await(() -> list.getVisibility() == View.VISIBLE);
		// the network board first: the others' rows, this phone's own entry in the header
		assertEquals(2, list.getAdapter().getCount());
		RankItem rate = (RankItem) list.getAdapter().getItem(1);
		assertEquals("Bo", rate.getNickname());
		// Bo is the only other phone, so he is ranked 1 on the network board.
		assertEquals("1", rate.getNumber());
		TextView nickname = (TextView) screen.findViewById(R.id.nickname);
		assertTrue(nickname.getText().toString().endsWith("Ann"));
		// Switching to the score board refills the same list; there Bo's rate field holds the
		// score 88 he sent.
		screen.findViewById(R.id.marksBillboard).performClick();
		RankItem score = (RankItem) list.getAdapter().getItem(1);
		assertEquals("Bo", score.getNickname());
		assertEquals("88", score.getRate());

		View change = screen.findViewById(R.id.changeUserIcon);
		assertEquals(View.VISIBLE, change.getVisibility());
		change.performClick();
		ShadowActivity shadow = shadowOf(screen);
		Intent pick = shadow.getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Returning a picked image URI makes the screen ask for a crop of it.
		shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = shadow.getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Bitmap cropped = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		// The crop returns a 64 by 64 bitmap in the data extra, which the screen uploads.
		shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		await(() -> screen.getString(R.string.str_update_user_success).equals(ShadowToast.getTextOfLatestToast()));
		byte[] avatar = server.avatar("861234567890123");
		// The stored avatar begins with 0xFF 0xD8, the JPEG start marker, so the bitmap was
		// compressed as JPEG.
		assertEquals(0xff, avatar[0] & 0xff);
		assertEquals(0xd8, avatar[1] & 0xff);
		// The avatar upload leaves the nickname as it was.
		assertEquals("Ann", server.nickname("861234567890123"));
	}

	/** Joining (the registration screen) puts the registered nickname on this phone's entry: change-avatar replaces join. */
	@Test
	public void joiningShowsChangeAvatarInsteadOfJoin() throws Exception {
		PersonalCenterActivity screen = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
		await(() -> screen.findViewById(R.id.listView).getVisibility() == View.VISIBLE);
		View join = screen.findViewById(R.id.btnJoinBillboard);
		assertEquals(View.VISIBLE, join.getVisibility());
		join.performClick();
		ShadowActivity shadow = shadowOf(screen);
		Intent login = shadow.getNextStartedActivityForResult().intent;
		// The registration screen is built with the very intent the join tap started, so its
		// result answers that request.
		LoginActivity registration = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
		((EditText) registration.findViewById(R.id.phoneNum)).setText("13800138000");
		((EditText) registration.findViewById(R.id.nickName)).setText("Cy");
		registration.findViewById(R.id.btn_submit).performClick();
		// The registration's result code is handed back unchanged, with no data.
		shadow.receiveResult(login, shadowOf(registration).getResultCode(), null);

		await(() -> join.getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.changeUserIcon).getVisibility());
		assertTrue(((TextView) screen.findViewById(R.id.nickname)).getText().toString().endsWith("Cy"));
	}

	@Test
	public void aFailedLoadShowsTheRetryAndRefreshLoadsTheRankings() throws Exception {
		// The port is kept so a new server can answer at the URL the app already holds.
		int port = new URL(server.configUrl()).getPort();
		server.stop();
		PersonalCenterActivity screen = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
		View failed = screen.findViewById(R.id.dataLoadFailed);
		await(() -> failed.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, screen.findViewById(R.id.listView).getVisibility());

		// A new server on the same port serves the refresh.
		server = AppServer.start(port);
		screen.findViewById(R.id.btnRefresh).performClick();
		await(() -> screen.findViewById(R.id.listView).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, failed.getVisibility());
	}
}
