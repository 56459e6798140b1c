/*
 * Draws a block of disclaimer text that scrolls with the owner's scrollOffset, an exit icon in the
 * bottom-right corner and thin yellow rules along the ad strips. It also maps keys and touches
 * either to returning to the owner's previous screen or to opening the top ad link. paintText
 * rewraps the text through wrapText on every call, so nothing is cached between paints, and
 * handlePointer sends ad-strip touches through handleKey so both input paths share one action.
 */
package MelnoVio;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class DisclaimerScreen {
	/**
	 * Bottom edge used for the exit icon, the bottom ad rule and the bottom touch strip; it starts
	 * at the configured screen height.
	 */
	int bottomY =GameConstants.SCREEN_HEIGHT;
	private AdCanvas owner;
	private int screenWidth=GameConstants.SCREEN_WIDTH;
	private String disclaimerText="This app is for fun and entertainment based on Ride & Jump. The results are " +
			"for entertainment purposes only, and as such, they come with no " +
			"guarantee of accuracy or usability of the information and advice " +
			"contained within.";
	private String[] lines;
	private int textY;
	private int lineIndex;
	private Font textFont=Font.getFont( Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL );
	public DisclaimerScreen( AdCanvas owner ) {
    this.owner = owner;
  }

  
  
  final void paintText(Graphics g) {
	  g.setColor( 255, 255, 255 );
	  lines=wrapText(disclaimerText, textFont, screenWidth);
     
		// Text starts 5 pixels below the 50-pixel top ad strip and moves up as the owner's
		// scrollOffset grows; an offset of 20 puts the first line at y 35.
		this.textY =  50 + 5 -  this.owner.scrollOffset;
		lineIndex=0;
		g.setFont(textFont);
		while (lineIndex < lines.length){
		    g.drawString(lines[lineIndex], 2, this.textY,0);
		    this.textY += textFont.getHeight();
		    ++lineIndex;
		}
		
	
		g.drawImage( ImageScaler.exitIcon, this.screenWidth - ImageScaler.exitIcon.getWidth(), this.bottomY - ImageScaler.exitIcon.getHeight(), Graphics.TOP  | Graphics.LEFT );
     
		   // The two rules sit on the inner edges of the 50-pixel ad strips and move in opposite
		   // directions with scrollOffset; any drawing exception is ignored.
		   try{
			   if(AdCanvas.topAdImage!=null){
				g.setColor(246, 234, 46);
			    g.fillRect(0, 50-this.owner.scrollOffset,this.screenWidth,2);}
			    if(AdCanvas.bottomAdImage!=null){
		    	    g.setColor(246, 234, 46);
			    g.fillRect(0, this.bottomY-50-2+this.owner.scrollOffset,this.screenWidth,2);}
			    }catch(Exception e){}
		 
		    
 }
	 
   
    protected final void handleKey( int keyCode ) {
      switch( keyCode ) {
      // right soft key: back
      case -7: this.owner.currentScreen = this.owner.previousScreen; return;
      case -6:
          return;
      // select key: open the ad link
      case -5: try{this.owner.midlet.platformRequest(AdCanvas.topAdUrl); return;} catch (Exception e) {System.out.println("Add="+e);} break;
      case -2:
          return;
      case -1:
          return;
      default:
          break;
      }
    }
    protected final void handlePointer( int x, int y ) {
        // The first test covers the bottom 50-pixel strip except the exit icon's corner. With
        // width 240, height 320 and a 30x30 icon, a touch at (100,310) opens the ad, while
        // (225,310) fails both parts and reaches the exit branch below. All bounds are strict, so
        // x 0 never matches.
        if( (x > 0 && x < this.screenWidth && y > this.bottomY - 50 && y < this.bottomY - ImageScaler.exitIcon.getHeight()) || (x > 0 && x < this.screenWidth-ImageScaler.exitIcon.getWidth() && y > this.bottomY - 50 && y < this.bottomY) ) {
          this.handleKey( -5 );
          return;
        } else if( x > 0 && x < (this.screenWidth) && y > 0 && y < 50 ) {
            this.handleKey( -5 );
            return;
          } else if( x > this.screenWidth - ImageScaler.exitIcon.getWidth() && y > this.bottomY - ImageScaler.exitIcon.getHeight() ) {
        this.owner.currentScreen = this.owner.previousScreen;
      }
    }
    /**
     * Greedy word wrap on spaces: each word's width, plus one space width when the line is not
     * empty, is added to a running total. When that total passes lineWidth on a non-empty line,
     * the line is emitted and the word starts the next one. A space followed by '!' forces a break
     * after the word and drops the '!'. A word wider than lineWidth stays alone on an over-long
     * line, and empty text yields an empty array.
     */
    public static String[] wrapText(String text, Font font, int lineWidth)
	{
		String nextCharStr = "";
	    String lineBreak = "!";

	    Vector lines = new Vector();
	    StringBuffer line = new StringBuffer();
	    int nextIndex = 0;
	    int newWordPos;

	    if ((newWordPos = text.indexOf(' ')) == -1)
	        newWordPos = text.length();

	    int currentWidth = 0;
	    int spaceWidth = font.stringWidth(" ");
	    
	    while (newWordPos != -1) {
	        String nextWord = text.substring(nextIndex, newWordPos);
	        // The lookahead character is read only while more than three characters follow the
	        // space; otherwise there is none.
	        nextCharStr = "";
	        if (newWordPos < text.length() - 3) {
	            nextCharStr = text.substring(newWordPos + 1, newWordPos + 2);
	        }
	        currentWidth += font.stringWidth(nextWord);
	        if (line.length() > 0)
	            currentWidth += spaceWidth;

	        // With lineWidth 100, a space width of 5 and word widths 40, 50 and 30, the totals are
	        // 40, 95 and 130. The first two words share a line, and the third starts a new one
	        // with a count of 30.
	        if ((line.length() > 0 && currentWidth > lineWidth) || lineBreak.equalsIgnoreCase(nextCharStr))
	        {
	            
	            if (lineBreak.equalsIgnoreCase(nextCharStr)) {
	                line.append(nextWord);
	            }
	            //- if so, line finished
	            lines.addElement(line.toString());
	            line.setLength(0);

	            if (!lineBreak.equalsIgnoreCase(nextCharStr))
	                line.append(nextWord);
	            // The carried-over word starts the width count of the new line; after the marker it
	            // starts empty.
	            currentWidth = lineBreak.equalsIgnoreCase(nextCharStr) ? 0 : font.stringWidth(nextWord);
	        }
	        else {
	            if (line.length() > 0) {
	                line.append(' ');
	            }
	            line.append(nextWord);
	        }
	        //if we just examined the last word of text, 
	        //- appended it to the line and added the line to the collection, then kick out
	        if (newWordPos == text.length() ) {
	            
	            break;
	        }

	        if (lineBreak.equalsIgnoreCase(nextCharStr)) {
	            // Skips both the space and the '!' marker, so the marker is never printed.
	            nextIndex = newWordPos+2;
	        }
	        else{
	        	
	            nextIndex = newWordPos+1;
	        }
	        newWordPos = text.indexOf(' ', nextIndex);
	        if (newWordPos == -1){
	        	
	            newWordPos = text.length();
	        }
	    }

	    if (line.length() > 0) {
	        lines.addElement(line.toString());
	    }
	    
	    String output[] =new String[lines.size()];
	    lines.copyInto( output );
	    return output;
	}
}
