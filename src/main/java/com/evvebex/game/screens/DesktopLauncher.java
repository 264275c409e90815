package com.evvebex.game.screens;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Desktop start: a portrait 9:16 window, so the 720x1280 world of MainScreen fits exactly.
 */
public final class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Football");
		config.setWindowedMode(360, 640);
		new Lwjgl3Application(new MainScreen(), config);
	}
}
