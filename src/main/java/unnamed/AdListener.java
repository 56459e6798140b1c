/*
 * Callback pair for one request; AdManager calls one of the two per request, from its fetching
 * thread.
 */
package unnamed;

import java.util.Vector;

/**
 * Receives the result of an AdManager request.
 */
public interface AdListener {
	/**
	 * Element 0 is the ad's Image, element 1 its click URL.
	 */
	void adsReceived(Vector ads);

	/**
	 * AdManager always passes 0.
	 */
	void adsReceivedError(int noOfAds);
}
