package unnamed;

//runnable class to request ads every 10 seconds
final class AdRefreshLoop implements Runnable
{
	private final AdDisplay adDisplay;
	AdRefreshLoop(AdDisplay adDisplay){
		this.adDisplay = adDisplay;
	}
	
	public final void run(){

		// Ends only when interrupted. Each pass requests an ad, then waits 10 seconds, also when the
		// request failed.
		while(true){
			try {
                    adDisplay.requestAd();
			} catch (Exception e) {
				//do nothing
			}
			try {
				Thread.sleep(10000);
			} catch (InterruptedException e) {
				return;
			}
		}
	}	
}
