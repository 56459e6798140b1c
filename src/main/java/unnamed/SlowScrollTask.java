package unnamed;

import java.util.TimerTask;

/**
 * Timer callback that drives SlowScroller.
 */
final class SlowScrollTask extends TimerTask {
	private SlowScroller s;
	
	public SlowScrollTask(SlowScroller s1) {
		this.s = s1;
	}

	public final void run() {
		// call back the scroller scroll action
		s.scroll();
	}

}
