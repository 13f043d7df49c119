/*
 * Builds a BusiMsg XML envelope for each request type and posts it to the config URL. Rank lookups
 * send the XML alone, while an icon upload wraps the XML and the file in a multipart body. Every
 * path returns the reply's body text from MultipartResponse, or null on a non-200 status or any
 * exception, so callers must handle null.
 */
package cn.raltenex.anchovy.ui.ranking;

import cn.raltenex.anchovy.apricot.TheApp1;
import cn.raltenex.anchovy.session.DeviceUtils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Ranking requests to the config URL, as BusiMsg posts like ExpRatioRequest's. The rankings come
 * back as the reply's XML text (the avatars of a multipart reply are saved by MultipartResponse
 * into PEOPLE_ICON_DIR), or null when the request fails.
 */
public class ApiClient {
	/**
	 * A connect waits at most 30 s, and a read may wait 100 s.
	 */
	private static final int CONNECT_TIMEOUT = 30 * 1000;
	private static final int READ_TIMEOUT = 100 * 1000;
	private static final String END = "\r\n";

	/** The score ranking's XML. */
	public static String getScoreUrl() {
		return post(request("TopScoreRequest", nickName()), null);
	}

	/** The network (shake rate) ranking's XML. */
	public static String getRateUrl() {
		return post(request("TopRateRequest", nickName()), null);
	}

	/** The registered nickname (Apricot.getUserInfo) as a NickName field; none before registration. */
	private static String nickName() {
		String[] userInfos = TheApp1.getApricot().getUserInfo();
		// Index 1 is the nickname in getUserInfo's phone, nickname, company order; without stored
		// info the field is left out entirely.
		return userInfos == null ? "" : "<NickName>" + userInfos[1] + "</NickName>" + END;
	}

	/** The network ranking's XML, for the settings screen. */
	public static String fetchRankXml() {
		return getRateUrl();
	}

	/** Sends the nickname and level, with the avatar file when iconPath is not null; the server's reply. */
	public static String uploadIcon(String iconPath, String level, String nickName) {
		// A null nickname or level is sent as an empty element, e.g. <Level></Level>.
		return post(request("UserIconRequest", "<NickName>" + (nickName == null ? "" : nickName) + "</NickName>" + END
				+ "<Level>" + (level == null ? "" : level) + "</Level>" + END), iconPath);
	}

	private static String request(String name, String fields) {
		// Every request carries the device id in Auth and ends in END, e.g. name "TopRateRequest"
		// with empty fields gives an empty TopRateRequest element inside BusiMsg.
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + END
				+ "<BusiMsg>" + END
				+ "<Auth>0000=" + DeviceUtils.getDeviceId() + "</Auth>" + END
				+ "<" + name + ">" + END
				+ fields
				+ "</" + name + ">" + END
				+ "</BusiMsg>" + END;
	}

	/** Posts the message (as a multipart/mixed upload with the file when filePath is given). */
	private static String post(String xml, String filePath) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(DeviceUtils.getConfigUrl()).openConnection();
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			// Connection: close asks the server to end the connection after this reply.
			conn.setRequestProperty("Connection", "close");
			conn.setRequestProperty("Charset", "UTF-8");
			DataOutputStream out;
			if (filePath == null) {
				conn.setRequestProperty("Content-Type", MultipartResponse.MIME_BUSI_MSG + "; charset=\"UTF-8\"");
				out = new DataOutputStream(conn.getOutputStream());
				out.write(xml.getBytes("UTF-8"));
			} else {
				// The timestamp makes the boundary unlikely to occur inside the XML or the file.
				String boundary = "AnchovyIcon" + System.currentTimeMillis();
				conn.setRequestProperty("Content-Type", MultipartResponse.MIME_MULTIPART + "; boundary=" + boundary);
				out = new DataOutputStream(conn.getOutputStream());
				out.write(("--" + boundary + END + "Content-Type: " + MultipartResponse.MIME_BUSI_MSG
						+ "; charset=\"UTF-8\"" + END + END + xml).getBytes("UTF-8"));
				// The XML part already ends with END from request, so this delimiter opens a new
				// line as multipart requires.
				out.write(("--" + boundary + END + "Content-Type: " + MultipartResponse.MIME_OCTET_FILE + END
						+ "Content-disposition: attachment; filename=\"" + new File(filePath).getName() + "\"" + END + END)
						.getBytes("UTF-8"));
				InputStream in = new FileInputStream(filePath);
				byte[] buffer = new byte[1024];
				for (int n; (n = in.read(buffer)) != -1;) {
					out.write(buffer, 0, n);
				}
				in.close();
				// The file bytes may not end in a line break, so END comes before the closing
				// delimiter.
				out.write((END + "--" + boundary + "--" + END).getBytes("UTF-8"));
			}
			out.flush();
			out.close();
			// Any status other than 200 yields null without reading the body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			MultipartResponse response = new MultipartResponse(conn);
			response.read();
			return response.getBody();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				// Disconnect runs on every path, including the early null return.
				conn.disconnect();
			}
		}
	}
}
