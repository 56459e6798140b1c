/*
 * Each run calls the FastScroller's scroll on the Timer's own thread, not the UI thread.
 */
package unnamed;

import java.util.TimerTask;

/**
 * Timer callback that drives FastScroller.
 */
final class FastScrollTask extends TimerTask {
	private FastScroller scroller;
	
	public FastScrollTask(FastScroller scroller) {
		this.scroller = scroller;
	}

	public final void run() {
		// call back the scroller scroll action
		scroller.scroll();
	}

}
