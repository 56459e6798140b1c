package unnamed;

import MelnoVio.ApplicationMidlet;
import MelnoVio.GameConstants;
import MelnoVio.GameScreen;
import MelnoVio.ImageScaler;

import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Shows one full-screen ad with click and close icons and keeps at most one more ad waiting behind
 * it. AdManager reports results back through the AdListener methods.
 */
public final class AdDisplay implements AdListener
{
	/**
	 * Static so LevelScene can see whether an ad is ready when a level ends.
	 */
	public static Image currentAd; //Currently displayed full screen ad
	private static Image pendingAd;
	private static Image clickIcon;
	private static Image closeIcon;
	private static Image clickPressedIcon;
	private static Image closePressedIcon;
	private String pendingUrl = "";
	private String clickUrl = "";
	
	private ApplicationMidlet midlet;
	private AdManager adLoader; //Adloader object to load ads
	private int selectedButton = 1;//support for focus on keys.
	private int screenWidth;
	private int screenHeight;
	
	public AdDisplay(ApplicationMidlet midlet){// the midlet reference is needed to open the click url
		this.midlet = midlet;
		// Create new adLoader passing the midlet object, the zone id, the screen width and height, a reference to the AdDisplay object
		// (this class implements the AdListener interface), the category of the advertiser and a flag string.
		this.adLoader = new AdManager(this.midlet,GameConstants.adZoneId,screenWidth, screenHeight, this,"other","true");	
		// The refresh loop starts as soon as this object is built and runs for the rest of the
		// application.
		new Thread(new AdRefreshLoop(this)).start();
	}
	
	public final void requestAd() {
		// Asks for an ad only while a slot is free, meaning nothing is shown or nothing is
		// waiting.
		if(currentAd==null || pendingAd==null){	
			adLoader.loadAd();
			System.out.println("IN GETAD");
		}
	}

	//Called by the classes using the AdDisplay in order to initialize the ads
	public final void setSizeAndLoadIcons(int regionWidth, int regionHeight){
		screenHeight = regionHeight;// sets the height and width of the screen
		screenWidth = regionWidth; 

		//loads the click and close icons of the full screen ad
		try {
			clickIcon = ImageScaler.scale(Image.createImage("/res/FullAdIcon/click.png"),50,50);
			closeIcon = ImageScaler.scale(Image.createImage("/res/FullAdIcon/close.png"),50,50);
			clickPressedIcon = ImageScaler.scale(Image.createImage("/res/FullAdIcon/click1.png"),50,50);
			closePressedIcon = ImageScaler.scale(Image.createImage("/res/FullAdIcon/close1.png"),50,50);
		} catch (Exception e) {
			System.out.println("Full Screen Ad Image Load Error");
		}
	}

	public final void paintAd(Graphics g){
		System.out.println("IN AD DRAW");
		// Painting the ad pauses the game on every frame it is shown.
		GameScreen.isPlaying = false;//to pause the game when ad shown
		g.drawImage(currentAd,screenWidth/2, screenHeight/2, Graphics.HCENTER|Graphics.VCENTER);		
		
		//draw the click and close icons
		if(selectedButton==1){
			// The click icon straddles the ad's bottom edge. With height 320, ad 200 and icon 50,
			// its top is at 235 and the ad ends at 260.
			g.drawImage(clickIcon,screenWidth,(screenHeight+currentAd.getHeight()-clickIcon.getHeight())/2,Graphics.RIGHT|Graphics.TOP);
			// The close icon straddles the ad's top edge. Its bottom is at (320-200+50)/2 = 85 and
			// the ad starts at 60.
			g.drawImage(closePressedIcon, 0,(screenHeight-currentAd.getHeight()+clickIcon.getHeight())/2, Graphics.LEFT|Graphics.BOTTOM);
		} else {
			g.drawImage(clickPressedIcon,screenWidth,(screenHeight+currentAd.getHeight()-clickIcon.getHeight())/2,Graphics.RIGHT|Graphics.TOP);
			g.drawImage(closeIcon, 0,(screenHeight-currentAd.getHeight()+clickIcon.getHeight())/2, Graphics.LEFT|Graphics.BOTTOM);
		}
	}
	
	// -5 activates the selected button, -1 and -2 switch between the buttons
	public final void handleKey(int keyCode){
		switch (keyCode) {
			// Soft keys -7 and -6 are ignored.
			case -7:
				break;
			case -6:
				break;
			// There are only two buttons, so -2 and -1 both toggle between 1 (click) and 2
			// (close).
			case -2:
				if(selectedButton==1){
					selectedButton = 2;
				} else {
					selectedButton = 1;
				}
				break;
			case -1:
				if(selectedButton==1){
					selectedButton = 2;
				} else {
					selectedButton = 1;
				}
				break;
			case -5:
				if(selectedButton==1){
					openClickUrl();
						return;
				} else {
					closeAd();
						return;
				}
		}
	}
	
	/**
	 * The two hit tests are independent, and both use the click icon's height for the vertical
	 * band.
	 */
	public final void handlePointer(int x, int y){
		// if clicked on "click" handle accordingly
		if(x<screenWidth && x>(screenWidth - clickIcon.getWidth()) && y>(screenHeight+currentAd.getHeight()-clickIcon.getHeight())/2 && y<(screenHeight+currentAd.getHeight()+clickIcon.getHeight())/2){
			openClickUrl();
		}
		
		// if clicked on "close" handle accordingly
		if(x<closePressedIcon.getWidth() && x>0 && y>(screenHeight-currentAd.getHeight()-clickIcon.getHeight())/2 && y<(screenHeight-currentAd.getHeight()+clickIcon.getHeight())/2){
			closeAd();
		}
	}
	
	/**
	 * The ad is cleared only if platformRequest does not throw. On ConnectionNotFoundException it
	 * stays on screen.
	 */
	private void openClickUrl(){
		// Goto the click url in another window
		try {// Change the state of the GameScreen.
			GameScreen.state = GameScreen.STATE_GAME;
			GameScreen.isPlaying = false;
			midlet.platformRequest(this.clickUrl);
			currentAd = null;
		} catch (ConnectionNotFoundException e) {
			e.printStackTrace();
		}	
	}
	
	/**
	 * Clearing currentAd frees the slot. A waiting ad is promoted only on the next adsReceived
	 * call.
	 */
	private static void closeAd(){
		// Change the state of the GameScreen.
		GameScreen.state = GameScreen.STATE_GAME;
		GameScreen.isPlaying = false;
		currentAd = null;
	}
	
	//This method is called when the ad request completes successfully
	public final void adsReceived(Vector ad){
		// Element 0 is the image and element 1 the click URL. If an ad is already waiting, the new
		// one is dropped.
		if(pendingAd==null){
			pendingAd = (Image)ad.elementAt(0);
			pendingUrl = (String)ad.elementAt(1);
		}	
		// Promote the waiting ad as soon as nothing is on screen, moving its URL with it.
		if(pendingAd!=null && currentAd == null){
			currentAd = pendingAd;
			clickUrl = pendingUrl;
			pendingAd = null;
			pendingUrl = "";
		}
		System.out.println("addImg :"+currentAd);
		System.out.println("addImg1 :"+pendingAd);
	}
	
	//This method is called when an error occurs in the ad request
	public final void adsReceivedError(int error){
	}

}
