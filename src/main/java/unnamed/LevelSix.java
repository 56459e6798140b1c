/*
 * Indexed [row][column] over 600 columns. Gaps fall at x = 6, 9, 12 and on, while 0 and 3 stay
 * solid; gems sit at 1, 4, 7 and on.
 */
package unnamed;

/**
 * Stage 6: the floor (row 3) is solid under the first screenful, then has a one-brick gap every
 * 3 columns; a gem (2) hangs in row 1, a brick clear of the floor, midway between
 * two gaps, to be caught in a jump.
 */
public final class LevelSix {
	public static int[][] map = new int[4][600];
	static {
		for (int x = 0; x < 600; x++) {
			map[3][x] = x < 5 || x % 3 != 0 ? 1 : 0;
			map[1][x] = x % 3 == 1 ? 2 : 0;
		}
	}
}
