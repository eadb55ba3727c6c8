/*
 * Stand-in for the remote-slides web server that Conf talks to, for runs on this machine only.
 * Its licence check always refuses: no licence is ever valid here.
 * Start: java stubs/RemoteSlidesServer.java [port]   (default 8080, base http://127.0.0.1:<port>/app/)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class RemoteSlidesServer {

	private static final Map<String, Deque<String>> queues = new HashMap<>();
	private static final Map<String, byte[]> screens = new HashMap<>();
	private static final Set<String> running = new HashSet<>();

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/app/", RemoteSlidesServer::handle);
		server.start();
		System.out.println("remote-slides stand-in on http://127.0.0.1:" + port + "/app/");
	}

	private static synchronized void handle(HttpExchange ex) throws IOException {
		System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI());
		// Conf appends "&time=<seconds>" straight onto the path: everything from the first '&' is ignored.
		String path = ex.getRequestURI().getPath().substring("/app/".length()).split("&")[0];
		String[] parts = path.split("/");
		String id = parts[0];
		String action = parts.length > 1 ? parts[1] : "";
		String type = "text/plain; charset=UTF-8";
		byte[] body;
		switch (action) {
		case "statut":
			body = ("refused;<p>Licence " + entities(parts.length > 2 ? parts[2] : "")
					+ " refusee : ce serveur de remplacement ne valide aucune licence.</p>").getBytes(StandardCharsets.UTF_8);
			break;
		case "start":
			running.add(id);
			body = "ok;".getBytes(StandardCharsets.UTF_8);
			break;
		case "read":
			Deque<String> queue = queues.get(id);
			String command = queue == null ? null : queue.poll();
			body = (command == null ? "" : command).getBytes(StandardCharsets.UTF_8);
			break;
		case "stop":
			running.remove(id);
			queues.remove(id);
			body = "ok;".getBytes(StandardCharsets.UTF_8);
			break;
		case "next":
		case "prev":
			queues.computeIfAbsent(id, k -> new ArrayDeque<>()).add(action);
			ex.getResponseHeaders().set("Location", "/app/" + id);
			ex.sendResponseHeaders(303, -1);
			ex.close();
			return;
		case "screen":
			if (ex.getRequestMethod().equals("POST")) {
				screens.put(id, ex.getRequestBody().readAllBytes());
				body = "ok;".getBytes(StandardCharsets.UTF_8);
			} else if (screens.containsKey(id)) {
				type = "image/png";
				body = screens.get(id);
			} else {
				ex.sendResponseHeaders(404, -1);
				ex.close();
				return;
			}
			break;
		case "":
			type = "text/html; charset=UTF-8";
			body = ("<html><body><h1>Evenement " + entities(id) + (running.contains(id) ? " en cours" : " non demarre") + "</h1>"
					+ "<p><a href=\"/app/" + id + "/prev\">prev</a> | <a href=\"/app/" + id + "/next\">next</a></p>"
					+ (screens.containsKey(id) ? "<img src=\"/app/" + id + "/screen\" width=\"100%\">" : "")
					+ "</body></html>").getBytes(StandardCharsets.UTF_8);
			break;
		default:
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** Every character as an HTML character reference, so that a name never reads as a command to Conf. */
	private static String entities(String text) {
		StringBuilder sb = new StringBuilder();
		for (char c : text.toCharArray())
			sb.append("&#").append((int) c).append(';');
		return sb.toString();
	}
}
