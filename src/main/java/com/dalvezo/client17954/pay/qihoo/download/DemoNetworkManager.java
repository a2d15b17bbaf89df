/*
 * Two blocking HTTP helpers that share a 30-second connect and read timeout. One is a form-encoded
 * POST that returns the UTF-8 reply as a string; the other is a GET that writes the reply body to
 * a file. Both do network I/O directly, so Android requires them to run off the main thread.
 */
package com.dalvezo.client17954.pay.qihoo.download;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 网络请求: a form post that returns the reply's text, and a file download.
 */
public class DemoNetworkManager {
	/**
	 * Milliseconds; applied to both the connect timeout and the read timeout.
	 */
	private static final int TIMEOUT = 30000;
	private Context mContext;

	public DemoNetworkManager(Context context) {
		mContext = context;
	}

	public String sendAndWaitResponse(Map<String, String> params, String url) throws IOException {
		StringBuilder body = new StringBuilder();
		// Example: {a: "x y", b: "1"} gives a=x+y&b=1, since URLEncoder turns a space into '+'.
		// Pairs follow the map's iteration order.
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (body.length() > 0) {
				body.append('&');
			}
			body.append(URLEncoder.encode(e.getKey(), "utf-8")).append('=')
					.append(URLEncoder.encode(e.getValue(), "utf-8"));
		}
		HttpURLConnection conn = open(url);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		OutputStream out = conn.getOutputStream();
		out.write(body.toString().getBytes("utf-8"));
		out.close();
		// HttpURLConnection throws an IOException here for 4xx and 5xx replies, so those reach the
		// caller as exceptions.
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		copy(in, reply);
		return new String(reply.toByteArray(), "utf-8");
	}

	public boolean urlDownloadToFile(Context context, String url, String file) throws IOException {
		HttpURLConnection conn = open(url);
		// Any status other than 200, including other 2xx codes, returns false before the file is
		// created.
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			return false;
		}
		copy(conn.getInputStream(), new FileOutputStream(file));
		return true;
	}

	private HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		return conn;
	}

	private void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[4096];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		// Both streams are closed here, so callers hand them over and must not use them
		// afterwards.
		in.close();
		out.close();
	}
}
