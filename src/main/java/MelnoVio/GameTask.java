/*
 * isRunning is cleared before the scroll, so that tick's refresh already sees the intro as over;
 * game.levelScene must be set before the task is scheduled.
 */
package MelnoVio;

import java.util.TimerTask;

/**
 * The game's tick: ends the intro once input has started, scrolls the level and repaints.
 */
final class GameTask extends TimerTask {
	private GameScreen game;

	GameTask(GameScreen game) {
		this.game = game;
	}

	public final void run() {
		if(this.game.inputActive){
			GameScreen.isRunning=false;
		}
		this.game.levelScene.scroll();
		this.game.refresh();
	}
}
