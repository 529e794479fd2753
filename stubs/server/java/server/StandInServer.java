/*
 * Stand-in for the three servers the app talks to (the ERP dispatch server, the procurement web system and
 * the inventory server), none of which can be had here. One small program on 127.0.0.1 serves:
 *   /ERPDispatchWeb/Handler/<Name>.ashx   ERP handlers, Command from the query string or the form body
 *   /engineer_integration/..., /engineer/..., pages   procurement (BaseApplication.Caigou_URL points here)
 *   /wsdsjm/wbs/...                       inventory (the "urlkucun" setting points here)
 *   /images/<name>                        images kept by the data (head photos ...)
 * Its data lives in memory (Data), seeded from server-data.json. Every command answers from that data.
 *
 * Commands are registered by the area files, one per job area, each with static register(StandInServer):
 *   s.on("MyHandler", "UserVerify", r -> ...)   an ERP handler command
 *   s.onPath("/wsdsjm/wbs/gettoken", r -> ...)  a path; a path ending in "/" takes everything under it
 * A command is registered once; an area that needs a command already registered by another uses it as is.
 *
 *   java -cp <classes>:gson.jar:stubs/server/data server.StandInServer [port]   (or -Dport=..., default 8089)
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StandInServer {

	/** An ERP handler command. Its answer: a Map/List (written as JSON), a String (written as is) or a Reply. */
	public interface Command {
		Object run(Req r) throws Exception;
	}

	/** A procurement, inventory or image path; answers like Command. */
	public interface PathCommand {
		Object run(Req r) throws Exception;
	}

	/** One request: its params (query and form body merged, decoded), its raw body, and headers to answer with. */
	public static class Req {
		public String method;
		public String path;
		public Map<String, String> params = new LinkedHashMap<>();
		public String body = "";
		public Map<String, String> requestHeaders = new HashMap<>();
		public Map<String, String> headers = new LinkedHashMap<>();

		/** The param, or "" when it is missing. */
		public String p(String name) {
			String v = params.get(name);
			return v == null ? "" : v;
		}

		public boolean has(String name) {
			return params.containsKey(name);
		}

		/** The body parsed as a JSON object (the inventory calls), or an empty map. */
		@SuppressWarnings("unchecked")
		public Map<String, Object> json() {
			Map<String, Object> m = body.trim().startsWith("{") ? GSON.fromJson(body, Map.class) : null;
			return m == null ? new LinkedHashMap<>() : m;
		}
	}

	/** An answer with its own status, content type and bytes (pages, images). */
	public static class Reply {
		public int status = 200;
		public String contentType;
		public byte[] bytes;

		public Reply(int status, String contentType, byte[] bytes) {
			this.status = status;
			this.contentType = contentType;
			this.bytes = bytes;
		}

		public static Reply html(String html) {
			return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
		}
	}

	public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	/** Every call received, as "MyHandler UserVerify" for a handler command or the path otherwise (tests read it). */
	public final List<String> calls = Collections.synchronizedList(new ArrayList<>());

	private final Map<String, Command> commands = new HashMap<>();
	private final Map<String, PathCommand> paths = new HashMap<>();
	private HttpServer http;
	private ExecutorService pool;

	public void on(String handler, String command, Command fn) {
		if (commands.put(handler + "|" + command, fn) != null) {
			throw new IllegalStateException("registered twice: " + handler + " " + command);
		}
	}

	public void onPath(String path, PathCommand fn) {
		if (paths.put(path, fn) != null) {
			throw new IllegalStateException("registered twice: " + path);
		}
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** "http://127.0.0.1:PORT" + path, for answers that carry an address (image urls ...). */
	public String url(String path) {
		return "http://127.0.0.1:" + port() + path;
	}

	public static StandInServer start(int port) throws IOException {
		if (!Data.loaded()) {
			Data.load();
		}
		StandInServer s = new StandInServer();
		Account.register(s);
		Home.register(s);
		Dispatches.register(s);
		DispatchMenu.register(s);
		DispatchQuery.register(s);
		Orders.register(s);
		Deliveries.register(s);
		Returns.register(s);
		Plans.register(s);
		InstalledBase.register(s);
		Inventory.register(s);
		Chat.register(s);
		Locations.register(s);
		Operations.register(s);
		Express.register(s);
		s.onPath("/images/", r -> {
			byte[] b = Data.image(r.path.substring("/images/".length()));
			return b == null ? new Reply(404, "text/plain; charset=utf-8", "no image".getBytes(StandardCharsets.UTF_8))
					: new Reply(200, "image/jpeg", b);
		});
		s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		s.pool = Executors.newCachedThreadPool();
		s.http.setExecutor(s.pool);
		s.http.createContext("/", s::serve);
		s.http.start();
		return s;
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	private void serve(HttpExchange ex) throws IOException {
		Object answer;
		String contentType = "application/json; charset=utf-8";
		int status = 200;
		Req r = new Req();
		try {
			r.method = ex.getRequestMethod();
			r.path = ex.getRequestURI().getRawPath();
			for (String k : ex.getRequestHeaders().keySet()) {
				r.requestHeaders.put(k.toLowerCase(), ex.getRequestHeaders().getFirst(k));
			}
			parseForm(ex.getRequestURI().getRawQuery(), r.params);
			byte[] raw = ex.getRequestBody().readAllBytes();
			r.body = new String(raw, StandardCharsets.UTF_8);
			String type = r.requestHeaders.getOrDefault("content-type", "");
			if (type.startsWith("multipart/form-data")) {
				parseMultipart(r.body, type, r.params);
			} else if (!type.contains("json") && !r.body.trim().startsWith("{")) {
				parseForm(new String(raw, StandardCharsets.ISO_8859_1), r.params);
			}
			synchronized (this) {
				answer = dispatch(r);
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			answer = Data.err("服务器错误: " + e);
		}
		byte[] bytes;
		if (answer instanceof Reply) {
			status = ((Reply) answer).status;
			contentType = ((Reply) answer).contentType;
			bytes = ((Reply) answer).bytes;
		} else if (answer instanceof String) {
			contentType = "text/plain; charset=utf-8";
			bytes = ((String) answer).getBytes(StandardCharsets.UTF_8);
		} else {
			bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", contentType);
		for (Map.Entry<String, String> h : r.headers.entrySet()) {
			ex.getResponseHeaders().add(h.getKey(), h.getValue());
		}
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	private Object dispatch(Req r) throws Exception {
		String prefix = "/ERPDispatchWeb/Handler/";
		if (r.path.startsWith(prefix) && r.path.endsWith(".ashx")) {
			String handler = r.path.substring(prefix.length(), r.path.length() - ".ashx".length());
			calls.add(handler + " " + r.p("Command"));
			Command fn = commands.get(handler + "|" + r.p("Command"));
			return fn == null ? Data.err("未知命令: " + r.p("Command")) : fn.run(r);
		}
		calls.add(r.path);
		PathCommand fn = paths.get(r.path);
		if (fn == null) {
			String best = null;
			for (String p : paths.keySet()) {
				if (p.endsWith("/") && r.path.startsWith(p) && (best == null || p.length() > best.length())) {
					best = p;
				}
			}
			fn = best == null ? null : paths.get(best);
		}
		if (fn == null) {
			return new Reply(404, "application/json; charset=utf-8",
					GSON.toJson(Data.err("未知路径: " + r.path)).getBytes(StandardCharsets.UTF_8));
		}
		return fn.run(r);
	}

	/** k=v&k=v with '+' as a space and %XX as UTF-8 bytes; raw non-ASCII (read as ISO-8859-1 bytes) is UTF-8 too. */
	static void parseForm(String s, Map<String, String> into) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String k = decode(eq < 0 ? pair : pair.substring(0, eq));
			into.put(k, eq < 0 ? "" : decode(pair.substring(eq + 1)));
		}
	}

	static String decode(String s) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '+') {
				out.write(' ');
			} else if (c == '%' && i + 2 < s.length() && isHex(s.charAt(i + 1)) && isHex(s.charAt(i + 2))) {
				out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
				i += 2;
			} else if (c < 256) {
				out.write(c);
			} else {
				byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
				out.write(b, 0, b.length);
			}
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	private static boolean isHex(char c) {
		return Character.digit(c, 16) >= 0;
	}

	private static void parseMultipart(String body, String type, Map<String, String> into) {
		String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length()).replace("\"", "");
		for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			int name = part.indexOf("name=\"");
			if (head < 0 || name < 0 || name > head) {
				continue;
			}
			String key = part.substring(name + 6, part.indexOf('"', name + 6));
			String value = part.substring(head + 4);
			into.put(key, value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
		}
	}

	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("port", "8089"));
		StandInServer s = start(port);
		System.out.println("stand-in server on 127.0.0.1:" + s.port());
	}
}
