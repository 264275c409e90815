/*
 * Stand-in for the in-house ad server (ads.example), which can't be had here. It serves the ads
 * whose images lie in its adpics/ folder: showad3.jsp lists the icon ads (name.png) and the
 * full-screen ads (name_full_<fx>.jpg), each with its image's time as version, then the key:value
 * lines of settings.txt, the three sections split by "****"; adpics/<file> serves an image and
 * adclick.jsp records a click. Started with: mvn -q compile exec:exec -Dmain=adserver.AdServer
 */
package adserver;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class AdServer {
	private final File folder;
	private final HttpServer server;
	/** The query of every click reported, in order. */
	public final List<String> clicks = Collections.synchronizedList(new ArrayList<String>());

	public AdServer(int port, File folder) throws IOException {
		this.folder = folder;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/showad3.jsp", exchange -> reply(exchange, 200, config(exchange.getRequestURI().getQuery()).getBytes(StandardCharsets.UTF_8)));
		server.createContext("/adpics/", exchange -> {
			File image = new File(new File(folder, "adpics"), new File(exchange.getRequestURI().getPath()).getName());
			if (image.isFile()) reply(exchange, 200, Files.readAllBytes(image.toPath()));
			else reply(exchange, 404, new byte[0]);
		});
		server.createContext("/adclick.jsp", exchange -> {
			clicks.add(exchange.getRequestURI().getQuery());
			System.out.println("AdServer click " + exchange.getRequestURI().getQuery());
			reply(exchange, 200, "ok".getBytes(StandardCharsets.UTF_8));
		});
	}

	private String config(String query) throws IOException {
		String fx = "1";
		for (String pair : (query == null ? "" : query).split("&")) if (pair.startsWith("fx=")) fx = pair.substring(3);
		String fullSuffix = "_full_" + fx + ".jpg";
		List<String> icons = new ArrayList<String>(), fulls = new ArrayList<String>();
		File[] images = new File(folder, "adpics").listFiles();
		if (images != null) {
			Arrays.sort(images);
			for (File image : images) {
				String name = image.getName(), version = ":" + image.lastModified() / 1000;
				if (name.endsWith(fullSuffix)) fulls.add(name.substring(0, name.length() - fullSuffix.length()) + version);
				else if (name.endsWith(".png")) icons.add(name.substring(0, name.length() - 4) + version);
			}
		}
		File settings = new File(folder, "settings.txt");
		String settingLines = settings.isFile() ? new String(Files.readAllBytes(settings.toPath()), StandardCharsets.UTF_8).trim() : "";
		return String.join("\n", icons) + "****" + String.join("\n", fulls) + "****" + settingLines;
	}

	private static void reply(HttpExchange exchange, int code, byte[] body) throws IOException {
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
		new AdServer(port, new File(args.length > 1 ? args[1] : "stubs/adserver")).start();
		System.out.println("AdServer on 127.0.0.1:" + port);
	}
}
