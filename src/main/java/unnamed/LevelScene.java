package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import MelnoVio.GameConstants;
import MelnoVio.GameScreen;

/**
 * Scrolls a level map of rowCounts rows by mapLengths columns. Value 1 is a brick, and value 2 is an
 * animated tile that is cleared to 0 when the jumper touches it.
 */
public final class LevelScene{
	
	public Sprite tileSprite;
	public Sprite animatedSprite;
	public Jumper player;
	public GameScreen game;

	private int mapx; //horizontal origin of the level
	private int bottomRowY; //vertical position of the bottom row
	public boolean active;
	private int screenWidth, screenHeight,tileFrame, firstColumn;
	private int mapw = 0;
	private int tileY,tileX;
	private int visibleColumns;
	private int levelSpeed;
	private int scrollColumn=0;
	private int leftEdge;
	private int[] mapLengths = {600, 600, 600, 600, 600, 600, 600};
	/**
	 * Only index 0 of these arrays is read, so every stage uses 4 rows by 600 columns.
	 */
	private int[] rowCounts = {4, 4, 4, 4, 4, 4, 4};
	private int[][] tiles;
	
	private Timer timer;
	private int timerPeriod;
	private int lastRow;
	public int tileAtColumn;
	
	
	public LevelScene(GameScreen game) {
		// get the width and height
		this.game = game;
		this.screenWidth = GameConstants.SCREEN_WIDTH;
		this.screenHeight = GameConstants.SCREEN_HEIGHT;
		if(screenWidth<screenHeight) mapw = screenWidth;//the map width is the smaller screen side
		else mapw = screenHeight;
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
		this.scrollColumn = 0;
		this.tileFrame = 0;

		// the horizontal origin of the level
		if(screenWidth==320 && screenHeight==240) mapx = screenWidth / 2 - mapw / 2 - GameScreen.brickImage.getWidth(); 
		else mapx = screenWidth / 2 - mapw / 2;
		// Row 3 is drawn at bottomRowY, and each lower row index is one brick higher.
		this.bottomRowY = screenHeight - 50 + GameScreen.hudOffset - GameScreen.brickImage.getHeight();
		
		if(screenHeight>320 && screenWidth>240) levelSpeed = 5000;
		else levelSpeed = 5000;
		// createLevel may change levelSpeed, so the timer is scheduled after it
		createLevel();
		// create the timer task, starting after 5 seconds, and again when the stage changed the period
		if(this.timer == null || this.timerPeriod != levelSpeed){
			if(this.timer != null) this.timer.cancel();
			this.timer = new Timer();
			this.timerPeriod = levelSpeed;
			this.timer.schedule(new LevelTimerTask(this,this), 5000, levelSpeed);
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
			if(screenHeight>320 && screenWidth>240) levelSpeed = 270;
			else levelSpeed = 200;
		}
		lastRow = this.tiles.length - 1; 
				
		tileX = mapx;
		tileY = bottomRowY;	
		firstColumn = scrollColumn;
		// Adds one column for the partial one. With screenWidth=240 and 16-pixel bricks, (240+16)/16 = 16.
		visibleColumns = (screenWidth + GameScreen.brickImage.getWidth()) / GameScreen.brickImage.getWidth();
		//position the player from the tiles of the visible columns
		for (int x = firstColumn; x < firstColumn + visibleColumns && firstColumn + visibleColumns < 600; x++) {
			for (int y = lastRow; y >=0; y--) {
				if (tiles[y][x] == 1 && active) {
					// The first call wins, as placeAt clears active: the bottom brick of the
					// leftmost visible column that has one.
					player.placeAt(tileX+ GameScreen.brickImage.getWidth(), tileY);
				}
				tileY -= GameScreen.brickImage.getHeight();
			}
			tileX += GameScreen.brickImage.getWidth();
			tileY = bottomRowY;
		}
	}

	public final void nextFrame() {
		//advance the animation frame
		tileFrame++;
		if (tileFrame > 5) {
			tileFrame = 0;
		}			
	}

	public final void paint(Graphics g) {
		player.paint(g);
		
		tileY = bottomRowY;
		tileX = mapx;
		
		firstColumn = scrollColumn;
		// calculate the number of visible columns
		visibleColumns = (screenWidth + GameScreen.brickImage.getWidth()) / GameScreen.brickImage.getWidth();
		// Render the visible level area
		for (int x = firstColumn; x < firstColumn + visibleColumns && (firstColumn+visibleColumns<600) ; x++) {
			for (int y = lastRow; y >=0; y--) {
				//remember the tile in row 3 of the second visible column
				if(x==firstColumn+1){
					// Records the bottom-row tile of the second visible column.
					this.tileAtColumn = this.tiles[3][x];
				}
				//if there is a tile at that column, paint it
				if (tiles[y][x] == 1) {
					tileSprite.setFrame(0);
					tileSprite.setPosition(tileX, tileY);
					tileSprite.paint(g);
					//check for collision with the jumper
					Jumper.jumperSprite.collidesWith(tileSprite, true);
				}
				if (tiles[y][x] == 2) {
					animatedSprite.setFrame(tileFrame);
					animatedSprite.setPosition(tileX, tileY);
					animatedSprite.paint(g);
					if(Jumper.jumperSprite.collidesWith(animatedSprite, true)){
						// Only the copy made in loadLevel changes, so reloading a stage brings the
						// tile back.
						tiles[y][x] = 0;
						game.playGemSound();
					}
				}
				tileY -= GameScreen.brickImage.getHeight();
			}
			tileX += GameScreen.brickImage.getWidth();
			tileY = bottomRowY;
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
		if(scrollColumn>600) return;

		// Moves a quarter brick per tick, so a 16-pixel brick advances one column every four
		// ticks.
		mapx -= GameScreen.brickImage.getWidth()/4;
		//reposition if the frame is complete
		if(screenWidth==320 && screenHeight==240){
			if (mapx <= -GameScreen.brickImage.getWidth()) { 
				scrollColumn++;
				//offset the map so that its back at the left edge of screen
				mapx = screenWidth / 2 - mapw / 2 - GameScreen.brickImage.getWidth();
				// Scores one point per column scrolled.
				GameScreen.score += 1.0;//to sync it with scrolling speed;
			}
		} else {
			if (mapx <= -GameScreen.brickImage.getWidth()) {
				scrollColumn++;
				//offset the map so that its back at the left edge of screen
				mapx = screenWidth / 2 - mapw / 2;
				GameScreen.score += 1.0;//to sync it with scrolling speed;
			}
		}
	}
	
	
	private void loadLevel(int[][] newLevel) {
		// Copies the stage map so changes made while playing never touch the stage's own array.
		tiles = new int[rowCounts[0]][mapLengths[0]];

		for (int x = 0; x < mapLengths[0]; x++) {
			for (int y = 0; y < rowCounts[0]; y++) {
				tiles[y][x] = newLevel[y][x];
			}
		}
	}
	
}
