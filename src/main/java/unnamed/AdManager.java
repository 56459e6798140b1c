/*
 * Keeps one request's parameters; loadAd starts an AdFetchThread for this manager. fetchAds builds
 * the ad URL from the Ad-Server-URL property and the fields, reads one image and its headers, and
 * always closes the connection. After that it calls one listener method. Only after a delivered ad
 * does it start an AdReportThread. sendReport sends the adId saved during the fetch to the report
 * path.
 */
package unnamed;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;

import MelnoVio.ApplicationMidlet;

/**
 * Asks the ad server for one ad of a zone, size, category and flag, and hands it to the listener.
 * The server's address is the application property Ad-Server-URL. An ad is answered as a PNG
 * image, with its click URL in the Click-URL header and its number in Ad-Id.
 */
public final class AdManager {
	private ApplicationMidlet midlet;
	private String zoneId;
	private int width;
	private int height;
	private AdListener listener;
	private String category;
	private String flag;
	/**
	 * Set by fetchAds from the Ad-Id header and read by sendReport. When the header is absent it
	 * stays null, and StringBuffer.append then writes the text "null" into the report URL.
	 */
	private String adId;

	public AdManager(ApplicationMidlet midlet, String zoneId, int width, int height, AdListener listener, String category, String flag) {
		this.midlet = midlet;
		this.zoneId = zoneId;
		this.width = width;
		this.height = height;
		this.listener = listener;
		this.category = category;
		this.flag = flag;
	}

	/**
	 * The request runs on its own thread; the listener is called from there.
	 */
	public final void loadAd() {
		new AdFetchThread(this).start();
	}

	/**
	 * A refused connection, an answer other than 200 with a PNG, or an image that does not decode
	 * ends in adsReceivedError.
	 */
	static void fetchAds(AdManager manager) {
		Vector ads = null;
		HttpConnection connection = null;
		try {
			connection = (HttpConnection) Connector.open(new StringBuffer().append(manager.midlet.getAppProperty("Ad-Server-URL"))
					.append("ad?zone=").append(manager.zoneId).append("&width=").append(manager.width)
					.append("&height=").append(manager.height).append("&category=").append(manager.category)
					.append("&flag=").append(manager.flag).toString());
			// getResponseCode is what sends the request. The type must equal image/png exactly, so
			// a type that carries a parameter counts as no ad.
			if (connection.getResponseCode() == HttpConnection.HTTP_OK && "image/png".equals(connection.getType())) {
				InputStream in = connection.openInputStream();
				Image image = Image.createImage(in);
				in.close();
				ads = new Vector();
				ads.addElement(image);
				// getHeaderField gives null for a missing header, so element 1 can be null.
				ads.addElement(connection.getHeaderField("Click-URL"));
				manager.adId = connection.getHeaderField("Ad-Id");
			}
		} catch (Exception e) {
			System.out.println("Ad request failed: " + e);
		} finally {
			try {
				if (connection != null) connection.close();
			} catch (Exception e) {
			}
		}
		// The listener is called after the connection is closed and outside the try, so an
		// exception thrown by the listener is not caught here.
		if (ads == null) {
			manager.listener.adsReceivedError(0);
			return;
		}
		manager.listener.adsReceived(ads);
		// The report starts only after adsReceived has returned, and runs on a thread of its own.
		new AdReportThread(manager).start();
	}

	/**
	 * Tells the server that the last ad was received.
	 */
	static void sendReport(AdManager manager) throws Exception {
		// Only the status is read and the body is never opened. The connection is closed even when
		// getResponseCode throws, and the exception goes to the caller.
		HttpConnection connection = (HttpConnection) Connector.open(new StringBuffer().append(manager.midlet.getAppProperty("Ad-Server-URL"))
				.append("report?zone=").append(manager.zoneId).append("&ad=").append(manager.adId).toString());
		try {
			connection.getResponseCode();
		} finally {
			connection.close();
		}
	}
}
