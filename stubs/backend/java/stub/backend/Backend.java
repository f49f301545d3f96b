// Stands in for the app's backend (and its SMS gateway) in tests: a small HTTP/HTTPS proxy-style server
// on 127.0.0.1 that answers the app's requests from in-memory state. This file is the transport.
package stub.backend;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Security;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import org.json.JSONObject;

/** The backend stand-in: start it, point the JVM's proxy at it, read SMS codes with smsCode, stop it. */
public final class Backend {
	private final Api api;
	private final SSLContext ssl;
	private final ServerSocket server;
	/** The paths asked for in the clear, not through a TLS tunnel. */
	private final Set<String> clear = ConcurrentHashMap.newKeySet();

	private Backend(Api api, SSLContext ssl, ServerSocket server) {
		this.api = api;
		this.ssl = ssl;
		this.server = server;
	}

	/** Listens on 127.0.0.1:port; keystorePath (PKCS12, "changeit", alias "backend") serves CONNECT, null for http only. */
	public static Backend start(int port, String keystorePath, boolean seed) {
		ServerSocket server = null;
		try {
			Api api = new Api(seed);
			SSLContext ssl = keystorePath == null ? null : sslContext(keystorePath);
			server = new ServerSocket();
			server.setReuseAddress(true);
			server.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
			Backend b = new Backend(api, ssl, server);
			Thread t = new Thread(b::acceptLoop, "backend-stand-in");
			t.setDaemon(true);
			t.start();
			return b;
		} catch (Exception e) {
			try {
				if (server != null) server.close();
			} catch (IOException ignored) {
			}
			throw new IllegalStateException("backend stand-in could not start on port " + port, e);
		}
	}

	public void stop() {
		try {
			server.close();
		} catch (IOException ignored) {
		}
	}

	/** The last code "sent" to mobile, or null: the test's view of the SMS inbox. */
	public String smsCode(String mobile) {
		return api.smsCode(mobile);
	}

	/** Whether path (user/login, say) was ever asked for in the clear. */
	public boolean cameInClear(String path) {
		return clear.contains("/" + path);
	}

	private static SSLContext sslContext(String keystorePath) throws Exception {
		char[] pw = "changeit".toCharArray();
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(keystorePath)) {
			ks.load(in, pw);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
		kmf.init(ks, pw);
		// In the test JVM Conscrypt is the first provider and a SunJSSE server fails there.
		SSLContext ctx = Security.getProvider("Conscrypt") != null
				? SSLContext.getInstance("TLS", "Conscrypt") : SSLContext.getInstance("TLS");
		ctx.init(kmf.getKeyManagers(), null, null);
		return ctx;
	}

	private void acceptLoop() {
		while (!server.isClosed()) {
			try {
				Socket s = server.accept();
				Thread t = new Thread(() -> serve(s), "backend-stand-in-conn");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return; // closed by stop()
			}
		}
	}

	private void serve(Socket raw) {
		Socket conn = raw;
		try {
			raw.setSoTimeout(30000);
			InputStream in = raw.getInputStream(); // unbuffered until the tunnel is set up
			String line = readLine(in);
			if (line == null) return;
			Map<String, String> headers = readHeaders(in);
			if (line.startsWith("CONNECT ")) {
				String target = line.split(" ")[1];
				String host = target.contains(":") ? target.substring(0, target.lastIndexOf(':')) : target;
				OutputStream o = raw.getOutputStream();
				o.write("HTTP/1.1 200 Connection Established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
				o.flush();
				if (ssl == null) return;
				SSLSocket tls = (SSLSocket) ssl.getSocketFactory().createSocket(raw, host, 443, true);
				tls.setUseClientMode(false);
				tls.startHandshake();
				conn = tls;
				in = tls.getInputStream();
				line = readLine(in);
				if (line == null) return;
				headers = readHeaders(in);
			}
			in = new BufferedInputStream(in);
			String[] parts = line.split(" ");
			String target = parts.length > 1 ? parts[1] : "/";
			if (target.startsWith("http://") || target.startsWith("https://")) {
				int slash = target.indexOf('/', target.indexOf("//") + 2);
				target = slash < 0 ? "/" : target.substring(slash);
			}
			Map<String, String> params = new HashMap<>();
			int q = target.indexOf('?');
			if (q >= 0) {
				parseForm(target.substring(q + 1), params);
				target = target.substring(0, q);
			}
			if (conn == raw) clear.add(target);
			String len = headers.get("content-length");
			byte[] body = in.readNBytes(len == null ? 0 : Integer.parseInt(len.trim()));
			parseForm(new String(body, StandardCharsets.UTF_8), params);
			JSONObject reply = api.handle(target, params);
			String status = reply == null ? "404 Not Found" : "200 OK";
			if (reply == null) reply = Api.fail("接口不存在");
			byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
			String head = "HTTP/1.1 " + status + "\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: "
					+ out.length + "\r\nConnection: close\r\n\r\n";
			OutputStream o = conn.getOutputStream();
			o.write(head.getBytes(StandardCharsets.ISO_8859_1));
			o.write(out);
			o.flush();
		} catch (Exception e) {
			System.err.println("backend stand-in: " + e);
		} finally {
			try {
				conn.close();
				raw.close();
			} catch (IOException ignored) {
			}
		}
	}

	private static Map<String, String> readHeaders(InputStream in) throws IOException {
		Map<String, String> h = new HashMap<>();
		for (String l = readLine(in); l != null && !l.isEmpty(); l = readLine(in)) {
			int c = l.indexOf(':');
			if (c > 0) h.put(l.substring(0, c).trim().toLowerCase(Locale.ROOT), l.substring(c + 1).trim());
		}
		return h;
	}

	/** One CRLF-terminated line, read byte by byte so nothing past it is consumed; null at end of stream. */
	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) != -1 && c != '\n') {
			if (c != '\r') b.write(c);
		}
		return c == -1 && b.size() == 0 ? null : b.toString(StandardCharsets.UTF_8);
	}

	private static void parseForm(String form, Map<String, String> into) {
		for (String pair : form.split("&")) {
			if (pair.isEmpty()) continue;
			int e = pair.indexOf('=');
			String k = e < 0 ? pair : pair.substring(0, e);
			String v = e < 0 ? "" : pair.substring(e + 1);
			into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}
}
