/* Stand-in for the vendor's backend (it can't be had): a plain JDK HTTP server with only the endpoints that the
 * app calls, working on its own state (issued tokens) and on the data files of stubs/server/data (the domain
 * table, users). Tests and the README's start command run it on 127.0.0.1 at the address of the system property
 * chiping.server; the app reads the same property (Myurl), so every request of the app comes here. */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class StandInServer {
	public static final String PROPERTY = "chiping.server";
	private static final String DEFAULT_ADDRESS = "http://127.0.0.1:28080";
	private static StandInServer running;

	/** the server's own address, e.g. http://127.0.0.1:28080 */
	public final String address;
	private final HttpServer http;
	/** issued token -> the appkey (area id) it was issued for */
	private final Map<String, String> tokens = new ConcurrentHashMap<>();
	private final JSONArray domains = data("domains.json");
	final JSONArray users = data("users.json");
	/** the areas of the backend, each in its own file; each answers the requests it serves */
	private final List<Area> areas = Arrays.asList(new StartArea(this), new NewsArea(this), new AccountArea(this),
			new VideoArea(this), new LocalArea(this), new SchoolArea(this), new AnalyticsArea(this));

	/** One area of the backend: the answer to a request it serves (a JSON value, a String or bytes), else null. */
	interface Area {
		Object answer(Request request) throws IOException;
	}

	/** A request: its path, its query and form fields (multipart text parts too), its multipart files, its body. */
	static final class Request {
		final String path;
		final Map<String, String> params = new HashMap<>();
		final Map<String, byte[]> files = new HashMap<>();
		final byte[] body;
		final HttpExchange exchange;

		Request(HttpExchange exchange, byte[] body) {
			this.exchange = exchange;
			this.body = body;
			this.path = exchange.getRequestURI().getPath();
		}
	}

	/** Starts the server once, at the address of the chiping.server property (set to the default if absent). */
	public static synchronized StandInServer start() throws IOException {
		if (running == null) {
			String address = System.getProperty(PROPERTY, DEFAULT_ADDRESS);
			System.setProperty(PROPERTY, address);
			running = new StandInServer(address);
		}
		return running;
	}

	private StandInServer(String address) throws IOException {
		this.address = address;
		URI uri = URI.create(address);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	static JSONArray data(String name) {
		try (InputStream in = StandInServer.class.getResourceAsStream("/standin/data/" + name)) {
			return JSON.parseArray(new String(readAll(in), StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new IllegalStateException("data file " + name, e);
		}
	}

	private void handle(HttpExchange exchange) throws IOException {
		Request request = new Request(exchange, readAll(exchange.getRequestBody()));
		Map<String, String> params = request.params;
		parseForm(exchange.getRequestURI().getRawQuery(), params);
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
			parseForm(new String(request.body, StandardCharsets.UTF_8), params);
		} else if (type != null && type.startsWith("multipart/form-data")) {
			parseMultipart(type, request);
		}
		String path = request.path;
		Object answer = null;
		for (Area area : areas) {
			if (answer == null) {
				answer = area.answer(request);
			}
		}
		if (answer != null) {
			// answered by an area
		} else if (path.equals("/AMS/app/SystemParameter/listAll.do")) {
			answer = domainTable();
		} else if (path.equals("/ottadsys/servlet/Adsys1Servlet") && "getToken".equals(params.get("interface"))) {
			answer = token(params.get("appkey"));
		} else if (path.equals("/ottadsys/servlet/Adsys1Servlet") && "generalApp".equals(params.get("interface"))) {
			answer = generalApp(params);
		} else {
			exchange.sendResponseHeaders(HttpURLConnection.HTTP_NOT_FOUND, -1);
			exchange.close();
			return;
		}
		byte[] bytes;
		if (answer instanceof byte[]) {
			bytes = (byte[]) answer;
			exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
		} else if (answer instanceof String) {
			bytes = ((String) answer).getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/plain;charset=UTF-8");
		} else {
			bytes = JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		}
		exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** multipart/form-data: text parts into the params, parts with a file name into the files */
	private static void parseMultipart(String type, Request request) {
		String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).split(";")[0].trim().replace("\"", "");
		String text = new String(request.body, StandardCharsets.ISO_8859_1);
		for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
			int split = part.indexOf("\r\n\r\n");
			if (split < 0) {
				continue;
			}
			String head = part.substring(0, split);
			String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
			java.util.regex.Matcher name = java.util.regex.Pattern.compile(" name=\"([^\"]*)\"").matcher(head);
			if (!name.find()) {
				continue;
			}
			if (head.contains("filename=")) {
				request.files.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
			} else {
				request.params.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
	}

	/** The domain table: each row's value with {server} and {host} standing for this server's address and host. */
	private JSONObject domainTable() {
		JSONArray rows = new JSONArray();
		for (Object item : domains) {
			JSONObject row = ((JSONObject) item).clone();
			row.put("PARAMETER_VALUE", row.getString("PARAMETER_VALUE").replace("{server}", address)
					.replace("{host}", URI.create(address).getHost()));
			rows.add(row);
		}
		return envelope("0", "", rows);
	}

	JSONObject token(String appkey) {
		if (appkey == null || appkey.isEmpty()) {
			return envelope("1", "appkey is missing", null);
		}
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, appkey);
		JSONObject data = new JSONObject();
		data.put("token", token);
		data.put("userId", "");
		return envelope("0", "", data);
	}

	/**
	 * The app's token is base64url(token + ":" + areaId) (Base64Util.Base64toGetToken): it must name a token that
	 * this server issued, for the area id it was issued for.
	 */
	boolean validToken(String sent) {
		try {
			String plain = new String(Base64.getUrlDecoder().decode(sent), StandardCharsets.UTF_8);
			int colon = plain.lastIndexOf(':');
			return colon > 0 && plain.substring(colon + 1).equals(tokens.get(plain.substring(0, colon)));
		} catch (RuntimeException e) {
			return false;
		}
	}

	private JSONObject generalApp(Map<String, String> params) {
		if (params.get("token") == null || !validToken(params.get("token"))) {
			return envelope("1", "token is not valid", null);
		}
		if ("102".equals(params.get("vsDtype"))) {
			JSONObject user = user(params.get("vsInData1"));
			if (user == null) {
				return envelope("0", "", result("1", "用户不存在"));
			}
			JSONObject data = result("0", "");
			data.put("vsOutData12", user.getString("score"));
			return envelope("0", "", data);
		}
		return envelope("1", "vsDtype " + params.get("vsDtype") + " is not served", null);
	}

	JSONObject user(String id) {
		for (Object item : users) {
			if (((JSONObject) item).getString("id").equals(id)) {
				return (JSONObject) item;
			}
		}
		return null;
	}

	/** the data of a generalApp answer: vnResult "0" is success, vsResultmsg the message shown */
	static JSONObject result(String vnResult, String message) {
		JSONObject data = new JSONObject();
		data.put("vnResult", vnResult);
		data.put("vsResultmsg", message);
		return data;
	}

	static JSONObject envelope(String returnCode, String returnMsg, Object data) {
		JSONObject answer = new JSONObject();
		answer.put("returnCode", returnCode);
		answer.put("returnMsg", returnMsg);
		answer.put("data", data);
		return answer;
	}

	private static void parseForm(String text, Map<String, String> params) throws IOException {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0; ) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
