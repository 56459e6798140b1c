/*
 * Stand-in for the ad network's server, for trying the game on this machine; the ad network
 * itself is not rebuilt. Start it with: java stubs/AdServer.java [port]   (default 8765, the port
 * of Ad-Server-URL in MelnoVio.jad).
 *
 * GET /ad?zone=&width=&height=&category=&flag=  answers a PNG of the asked size (240x200 when a
 *     size is 0) in a flat colour with a running number drawn on it; the Click-URL header carries
 *     that number, and Ad-Id is the number itself.
 * GET /report?zone=&ad=  answers OK.
 * Every request is printed on one line.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public class AdServer {
	private static final AtomicInteger served = new AtomicInteger();

	public static void main(String[] args) throws IOException {
		System.setProperty("java.awt.headless", "true");
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/ad", exchange -> {
			Map<String, String> query = query(exchange);
			int width = size(query.get("width"), 240);
			int height = size(query.get("height"), 200);
			int number = served.incrementAndGet();
			BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = image.createGraphics();
			g.setColor(Color.getHSBColor((number * 0.17f) % 1f, 0.6f, 0.9f));
			g.fillRect(0, 0, width, height);
			g.setColor(Color.BLACK);
			g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.max(10, Math.min(height, width / 4) * 2 / 3)));
			g.drawString("AD " + number, 4, height / 2 + g.getFontMetrics().getAscent() / 2 - 2);
			g.dispose();
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(image, "png", png);
			exchange.getResponseHeaders().set("Content-Type", "image/png");
			exchange.getResponseHeaders().set("Click-URL", "http://localhost:" + port + "/click?ad=" + number);
			exchange.getResponseHeaders().set("Ad-Id", "" + number);
			System.out.println("ad " + number + " " + width + "x" + height + " for " + query);
			answer(exchange, png.toByteArray());
		});
		server.createContext("/report", exchange -> {
			System.out.println("report " + query(exchange));
			answer(exchange, "OK".getBytes());
		});
		server.start();
		System.out.println("ad server on http://localhost:" + port + "/");
	}

	private static int size(String value, int whenZero) {
		int size = value == null ? 0 : Integer.parseInt(value);
		return size > 0 ? size : whenZero;
	}

	private static Map<String, String> query(HttpExchange exchange) {
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				query.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
			}
		}
		return query;
	}

	private static void answer(HttpExchange exchange, byte[] body) throws IOException {
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
