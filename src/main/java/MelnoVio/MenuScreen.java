/*
 * Draws the menu on a Graphics it is given and turns keys and taps into moves of selectedItem or a
 * call to activate. It has no screen of its own and acts on the GameScreen and MIDlet passed in.
 * The constructor reads the stored best once; paint shows the larger of that value and
 * GameScreen.maxScore, plus GameScreen.score. A tap in the bottom-right rectangle the size of the
 * exit icon exits before the item band is checked.
 */
package MelnoVio;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The menu drawn on the game canvas: the score panel with the best and the last score, then PLAY
 * and EXIT above the bottom ad strip.
 */
final class MenuScreen {
	private static Font menuFont=Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
	private static String[] items={"PLAY","EXIT"};
	private static int ITEM_HEIGHT=24;
	private GameScreen game;
	private ApplicationMidlet midlet;
	private int screenWidth=GameConstants.SCREEN_WIDTH;
	private int screenHeight=GameConstants.SCREEN_HEIGHT;
	/**
	 * The first item sits this far above the bottom ad strip.
	 */
	private int itemsY=screenHeight-50-items.length*ITEM_HEIGHT-10;
	int selectedItem=0;
	/**
	 * The best in the store when the menu was built. Every start reads the store into
	 * GameScreen.maxScore, and gameOver stores it whenever it rises, so the larger of the two is
	 * what the store holds, without reading it on each paint.
	 */
	private int storedBest=0;

	MenuScreen( GameScreen game, ApplicationMidlet midlet ) {
		this.game=game;
		this.midlet=midlet;
		String best=Storage.read("MAXscore");
		if(best.length()>0){
			try{
				// Parsed as a double and cut to int, so a stored "120.5" gives 120. Text that
				// doesn't parse leaves 0.
				storedBest=(int)Double.parseDouble(best);}
			catch(Exception e){}
		}
	}

	final void paintMenu(Graphics g) {
		g.setFont(menuFont);
		// The draw sits in a try, so if the score image is missing the text below is still drawn.
		try{g.drawImage(GameScreen.scoreImage, screenWidth/2, 20, Graphics.HCENTER | Graphics.TOP);}catch(Exception e){}
		g.setColor(255, 255, 255);
		g.drawString(new StringBuffer().append("BEST : ").append(Math.max(storedBest,(int)GameScreen.maxScore)).toString(), screenWidth/2, 80, Graphics.HCENTER | Graphics.TOP);
		g.drawString(new StringBuffer().append("SCORE : ").append((int)GameScreen.score).toString(), screenWidth/2, 120, Graphics.HCENTER | Graphics.TOP);
		for(int i=0;i<items.length;i++){
			int y=itemsY+i*ITEM_HEIGHT;
			if(i==selectedItem){
				g.setColor(246, 234, 46);
				// The highlight covers the middle half of the width, the same band handlePointer
				// accepts. ITEM_HEIGHT-2 leaves a 2 px gap between items.
				g.fillRect(screenWidth/4, y, screenWidth/2, ITEM_HEIGHT-2);
				g.setColor(25, 25, 25);
			}else{
				g.setColor(255, 255, 255);
			}
			g.drawString(items[i], screenWidth/2, y+2, Graphics.HCENTER | Graphics.TOP);
		}
	}

	final void handleKey(int keyCode) {
		switch( keyCode ) {
		// right soft key: exit
		case -7:
			this.midlet.exitApp();
			break;
		// select key
		case -5:
			this.activate(selectedItem);
			break;
		// down key
		case -2:
			// Selection stops at either end and does not wrap.
			if(selectedItem<items.length-1){
				selectedItem++;
			}
			break;
		// up key
		case -1:
			if(selectedItem>0){
				selectedItem--;
			}
			break;
		default:
			break;
		}
	}

	final void handlePointer(int x, int y) {
		if(x>screenWidth-ImageScaler.exitIcon.getWidth() && y>screenHeight-ImageScaler.exitIcon.getHeight()){
			this.midlet.exitApp();
			return;
		}
		if(x>screenWidth/4 && x<screenWidth*3/4 && y>=itemsY && y<itemsY+items.length*ITEM_HEIGHT){
			// Example: y = 240 gives (240-212)/24 = 1, which is EXIT. The range check above keeps
			// the index at 0 or 1.
			this.activate((y-itemsY)/ITEM_HEIGHT);
		}
	}

	/**
	 * Item 0 starts a new run, item 1 leaves the MIDlet.
	 */
	private void activate(int item) {
		// Any index other than 0 exits.
		if(item==0){
			this.game.stopGameOverSound();
			this.game.startGame();
		}else{
			this.midlet.exitApp();
		}
	}
}
