package unnamed;

import java.util.TimerTask;

/**
 * Timer callback that drives SlowScroller.
 */
final class SlowScrollTask extends TimerTask {
	private SlowScroller scroller;
	
	public SlowScrollTask(SlowScroller scroller) {
		this.scroller = scroller;
	}

	public final void run() {
		// call back the scroller scroll action
		scroller.scroll();
	}

}
