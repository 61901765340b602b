// Stand-in for the app's feed server, which can't be had here. It answers the app's feed
// (?getData=<category>) from catalogue.tsv, the HD player's youtube.php page and the files in media/.
// Run from the project's root: java stubs/feed/FeedServer.java (listens on 127.0.0.1:80).
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.StringJoiner;

public class FeedServer {
	static final String BASE = "http://www.video-feed.example/extremesports/";
	static final Path DIR = Path.of("stubs", "feed");

	public static void main(String[] args) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/extremesports/", FeedServer::handle);
		server.start();
	}

	static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring("/extremesports/".length());
		Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
		Path file = DIR.resolve(path).normalize();
		if (path.isEmpty() && query.containsKey("getData")) {
			feed(exchange, query.get("getData"));
		} else if (path.equals("youtube.php") && query.containsKey("vID")) {
			send(exchange, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><body style=\"margin:0;background:#000\">"
					+ "<video controls autoplay style=\"width:100%\" src=\"" + html(query.get("vID")) + "\"></video></body></html>").getBytes(StandardCharsets.UTF_8));
		} else if (path.equals("youtube.php")) {
			send(exchange, 400, "text/plain", "vID missing".getBytes(StandardCharsets.UTF_8));
		} else if (file.startsWith(DIR.resolve("media")) && Files.isRegularFile(file)) {
			send(exchange, 200, URLConnection.guessContentTypeFromName(path), Files.readAllBytes(file));
		} else {
			send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		}
	}

	static void feed(HttpExchange exchange, String category) throws IOException {
		StringJoiner items = new StringJoiner(",", "{\"items\":[", "]}");
		boolean found = false;
		for (String line : Files.readAllLines(DIR.resolve("catalogue.tsv"))) {
			String[] row = line.split("\t");
			if (row[0].equals(category)) {
				found = true;
				items.add("{\"path\":" + json(BASE + "media/" + row[2]) + ",\"title\":" + json(row[1]) + ",\"imagePath\":" + json(BASE + "media/" + row[3]) + "}");
			}
		}
		if (found) {
			send(exchange, 200, "application/json", items.toString().getBytes(StandardCharsets.UTF_8));
		} else {
			send(exchange, 404, "text/plain", "no such category".getBytes(StandardCharsets.UTF_8));
		}
	}

	static Map<String, String> query(String raw) {
		Map<String, String> query = new HashMap<>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				String[] kv = pair.split("=", 2);
				query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		}
		return query;
	}

	static String json(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	static String html(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
