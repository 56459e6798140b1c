/*
 * Each timer run calls finishJump on the first Jumper and then fall on the second, in that order.
 * Nothing stops both from being the same object.
 */
package unnamed;

import java.util.TimerTask;

/**
 * Timer callback that moves the jumper: the jump first, then the fall over a gap.
 */
final class BallTimerTask extends TimerTask {
	private Jumper jumper;
	private Jumper faller;

	public BallTimerTask(Jumper jumper, Jumper faller) {
		this.jumper = jumper;
		this.faller = faller;
	}

	public final void run() {
		jumper.finishJump();
		faller.fall();
	}

}
