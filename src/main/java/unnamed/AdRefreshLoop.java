package unnamed;

//runnable class to request ads every 10 seconds
final class AdRefreshLoop implements Runnable
{
	private final AdDisplay adDisplay;
	AdRefreshLoop(AdDisplay adDisplay){
		this.adDisplay = adDisplay;
	}
	
	public final void run(){

		// Never ends. Each pass requests an ad, then waits 10 seconds.
		while(true){
			try {
                    adDisplay.requestAd();
                    Thread.sleep(10000);
			} catch (Exception e) {
				//do nothing
			}		
		}
	}	
}
