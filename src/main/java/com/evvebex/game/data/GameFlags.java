/*
 * Game-wide switches kept as public static fields, so any class can read and set them.
 */
package com.evvebex.game.data;

import com.evvebex.g.fh.data.types.ItemType;

public final class GameFlags {
	public static boolean muted;
	
	public static boolean paused = false;
	public static boolean tutorialDone = false;
	public static boolean soundEnabled = false;
	
	/*
	 * Items.
	 */
	static {
		// Runs once on first use of GameFlags; calling getItemId on ItemType.Diamond also
		// initializes ItemType at that point.
		ItemType.Diamond.getItemId();
		int[] itemIdsFrom1 = {1, 2, 3, 4, 5, 6};
		int[] itemIdsFrom61 = {61, 62, 63, 64, 65};
		int[] itemIdsFrom101 = {101, 102};
		int[] itemIdsFrom104 = {104, 105};
		int[] itemIdsFrom121 = {121, 122};
		int[] itemIdsFrom141 = {141, 162, 164};
		int[] itemIdsFrom41 = {41, 42};
	}
}
