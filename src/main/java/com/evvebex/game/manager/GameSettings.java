/*
 * Static settings shared across scenes: the save-data keys for skin choices, current skins and
 * their defaults, game mode, level, AI level, and the shake and home-ad flags.
 */
package com.evvebex.game.manager;

import com.evvebex.g.fh.data.types.GameMode;
import p.sunmes.les.callback.SimpleCallback;

public final class GameSettings {
    public static String gameSkinKey = "gameSkin";
    public static String player1SkinKey = "player1Skin";
    public static String player2SkinKey = "player2Skin";
    public static String ballSkinKey = "ballSkin";
    public static int aiLevel = 0;
    public static int gameSkin = 0;
    public static int player1Skin = 0;
    public static int player2Skin = 1;
    public static int ballSkin = 0;
    public static int currentLevel;
    public static boolean shakeEnabled;
    /**
     * SplashScene clears this and MenuScene sets it, so the home ad is offered once per pass
     * through the splash.
     */
    public static boolean homeAdShown;
    public static GameMode gameMode;
    public static SimpleCallback shakeListener = new SimpleCallback() {
        @Override
        public void call() {
            System.out.println("Shake!!.");
        }
    };
}
