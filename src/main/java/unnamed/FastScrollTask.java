package unnamed;

import java.util.TimerTask;

/**
 * Timer callback that drives FastScroller.
 */
final class FastScrollTask extends TimerTask {
	private FastScroller s;
	
	public FastScrollTask(FastScroller s1) {
		this.s = s1;
	}

	public final void run() {
		// call back the scroller scroll action
		s.scroll();
	}

}
