import java.awt.Window;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import com.sun.net.httpserver.HttpServer;

/**
 * Test helpers: private parts of the program's objects, its modal dialogs, and an HTTP server on
 * this machine that Conf.servUrl points at.
 */
class Support {

	@SuppressWarnings("unchecked")
	static <T> T field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(o);
	}

	static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 50 && !condition.getAsBoolean(); i++)
			Thread.sleep(100);
	}

	/** Waits for the dialog that the program shows, answers it with option and returns its message. */
	static String answer(int option) throws Exception {
		for (int i = 0; i < 50; i++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
					Object message = pane.getMessage();
					SwingUtilities.invokeAndWait(() -> pane.setValue(option));
					return message instanceof JEditorPane ? ((JEditorPane) message).getText() : message.toString();
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no dialog shown");
	}

	/** Records "METHOD /app/id/action..." (cut at '&') and answers replies.get(action), else nothing. */
	static class Server implements AutoCloseable {
		final List<String> requests = new CopyOnWriteArrayList<>();
		final List<byte[]> bodies = new CopyOnWriteArrayList<>();
		final Map<String, String> replies = new ConcurrentHashMap<>();
		private final HttpServer http;

		Server() throws IOException {
			http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			http.createContext("/", ex -> {
				String path = ex.getRequestURI().getPath().split("&")[0];
				String[] parts = path.split("/");
				requests.add(ex.getRequestMethod() + " " + path);
				bodies.add(ex.getRequestBody().readAllBytes());
				byte[] body = replies.getOrDefault(parts.length > 3 ? parts[3] : "", "").getBytes(StandardCharsets.UTF_8);
				ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
				ex.getResponseBody().write(body);
				ex.close();
			});
			http.start();
			Conf.servUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/app/";
		}

		@Override
		public void close() {
			http.stop(0);
		}
	}
}
