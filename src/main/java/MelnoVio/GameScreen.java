/*
 * Runs the game as a full-screen MIDP Canvas that also paints the menu and an ad-options view,
 * switching between them on the static state field. The constructor scales every image to the
 * screen, prepares three audio players and builds the sprites it hands to LevelScene, Jumper and
 * the two scrollers. startGame resets the flags, reads the stored best score, starts the single
 * GameTask timer and resets the scene and scrollers. Progress flags, score and stage are public
 * statics; ad images and links are kept in AdCanvas statics, filled through the AdListener
 * callbacks and painted as top and bottom strips.
 */
package MelnoVio;

import java.io.IOException;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

import unnamed.AdDisplay;
import unnamed.AdListener;
import unnamed.FastScroller;
import unnamed.Jumper;
import unnamed.LevelScene;
import unnamed.SlowScroller;

public final class GameScreen extends Canvas implements AdListener{
	  private static Font titleFont=Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
	  private String maxScoreText="";
	  private int screenHeight=GameConstants.SCREEN_HEIGHT;
	  private int screenWidth=GameConstants.SCREEN_WIDTH;
	  /**
	   * Values for state; STATE_MENU is private, so code outside this class reaches the menu
	   * through resetState.
	   */
	  public static int STATE_GAME=1;
		private static int STATE_MENU=2;
		public static int STATE_OPTIONS=3;
		public static int state=STATE_GAME;
		private int gameSelection=1;
		/**
		 * The selection cursor: gameSelection means the game is selected, gameSelection+1 the
		 * bottom ad strip.
		 */
		int selection=1;
		/**
		 * Bounds for the down key's selection cycle: 1 to 2 while the bottom ad is shown, 1 to 1
		 * otherwise, as set at the end of the constructor.
		 */
		private int firstSelection=1;
		private int lastSelection;
		// [0] = top ad, [1] = bottom ad
		private static boolean adVisibility[]={false,true};
	  /**
	   * Set to 1 by the select key and by a left-half touch, and cleared by startGame.
	   */
	  public int jumpRequest;
	  
	  /**
	   * False whenever the canvas size differs from the configured size; paint then shows only an
	   * orientation message, and every input handler returns at once.
	   */
	  private boolean orientationOk=true;
	  				   
	  public static boolean isRunning,isGameOver,isNextLevel,isPlaying;
	 
		private Image backgroundImage;
		private Image adImage=null;
		private static Image initialsImage;
		private static Image gameOverImage;
		public static Image scoreImage; 
		private static Image pauseImage;
		public static Image shipImage;
		public static Image brickImage;
		public static Image sdImage;
		public static Image bgImage;
		public static Image bg1Image;
		private static Image bg2Image;
		private static Image nextLevelImage;
		public static Image nosImage;

		private Sprite shipSprite;
		private Sprite brickSprite;

		/**
		 * Pixels the ad strips shift toward the screen edges, also used as the score's top y: 15
		 * on screens up to 320 high, 0 on taller ones.
		 */
		public static int hudOffset=0;
		
		public static double score=0,maxScore=0;

		private Timer gameTimer;
	  ApplicationMidlet midlet;
	  private MenuScreen menuScreen;
	  LevelScene levelScene;
	  private AdDisplay adDisplay;
	  private Player gameMusic;
	  private Player gameOverSound;
	  private Player gemSound;
	  private FastScroller fastScroller;
	  private SlowScroller slowScroller;
	  private static int timerPeriod=2;
	  public static int gameStage;
	  public boolean inputActive=false;
	  /**
	   * Any size other than the configured one, such as the swapped size after a rotation, marks
	   * the orientation as unsupported until the original size returns.
	   */
	  protected final void sizeChanged(int w, int h) {
	  if( w == GameConstants.SCREEN_WIDTH && h == GameConstants.SCREEN_HEIGHT ) {
	    this.orientationOk = true;
	  } else {
	    this.orientationOk = false;
	  }
	}
	  
	  
	  private int shortSide=0;
	  private int longSide=0;
	/**
	 * Each image load swallows its own failure and leaves its field unset. The sprite steps
	 * further down read shipImage, brickImage, sdImage and nosImage, so those four have to load.
	 */
	public GameScreen( ApplicationMidlet midlet ) {
	    super.setFullScreenMode(true);
	    if(screenHeight<=320){
	    	titleFont=Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
	    	hudOffset=15;
	    	timerPeriod=3;
	    }else{
	    	timerPeriod=1;
	    	titleFont=Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
	    	hudOffset=0;
	     }
	    if(screenWidth<screenHeight){
	    	shortSide=screenWidth;
	    	longSide=screenHeight;
	    }else{
	    	shortSide=screenHeight;
	    	longSide=screenWidth;
	    }
	    
	    this.midlet = midlet;
	    this.menuScreen=new MenuScreen( this, midlet );

	    this.levelScene=new LevelScene(this);
	    this.adDisplay=new AdDisplay(midlet);
	    this.fastScroller=new FastScroller();
	    this.slowScroller=new SlowScroller(this);
	    try{bgImage = ImageScaler.scale(Image.createImage("/res/item/background/bg.png"), screenWidth,screenHeight);}catch (Exception e) {
		}
	    try{bg1Image = ImageScaler.scale(Image.createImage("/res/item/background/bg_1.png"), screenWidth,screenHeight);}catch (Exception e) {
		}
	    try{bg2Image = ImageScaler.scale(Image.createImage("/res/item/background/bg_2.png"), screenWidth,screenHeight);}catch (Exception e) {
		}
	    try{ImageScaler.scale(Image.createImage("/res/item/background/bg_3.png"), screenWidth,screenHeight);}catch (Exception e) {
		}
	   
	    try{initialsImage=ImageScaler.scale(Image.createImage("/res/item/decorator/initials.png"),screenWidth,(int)(0.6875*screenHeight));}catch (Exception e) {
			}
	    try{ImageScaler.scale(Image.createImage("/res/item/decorator/ready.png"),(int)(0.8333333333333334*screenWidth),(int)(0.25*screenHeight));}catch (Exception e) {
	    }
	    // Banner sizes are fractions of the screen; on a 240x320 screen this gives a 200x80 image.
	    try{gameOverImage=ImageScaler.scale(Image.createImage("/res/item/decorator/gameover.png"),(int)(0.8333333333333334*screenWidth),(int)(0.25*screenHeight));}catch (Exception e) {
	    }
	    try{scoreImage=ImageScaler.scale(Image.createImage("/res/item/background/score.png"),(int)(0.8333333333333334*screenWidth),(int)(0.625*screenHeight));}catch (Exception e) {
	    }	
	    try{nextLevelImage =ImageScaler.scale(Image.createImage("/res/item/decorator/next_level.png"),(int)(0.8333333333333334*screenWidth),(int)(0.25*screenHeight));}catch (Exception e) {
	    }
	    try{pauseImage = ImageScaler.scale(Image.createImage("/res/item/decorator/pause.png"), (int)(0.8333333333333334*screenWidth),(int)(0.25*screenHeight));}catch (Exception e) {
	    }
	    
	     try{this.adImage = ImageScaler.scale(Image.createImage("/res/add.png"), screenWidth,50); }catch (Exception e) {
	      }
	     try{this.backgroundImage = ImageScaler.scale(Image.createImage("/res/background.png"), screenWidth,screenHeight); }catch (Exception e) {
	      }
	   try{brickImage = ImageScaler.scale(Image.createImage("/res/item/gameObjects/brick1sample.png"), (int)(0.25*screenWidth),(int)(0.21875*screenHeight));
   	    }catch (Exception e) {
   		 }
	      this.adDisplay.setSizeAndLoadIcons( this.shortSide, this.longSide );
	    this.loadShipImage();
	    this.loadNosImage();
	    this.loadSdImage();
		this.loadSounds();
   		// Sheets are cut into frames by dividing their size: the ship into 3 columns and 2 rows,
   		// the shadow 6 by 2 and the nos sheet 4 by 2. The brick image is a single frame.
   		this.shipSprite=new Sprite(shipImage, shipImage.getWidth()/3, shipImage.getHeight()/2);
		this.brickSprite=new Sprite(brickImage, brickImage.getWidth(),brickImage.getHeight());
	    this.levelScene.tileSprite=brickSprite;
	    Jumper player=this.levelScene.player;
	    Jumper.jumperSprite=shipSprite;
	    // An idle player (state 0) starts on its idle frames.
	    if(player.state==0){
	    	shipSprite.setFrameSequence(player.idleFrames);
	    }
	    Jumper.shadowSprite=new Sprite(sdImage, sdImage.getWidth()/6, sdImage.getHeight()/2);
	    this.levelScene.animatedSprite=new Sprite(nosImage, nosImage.getWidth()/4, nosImage.getHeight()/2);
	    
	    this.fastScroller.createSprites();
	    this.slowScroller.createSprites();
	     this.orientationOk = true;
	     if( !adVisibility[1] ) {
		      this.firstSelection = 1;
		    }
		    // With the bottom ad shown, lastSelection is gameSelection+1, so the down key can reach
		    // the ad.
		    if( adVisibility[1] ) {
		      this.lastSelection = this.gameSelection+1;
		    } else {
		      this.lastSelection = this.gameSelection;
		    }
		    
	  }
	  
	  /**
	   * Resets the round: stage 1, the progress flags cleared but isRunning set, the selection on
	   * the game and score 1. The best score is reloaded each time, and a stored value that fails
	   * to parse leaves maxScore as it was.
	   */
	  final void startGame() {
		isPlaying=false;
		gameStage = 1;
		state = GameScreen.STATE_GAME;
		isGameOver = false;
		jumpRequest = 0;
		isNextLevel = false;
		isRunning=true;
		inputActive=false;
		selection = 1;
		maxScoreText=Storage.read("MAXscore");
		// An empty stored value means no saved score. gameOver stores the best as a whole number;
		// earlier builds stored it with a fraction, which parseDouble reads as well.
		if(maxScoreText.length()==0){
			maxScore=0;
		}else{
			try{
				maxScore=Double.parseDouble(this.maxScoreText);}
			catch(Exception e){}
		}
		score = 1;
		// The Timer is created once and reused, so later calls skip scheduling and keep the first
		// GameTask. Its first run comes 10 ms after scheduling, then every timerPeriod ms.
		if( this.gameTimer == null ) {
		      this.gameTimer = new Timer();
		      gameTimer.schedule(new GameTask(this),10,timerPeriod);
		    }
		  this.levelScene.reset();
	      this.fastScroller.initPositions();
	     this.fastScroller.startScrolling();
	      this.slowScroller.initPositions();
	     this.slowScroller.startScrolling();
		  
	  }
	  protected final void hideNotify() {
			super.hideNotify();
			isPlaying=false;
			}
	  /**
	   * Builds three WAV players in turn, each in its own try blocks so one failure does not stop
	   * the others. The music loops forever (count -1), while the gem and game-over sounds play
	   * once. Realizing and prefetching here lets start() begin without a loading delay.
	   */
	  private void loadSounds() {
		try {
					this.gameMusic = Manager.createPlayer( this.getClass().getResourceAsStream( "/sound/bgMusic_.wav"), "audio/x-wav");
		} catch( IOException e ) {
			e.printStackTrace();
		} catch( MediaException e ) {
			e.printStackTrace();
		} catch( IllegalArgumentException e ) {
			e.printStackTrace();
		}
		// A player that could not be made stays null: the game then plays without that sound.
		if( gameMusic != null ) {
			gameMusic.setLoopCount( -1 );
			try {
				gameMusic.realize();
			} catch( MediaException e ) {
				e.printStackTrace();
			}
			try {
				gameMusic.prefetch();
			} catch( MediaException e ) {
				e.printStackTrace();
			}
		}
		
		try {
					this.gemSound = Manager.createPlayer( this.getClass().getResourceAsStream( "/sound/gems.wav"), "audio/x-wav");
		} catch( IOException e ) {
			e.printStackTrace();
		} catch( MediaException e ) {
			e.printStackTrace();
		} catch( IllegalArgumentException e ) {
			e.printStackTrace();
		}
		
		if( gemSound != null ) {
			gemSound.setLoopCount( 1 );
			try {
				gemSound.realize();
			} catch( MediaException e ) {
				e.printStackTrace();
			}
			try {
				gemSound.prefetch();
			} catch( MediaException e ) {
				e.printStackTrace();
			}
		}
		
		  try {
						this.gameOverSound = Manager.createPlayer( this.getClass().getResourceAsStream( "/sound/gameOver.wav"), "audio/x-wav");
			} catch( IOException e ) {
				e.printStackTrace();
			} catch( MediaException e ) {
				e.printStackTrace();
			} catch( IllegalArgumentException e ) {
				e.printStackTrace();
			}
			
			if( gameOverSound != null ) {
				gameOverSound.setLoopCount( 1 );
				try {
					gameOverSound.realize();
				} catch( MediaException e ) {
					e.printStackTrace();
				}
				try {
					gameOverSound.prefetch();
				} catch( MediaException e ) {
					e.printStackTrace();
				}
			}
			
	  }
	  public final void playMusic() {
			try {
				if( gameMusic != null ) gameMusic.start();
			} catch( MediaException e ) {
				e.printStackTrace();
			}
			
		}
	  private void stopMusic() {
		  try{if( gameMusic != null ) gameMusic.stop();} catch( MediaException e ) {
				e.printStackTrace();
			}
	  }
	  
	  public final void playGemSound() {
		  try{if( gemSound != null ) gemSound.start();} catch( MediaException e ) {
				e.printStackTrace();
			}
	  }

	  public final void stopGameOverSound() {
		  try{if( gameOverSound != null ) gameOverSound.stop();} catch( MediaException e ) {
				e.printStackTrace();
			}
	  }
	  
	  /**
	   * Sizes the sheet from a single frame: a third of the short side wide and 0.15625 of the
	   * long side tall, times 3 columns and 2 rows. On 240x320, 0.3333333*240 truncates to 79, so
	   * the sheet is 237x100 and divides evenly into 79x50 frames.
	   */
	  private void loadShipImage() {
			try {
				int w = (int) (0.3333333*shortSide);
				int h = (int) (0.15625*longSide);
				// 3 x 2 frames
				w *= 3;
				if( w % 3 != 0 ) {
					w -= w % 3;
				}
				h <<= 1;
				if( h % 2 != 0 ) {
					h -= h % 2;
				}
					shipImage= ImageScaler.scale(Image.createImage("/res/item/gameObjects/ship.png"), w, h);
			} catch( Exception e ) {}
			
		}
	  private void loadNosImage() {
			try {
				int w = (int) (0.10416666666666669*shortSide);
				int h = (int) (0.125*longSide);
				// 4 x 2 frames
				w <<= 2;
				if( w % 4 != 0 ) {
					w -= w % 4;
				}
				h <<= 1;
				if( h % 2 != 0 ) {
					h -= h % 2;
				}
					nosImage= ImageScaler.scale(Image.createImage("/res/item/gameObjects/nos.png"), w, h);
			} catch( Exception e ) {}
			
		}
	  /**
	   * Uses the same scheme for a 6 by 2 sheet; on 240x320, 0.08333333*240 truncates to 19,
	   * giving a 114x100 sheet of 19x50 frames.
	   */
	  private void loadSdImage() {
			try {
				int w = (int) (0.08333333*shortSide);
				int h = (int) (0.15625*longSide);
				// 6 x 2 frames
				w *= 6;
				if( w % 6 != 0 ) {
					w -= w % 6;
				}
				h <<= 1;
				if( h % 2 != 0 ) {
					h -= h % 2;
				}
					sdImage= ImageScaler.scale(Image.createImage("/res/item/gameObjects/1sd.png"), w, h);
			} catch( Exception e ) {}
			
		}
	  
	  /**
	   * Paints back to front: the fill, the centred background, the view for state, then the ad
	   * strips, with the exit icon last so it sits on top. The options state draws the game first
	   * and lays the ad display over it.
	   */
	  public final void paint(Graphics g) {
		  if( !this.orientationOk ) {
			  this.isPlaying=false;
		    int scrX = super.getWidth();
			int scrY = super.getHeight();
			g.setColor( 25, 25, 25 );
			g.fillRect( 0, 0, scrX, scrY );
		    g.setColor( 255, 255, 255 );
		    g.drawString("screen orientation change", scrX/2,55, Graphics.HCENTER | Graphics.TOP);
		    g.drawString("is not supported", scrX/2,75, Graphics.HCENTER | Graphics.TOP);
		    g.drawString("Please switch back to", scrX/2,95, Graphics.HCENTER | Graphics.TOP);
		    g.drawString("previous screen orientation", scrX/2,115, Graphics.HCENTER | Graphics.TOP);
		    return;
		  }
	      g.setColor( 25, 25, 25 );
	      g.fillRect( 0, 0, screenWidth, screenHeight );
	  	g.drawImage(this.backgroundImage, screenWidth/2, this.screenHeight/2,Graphics.HCENTER | Graphics.VCENTER );
	  	g.setClip( 0, 0, this.screenWidth, this.screenHeight );
		    g.setColor( 255, 255, 255 );
		    
		  if (state==STATE_GAME){
				  this.paintGame(g);
		      }else if(state==STATE_MENU){
			   this.menuScreen.paintMenu(g);
		      }
		  if (state==STATE_OPTIONS){
		    this.paintGame(g);
	       this.adDisplay.paintAd(g);
	     }
		  // The try catches failures from the AdCanvas ad images, such as a null image, which
		  // drawImage rejects with NullPointerException.
		  try{
		     if(this.selection==this.gameSelection+1){
		   	    g.setColor(246, 234, 46);
			    // The highlight is drawn before the bottom ad and starts 2 pixels above it, so
			    // with equally sized images only a 2-pixel yellow band shows above the ad.
			    g.fillRect(0, this.screenHeight-50-2+hudOffset,AdCanvas.topAdImage.getWidth(),AdCanvas.topAdImage.getHeight());
			    }
		     if( adVisibility[0] ){
		    	 // Anchored by its bottom edge at 50-hudOffset, so on small screens (hudOffset 15)
		    	 // the strip ends at y 35 and a 50-high image loses its top 15 pixels.
		    	 g.drawImage(AdCanvas.topAdImage, 0, 50-hudOffset,Graphics.BOTTOM | Graphics.LEFT );
		     }
	    	  if( adVisibility[1] ) {
	     			g.drawImage(AdCanvas.bottomAdImage, 0,this.screenHeight-50+hudOffset,Graphics.TOP | Graphics.LEFT );
	     				  } 
     	   }catch(Exception e){}
		  g.drawImage(ImageScaler.exitIcon,this.screenWidth-ImageScaler.exitIcon.getWidth(),this.screenHeight-ImageScaler.exitIcon.getHeight(),Graphics.TOP | Graphics.LEFT);
	  }
	  /**
	   * Layers the slow scroller, the fast scroller and the level scene, then the score, then one
	   * overlay picked by the first matching flag. That is the initials image while isRunning, the
	   * pause image when no flag is set, otherwise game over, otherwise next level.
	   */
	  private void paintGame(Graphics g){
	        this.slowScroller.paint(g);
	   	    this.fastScroller.paint( g );
	   	    this.levelScene.paint( g );
		    g.setFont(GameScreen.titleFont);
		    g.setColor(255, 255, 255 );
		    g.drawString(new StringBuffer().append("SCORE :").append((int)score).toString(),2,GameScreen.hudOffset,Graphics.TOP |Graphics.LEFT);
	        if(isRunning){
		    	g.drawImage(initialsImage,0,0-gameOverImage.getHeight()/2, Graphics.TOP | Graphics.LEFT );
		   
		    }else if(!isRunning&&!isPlaying&&!isGameOver&&!isNextLevel){
		    	g.drawImage(pauseImage, screenWidth/2,this.screenHeight/2-pauseImage.getHeight()/2,Graphics.HCENTER| Graphics.VCENTER);
		    }else if(isGameOver){
		   	 g.drawImage(gameOverImage,screenWidth/2,screenHeight/2-gameOverImage.getHeight()/2,Graphics.HCENTER| Graphics.VCENTER);
		    }else if (isNextLevel){
		    	g.drawImage(nextLevelImage,screenWidth/2,screenHeight/2-nextLevelImage.getHeight()/2,Graphics.HCENTER| Graphics.VCENTER);
		    }
		  
		    g.setColor( 255, 255, 255 );
		    }
	  /**
	   * Saves a new best as a whole number. A score of 57.8 writes '57' under the key startGame
	   * reads, while maxScore keeps 57.8 until the next startGame reloads it.
	   */
	  public final void gameOver() {
		isGameOver = true;
		isPlaying=false;
	    this.stopMusic();
	    try{if( gameOverSound != null ) gameOverSound.start();} catch( MediaException e ) {
			e.printStackTrace();
		}
	    if(score>maxScore){
	    	maxScore=score;
	    	
	    	Storage.write("MAXscore",""+(int)maxScore);
	    }
	  }
	  static void resetState(){
		  state=STATE_MENU;
	  }
	  /**
	   * serviceRepaints blocks until the queued paint has finished, so the screen is updated when
	   * refresh returns.
	   */
	  public final void refresh() {
	    this.repaint();
	    this.serviceRepaints();
	  }
	  /**
	   * In the game state every key, handled or not, sets inputActive. Other states pass the key
	   * to the menu or the ad display, and every state repaints at the end.
	   */
	  protected final void keyPressed( int keyCode ) {
	    if( !this.orientationOk ) {
	      return;
	    }
	    if (state==STATE_GAME){
	    switch( keyCode ) {
	    // right soft key: exit
	    case -7:
	    	isPlaying=false;
	    	this.stopMusic();
	    	this.midlet.exitApp();
	    	break;
	    // select key
	    case -5:
			 this.jumpRequest = 1;
			 this.advanceLevel();
			break;
		// down key: cycles the selection between the game and the ad
		case -2:
			// With the bottom ad shown, lastSelection is 2: one press moves from 1 to 2 and stops
			// the music, and the next wraps 3 back to 1 and resumes it. Without the ad the
			// selection stays on 1, and each press restarts the music.
			selection++;
			// Wrapping first lets the check below resume play when the game is selected again.
			if(selection>lastSelection){
				selection=firstSelection;
			}
			if(selection!=gameSelection){
				this.stopMusic();
				isPlaying=false;
			}
			if(selection==gameSelection){
				this.playMusic();
				isPlaying=true;
			}
			break;
		// up key
		case -1:
	     // Holds the player active until keyReleased clears it, which happens only while isPlaying
	     // is true.
	     this.levelScene.player.active=true;
	     break;
		default:
			break;
		}
	    this.inputActive = true;
	    } else if (state==STATE_MENU){
	    	this.menuScreen.handleKey(keyCode);
	    }else if (state==STATE_OPTIONS){
	    	 this.adDisplay.handleKey( keyCode );
	    }
	    this.refresh();
	    
	  }
	  /**
	   * Ends the hold started by the up key; it is ignored unless the game is playing, whereas
	   * pointerReleased always applies.
	   */
	  protected final void keyReleased( int keyCode ) {
		  if(!this.orientationOk) return;
		  if(!isPlaying)return;
		  
		  this.levelScene.player.active=false;
		  this.levelScene.player.spareCounter=10;
		  this.levelScene.player.shadowFrame=0;
	  }
	  /**
	   * Acts on the current selection: the ad selection opens its link and stops the music;
	   * selection 1 returns to the menu after a game over, loads the next stage after a cleared
	   * level, and starts the music and a jump.
	   */
	  private void advanceLevel()
	    {
		    // the bottom ad is selected: open its link
		    if(selection==gameSelection+1)
			{
		    	this.isPlaying=false;
		    	 try {
		   		  midlet.platformRequest(AdCanvas.bottomAdUrl);
		   		} catch (Exception e) {
		   		
		   	     }
		    	this.stopMusic();
			}
		  
	    	// After the ad branch the selection is 2, so this block runs only with the game
	    	// selected. Game over is checked first, so a press at that point returns to the menu
	    	// without advancing the stage.
	    	if(this.selection==1 ){
	    		if(isGameOver){
	    			this.isPlaying=false;
	    			this.stopMusic();
	    			state=STATE_MENU;
	    			return;
	    		}
	    		if(isNextLevel){
	    			gameStage++;
	    			isNextLevel=false;
	    			this.levelScene.reset();
	    		}
	    		this.isPlaying=true;
	    		this.playMusic();
	    		this.levelScene.player.startJump();
	    		
	    	}
	    	}
	  /**
	   * In the game state a touch is sorted by position: the exit-icon corner, the bottom ad
	   * strip, or, while isRunning is false, the right or left half of the middle band. After the
	   * repaint, a touch in the exit corner also ends the app. In other states the touch goes to
	   * the menu, or otherwise to the ad display.
	   */
	  protected final void pointerPressed( int x, int y ) {
		if(!this.orientationOk) return;
			if (state==STATE_GAME){
				if(x>this.screenWidth-ImageScaler.exitIcon.getWidth() && y>this.screenHeight-ImageScaler.exitIcon.getHeight()) {
		    	   this.isPlaying=false;
		    	   this.stopMusic();
		    	   }else
		    	   if (y>=screenHeight-50+hudOffset){
		    		   {
		    			   System.out.println("Bottum ADS");
		    			   this.selection=this.gameSelection+1;
		    			    // advanceLevel opens the ad link because the selection was just set to
		    			    // gameSelection+1.
		    			    this.advanceLevel();
		    			    this.stopMusic();
		    			   
		    		   }
		    	  
		   }else if ((x>screenWidth/2) && (y>50-hudOffset && y<screenHeight-50+hudOffset) && !isRunning){
		    	  
		    	   {
		    		System.out.println("We are in calculate handle ok");
		    		   isPlaying=true;
		    		   this.playMusic();
		              this.selection=1;
		              // Unlike the left half, this touch does not call advanceLevel; it holds the
		              // player active until pointerReleased.
		              this.levelScene.player.active=true;
		              
		    	   }
		    	   
		    	   }else if ((x<screenWidth/2) && (y>50-hudOffset && y<screenHeight-50+hudOffset) &&!isRunning){
		    	  
		    	   {
		    		   System.out.println("We are in calculate handle up");
		    		   isPlaying=true;
		    		   this.playMusic();
		              this.selection=1;
		              this.jumpRequest = 1;
		              this.advanceLevel();
		    	   }
		    	   
		    	   }
		        this.refresh();
		        if( x > this.screenWidth-ImageScaler.exitIcon.getWidth() && y > this.screenHeight-ImageScaler.exitIcon.getHeight() ) {
		        	this.isPlaying=false;
		        	this.stopMusic();
		            this.midlet.exitApp();
		            return;
		        }
		        
		        if( y > 50-hudOffset && y < this.screenHeight-50+hudOffset ) {
		        	this.inputActive = true;
		        	if(this.isPlaying)
		        	{
		        	return;
		        	
		        	}
		        }
		    } else {
		    	// Any state other than game or menu, here the options state, goes to the ad
		    	// display.
		    	if (state==STATE_MENU){
		    	this.menuScreen.handlePointer(x,y);
		    	return;
		        }
		    	 this.adDisplay.handlePointer(x, y);
		  }
	  }
	  /**
	   * Ends any hold when the touch is released, whether or not the game is playing: active off,
	   * spareCounter back to 10 and shadow frame 0.
	   */
	  protected final void pointerReleased( int x, int y ) {
		  if(!this.orientationOk) return;
		  this.levelScene.player.active=false;
		  this.levelScene.player.spareCounter=10;
		  this.levelScene.player.shadowFrame=0;
	  }
	  protected final void pointerDragged( int x, int y ) {
	  }
	  /**
	   * Expects the image at index 0 and its link at index 1, and uses that one ad for both
	   * strips. A null image is replaced by the bundled add.png image and the fallback link, and
	   * the screen is then repainted.
	   */
	  public final void adsReceived(Vector ads) {
		    AdCanvas.bottomAdImage = (Image) ads.elementAt(0);
		    AdCanvas.bottomAdUrl = (String) ads.elementAt(1);
		    AdCanvas.topAdImage = (Image) ads.elementAt(0);
		    AdCanvas.topAdUrl = (String) ads.elementAt(1);
		    if(AdCanvas.bottomAdImage==null)
		    {
		    	AdCanvas.bottomAdImage = adImage;
		    	AdCanvas.bottomAdUrl= "http://www.adhost.example/";
		    }
		    if(AdCanvas.topAdImage==null)
		    {
		    	AdCanvas.topAdImage = adImage;
		    	AdCanvas.topAdUrl= "http://www.adhost.example/";
		    }
		    refresh();
		  }

		  /**
		   * The count is not used: both strips fall back to the bundled image and the fallback
		   * link, without a repaint.
		   */
		  public final void adsReceivedError(int noOfAds) {
			    try {
			    	AdCanvas.topAdImage=AdCanvas.bottomAdImage = adImage;
				    AdCanvas.bottomAdUrl ="http://www.adhost.example/";
				    AdCanvas.topAdUrl ="http://www.adhost.example/";
			    	
			    	
			    } catch (Exception e) {
			      e.printStackTrace();
			    }
			  }

}
