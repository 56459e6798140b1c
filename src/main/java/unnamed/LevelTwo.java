/*
 * Indexed [row][column] over 600 columns. Gaps fall at x = 7, 14, 21 and on; gems sit at 3, 10, 17
 * and on. Rows 0 and 2 stay 0.
 */
package unnamed;

/**
 * Stage 2: the floor (row 3) is solid under the first screenful, then has a one-brick gap every
 * 7 columns; a gem (2) hangs in row 1, a brick clear of the floor, midway between
 * two gaps, to be caught in a jump.
 */
public final class LevelTwo {
	public static int[][] map = new int[4][600];
	static {
		for (int x = 0; x < 600; x++) {
			map[3][x] = x < 5 || x % 7 != 0 ? 1 : 0;
			map[1][x] = x % 7 == 3 ? 2 : 0;
		}
	}
}
