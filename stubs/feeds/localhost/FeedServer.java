package localhost;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the news site's feed server, which can't be had here: serves the sample feeds and
 * images under stubs/feeds/site on http://localhost:8095/, the address that json.txt names.
 * JDK only; used by the start command and the tests, not part of the app.
 */
public class FeedServer {

	public static final int PORT = 8095;

	private static final File SITE = new File("stubs/feeds/site");

	/**
	 * Starts the server unless one already listens on the port, as when another test started it.
	 */
	public static synchronized void start() throws IOException {
		HttpServer server;
		try {
			server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
		} catch (BindException alreadyRunning) {
			return;
		}
		server.createContext("/", exchange -> {
			File file = new File(SITE, exchange.getRequestURI().getPath());
			boolean found = file.isFile() && file.getCanonicalPath().startsWith(SITE.getCanonicalPath());
			byte[] body = found ? Files.readAllBytes(file.toPath()) : "not found".getBytes("UTF-8");
			String name = file.getName();
			exchange.getResponseHeaders().set("Content-Type",
					name.endsWith(".xml") ? "application/rss+xml" : name.endsWith(".png") ? "image/png" : "text/plain");
			exchange.sendResponseHeaders(found ? 200 : 404, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("Serving " + SITE + " on http://localhost:" + PORT + "/");
	}
}
