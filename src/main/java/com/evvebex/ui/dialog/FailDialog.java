/*
 * Builds the failure panel with retry and quit buttons that turn transparent each time show()
 * runs. They become usable only after an interstitial request calls back and their fade-ins
 * finish. Retry reports the retry in level mode, then starts a new MatchScreen; quit goes to
 * MenuScene. onBack hides the panel and the banner, tells AdInitializer the dialog is gone, then
 * runs Panel's listener if one is set.
 */
package com.evvebex.ui.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.evvebex.ads.AdInitializer;
import com.evvebex.g.fh.data.types.GameMode;
import com.evvebex.game.manager.GameSettings;
import com.evvebex.game.manager.SceneManager;
import com.evvebex.game.football.stage.Panel;
import com.evvebex.game.football.stage.match.MatchScreen;
import com.evvebex.game.football.stage.match.MenuScene;
import com.evvebex.ui.widget.TextureButton;
import com.evvebex.oldad.AdBanner;

import p.sunmes.les.callback.Callback;
import p.sunmes.les.callback.VoidCallback;
import p.sunmes.les.util.ImageFactory;

public final class FailDialog extends Panel {
	TextureButton retryButton;
	TextureButton quitButton;

	public FailDialog() {
		Image background = ImageFactory.createBackground();
		addActor(background);
		background.setColor(Color.BLACK);

		Image title = ImageFactory.createImage("dialog/shibai-zi.png");
		addActor(title);
		title.setPosition(getWidth() / 2.0F, getHeight() - 30.0F, Align.top);

		retryButton = new TextureButton("dialog/retry.png");
		quitButton = new TextureButton("dialog/quit.png");
		addActor(retryButton);
		addActor(quitButton);
		// Retry starts 20 right of the centre and quit ends 20 left of it, so the two buttons sit 40
		// apart on either side of the centre.
		retryButton.setPosition(getWidth() / 2.0F + 20.0F, getHeight() - 380.0F, Align.topLeft);
		quitButton.setPosition(getWidth() / 2.0F - 20.0F, retryButton.getY(), Align.bottomRight);

		final FailDialog self = this;
		// Both click handlers check only quitButton. Quit's fade starts 0.1 later and ends at 0.8
		// (0.5 + 0.3), against 0.7 for retry, so once quit is opaque with no actions left, retry
		// has finished too.
		retryButton.clickListener = new Callback<TextureButton>() {
			@Override
			public final void call(TextureButton button) {
				// ignore clicks while the buttons are still fading in
				if (self.quitButton.hasActions()) return;
				if (self.quitButton.getColor().a < 1.0F) return;

				if (GameSettings.gameMode == GameMode.LevelMode) {
					// Only level mode reports the retry, passing the number of the level being
					// replayed.
					AdInitializer.onLevelRetry(GameSettings.currentLevel);
				}

				SceneManager.switchTo(new MatchScreen());
			}
		};

		quitButton.clickListener = new Callback<TextureButton>() {
			@Override
			public final void call(TextureButton button) {
				if (self.quitButton.hasActions()) return;
				if (self.quitButton.getColor().a < 1.0F) return;
				SceneManager.switchTo(new MenuScene());
			}
		};
	}

	@Override
	public final boolean handleBack() {
		return false;
	}

	public final void show() {
		setVisible(true);
		// Alpha is reset on every show, so the click guards reject input until the fade-ins queued
		// in the interstitial callback complete. If that callback never runs, both buttons stay
		// invisible and ignore clicks.
		retryButton.getColor().a = 0.0F;
		quitButton.getColor().a = 0.0F;

		final FailDialog self = this;
		AdInitializer.showInterstitial(0.7F, "PauseDialog", new VoidCallback() {
			@Override
			public final void call() {
				self.retryButton.addAction(Actions.sequence(Actions.delay(0.4F), Actions.fadeIn(0.3F)));
				self.quitButton.addAction(Actions.sequence(Actions.delay(0.5F), Actions.fadeIn(0.3F)));
			}
		});
		AdInitializer.onDialogShown();
		AdBanner.show();
	}

	@Override
	public final void onBack() {
		setVisible(false);
		AdBanner.hide();
		AdInitializer.onDialogHidden();

		if (listener != null) {
			listener.call();
		}
	}
}
