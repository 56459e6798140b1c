/*
 * Tests AdManager end to end against an HttpServer bound to Emulator.adPort, the port written into
 * the emulated jad, so URLs built from the real property reach it. Listener results go into a
 * queue that each test polls for up to 10 s. Every request URI is queued too, so the exact ad and
 * report URLs can be checked. The server is stopped after each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Vector;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import MelnoVio.Emulator;

/**
 * AdManager against a server on the port that the descriptor names, as the MIDlet runs it.
 */
public class AdManagerTest {
	/**
	 * Bounded queues: add throws IllegalStateException if more than 10 results arrive unread.
	 */
	private final BlockingQueue<Object> results = new ArrayBlockingQueue<Object>(10);
	private final BlockingQueue<String> requests = new ArrayBlockingQueue<String>(100);
	private HttpServer server;

	private final AdListener listener = new AdListener() {
		public void adsReceived(Vector ads) {
			results.add(ads);
		}

		public void adsReceivedError(int noOfAds) {
			results.add("error");
		}
	};

	/** Serves every request with this status and content type; a PNG ad when they are 200 and image/png. */
	private void serve(int status, String type) throws Exception {
		// Binding fails while an earlier server on the same port is still up, so the server must
		// be stopped before serving again.
		server = HttpServer.create(new InetSocketAddress("localhost", Emulator.adPort), 0);
		server.createContext("/", exchange -> {
			requests.add(exchange.getRequestURI().toString());
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			if (type.equals("image/png")) {
				// A black 240x50 PNG, the size request() asks for, so the decoded size can be
				// checked.
				ImageIO.write(new BufferedImage(240, 50, BufferedImage.TYPE_INT_RGB), "png", body);
				exchange.getResponseHeaders().set("Click-URL", "http://localhost/click?ad=7");
				exchange.getResponseHeaders().set("Ad-Id", "7");
			} else {
				body.write("no ad".getBytes());
			}
			exchange.getResponseHeaders().set("Content-Type", type);
			// The body is buffered first so its exact length can be sent with the headers.
			exchange.sendResponseHeaders(status, body.size());
			try (OutputStream out = exchange.getResponseBody()) {
				body.writeTo(out);
			}
		});
		server.start();
	}

	@After
	public void stop() {
		if (server != null) {
			server.stop(0);
		}
	}

	private Object request() throws Exception {
		new AdManager(Emulator.midlet(), "1", 240, 50, listener, "other", "true").loadAd();
		// poll returns null after 10 s with no result, and the caller's cast or assert then fails.
		return results.poll(10, TimeUnit.SECONDS);
	}

	@Test
	public void aServedAdReachesTheListenerAndIsReported() throws Exception {
		serve(200, "image/png");
		Vector ads = (Vector) request();
		Image image = (Image) ads.elementAt(0);
		assertEquals(240, image.getWidth());
		assertEquals(50, image.getHeight());
		assertEquals("http://localhost/click?ad=7", ads.elementAt(1));
		String request, asked = null;
		// Reads requests until the report arrives, keeping the last one that contains width=240 as
		// the ad request. A missing report makes poll return null, and startsWith then throws
		// NullPointerException.
		while (!(request = requests.poll(10, TimeUnit.SECONDS)).startsWith("/report")) {
			asked = request.contains("width=240") ? request : asked;
		}
		// Zone 1, 240x50, other and true come from request(), and the report carries Ad-Id 7.
		assertEquals("/ad?zone=1&width=240&height=50&category=other&flag=true", asked);
		assertEquals("/report?zone=1&ad=7", request);
	}

	@Test
	public void aRefusedConnectionOrAnAnswerOtherThanAnAdIsAnError() throws Exception {
		// No server listens on the port yet, so the connection is refused.
		assertEquals("error", request());
		serve(503, "text/plain");
		// A 503 fails the status check before the type is looked at.
		assertEquals("error", request());
		// Stopped first so the port can be bound again.
		server.stop(0);
		// A 200 with text/plain fails the content-type check.
		serve(200, "text/plain");
		assertEquals("error", request());
	}

	@Test
	public void theRefreshLoopEndsWhenInterrupted() throws Exception {
		// AdRefreshLoop is only checked for stopping: after an interrupt it must end within 2 s.
		Thread loop = new Thread(new AdRefreshLoop(new AdDisplay(Emulator.midlet())));
		loop.start();
		Thread.sleep(100);
		loop.interrupt();
		loop.join(2000);
		assertFalse(loop.isAlive());
	}
}
