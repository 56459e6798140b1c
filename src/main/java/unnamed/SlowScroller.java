package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import MelnoVio.GameConstants;
import MelnoVio.GameScreen;

/**
 * Two background copies side by side move 5 pixels every 200 ms, which is 25 pixels per second.
 */
public final class SlowScroller {
	private Sprite[] backSprites = null;
	private int numBackSprites = 2;
	private Timer timer;
	private int[] bgXs;
	private int[] bgYs;
	
	//scroll distance after which the positions are reset: the screen width
	private int minBgXtoReset = GameConstants.SCREEN_WIDTH;
	


	/**
	 * Each sprite uses the whole bgImage as its only frame. This must run before paint.
	 */
	public final void createSprites() {
		backSprites = new Sprite[numBackSprites];
		//		create the sprites
		for (int i = 0; i < numBackSprites; i++) {
			backSprites[i] = new Sprite(GameScreen.bgImage, GameScreen.bgImage.getWidth(), GameScreen.bgImage.getHeight());
		}
	}

	/**
	 * The GameScreen argument is not kept.
	 */
	public SlowScroller(GameScreen game) {
	}

	public final void initPositions() {
//		set the positions of the sprites
		numBackSprites = 2;
		bgXs = new int[numBackSprites];
		bgYs = new int[numBackSprites];
		int bgPosCounter = 0;
		for (int i = 0; i < numBackSprites; i++) {
			bgXs[i] = bgPosCounter;
			bgPosCounter += GameScreen.bgImage.getWidth();
			bgYs[i] = 0;

		}
	}

	public final void paint(Graphics g) {
			backSprites[0].setFrame(0);
			backSprites[0].setPosition(bgXs[0], bgYs[0]);
			backSprites[0].paint(g);
		
			backSprites[1].setFrame(0);
			backSprites[1].setPosition(bgXs[1], bgYs[1]);
			backSprites[1].paint(g);
	}
	public final void startScrolling(){
		// create the timer task and use a 200ms period
		if(this.timer == null){
			this.timer = new Timer();
			// Starts after 1 ms and repeats every 200 ms, half the rate of FastScroller.
			this.timer.schedule(new SlowScrollTask(this), 1, 200);
		}
	}

	
	final void scroll() {
		if (!GameScreen.isPlaying) {
			return;
		}

		for (int i = 0; i < numBackSprites; i++) {
			bgXs[i] = bgXs[i] - 5;
		}
		// check whether this bg is off the screen
		if (bgXs[0] <= -minBgXtoReset) {
			int bgPosCounter = 0;
			for (int i = 0; i < numBackSprites; i++) {
				bgXs[i] = bgPosCounter;
				bgPosCounter += GameScreen.bgImage.getWidth();
				bgYs[i] = 0;
			}
		}
	}
}
