/*
 * Creates the GameScreen on the first start only and starts one ad request with that GameScreen as
 * listener. It then shows an AdCanvas whose previousScreen is the game, so leaving the page lands
 * on the game canvas. exitApp is the exit path that the menu calls.
 */
package MelnoVio;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.AdManager;

/**
 * The start: builds the game canvas once and opens on the disclaimer page, which goes back to
 * the menu.
 */
public final class ApplicationMidlet extends MIDlet {
	private GameScreen gameScreen;

	/**
	 * A later call (resume) builds nothing new and keeps the screen that was shown.
	 */
	protected final void startApp() {
		if(this.gameScreen!=null){
			return;
		}
		this.gameScreen=new GameScreen(this);
		// The two ad strips of the game canvas show the banner asked for here.
		new AdManager(this,GameConstants.adZoneId,GameConstants.SCREEN_WIDTH,50,this.gameScreen,"other","true").loadAd();
		AdCanvas disclaimer=new AdCanvas(this);
		disclaimer.previousScreen=this.gameScreen;
		Display.getDisplay(this).setCurrent(disclaimer);
	}

	protected final void pauseApp() {
	}

	protected final void destroyApp(boolean unconditional) {
	}

	final void exitApp() {
		this.destroyApp(true);
		this.notifyDestroyed();
	}
}
