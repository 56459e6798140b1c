/*
 * Holds the 240 by 320 size used by painting, menu layout and the ad strip width, and the zone
 * sent in ad requests.
 */
package MelnoVio;

/**
 * The fixed design size of the game screen and the ad zone of this game.
 */
public final class GameConstants {
	public static final int SCREEN_WIDTH=240;
	public static final int SCREEN_HEIGHT=320;
	/**
	 * The zone the ad server is asked for.
	 */
	public static final String adZoneId="1";
}
