/*
 * Shared by all tests. The first midlet() call copies MelnoVio.jad to a temp file with
 * localhost:8765 swapped for a free port, then starts MicroEmulator headless on a 240x320 device
 * with that file. It waits until a screen is shown; later calls return the same MIDlet. game()
 * reaches the GameScreen through the first screen's previousScreen.
 */
package MelnoVio;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real MIDlet once in this JVM, as MicroEmulator runs it, with the project's .jad
 * pointed at a free local port where no ad server listens unless a test serves one there.
 */
public final class Emulator {
	/**
	 * Picked once per JVM by binding port 0 and releasing the socket. The jad and AdManagerTest's
	 * server both use it.
	 */
	public static final int adPort = freePort();
	private static ApplicationMidlet midlet;
	/** The first screen ApplicationMidlet showed. */
	static AdCanvas firstScreen;

	/**
	 * synchronized so that test classes calling it at the same time start a single MIDlet.
	 */
	public static synchronized ApplicationMidlet midlet() throws Exception {
		if (midlet == null) {
			File jad = File.createTempFile("MelnoVio", ".jad");
			jad.deleteOnExit();
			String text = new String(Files.readAllBytes(Paths.get("MelnoVio.jad")), "UTF-8");
			// Only the literal localhost:8765 is replaced; any other address in the jad stays as
			// it is.
			Files.write(jad.toPath(), text.replace("localhost:8765", "localhost:" + adPort).getBytes("UTF-8"));
			Headless.main(new String[] { "--appclassloader", "system", "--resizableDevice", "240", "320",
					"--propertiesjad", jad.getPath(), "MelnoVio.ApplicationMidlet" });
			midlet = (ApplicationMidlet) MIDletBridge.getCurrentMIDlet();
			waitFor(() -> Display.getDisplay(midlet).getCurrent() != null);
			// The cast holds because startApp shows an AdCanvas first.
			firstScreen = (AdCanvas) Display.getDisplay(midlet).getCurrent();
		}
		return midlet;
	}

	static GameScreen game() throws Exception {
		midlet();
		return (GameScreen) firstScreen.previousScreen;
	}

	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// At most 500 tries 10 ms apart, about 5 s. It returns quietly if the condition never
		// holds, so callers assert afterwards.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
		}
	}

	private static int freePort() {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
