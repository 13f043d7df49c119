// Stands in for the umeng common SDK's HTTP client (the SDK's core is not in the tree).
package com.umeng.do_.if_;

import android.net.Uri;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/** Sends a request (GET with its parameters, or POST with its JSON) and reads the JSON answer as the given type. */
public class BaseStore {
	private static final String TAG = "BaseStore";

	public <T extends BaseResponse> T get(float_ request, Class<T> type) {
		try {
			String url = request.else__2();
			boolean post = float_.byte__2.equals(request.try__2());
			Map<String, Object> params = request.if__4();
			if (!post && params != null) {
				Uri.Builder builder = Uri.parse(url).buildUpon();
				for (Map.Entry<String, Object> e : params.entrySet()) {
					builder.appendQueryParameter(e.getKey(), String.valueOf(e.getValue()));
				}
				url = builder.build().toString();
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod(request.try__2());
			JSONObject body = post ? request.int__3() : null;
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(body.toString().getBytes("UTF-8"));
				out.close();
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1;) {
				answer.write(buf, 0, n);
			}
			in.close();
			conn.disconnect();
			return type.getConstructor(JSONObject.class).newInstance(new JSONObject(answer.toString("UTF-8")));
		} catch (Exception e) {
			Log.w(TAG, "request failed: " + request.new__3(), e);
			return null;
		}
	}
}
