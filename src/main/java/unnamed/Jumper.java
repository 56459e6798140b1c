package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * Player sprite class. Handles jumping and animation of the player sprite.
 */
public final class Jumper {
    // Level scene
    private LevelScene scene;

    // Sprites
    public static Sprite jumperSprite;
    public static Sprite shadowSprite;

    // Screen bounds and sprite position
    private int originX = MelnoVio.GameConstants.SCREEN_WIDTH;
    private int groundY = MelnoVio.GameConstants.SCREEN_HEIGHT;
    /**
     * The position is static, so all Jumper instances share it.
     */
    private static int spriteX;
    private static int spriteY;

    private Timer timer;
    public int state;

    public int risingCount;
    public int fallingCount;
    private int period;
    int sequenceIndex;

    private int[] transitionStates = { 1, 2 };
    public int[] idleFrames = { 0, 1 };
    private int[] risingFrames = { 2 };
    private int[] fallingFrames = { 3 };
    private int[] landingFrames = { 4 };

    public boolean active;

    public int spareCounter;
    public int spareValue;
    public int shadowFrame;

    public Jumper(LevelScene scene) {
        this.scene = scene;
    }

    /**
     * Pick frames for game states for this sprite
     */
    private void selectFrames(int sequence) {
        if (sequence == 0) {
            jumperSprite.setFrameSequence(idleFrames);
        } else if (sequence == 1) {
            jumperSprite.setFrameSequence(risingFrames);
        } else if (sequence == 2) {
            jumperSprite.setFrameSequence(landingFrames);
        }
    }

    /**
     * Setup player at starting position
     */
    public final void placeAt(int x, int y) {
        spriteX = x;
        spriteY = y - (MelnoVio.GameScreen.shipImage.getHeight()) / 2;
        scene.active = false;

    }

    /**
     * Paints the player sprite and the onscreen shadow.
     */
    public final void paint(Graphics g) {
        shadowSprite.setFrame(shadowFrame);
        shadowSprite.setPosition(originX - shadowSprite.getWidth(), (50 - MelnoVio.GameScreen.hudOffset) + shadowSprite.getHeight() / 2);
        shadowSprite.paint(g);
        if (MelnoVio.GameScreen.isPlaying) {
            jumperSprite.setPosition(spriteX, spriteY);
            jumperSprite.paint(g);
        }
    }


    /**
     * Move player sprite on screen in a falling pattern.
     */
    public final void fall() {
        if (MelnoVio.GameScreen.isPlaying) {
            // The sprite only drops while idle over a column where tileAtColumn is 0.
            if (state == 0 && scene.tileAtColumn == 0) {
                spriteY += 10;
                if (spriteY > groundY - 50) {
                    scene.game.gameOver();
                }
            }
        }
    }

    /**
     * Slams the ball down.
     */
    public final void slamDown() {
        if (MelnoVio.GameScreen.isPlaying) {
            if (scene.tileAtColumn == 1) {
                int dragHeight = spriteY + jumperSprite.getHeight();
                int desiredHeight = (groundY - 50) + MelnoVio.GameScreen.hudOffset - MelnoVio.GameScreen.brickImage.getHeight();
                // This pushes down 20 px per call only while the sprite's bottom edge is below the
                // top of the brick row.
                if (dragHeight > desiredHeight) {
                    spriteY += 20;
                    if (spriteY > groundY - 50) {
                        scene.game.gameOver();
                    }
                }
            }
        }
    }

    /**
     * Starts or advances a jump of the player sprite.
     * <p>
     * Picks the next jump state and the matching frames.
     */
    public final void startJump() {
        if (MelnoVio.GameScreen.isPlaying) {
            // A jump only starts or advances while the sprite's centre is above the brick row and
            // jumpRequest is 1.
            if (spriteY + (jumperSprite.getHeight() / 2) < (groundY - 50) + MelnoVio.GameScreen.hudOffset - MelnoVio.GameScreen.brickImage.getHeight()) {
                if (scene.game.jumpRequest == 1) {
                    // Successive calls step state from 0 to 1 to 2. sequenceIndex 1 selects the
                    // rising frames and 2 the landing frames.
                    if (state == 0) {
                        state = transitionStates[0];
                        sequenceIndex = 1;
                    } else if (state == 1) {
                        state = transitionStates[1];
                        sequenceIndex = 2;
                    }
                    if (state != 1 || state != 2) {
                        this.selectFrames(sequenceIndex);
                    }
                    if (state == 2) {
                        this.selectFrames(sequenceIndex);
                    }
                }
            }
        }
    }

    /**
     * Finish a jump operation. Called to continue action from startJump().
     * <p>
     * It moves the player sprite up, then back down, playing the rising and
     * falling frames, until it is on the ground again or has fallen out.
     * <p>
     * The method also ensures that the player sprite lands at the correct position.
     */
    public final void finishJump() {
        if (MelnoVio.GameScreen.isPlaying) {
            if ((state == 1) && (risingCount <= 20)) {
                jumperSprite.setFrameSequence(risingFrames);
                risingCount++;
                // Each rising step lifts the sprite by a twentieth of the ship image height. For
                // example, a 40 px image gives 2 px per step, about 42 px over 21 steps.
                spriteY -= MelnoVio.GameScreen.shipImage.getHeight() / 20;
            }
            if ((state == 2) && (fallingCount <= 15)) {
                fallingCount++;
                spriteY -= MelnoVio.GameScreen.shipImage.getHeight() / 20;
            }
            // Once rising has run 20 steps or the second state 15, the sprite drops 10 px per call
            // while above groundY. Both counters stop growing at 21 and 16, since the checks above
            // use <=.
            if ((risingCount >= 20) || (fallingCount >= 15)) {
                if (spriteY < groundY) {
                    spriteY += 10;
                    if (state == 1) {
                        jumperSprite.setFrameSequence(fallingFrames);
                    }
                    int dragHeight = spriteY + (MelnoVio.GameScreen.shipImage.getHeight() / 2);
                    int desiredHeight = (groundY - 50) + MelnoVio.GameScreen.hudOffset - MelnoVio.GameScreen.brickImage.getHeight();
                    if (dragHeight > desiredHeight) {
                        // Past the ground line plus hudOffset the landing counts as a miss, and
                        // the game ends instead of snapping.
                        if (spriteY > (groundY - 50 + MelnoVio.GameScreen.hudOffset)) {
                            scene.game.gameOver();
                        } else {
                            // This puts the sprite's centre on top of the brick row. Resetting
                            // state and counters lets the next startJump begin again from state 0.
                            spriteY = (groundY - 50) + MelnoVio.GameScreen.hudOffset - MelnoVio.GameScreen.brickImage.getHeight() - MelnoVio.GameScreen.shipImage.getHeight() / 2;
                            jumperSprite.setFrameSequence(idleFrames);
                            scene.game.jumpRequest = 0;
                            state = 0;
                            sequenceIndex = 0;
                            risingCount = 0;
                            fallingCount = 0;
                        }
                    }
                }
            }
        }
    }


    /**
     * Start player movement
     */

    public final void startTimer() {
        // The period is 70 ms when groundY exceeds 320 and originX exceeds 240, and 80 ms
        // otherwise.
        if ((groundY > 320) && (originX > 240))
            period = 70;
        else {
            period = 80;
        }
        // Only one timer is ever created, and its first run comes after 100 ms.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new BallTimerTask(this, this), 100, period);
        }
    }


}
