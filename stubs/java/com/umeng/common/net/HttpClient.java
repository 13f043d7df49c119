// Stands in for the share SDK's HTTP layer (the SDK's core is not in the tree).
package com.umeng.common.net;

import com.umeng.core.net.upload.FilePart;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Sends a request to the share server. Its base URL is a setting ({@link #setBaseUrl}); requests
 * name only their path. GET params go in the query; POST params as a form, or as a multipart body
 * when file parts come with them.
 */
public class HttpClient {
	private static volatile String baseUrl = "http://127.0.0.1:8080";

	public static void setBaseUrl(String url) {
		baseUrl = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
	}

	public static String getBaseUrl() {
		return baseUrl;
	}

	/** HTTP status and body of an answer. */
	public static class Result {
		public final int status;
		public final String body;

		public Result(int status, String body) {
			this.status = status;
			this.body = body;
		}
	}

	/** A request to a full URL, with the answer type it makes. */
	public abstract static class Exchange<T> {
		private String url;

		public void setUrl(String url) {
			this.url = url;
		}

		protected abstract T toResult(Result result);
	}

	protected <T> T execute(Exchange<T> exchange, String body) {
		try {
			return exchange.toResult(send("POST", exchange.url, null, body, null));
		} catch (IOException e) {
			return exchange.toResult(new Result(-1, e.toString()));
		}
	}

	public Result send(String method, String url, Map<String, Object> params, Map<String, FilePart> files) throws IOException {
		return send(method, url, params, null, files);
	}

	private Result send(String method, String url, Map<String, Object> params, String rawBody, Map<String, FilePart> files)
			throws IOException {
		String form = encode(params);
		if ("GET".equals(method) && form.length() > 0) {
			url = url + (url.contains("?") ? "&" : "?") + form;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		conn.setRequestMethod(method);
		if (!"GET".equals(method)) {
			conn.setDoOutput(true);
			byte[] body;
			if (files != null && !files.isEmpty()) {
				String boundary = "----umeng" + System.nanoTime();
				conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
				body = multipart(boundary, params, files);
			} else if (rawBody != null) {
				body = rawBody.getBytes("UTF-8");
			} else {
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				body = form.getBytes("UTF-8");
			}
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
		}
		int status = conn.getResponseCode();
		InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		if (in != null) {
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				text.write(buf, 0, n);
			}
			in.close();
		}
		conn.disconnect();
		return new Result(status, text.toString("UTF-8"));
	}

	private static String encode(Map<String, Object> params) throws IOException {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, Object> e : params.entrySet()) {
				if (e.getValue() == null) {
					continue;
				}
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
			}
		}
		return sb.toString();
	}

	private static byte[] multipart(String boundary, Map<String, Object> params, Map<String, FilePart> files) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (params != null) {
			for (Map.Entry<String, Object> e : params.entrySet()) {
				if (e.getValue() != null) {
					out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n"
							+ e.getValue() + "\r\n").getBytes("UTF-8"));
				}
			}
		}
		for (Map.Entry<String, FilePart> e : files.entrySet()) {
			FilePart part = e.getValue();
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"; filename=\""
					+ part.getFileName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			if (part.getData() != null) {
				out.write(part.getData());
			}
			out.write("\r\n".getBytes("UTF-8"));
		}
		out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		return out.toByteArray();
	}
}
