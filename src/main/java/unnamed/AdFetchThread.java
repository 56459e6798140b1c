package unnamed;

//Class to fetch ads in a separate thread

final class AdFetchThread extends Thread
{
	/**
	 * Runs the ad fetch off the caller's thread.
	 */
	private final AdManager adManager;

	AdFetchThread(AdManager adManager){
		this.adManager = adManager;
	}
	
	public final void run(){
		try {
			// Any exception ends the thread silently, so no error reaches a listener from here.
			AdManager.fetchAds(adManager);
		} catch (Exception e) {
			//do nothing
		}		
	}

}
