/*
 * Draws a full-screen page: a dark fill, the two static strip images pushed apart by scrollOffset,
 * and the DisclaimerScreen's text over them. Keys and taps go to the DisclaimerScreen first, which
 * may point currentScreen at another screen. showCurrent then either calls GameScreen.resetState
 * and switches the display, or only repaints this page. A drag changes scrollOffset by how far the
 * finger moved since the last press or drag.
 */
package MelnoVio;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Full-screen page with the disclaimer between the two 50 px ad strips. The strip ads are static,
 * filled by GameScreen's AdListener callbacks.
 */
public final class AdCanvas extends Canvas {
	public static Image topAdImage;
	public static Image bottomAdImage;
	public static String topAdUrl;
	public static String bottomAdUrl;

	ApplicationMidlet midlet;
	/**
	 * Grows as the finger moves up. paint lifts the top strip and lowers the bottom strip by this
	 * much, so a positive value opens space between them.
	 */
	int scrollOffset=0;
	/**
	 * The screen shown now. DisclaimerScreen sets it to previousScreen to go back.
	 */
	Displayable currentScreen=this;
	Displayable previousScreen;
	private DisclaimerScreen disclaimer;
	/**
	 * Y of the last press or drag; the next drag measures its movement from here.
	 */
	private int lastPointerY;

	AdCanvas(ApplicationMidlet midlet) {
		super.setFullScreenMode(true);
		this.midlet=midlet;
		this.disclaimer=new DisclaimerScreen(this);
	}

	protected final void paint(Graphics g) {
		g.setColor( 25, 25, 25 );
		g.fillRect( 0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT );
		// The strips can be null until an ad callback fills them.
		try{
			g.drawImage(topAdImage, 0, 50-this.scrollOffset, Graphics.BOTTOM | Graphics.LEFT );
			g.drawImage(bottomAdImage, 0, GameConstants.SCREEN_HEIGHT-50+this.scrollOffset, Graphics.TOP | Graphics.LEFT );
		}catch(Exception e){}
		this.disclaimer.paintText(g);
	}

	protected final void keyPressed( int keyCode ) {
		this.disclaimer.handleKey(keyCode);
		this.showCurrent();
	}

	protected final void pointerPressed( int x, int y ) {
		this.lastPointerY=y;
		this.disclaimer.handlePointer(x, y);
		this.showCurrent();
	}

	/**
	 * Dragging up scrolls the text up.
	 */
	protected final void pointerDragged( int x, int y ) {
		// Example: a press at y 200 and a drag to 170 adds 30. A downward drag lowers the value,
		// and nothing here clamps it.
		this.scrollOffset+=this.lastPointerY-y;
		this.lastPointerY=y;
		this.repaint();
	}

	/**
	 * Going back resets the game canvas to its menu before it is shown.
	 */
	private void showCurrent() {
		if(this.currentScreen!=this){
			GameScreen.resetState();
			Display.getDisplay(this.midlet).setCurrent(this.currentScreen);
		}else{
			this.repaint();
		}
	}
}
