/*
 * Builds the main menu: a black backdrop, two images, a column of five buttons, a sound toggle in
 * the top-right corner and three hidden dialogs. init reads the saved data through SaveManager to
 * set the mute state and GameSettings.shakeEnabled, then wires each button's clickListener. The
 * mode buttons write GameSettings.gameMode before opening a dialog or switching to MatchScreen
 * through SceneManager. At its end init decides whether to show the "Home" ad, using
 * GameSettings.homeAdShown as a guard that SplashScene clears, and then calls
 * AdInitializer.onHomeShown.
 */
package com.evvebex.game.football.stage.match;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.evvebex.ad.Ad;
import com.evvebex.g.fh.data.types.GameMode;
import com.evvebex.game.manager.GameSettings;
import com.evvebex.game.manager.SaveManager;
import com.evvebex.game.manager.SceneManager;
import com.evvebex.game.football.stage.PanelGroup;
import com.evvebex.ui.widget.TextureButton;
import com.evvebex.ui.dialog.DifficultyDialog;
import com.evvebex.ui.dialog.LevelSelectDialog;
import com.evvebex.ui.dialog.SettingsDialog;
import com.evvebex.ads.AdInitializer;
import p.sunmes.les.callback.Callback;
import p.sunmes.les.sound.SoundManager;
import p.sunmes.les.util.ImageFactory;

public final class MenuScene extends PanelGroup {
    private TextureButton singlePlayerButton;
    private TextureButton twoPlayerButton;
    private TextureButton settingsButton;
    private TextureButton challengeButton;
    private TextureButton moreButton;
    private Image logoImage;
    private Image zhijiaImage;
    private Image backgroundImage;
    TextureButton soundOffButton;
    TextureButton soundOnButton;
    /**
     * Created hidden in init and added after the buttons; the button listeners reveal or refresh
     * them.
     */
    DifficultyDialog difficultyPanel;
    SettingsDialog settingsPanel;
    LevelSelectDialog levelPanel;

    @Override
    public void init() {
        // Children draw in the order they are added, so the backdrop goes first and the dialogs,
        // added last, draw above the buttons.
        backgroundImage = ImageFactory.createScreenImage();
        backgroundImage.setColor(Color.BLACK);
        addActor(backgroundImage);
        zhijiaImage = ImageFactory.createImage("dialog/zhijia.png");
        addActor(zhijiaImage);
        // zhijiaImage is placed before the buttons because the first button's position is computed
        // from its top edge.
        zhijiaImage.setPosition(getWidth() / 2, 0, Align.bottom);
        logoImage = ImageFactory.createImage("dialog/logo.png");
        addActor(logoImage);
        logoImage.setPosition(getWidth() / 2, getHeight() - 30, Align.top);

        float btn_x = getWidth() / 2;
        singlePlayerButton = new TextureButton("dialog/player1.png");
        addActor(singlePlayerButton);
        // The column starts 60 below the top of zhijiaImage; each later button's top sits 5 below
        // the bottom of the one above, since getY gives the bottom edge after a top-aligned
        // setPosition. For example, if singlePlayerButton's bottom lands at 400, twoPlayerButton's
        // top is at 395.
        singlePlayerButton.setPosition(btn_x, zhijiaImage.getY() + zhijiaImage.getHeight() - 60, Align.top);
        singlePlayerButton.inset(35, 35, 35, 35);
        twoPlayerButton = new TextureButton("dialog/player2.png");
        addActor(twoPlayerButton);
        twoPlayerButton.setPosition(btn_x, singlePlayerButton.getY() - 5, Align.top);
        twoPlayerButton.inset(35, 35, 35, 35);
        challengeButton = new TextureButton("dialog/challenge.png");
        addActor(challengeButton);
        challengeButton.setPosition(btn_x, twoPlayerButton.getY() - 5, Align.top);
        challengeButton.inset(35, 35, 35, 35);
        settingsButton = new TextureButton("dialog/srtting2.png");
        addActor(settingsButton);
        settingsButton.setPosition(btn_x, challengeButton.getY() - 5, Align.top);
        settingsButton.inset(35, 35, 35, 35);
        moreButton = new TextureButton("dialog/more.png");
        addActor(moreButton);
        moreButton.setPosition(btn_x, settingsButton.getY() - 5, Align.top);
        moreButton.inset(35, 35, 35, 35);
        soundOnButton = new TextureButton("dialog/yinxiao.png");
        addActor(soundOnButton);
        // Pinned 5 in from the top-right corner of the group.
        soundOnButton.setPosition(getWidth() - 5, getHeight() - 5, Align.topRight);
        soundOffButton = new TextureButton("dialog/guanbiyinxiao.png");
        addActor(soundOffButton);
        // soundOffButton is centred on soundOnButton so the two share one spot; only one of them
        // is visible at a time.
        soundOffButton.setPosition(soundOnButton.getX() + soundOnButton.getWidth() / 2,
                soundOnButton.getY() + soundOnButton.getHeight() / 2, Align.center);
        // The saved soundOn flag sets both the mute state and which of the two buttons shows.
        if (SaveManager.getData().soundOn) {
            SoundManager.getInstance().unmute();
            soundOffButton.setVisible(false);
        } else {
            soundOnButton.setVisible(false);
            SoundManager.getInstance().mute();
        }
        // Shake follows the saved shakeOn flag, stored under "isshake".
        GameSettings.shakeEnabled = SaveManager.getData().shakeOn;
        // Each toggle swaps visibility, flips soundOn, and saves at once so the choice survives a
        // restart.
        soundOnButton.clickListener = new Callback() {
            @Override
            public void call(Object obj) {
                soundOnButton.setVisible(false);
                soundOffButton.setVisible(true);
                SaveManager.getData().soundOn = false;
                SoundManager.getInstance().mute();
                SaveManager.save();
            }
        };
        soundOffButton.clickListener = new Callback() {
            @Override
            public void call(Object obj) {
                soundOffButton.setVisible(false);
                soundOnButton.setVisible(true);
                SaveManager.getData().soundOn = true;
                SoundManager.getInstance().unmute();
                SaveManager.save();
            }
        };
        difficultyPanel = new DifficultyDialog();
        difficultyPanel.setVisible(false);
        addActor(difficultyPanel);
        settingsPanel = new SettingsDialog();
        settingsPanel.setVisible(false);
        addActor(settingsPanel);
        levelPanel = new LevelSelectDialog();
        levelPanel.setVisible(false);
        addActor(levelPanel);

        // Each mode button writes GameSettings.gameMode before it opens a dialog or switches
        // scene.
        singlePlayerButton.clickListener = new Callback() {
            @Override
            public void call(Object obj) {
                GameSettings.gameMode = GameMode.SinglePlayer;
                difficultyPanel.setVisible(true);
            }
        };
        twoPlayerButton.clickListener = new Callback() {
            @Override
            public void call(Object obj) {
                GameSettings.gameMode = GameMode.TwoPlayer;
                // Two-player skips the dialogs and goes straight to MatchScreen through
                // SceneManager's faded switch.
                SceneManager.switchTo(new MatchScreen());
            }
        };
        settingsButton.clickListener = new Callback() {
            @Override
            public void call(Object obj) {
                settingsPanel.refreshSelectors();
            }
        };
        challengeButton.clickListener = new Callback() {
            @Override
            public void call(Object obj) {
                GameSettings.gameMode = GameMode.LevelMode;
                levelPanel.showLevels();
            }
        };
        moreButton.clickListener = new Callback() {
            @Override
            public void call(Object obj) {
                AdInitializer.showMore();
            }
        };
        // The home ad is offered only once per launch
        if (!GameSettings.homeAdShown) {
            GameSettings.homeAdShown = true;
            // The ad shows only when level 1 has a record and the ad is ready. Every branch
            // still reaches onHomeAdDone, at once or from HomeAdCallback.
            if (SaveManager.getData().getLevelRecord(1) > 0) {
                Ad ad = AdInitializer.getAd("Home");
                if (ad != null && ad.isReady()) {
                    // HomeAdCallback holds this menu and calls onHomeAdDone once the ad reports
                    // back.
                    ad.show(new HomeAdCallback(this));
                } else {
                    AdInitializer.onHomeAdDone();
                }
            } else {
                AdInitializer.onHomeAdDone();
            }
        } else {
            AdInitializer.onHomeAdDone();
        }
        // Runs on every init, whether or not an ad was shown.
        AdInitializer.onHomeShown();
    }

    @Override
    protected boolean onBack() {
        // Hands the back key to AdInitializer; the method returns false in every case.
        AdInitializer.onBackKey();
        return false;
    }

    @Override
    public void dispose() {

    }
}
