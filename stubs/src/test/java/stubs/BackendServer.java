/*
 * Stand-in for the app's backend (for tests and the start command).
 * It answers /Apps123/<name>.action (and any other path, by its last segment) from the content in
 * stubs/data/*.json and what the app sent, and serves the pictures of stubs/data/images under /images/.
 * An endpoint computed from the request is a public static method named after it, taking
 * (BackendServer, Map<String, String> params), in one of the HANDLERS classes; it returns a JSON
 * value (sent JSONP-wrapped) or a String (sent as it is).
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BackendServer {

	/** Classes holding the computed endpoints, one per part of the app. */
	private static final String[] HANDLERS = {
		"stubs.BackendServer",
		"stubs.MapsEndpoints",
		"stubs.AdvertEndpoints",
		"stubs.CircleEndpoints",
		"stubs.ArticlesEndpoints",
		"stubs.MiscEndpoints",
		"stubs.GalleryEndpoints",
		"stubs.FormsEndpoints",
		"stubs.ShopEndpoints",
		"stubs.SQMemberEndpoints",
		"stubs.PushEndpoints",
		"stubs.SQPostsEndpoints",
	};

	/** Items in one page of a paged list. */
	public static final int PAGE_SIZE = 10;

	/** Written in content values, replaced by this server's address as the request names it. */
	private static final String SERVER = "{server}";

	private final int port;
	/** Content of the endpoints by name; held in memory, so what a handler stores here is seen later. */
	private final JSONObject content;
	private HttpServer server;
	/** Files the app uploaded, by the name they are served under in /images/. */
	private final Map<String, byte[]> uploads = java.util.Collections.synchronizedMap(new HashMap<String, byte[]>());

	/**
	 * @param port port on 127.0.0.1, 0 for any free port
	 */
	public BackendServer(int port) throws IOException, JSONException {
		this.port = port;
		content = new JSONObject();
		for (String name : dataFiles()) {
			JSONObject part = new JSONObject(new String(read(name), "UTF-8"));
			for (java.util.Iterator<String> keys = part.keys(); keys.hasNext();) {
				String key = keys.next();
				content.put(key, part.get(key));
			}
		}
	}

	/** The names of the content files, stubs/data/*.json. */
	private static java.util.List<String> dataFiles() {
		java.net.URL url = BackendServer.class.getClassLoader().getResource("stubdata/content.json");
		File dir = url != null && url.getProtocol().equals("file") ? new File(url.getPath()).getParentFile() : new File("stubs/data");
		java.util.List<String> names = new java.util.ArrayList<String>();
		for (String name : dir.list()) {
			if (name.endsWith(".json")) {
				names.add(name);
			}
		}
		java.util.Collections.sort(names);
		return names;
	}

	public void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				action(exchange);
			}
		});
		server.createContext("/images/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				image(exchange);
			}
		});
		server.createContext("/pages/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				file(exchange, "pages/");
			}
		});
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** The content the answers are computed from; a test may change it. */
	public JSONObject getContent() {
		return content;
	}

	/**
	 * Starts the server and blocks.
	 * 
	 * @param args [port], 8080 by default
	 */
	public static void main(String[] args) throws Exception {
		BackendServer backend = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		backend.start();
		System.out.println("Backend stand-in on http://127.0.0.1:" + backend.getPort());
		Thread.currentThread().join();
	}

	/**
	 * Answers a request by its last path segment less ".action": a HANDLERS method of that name
	 * computes the reply, else the content entry of that name is sent; a text entry of that name
	 * is sent as it is, before any method. An unknown name gets a 404 with an empty body.
	 */
	private void action(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String name = path.substring(path.lastIndexOf('/') + 1).replace(".action", "");
		Map<String, String> params = params(exchange);
		Object reply;
		try {
			java.lang.reflect.Method handler = handler(name);
			reply = handler != null && !(content.opt(name) instanceof String) ? handler.invoke(null, this, params) : content.opt(name);
		} catch (Exception e) {
			throw new IOException(e);
		}
		if (reply == null) {
			send(exchange, 404, "text/plain", new byte[0]);
			return;
		}
		String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
		if (reply instanceof String) {
			send(exchange, 200, "text/plain;charset=UTF-8", ((String) reply).replace(SERVER, host).getBytes("UTF-8"));
			return;
		}
		String json = reply.toString().replace(SERVER, host);
		// The app strips "apps123callback(" when it sends jsoncallback (whatever its value), and "null(" otherwise.
		String body = (params.containsKey("jsoncallback") ? "apps123callback(" : "null(") + json + ")";
		send(exchange, 200, "text/javascript;charset=UTF-8", body.getBytes("UTF-8"));
	}

	private static java.lang.reflect.Method handler(String name) throws ClassNotFoundException {
		for (String type : HANDLERS) {
			try {
				return Class.forName(type).getMethod(name, BackendServer.class, Map.class);
			} catch (NoSuchMethodException e) {
				// not in this class
			}
		}
		return null;
	}

	/**
	 * One page of the items, in the envelope the app's paged lists read; the page is the request's
	 * "current" (1 when absent).
	 */
	public static JSONObject page(org.json.JSONArray items, Map<String, String> params) throws JSONException {
		int current = params.containsKey("current") && params.get("current").length() > 0 ? Integer.parseInt(params.get("current")) : 1;
		org.json.JSONArray pageList = new org.json.JSONArray();
		for (int i = (current - 1) * PAGE_SIZE; i < Math.min(items.length(), current * PAGE_SIZE); i++) {
			pageList.put(items.get(i));
		}
		JSONObject page = new JSONObject();
		page.put("count", items.length());
		page.put("current", current);
		page.put("notQueryCount", false);
		page.put("pageCount", PAGE_SIZE);
		page.put("pages", (items.length() + PAGE_SIZE - 1) / PAGE_SIZE);
		page.put("startIndex", (current - 1) * PAGE_SIZE);
		page.put("status", true);
		page.put("reason", "");
		JSONObject req = new JSONObject();
		req.put("customizetabId", tabId(params));
		req.put("photoGalleyDetailId", "");
		page.put("req", req);
		page.put("params", new JSONObject());
		page.put("pageList", pageList);
		return page;
	}

	/** Home page of the tab asked for: its content entry with the tab id and app id the app sent. */
	public static JSONObject tabs_getHomePage(BackendServer server, Map<String, String> params) throws JSONException {
		JSONObject reply = new JSONObject(server.byTab("tabs_getHomePage", params).toString());
		reply.put("customizetabId", tabId(params));
		reply.put("appId", params.containsKey("appId") ? params.get("appId") : "");
		return reply;
	}

	/** Latest version from the content; status 1 when it is newer than the version the app sent, else 0. */
	public static JSONObject tabs_checkAppVersion(BackendServer server, Map<String, String> params) throws JSONException {
		JSONObject latest = server.content.getJSONObject("tabs_checkAppVersion");
		JSONObject reply = new JSONObject();
		reply.put("status", isNewer(latest.getString("version"), params.get("version")) ? 1 : 0);
		reply.put("version", latest.getString("version"));
		reply.put("downloadPath", latest.getString("downloadPath"));
		reply.put("upgradeMsg", latest.getString("upgradeMsg"));
		return reply;
	}

	/** Entry of content[name] under the tab id the app sent, or its "default" entry. */
	public JSONObject byTab(String name, Map<String, String> params) throws JSONException {
		JSONObject entries = content.getJSONObject(name);
		String tabId = tabId(params);
		return entries.has(tabId) ? entries.getJSONObject(tabId) : entries.getJSONObject("default");
	}

	/** Tab id as the app sends it: customizetabId, or customizeTabId in some layouts. */
	public static String tabId(Map<String, String> params) {
		String tabId = params.containsKey("customizetabId") ? params.get("customizetabId") : params.get("customizeTabId");
		return tabId == null ? "" : tabId;
	}

	/**
	 * Keeps an uploaded file under a new name made from the prefix, a running number and the
	 * extension of the file name it came with, and returns the name it is served under in /images/.
	 */
	public String storeUpload(String prefix, String fileName, byte[] data) {
		String extension = fileName != null && fileName.lastIndexOf('.') > 0 ? fileName.substring(fileName.lastIndexOf('.')) : ".jpg";
		synchronized (uploads) {
			String name = prefix + (uploads.size() + 1) + extension;
			uploads.put(name, data);
			return name;
		}
	}

	/** An uploaded file by the name storeUpload gave it, or null. */
	public byte[] upload(String name) {
		return uploads.get(name);
	}

	/** Compares dotted version numbers part by part; a missing part counts as 0. */
	private static boolean isNewer(String latest, String sent) {
		String[] latestParts = latest.split("\\.");
		String[] sentParts = (sent == null ? "" : sent).split("\\.");
		for (int i = 0; i < Math.max(latestParts.length, sentParts.length); i++) {
			int latestNumber = versionPart(latestParts, i);
			int sentNumber = versionPart(sentParts, i);
			if (latestNumber != sentNumber) {
				return latestNumber > sentNumber;
			}
		}
		return false;
	}

	private static int versionPart(String[] parts, int index) {
		String digits = index < parts.length ? parts[index].replaceAll("\\D", "") : "";
		return digits.length() == 0 ? 0 : Integer.parseInt(digits);
	}

	/** Serves /images/<name>; a size variant (a_r160x120.png, a_r80xp.png) gets the original picture. */
	private void image(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring("/images/".length());
		String original = name.replaceAll("_r\\d+x(\\d+|p)(\\.[^.]*)$", "$2");
		byte[] data = uploads.containsKey(original) ? uploads.get(original) : read("images/" + original);
		if (data == null) {
			send(exchange, 404, "text/plain", new byte[0]);
		} else {
			send(exchange, 200, URLConnection.guessContentTypeFromName(name), data);
		}
	}

	/** Serves a file of stubs/data/<dir> (the web pages that link tabs name). */
	private void file(HttpExchange exchange, String dir) throws IOException {
		String name = exchange.getRequestURI().getPath().substring(("/" + dir).length());
		byte[] data = read(dir + name);
		if (data == null) {
			send(exchange, 404, "text/plain", new byte[0]);
		} else {
			send(exchange, 200, URLConnection.guessContentTypeFromName(name) + ";charset=UTF-8", data);
		}
	}

	/**
	 * Query and form parameters (application/x-www-form-urlencoded, UTF-8). A multipart/form-data
	 * body gives its text parts as parameters and each file part as its bytes in ISO-8859-1 (one
	 * char a byte), with the file name under "<part>.filename".
	 */
	private static Map<String, String> params(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) {
			multipart(readAll(exchange.getRequestBody()), type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), params);
		}
		String body = type != null && type.startsWith("application/x-www-form-urlencoded")
				? new String(readAll(exchange.getRequestBody()), "UTF-8") : null;
		for (String text : new String[] { exchange.getRequestURI().getRawQuery(), body }) {
			if (text == null || text.length() == 0) {
				continue;
			}
			for (String pair : text.split("&")) {
				int equals = pair.indexOf('=');
				String key = equals < 0 ? pair : pair.substring(0, equals);
				String value = equals < 0 ? "" : pair.substring(equals + 1);
				params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
			}
		}
		return params;
	}

	private static void multipart(byte[] body, String boundary, Map<String, String> params) throws IOException {
		String text = new String(body, "ISO-8859-1");
		for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
			int headersEnd = part.indexOf("\r\n\r\n");
			if (headersEnd < 0) {
				continue;
			}
			String headers = part.substring(0, headersEnd);
			String value = part.substring(headersEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
			java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
			if (!name.find()) {
				continue;
			}
			java.util.regex.Matcher fileName = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
			if (fileName.find()) {
				params.put(name.group(1) + ".filename", fileName.group(1));
				params.put(name.group(1), value);
			} else {
				params.put(name.group(1), new String(value.getBytes("ISO-8859-1"), "UTF-8"));
			}
		}
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	/** A data file from the class path (stubdata/<path>), else from stubs/data/<path>; null if neither has it. */
	private static byte[] read(String path) throws IOException {
		InputStream in = BackendServer.class.getClassLoader().getResourceAsStream("stubdata/" + path);
		if (in == null) {
			File file = new File("stubs/data/" + path);
			if (!file.isFile()) {
				return null;
			}
			in = new FileInputStream(file);
		}
		try {
			return readAll(in);
		} finally {
			in.close();
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int length;
		while ((length = in.read(buffer)) != -1) {
			out.write(buffer, 0, length);
		}
		return out.toByteArray();
	}
}
