/*
 * Loads the exit icon once, when the class loads, and leaves it null if the resource can't be
 * read. scale maps each target pixel back to one source pixel by integer division.
 */
package MelnoVio;

import javax.microedition.lcdui.Image;

/**
 * Nearest-neighbour image scaling, and the exit icon drawn bottom right.
 */
public final class ImageScaler {
	public static Image exitIcon;
	static {
		try{exitIcon=Image.createImage("/res/exit.png");}catch (Exception e) {
		}
	}

	/**
	 * Each target pixel takes the source pixel it falls on, alpha included.
	 */
	public static Image scale(Image source, int width, int height) {
		int sourceWidth=source.getWidth();
		int sourceHeight=source.getHeight();
		int[] sourcePixels=new int[sourceWidth*sourceHeight];
		source.getRGB(sourcePixels, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
		int[] pixels=new int[width*height];
		for(int y=0;y<height;y++){
			// Example: scaling a source 100 px high to 50, target row 10 reads source row
			// 10*100/50 = 20.
			int row=(y*sourceHeight/height)*sourceWidth;
			for(int x=0;x<width;x++){
				// For x below width, x*sourceWidth/width stays below sourceWidth, so the index
				// never leaves the source row.
				pixels[y*width+x]=sourcePixels[row+x*sourceWidth/width];
			}
		}
		return Image.createRGBImage(pixels, width, height, true);
	}
}
