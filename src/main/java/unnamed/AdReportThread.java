/*
 * Calls AdManager.sendReport for one AdManager on its own thread, discarding any Exception it
 * throws.
 */
package unnamed;

final class AdReportThread extends Thread
{
	private final AdManager adManager;

	AdReportThread(AdManager adManager){
		this.adManager = adManager;
	}
	
	public final void run(){
		try {
			AdManager.sendReport(adManager);
		} catch (Exception e) {
			//do nothing
		}		
	}

}
