package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import MelnoVio.GameConstants;
import MelnoVio.GameScreen;

/**
 * Scrolls a level map of nn rows by mapLengths columns. Value 1 is a brick, and value 2 is an
 * animated tile that is cleared to 0 when the jumper touches it.
 */
public final class LevelScene{
	
	public Sprite tileSprite;
	public Sprite animatedSprite;
	public Jumper player;
	public GameScreen game;

	private int mapx; //horizontal origin of the level
	private int thd; //vertical position of the bottom row
	public boolean active;
	private int w, h,s1, s2;
	private int mapw = 0;
	private int c,k;
	private int visibleColumns;
	private int levelSpeed;
	private int pos=0;
	private int leftEdge;
	private int[] mapLengths = {600, 600, 600, 600, 600, 600, 600};
	/**
	 * Only index 0 of these arrays is read, so every stage uses 4 rows by 600 columns.
	 */
	private int[] nn = {4, 4, 4, 4, 4, 4, 4};
	private int[][] v;
	
	private Timer gt;
	private int timerPeriod;
	private int lastRow;
	public int tileAtColumn;
	
	
	public LevelScene(GameScreen g2) {
		// get the width and height
		this.game = g2;
		this.w = GameConstants.SCREEN_WIDTH;
		this.h = GameConstants.SCREEN_HEIGHT;
		if(w<h) mapw = w;//the map width is the smaller screen side
		else mapw = h;
		leftEdge=0;
		this.player = new Jumper(this);
	}

	public final void reset(){
		//reset the jumper
			Jumper.jumperSprite.setFrameSequence(this.player.idleFrames);
			this.player.shadowFrame = 0;
			this.player.spareValue =  0	;
			this.player.spareCounter = 10 ;
			this.player.sequenceIndex = 0;
			this.player.state = 0;
			this.player.risingCount = 0;
			this.player.fallingCount = 0;          
            this.player.startTimer();
            
		active = true;
		this.pos = 0;
		this.s1 = 0;

		// the horizontal origin of the level
		if(w==320 && h==240) mapx = w / 2 - mapw / 2 - GameScreen.brickImage.getWidth(); 
		else mapx = w / 2 - mapw / 2;
		// Row 3 is drawn at thd, and each lower row index is one brick higher.
		this.thd = h - 50 + GameScreen.hudOffset - GameScreen.brickImage.getHeight();
		
		if(h>320 && w>240) levelSpeed = 5000;
		else levelSpeed = 5000;
		// createLevel may change levelSpeed, so the timer is scheduled after it
		createLevel();
		// create the timer task, starting after 5 seconds, and again when the stage changed the period
		if(this.gt == null || this.timerPeriod != levelSpeed){
			if(this.gt != null) this.gt.cancel();
			this.gt = new Timer();
			this.timerPeriod = levelSpeed;
			this.gt.schedule(new LevelTimerTask(this,this), 5000, levelSpeed);
		}
	}

	private void createLevel() {
		//pick the map of the current stage
		if(GameScreen.gameStage == 1){
			loadLevel(LevelOne.map);
		} else if(GameScreen.gameStage == 2){
			loadLevel(LevelTwo.map);
		} else if(GameScreen.gameStage == 3){
			loadLevel(LevelThree.map);
		} else if(GameScreen.gameStage == 4){
			loadLevel(LevelFour.map);
		} else if(GameScreen.gameStage == 5){
			loadLevel(LevelFive.map);
		} else if(GameScreen.gameStage == 6){
			loadLevel(LevelSix.map);
		} else if(GameScreen.gameStage>=7){
			loadLevel(LevelFive.map); 
			//now make them even harder.
			if(h>320 && w>240) levelSpeed = 270;
			else levelSpeed = 200;
		}
		lastRow = this.v.length - 1; 
				
		k = mapx;
		c = thd;	
		s2 = pos;
		// Adds one column for the partial one. With w=240 and 16-pixel bricks, (240+16)/16 = 16.
		visibleColumns = (w + GameScreen.brickImage.getWidth()) / GameScreen.brickImage.getWidth();
		//position the player from the tiles of the visible columns
		for (int x = s2; x < s2 + visibleColumns && s2 + visibleColumns < 600; x++) {
			for (int y = lastRow; y >=0; y--) {
				if (v[y][x] == 1 && active) {
					// The last call wins: the topmost brick of the rightmost visible column that
					// has one.
					player.placeAt(k+ GameScreen.brickImage.getWidth(), c);
				}
				c -= GameScreen.brickImage.getHeight();
			}
			k += GameScreen.brickImage.getWidth();
			c = thd;
		}
	}

	public final void nextFrame() {
		//advance the animation frame
		s1++;
		if (s1 > 5) {
			s1 = 0;
		}			
	}

	public final void paint(Graphics g) {
		player.paint(g);
		
		c = thd;
		k = mapx;
		
		s2 = pos;
		// calculate the number of visible columns
		visibleColumns = (w + GameScreen.brickImage.getWidth()) / GameScreen.brickImage.getWidth();
		// Render the visible level area
		for (int x = s2; x < s2 + visibleColumns && (s2+visibleColumns<600) ; x++) {
			for (int y = lastRow; y >=0; y--) {
				//remember the tile in row 3 of the second visible column
				if(x==s2+1){
					// Records the bottom-row tile of the second visible column.
					this.tileAtColumn = this.v[3][x];
				}
				//if there is a tile at that column, paint it
				if (v[y][x] == 1) {
					tileSprite.setFrame(0);
					tileSprite.setPosition(k, c);
					tileSprite.paint(g);
					//check for collision with the jumper
					Jumper.jumperSprite.collidesWith(tileSprite, true);
				}
				if (v[y][x] == 2) {
					animatedSprite.setFrame(s1);
					animatedSprite.setPosition(k, c);
					animatedSprite.paint(g);
					if(Jumper.jumperSprite.collidesWith(animatedSprite, true)){
						// Only the copy made in loadLevel changes, so reloading a stage brings the
						// tile back.
						v[y][x] = 0;
						game.playGemSound();
					}
				}
				c -= GameScreen.brickImage.getHeight();
			}
			k += GameScreen.brickImage.getWidth();
			c = thd;
			// The level ends when the last column that the loop's bound lets it draw (598) is drawn,
			// so the last screenful is shown.
			if (x>=600-2) {
				//when the current map ends, finish the level
				if(AdDisplay.currentAd!=null) {
					GameScreen.isPlaying = false;
					GameScreen.state = GameScreen.STATE_OPTIONS;
				}
				GameScreen.isPlaying = false;
				GameScreen.isNextLevel = true;
				System.out.println("LEVEL XLEARED/.......................");
			}
		}
	}

	public final void scroll() {
		if(!GameScreen.isPlaying) return;//pause all movements when paused
		if(pos>600) return;

		// Moves a quarter brick per tick, so a 16-pixel brick advances one column every four
		// ticks.
		mapx -= GameScreen.brickImage.getWidth()/4;
		//reposition if the frame is complete
		if(w==320 && h==240){
			if (mapx <= -GameScreen.brickImage.getWidth()) { 
				pos++;
				//offset the map so that its back at the left edge of screen
				mapx = w / 2 - mapw / 2 - GameScreen.brickImage.getWidth();
				// Scores one point per column scrolled.
				GameScreen.score += 1.0;//to sync it with scrolling speed;
			}
		} else {
			if (mapx <= -GameScreen.brickImage.getWidth()) {
				pos++;
				//offset the map so that its back at the left edge of screen
				mapx = w / 2 - mapw / 2;
				GameScreen.score += 1.0;//to sync it with scrolling speed;
			}
		}
	}
	
	
	private void loadLevel(int[][] newLevel) {
		// Copies the stage map so changes made while playing never touch the stage's own array.
		v = new int[nn[0]][mapLengths[0]];

		for (int x = 0; x < mapLengths[0]; x++) {
			for (int y = 0; y < nn[0]; y++) {
				v[y][x] = newLevel[y][x];
			}
		}
	}
	
}
