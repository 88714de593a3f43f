/*
 * Stand-in for the ad-event log server: an HTTP server on the loopback address that answers
 * GameEventAdd requests of /Logview/mobileGameQuery.do with 200, records and prints their mac and
 * event, and answers anything else with 404.
 */
package logview;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class LogviewServer {
	/** The query of each GameEventAdd request received, in order. */
	public final List<Map<String, String>> events = new CopyOnWriteArrayList<>();
	private final HttpServer server;

	public LogviewServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public String address() {
		return "127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(kv[0], kv.length > 1 ? kv[1] : "");
		}
		if (exchange.getRequestURI().getPath().equals("/Logview/mobileGameQuery.do")
				&& "GameEventAdd".equals(query.get("opType"))) {
			events.add(query);
			System.out.println("log server got event " + query.get("event") + " from mac " + query.get("mac"));
			exchange.sendResponseHeaders(200, 2);
			exchange.getResponseBody().write("ok".getBytes());
		} else {
			exchange.sendResponseHeaders(404, -1);
		}
		exchange.close();
	}
}
