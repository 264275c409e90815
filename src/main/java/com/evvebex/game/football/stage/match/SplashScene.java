/*
 * Shows a publisher logo over a white screen while sounds and the hit effect load, with a
 * 5-pixel-high blue bar whose width follows the asset manager's progress. One action chain on the
 * logo fades it in, pumps LevelReader's asset manager each frame until loading ends, waits out
 * whatever remains of a one-second minimum, then asks SceneManager to switch to MenuScene. init
 * also clears GameSettings.homeAdShown and copies saved skin choices into GameSettings, or stores
 * the defaults when none are saved.
 */
package com.evvebex.game.football.stage.match;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.evvebex.game.display.ParticleCache;
import com.evvebex.game.manager.GameSettings;
import com.evvebex.game.manager.SaveManager;
import com.evvebex.game.manager.SceneManager;
import com.evvebex.game.football.stage.PanelGroup;
import com.evvebex.ui.widget.TextureButton;
import p.sunmes.les.action.CallAction;
import p.sunmes.les.core.LevelReader;
import p.sunmes.les.util.ImageFactory;

import java.util.ArrayList;
import java.util.Arrays;

public final class SplashScene extends PanelGroup {
    private Image logoImage;
    Image progressBar;
    float time;

    @Override
    public void init() {
        ImageFactory.fitScreen(this);
        Image background = ImageFactory.createScreenImage();
        background.setColor(Color.WHITE);
        addActor(background);
        progressBar = ImageFactory.createScreenImage();
        progressBar.setOrigin(Align.bottomLeft);
        progressBar.setColor(Color.BLUE);
        // The bar starts with zero width and is widened each frame by the loading step below.
        progressBar.setSize(0, 5);
        addActor(progressBar);
        logoImage = ImageFactory.createImage("publisher-logo.png");
        addActor(logoImage);
        logoImage.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        logoImage.getColor().a = 0;
        // If loading ends after 0.3 s, the delay has 0.7 s left to wait; if it takes 1.5 s, the
        // delay finishes at once.
        final DelayAction minimumTime = Actions.delay(1f);
        logoImage.addAction(Actions.sequence(Actions.fadeIn(0.5f), new Action() {
            @Override
            public boolean act(float delta) {
                time += delta;
                // the loading time counts towards the one-second minimum
                minimumTime.setTime(time);
                // Progress runs from 0 to 1, so at 0.5 the bar spans half the group width.
                progressBar.setWidth(LevelReader.getInstance().getAssetManager().getProgress() * getWidth());
                // update returns true once every queued asset has loaded, which ends this step and
                // lets the sequence move on to the delay.
                return LevelReader.getInstance().getAssetManager().update();
            }
        }, minimumTime, new CallAction() {
            @Override
            public void run() {
                SceneManager.switchTo(new MenuScene());
            }
        }));
        // Actions run only when the stage acts, after init returns, so these loads are queued
        // before the first update call.
        ParticleCache.loadHitEffect();
        ArrayList<String> sounds = new ArrayList<String>(Arrays.asList(
            "sound/hit.mp3",
            "sound/hit2.mp3",
            "sound/btn.mp3",
            "sound/goal.mp3",
            "sound/gamepass.mp3",
            "sound/gameover.mp3"
        ));
        LevelReader.getInstance().loadAssets(sounds);
        // Button clicks use a sound from the list queued above.
        TextureButton.clickSound = "sound/btn.mp3";
        // Cleared here so the next MenuScene offers the home ad again.
        GameSettings.homeAdShown = false;
        Integer gameSkin = SaveManager.getData().getIntProperty(GameSettings.gameSkinKey);
        Integer player1Skin = SaveManager.getData().getIntProperty(GameSettings.player1SkinKey);
        Integer player2skin = SaveManager.getData().getIntProperty(GameSettings.player2SkinKey);
        Integer ballSkin = SaveManager.getData().getIntProperty(GameSettings.ballSkinKey);
        // For each skin a saved value wins; without one, the GameSettings default is kept and put
        // into the save data as a string. For example, with no saved player2Skin, the default 1 is
        // stored as "1".
        if (gameSkin != null) {
            GameSettings.gameSkin = gameSkin;
        } else {
            SaveManager.getData().putProperty(GameSettings.gameSkinKey, String.valueOf(GameSettings.gameSkin));
        }
        if (player1Skin != null) {
            GameSettings.player1Skin = player1Skin;
        } else {
            SaveManager.getData().putProperty(GameSettings.player1SkinKey, String.valueOf(GameSettings.player1Skin));
        }
        if (player2skin != null) {
            GameSettings.player2Skin = player2skin;
        } else {
            SaveManager.getData().putProperty(GameSettings.player2SkinKey, String.valueOf(GameSettings.player2Skin));
        }
        if (ballSkin != null) {
            GameSettings.ballSkin = ballSkin;
        } else {
            SaveManager.getData().putProperty(GameSettings.ballSkinKey, String.valueOf(GameSettings.ballSkin));
        }
    }

    @Override
    public void dispose() {

    }
}
