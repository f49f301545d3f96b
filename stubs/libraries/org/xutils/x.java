/*
 * Stand-in for the xUtils 3 entry point, which no registry here serves. x.http().post really posts the
 * params as a form-encoded body with HttpURLConnection, off the main thread, and hands the reply to the
 * callback on the main looper: onSuccess(body) or onError, then onFinished.
 */
package org.xutils;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public final class x {

	private static final HttpManager HTTP = new HttpManager();

	public static HttpManager http() {
		return HTTP;
	}

	public static final class Ext {
		static boolean debug;

		/**
		 * Empty here, whereas xUtils keeps the Application for later use.
		 */
		public static void init(Application application) {
		}

		public static void setDebug(boolean debug) {
			Ext.debug = debug;
		}
	}

	public static final class HttpManager {

		private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
			Thread thread = new Thread(r, "xutils-http");
			thread.setDaemon(true);
			return thread;
		});

		/**
		 * Returns nothing here, whereas xUtils returns a Cancelable, so a request cannot be
		 * cancelled and onCancelled never fires.
		 */
		public void post(final RequestParams params, final Callback.CommonCallback<String> callback) {
			final Handler main = new Handler(Looper.getMainLooper());
			executor.execute(() -> {
				String body = null;
				Throwable failure = null;
				try {
					body = send(params);
				} catch (IOException e) {
					failure = e;
				}
				final String result = body;
				final Throwable error = failure;
				main.post(() -> deliver(callback, result, error));
			});
		}

		private static void deliver(Callback.CommonCallback<String> callback, String result, Throwable error) {
			try {
				if (error == null) {
					try {
						callback.onSuccess(result);
					} catch (RuntimeException e) {
						Log.e("xutils", "onSuccess failed", e);
						callback.onError(e, true);
					}
				} else {
					callback.onError(error, false);
				}
			} finally {
				callback.onFinished();
			}
		}

		private static String send(RequestParams params) throws IOException {
			StringBuilder form = new StringBuilder();
			for (String[] pair : params.getBodyParams()) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(pair[0], "UTF-8")).append('=')
						.append(URLEncoder.encode(pair[1] == null ? "" : pair[1], "UTF-8"));
			}
			byte[] bytes = form.toString().getBytes("UTF-8");
			if (Ext.debug) {
				Log.d("xutils", "POST " + params.getUri() + " " + form);
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(params.getUri()).openConnection();
			try {
				connection.setConnectTimeout(15000);
				connection.setReadTimeout(15000);
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				connection.setFixedLengthStreamingMode(bytes.length);
				try (OutputStream out = connection.getOutputStream()) {
					out.write(bytes);
				}
				int code = connection.getResponseCode();
				if (code != HttpURLConnection.HTTP_OK) {
					throw new IOException("HTTP " + code + " for " + params.getUri());
				}
				try (InputStream in = connection.getInputStream()) {
					ByteArrayOutputStream buffer = new ByteArrayOutputStream();
					byte[] chunk = new byte[8192];
					for (int n; (n = in.read(chunk)) != -1;) {
						buffer.write(chunk, 0, n);
					}
					return buffer.toString("UTF-8");
				}
			} finally {
				connection.disconnect();
			}
		}
	}
}
