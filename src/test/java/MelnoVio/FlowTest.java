/*
 * JUnit tests that drive the one emulated MIDlet through its canvases. They cover the disclaimer
 * page and banner, play over gaps, game over and the stored best, the next stage and its ad, the
 * stage order, and DisclaimerScreen.wrapText. All tests share static game state, so each one first
 * resets it through play or GameScreen.resetState. tick does GameTask's work directly instead of
 * waiting for the timer.
 */
package MelnoVio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

import unnamed.AdDisplay;
import unnamed.LevelFive;
import unnamed.LevelFour;
import unnamed.LevelOne;
import unnamed.LevelScene;
import unnamed.LevelSix;
import unnamed.LevelThree;
import unnamed.LevelTwo;

/**
 * The game's flow, driven through the canvases of the MIDlet that ApplicationMidlet starts.
 */
public class FlowTest {
	private static final int MENU = 2; // GameScreen.STATE_MENU
	/**
	 * The codes MenuScreen's switch handles: select -5, down -2, right soft key -7.
	 */
	private static final int SELECT = -5, DOWN = -2, BACK = -7;
	private GameScreen game;
	private Graphics g;

	@Before
	public void start() throws Exception {
		game = Emulator.game();
		// An off-screen 240x320 image gives paint a Graphics without showing anything.
		g = Image.createImage(240, 320).getGraphics();
	}

	/** Menu PLAY, then select: the intro ends and play starts with a jump. */
	private void play() throws Exception {
		AdDisplay.currentAd = null;
		GameScreen.resetState();
		// The first select on the menu starts the intro, seen as isRunning. The second starts
		// input, and GameTask's next run then clears isRunning.
		game.keyPressed(SELECT);
		assertTrue(GameScreen.isRunning);
		game.keyPressed(SELECT);
		// waitFor doesn't fail on timeout; the assert after it catches a missed switch.
		Emulator.waitFor(() -> !GameScreen.isRunning);
		assertTrue(GameScreen.isPlaying);
	}

	/** What GameTask does each tick, with the jumper's timer over a gap at every tick. */
	private void tick(boolean fallOverGap) {
		game.levelScene.scroll();
		game.paint(g);
		if (fallOverGap && game.levelScene.tileAtColumn == 0) {
			game.levelScene.player.fall();
		}
	}

	@Test
	public void startShowsTheDisclaimerWithTheBannerThenBackShowsTheMenu() throws Exception {
		AdCanvas page = Emulator.firstScreen;
		assertTrue(page.previousScreen instanceof GameScreen);
		// Waits up to about 5 s for an ad callback to fill the top strip.
		Emulator.waitFor(() -> AdCanvas.topAdImage != null);
		assertNotNull(AdCanvas.topAdUrl);
		Image shot = Image.createImage(240, 320);
		page.paint(shot.getGraphics());
		int[] shown = new int[1], banner = new int[1];
		// Both reads take pixel (10,10). With scrollOffset still 0, the 50 px banner's bottom edge
		// is at y 50, so its top row is screen row 0 and the two pixels must match.
		shot.getRGB(shown, 0, 1, 10, 10, 1, 1);
		AdCanvas.topAdImage.getRGB(banner, 0, 1, 10, 10, 1, 1);
		assertEquals(banner[0], shown[0]);

		page.pointerPressed(120, 200);
		page.pointerDragged(120, 170);
		// The finger moved from 200 to 170, up by 30, and pointerDragged adds exactly that.
		assertEquals(30, page.scrollOffset);
		page.keyPressed(BACK);
		assertEquals(MENU, GameScreen.state);
		// setCurrent may take effect later than the call, so the display is polled before the
		// check.
		Emulator.waitFor(() -> Display.getDisplay(page.midlet).getCurrent() == game);
		assertTrue(Display.getDisplay(page.midlet).getCurrent() == game);
	}

	@Test
	public void playingScoresAndAJumpClearsTheGaps() throws Exception {
		play();
		assertEquals(1, game.levelScene.player.state);
		double startScore = GameScreen.score;
		int gaps = 0;
		// The loop ends after 20 gap columns or 5000 ticks. Reaching 20 gaps while isGameOver
		// stays false is what the test checks.
		for (int i = 0; i < 5000 && gaps < 20; i++) {
			tick(false);
			if (game.levelScene.tileAtColumn == 0) {
				game.levelScene.player.fall();
				gaps++;
			}
		}
		assertEquals(20, gaps);
		assertTrue(GameScreen.score > startScore);
		assertFalse(GameScreen.isGameOver);
	}

	@Test
	public void fallingInAGapEndsTheRunAndSelectReturnsToTheMenuWithTheStoredBest() throws Exception {
		AdDisplay.currentAd = null;
		GameScreen.resetState();
		game.keyPressed(SELECT);
		game.pointerPressed(60, 160); // the first tap ends the intro
		Emulator.waitFor(() -> !GameScreen.isRunning);
		game.pointerPressed(180, 160); // the right half plays without a jump
		assertEquals(0, game.levelScene.player.state);
		// Each tick calls fall over a gap. With no jump, a gap past the solid start is expected to
		// end the run within 5000 ticks.
		for (int i = 0; i < 5000 && !GameScreen.isGameOver; i++) {
			tick(true);
		}
		assertTrue(GameScreen.isGameOver);
		assertFalse(GameScreen.isPlaying);
		String best = Storage.read("MAXscore");
		// The stored text must be the integer form, e.g. "37", not "37.0".
		assertEquals(String.valueOf((int) GameScreen.maxScore), best);

		game.keyPressed(SELECT);
		assertEquals(MENU, GameScreen.state);
		assertFalse(GameScreen.isPlaying);
		// After a restart the best is only in the store: PLAY reads it back.
		GameScreen.maxScore = 0;
		game.keyPressed(SELECT);
		assertEquals(Integer.parseInt(best), (int) GameScreen.maxScore);
		// A best that an earlier build stored with a fraction is read back too.
		Storage.write("MAXscore", best + ".5");
		GameScreen.resetState();
		GameScreen.maxScore = 0;
		game.keyPressed(SELECT);
		// A stored "37.5" must give maxScore 37.5. That value is exact in a double, so a zero
		// delta can hold.
		assertEquals(Integer.parseInt(best) + 0.5, GameScreen.maxScore, 0);
	}

	@Test
	public void aClearedLevelShowsTheReadyAdThenSelectLoadsTheNextStage() throws Exception {
		play();
		// With currentAd set before the level ends, an ad is ready when isNextLevel is reached,
		// and the options state is expected.
		AdDisplay.currentAd = Image.createImage(240, 200);
		for (int i = 0; i < 5000 && !GameScreen.isNextLevel; i++) {
			tick(false);
		}
		assertTrue(GameScreen.isNextLevel);
		assertEquals(GameScreen.STATE_OPTIONS, GameScreen.state);
		// DOWN moves to the second option before SELECT.
		game.keyPressed(DOWN);
		game.keyPressed(SELECT); // close
		assertEquals(GameScreen.STATE_GAME, GameScreen.state);
		assertFalse(GameScreen.isPlaying);

		// After a cleared level, a select in the game state loads stage 2 and starts play at once.
		game.keyPressed(SELECT);
		assertEquals(2, GameScreen.gameStage);
		assertFalse(GameScreen.isNextLevel);
		assertTrue(GameScreen.isPlaying);
	}

	@Test
	public void stagesFollowInOrderAndAfterSixTheFifthReturnsWithFasterTiles() throws Exception {
		int[][][] order = { LevelOne.map, LevelTwo.map, LevelThree.map, LevelFour.map, LevelFive.map, LevelSix.map, LevelFive.map };
		play();
		// tiles is private in LevelScene, so it is read by reflection. Only floor row 3 is
		// compared, since its gap period differs in every level.
		Field loaded = LevelScene.class.getDeclaredField("tiles");
		loaded.setAccessible(true);
		for (int stage = 1; stage <= 7; stage++) {
			assertEquals(stage, GameScreen.gameStage);
			assertArrayEquals(order[stage - 1][3], ((int[][]) loaded.get(game.levelScene))[3]);
			// Turning play off and isNextLevel on makes the next SELECT load the following stage,
			// as after a real clear.
			GameScreen.isPlaying = false;
			GameScreen.isNextLevel = true;
			game.keyPressed(SELECT);
		}
		// From stage 7 the tiles' timer steps every 200 ms instead of every 5 s, 5 s after the stage starts.
		Field frame = LevelScene.class.getDeclaredField("tileFrame");
		frame.setAccessible(true);
		Thread.sleep(5100);
		int steps = 0, last = frame.getInt(game.levelScene);
		// 60 samples 20 ms apart cover about 1.2 s. A 200 ms step gives about 6 changes and a 5 s
		// step at most 1, so requiring 3 tells the two apart.
		for (int i = 0; i < 60; i++) {
			Thread.sleep(20);
			int now = frame.getInt(game.levelScene);
			steps += now != last ? 1 : 0;
			last = now;
		}
		assertTrue(steps >= 3);
	}

	@Test
	public void wrapTextFillsLinesKeepsLongWordsWholeAndBreaksAtTheMarker() {
		Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		// A width of exactly "aaaa bbbb" fits both words, so cc goes to the next line.
		assertArrayEquals(new String[] { "aaaa bbbb", "cc" }, DisclaimerScreen.wrapText("aaaa bbbb cc", font, font.stringWidth("aaaa bbbb")));
		// A word wider than the line gets a line of its own and is not broken.
		assertArrayEquals(new String[] { "x", "longerword", "y" }, DisclaimerScreen.wrapText("x longerword y", font, font.stringWidth("x y")));
		// "!" starts a new line and is dropped; a width of 1000 keeps the rest on one line.
		assertArrayEquals(new String[] { "ab", "cd ef gh ij" }, DisclaimerScreen.wrapText("ab !cd ef gh ij", font, 1000));
		// Empty text gives no lines, not one empty line.
		assertEquals(0, DisclaimerScreen.wrapText("", font, 100).length);
	}
}
