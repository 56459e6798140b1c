/*
 * Runs on the Timer's thread and makes one nextFrame call on the first scene per run, so the
 * schedule sets the animation rate.
 */
package unnamed;

import java.util.TimerTask;

/**
 * Timer callback that steps the level's animated tiles.
 */
final class LevelTimerTask extends TimerTask {
	private LevelScene scene;

	/**
	 * The second argument is not kept.
	 */
	public LevelTimerTask(LevelScene scene, LevelScene s2) {
		this.scene = scene;
	}

	public final void run() {
		scene.nextFrame();
	}

}
