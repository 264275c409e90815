package com.evvebex.game.display;

public final class DialogAssets {
	/**
	 * Three entries, matching the three rows of each stage table below. In both tables the row
	 * index is the stage minus one and the column is the frame suffix minus one, so stage 2, frame
	 * 3 is [1][2].
	 */
	public static final String[] sceneBackgrounds = {
		"dialog/jingdianchangjing.png", "dialog/zhuqiuchangjing.png",
		"dialog/jijiachangjing.png"
	};
	
	// Ball skin image paths per stage; the first row belongs to the first stage
	public static final String[][] ballSkins = {
		{
			"dialog/stage1/CJ1-qiu1.png",
			"dialog/stage1/CJ1-qiu2.png",
			"dialog/stage1/CJ1-qiu3.png",
			"dialog/stage1/CJ1-qiu4.png",
		}, {
			"dialog/stage2/CJ2-qiu1.png",
			"dialog/stage2/CJ2-qiu2.png",
			"dialog/stage2/CJ2-qiu3.png",
			"dialog/stage2/CJ2-qiu4.png",
		}, {
			"dialog/stage3/CJ3-qiu1.png",
			"dialog/stage3/CJ3-qiu2.png",
			"dialog/stage3/CJ3-qiu3.png",
			"dialog/stage3/CJ3-qiu4.png",
		}
	};
	
	// Player skin image paths per stage; the first row belongs to the first stage
	public static final String[][] playerSkins = {
		{
			"dialog/stage1/CJ1-pifu1.png",
			"dialog/stage1/CJ1-pifu2.png",
			"dialog/stage1/Cj1-pifu3.png",
			"dialog/stage1/CJ1-pifu4.png",
		}, {
			"dialog/stage2/CJ2-pifu1.png",
			"dialog/stage2/CJ2-pifu2.png",
			"dialog/stage2/CJ2-pifu3.png",
			"dialog/stage2/CJ2-pifu4.png",
		}, {
			"dialog/stage3/CJ3-pifu1.png",
			"dialog/stage3/CJ3-pifu2.png",
			"dialog/stage3/CJ3-pifu3.png",
			"dialog/stage3/CJ3-pifu4.png",
		}
	};
}
