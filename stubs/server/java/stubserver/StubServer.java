/*
 * Runs a local HTTP server bound to the loopback address that sends every request through one
 * handler, which chooses an answer by method and path. Answers come from the JSON data file, read
 * once at start, and from lists kept in memory, so posted newsletters, comments and JSON objects
 * are gone once the process ends. A handler result of null becomes a 404, a String becomes plain
 * text, and any JSON value becomes application/json. A JSONException or RuntimeException, such as
 * a non-numeric page number, becomes a 400 carrying its message. Item image paths are made
 * absolute with the request's Host header, and files are served only from inside the upload
 * folder.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's server (notes/data-layer.md section 4). It reads a data file
 * {"app":{AppInfoVo without subs}, "plugins":[AppSubVo, in order], "items":{"subId":[items]}}
 * and answers every request from it and from the request; images come from the upload/ folder
 * beside the data file; the newsletter, comment and JSON posts are kept in memory.
 */
public class StubServer implements HttpHandler {
	private final HttpServer server;
	private final JSONObject data;
	private final File uploadDir;
	private final List<Map<String, String>> newsletters = new ArrayList<Map<String, String>>();
	private final List<JSONObject> comments = new ArrayList<JSONObject>();
	private final List<JSONObject> posted = new ArrayList<JSONObject>();

	private StubServer(int port, File dataFile) throws IOException, JSONException {
		data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), "UTF-8"));
		uploadDir = new File(dataFile.getAbsoluteFile().getParentFile(), "upload");
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this);
		server.start();
	}

	/** Starts a server on the port (0 = a free port) answering from the data file. */
	public static StubServer start(int port, File dataFile) throws IOException, JSONException {
		return new StubServer(port, dataFile);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		File file = new File(args.length > 1 ? args[1] : "stubs/server/data/app.json");
		StubServer s = start(port, file);
		System.out.println("Stub server on http://localhost:" + s.getPort() + "/ from " + file);
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().substring(1);
			String method = ex.getRequestMethod();
			Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
			Object answer = null;
			if ("GET".equals(method)) {
				if (path.equals("mobi/app/info.jsonp")) {
					answer = info();
				} else if (path.startsWith("rest/")) {
					answer = rest(path.substring(5), query, ex.getRequestHeaders().getFirst("Host"));
				} else if (path.equals("comment")) {
					answer = readComments(query.get("thread_id"));
				} else if (path.equals("json")) {
					answer = new JSONObject().put("data", new JSONArray(posted));
				} else if (path.startsWith("upload/")) {
					sendFile(ex, new File(uploadDir, path.substring(7)));
					return;
				}
			} else if ("POST".equals(method)) {
				String body = new String(readAll(ex.getRequestBody()), "UTF-8");
				if (path.equals("newsletter")) {
					answer = newsletter(parseForm(body));
				} else if (path.equals("comment")) {
					answer = comment(parseForm(body));
				} else if (path.equals("json")) {
					answer = postJson(new JSONObject(body));
				}
			}
			if (answer == null) {
				send(ex, 404, null, null);
			} else if (answer instanceof String) {
				send(ex, 200, "text/plain; charset=utf-8", ((String) answer).getBytes("UTF-8"));
			} else {
				// org.json writes "/" as "\/"; plain "/" is the same JSON and reads as the paths are.
				String json = answer.toString().replace("\\/", "/");
				send(ex, 200, "application/json; charset=utf-8", json.getBytes("UTF-8"));
			}
		} catch (JSONException | RuntimeException e) {
			send(ex, 400, "text/plain; charset=utf-8", String.valueOf(e.getMessage()).getBytes("UTF-8"));
		}
	}

	/** {"success":true,"data":{app..., "subs":[plugins]}} */
	private JSONObject info() throws JSONException {
		JSONObject app = new JSONObject(data.getJSONObject("app").toString());
		app.put("subs", data.getJSONArray("plugins"));
		return new JSONObject().put("success", true).put("data", app);
	}

	/** rest/{code}?mid={subId}: the plugin's items; events also paged by page/rpp with count. */
	private JSONObject rest(String code, Map<String, String> query, String host) throws JSONException {
		JSONArray plugins = data.getJSONArray("plugins");
		String mid = query.get("mid");
		for (int i = 0; i < plugins.length(); i++) {
			JSONObject plugin = plugins.getJSONObject(i);
			if (!plugin.optString("subId").equals(mid) || !plugin.optString("code").equals(code)) {
				continue;
			}
			JSONArray items = data.getJSONObject("items").optJSONArray(mid);
			if (items == null) {
				items = new JSONArray();
			}
			JSONArray list = new JSONArray();
			int from = 0, to = items.length();
			if ("events".equals(code) && query.containsKey("rpp")) {
				int rpp = Integer.parseInt(query.get("rpp"));
				int page = query.containsKey("page") ? Integer.parseInt(query.get("page")) : 1;
				from = Math.min(items.length(), Math.max(0, (page - 1) * rpp));
				to = Math.min(items.length(), from + rpp);
			}
			for (int j = from; j < to; j++) {
				JSONObject item = new JSONObject(items.getJSONObject(j).toString());
				absolute(item, "img4List", host);
				absolute(item, "thumbnailUrl", host);
				list.put(item);
			}
			JSONObject answer = new JSONObject();
			if ("events".equals(code)) {
				answer.put("count", items.length());
			}
			return answer.put("data", list);
		}
		return null;
	}

	/** News img4List and video thumbnailUrl are stored relative and sent as absolute URLs. */
	private static void absolute(JSONObject item, String key, String host) throws JSONException {
		String value = item.optString(key);
		if (value.length() > 0 && !value.startsWith("http://") && !value.startsWith("https://")) {
			item.put(key, "http://" + host + "/" + value);
		}
	}

	private synchronized String newsletter(Map<String, String> form) {
		newsletters.add(form);
		return "ok";
	}

	/** Stores the form fields with createdAt; answers {"code":0,"response":{comment}}. */
	private synchronized JSONObject comment(Map<String, String> form) throws JSONException {
		JSONObject c = new JSONObject();
		for (Map.Entry<String, String> e : form.entrySet()) {
			c.put(e.getKey(), e.getValue());
		}
		c.put("createdAt", System.currentTimeMillis());
		comments.add(c);
		return new JSONObject().put("code", 0).put("response", c);
	}

	private synchronized JSONObject readComments(String threadId) throws JSONException {
		JSONArray list = new JSONArray();
		for (JSONObject c : comments) {
			if (c.optString("thread_id").equals(threadId)) {
				list.put(c);
			}
		}
		return new JSONObject().put("response", list);
	}

	private synchronized JSONObject postJson(JSONObject object) throws JSONException {
		posted.add(object);
		return new JSONObject().put("success", true).put("data", object);
	}

	private void sendFile(HttpExchange ex, File file) throws IOException {
		boolean inside = file.getCanonicalPath().startsWith(uploadDir.getCanonicalPath() + File.separator);
		if (!inside || !file.isFile()) {
			send(ex, 404, null, null);
			return;
		}
		String type = URLConnection.guessContentTypeFromName(file.getName());
		send(ex, 200, type != null ? type : "application/octet-stream", Files.readAllBytes(file.toPath()));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		if (type != null) {
			ex.getResponseHeaders().set("Content-Type", type);
		}
		ex.sendResponseHeaders(status, body == null ? -1 : body.length);
		if (body != null) {
			OutputStream out = ex.getResponseBody();
			out.write(body);
			out.close();
		}
		ex.close();
	}

	/** Parses "a=1&b=2" (query string or form body), URL-decoded as UTF-8. */
	private static Map<String, String> parseForm(String s) throws IOException {
		Map<String, String> map = new LinkedHashMap<String, String>();
		if (s == null || s.length() == 0) {
			return map;
		}
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
		return map;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			bos.write(buf, 0, n);
		}
		return bos.toByteArray();
	}
}
