/*
 * A pause panel offering sound and vibration toggles plus resume and quit. Each toggle flips the
 * live setting (SoundManager or GameSettings.shakeEnabled), mirrors it into SaveManager's data,
 * shows or hides a highlighted off mark drawn over its button, and saves at once. show() hides
 * resume and quit and fades them in after an interstitial callback. Until quit is fully opaque
 * with no pending actions, quit clicks and handleBack both do nothing. onBack hides the panel and
 * the banner, notifies AdInitializer, then runs Panel's listener if one is set.
 */
package com.evvebex.ui.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.evvebex.ads.AdInitializer;
import com.evvebex.game.manager.GameSettings;
import com.evvebex.game.manager.SaveManager;
import com.evvebex.game.manager.SceneManager;
import com.evvebex.game.football.stage.Panel;
import com.evvebex.game.football.stage.match.MenuScene;
import com.evvebex.ui.widget.HighlightActor;
import com.evvebex.ui.widget.TextureButton;
import com.evvebex.oldad.AdBanner;

import p.sunmes.les.callback.Callback;
import p.sunmes.les.callback.VoidCallback;
import p.sunmes.les.sound.SoundManager;
import p.sunmes.les.util.ImageFactory;

public final class PauseDialog extends Panel {
	private TextureButton soundButton;
	private TextureButton vibrateButton;
	TextureButton resumeButton;
	TextureButton quitButton;

	HighlightActor vibrateOffImage;
	HighlightActor soundOffImage;

	public PauseDialog() {
		Image background = ImageFactory.createBackground();
		addActor(background);
		background.setColor(Color.BLACK);

		Image title = ImageFactory.createImage("dialog/zanting-zi.png");
		addActor(title);
		title.setPosition(getWidth() / 2.0F, getHeight() - 30.0F, Align.top);

		soundButton = new TextureButton("dialog/shenying1.png");
		vibrateButton = new TextureButton("dialog/zhendong1.png");
		resumeButton = new TextureButton("dialog/resume.png");
		quitButton = new TextureButton("dialog/quit.png");
		soundOffImage = new HighlightActor("dialog/guanbi.png");
		vibrateOffImage = new HighlightActor("dialog/guanbi.png");

		addActor(soundButton);
		addActor(vibrateButton);
		addActor(soundOffImage);
		addActor(vibrateOffImage);
		addActor(resumeButton);
		addActor(quitButton);

		float halfWidth = getWidth() / 2.0F;
		// The sound button's top-right corner ends 30 left of centre. The vibrate button's
		// bottom-left starts 30 right of centre at the same bottom y, leaving a 60 gap.
		soundButton.setPosition(halfWidth - 30.0F, title.getY() - 30.0F, Align.topRight);
		vibrateButton.setPosition(halfWidth + 30.0F, soundButton.getY());
		resumeButton.setPosition(halfWidth + 20.0F, getHeight() - 380.0F, Align.topLeft);
		// Resume's top-left starts 20 right of centre and quit's bottom-right ends 20 left of it,
		// at resume's bottom y, leaving a 40 gap.
		quitButton.setPosition(halfWidth - 20.0F, resumeButton.getY(), Align.bottomRight);

		// the "off" marks sit on top of their toggle buttons
		soundOffImage.setPosition(soundButton.getX() + soundButton.getWidth() / 2.0F,
			soundButton.getY() + soundButton.getHeight() / 2.0F, Align.center);
		// Bottom-centre at the sound mark's bottom y keeps both marks level, each centred over its
		// button.
		vibrateOffImage.setPosition(vibrateButton.getX() + vibrateButton.getWidth() / 2.0F,
			soundOffImage.getY(), Align.bottom);

		ImageFactory.disableTouch(soundOffImage);
		ImageFactory.disableTouch(vibrateOffImage);
		// Both marks draw with HighlightActor's additive second pass, so they always appear
		// brightened.
		soundOffImage.highlight(true);
		vibrateOffImage.highlight(true);

		// The marks' starting visibility is read only here; after construction, only the toggle
		// handlers change it.
		if (!SoundManager.getInstance().isEnabled()) {
			soundOffImage.setVisible(true);
		} else {
			soundOffImage.setVisible(false);
		}
		// There is no else branch: an Actor starts visible, so when shake is off the vibrate mark
		// simply stays shown.
		if (GameSettings.shakeEnabled) {
			vibrateOffImage.setVisible(false);
		}

		final PauseDialog self = this;

		soundButton.clickListener = new Callback<TextureButton>() {
			@Override
			public final void call(TextureButton button) {
				// The live SoundManager state, not the saved flag, decides which way the toggle
				// goes.
				if (SoundManager.getInstance().isEnabled()) {
					SoundManager.getInstance().disable();
					// Sound is stored in soundOn ("iss") and vibration in shakeOn ("isshake"). The
					// field is set before save() so the choice persists.
					SaveManager.getData().soundOn = false;
					self.soundOffImage.setVisible(true);
					SaveManager.save();
				} else {
					SoundManager.getInstance().enable();
					SaveManager.getData().soundOn = true;
					self.soundOffImage.setVisible(false);
					SaveManager.save();
				}
			}
		};

		vibrateButton.clickListener = new Callback<TextureButton>() {
			@Override
			public final void call(TextureButton button) {
				// Flips GameSettings.shakeEnabled itself, which is also the value the constructor
				// read to set the mark.
				if (GameSettings.shakeEnabled) {
					GameSettings.shakeEnabled = false;
					SaveManager.getData().shakeOn = false;
					self.vibrateOffImage.setVisible(true);
					SaveManager.save();
				} else {
					GameSettings.shakeEnabled = true;
					SaveManager.getData().shakeOn = true;
					self.vibrateOffImage.setVisible(false);
					SaveManager.save();
				}
			}
		};

		resumeButton.clickListener = new Callback<TextureButton>() {
			@Override
			public final void call(TextureButton button) {
				// Resume routes through the overridden handleBack below, so it also waits for the
				// fade-in.
				self.handleBack();
			}
		};

		quitButton.clickListener = new Callback<TextureButton>() {
			@Override
			public final void call(TextureButton button) {
				// This is the same fade-in guard as handleBack. It checks quit because quit's fade
				// ends last: 0.5 + 0.3 = 0.8, against 0.7 for resume.
				if (self.quitButton.hasActions()) return;
				if (self.quitButton.getColor().a < 1.0F) return;
				SceneManager.switchTo(new MenuScene());
			}
		};
	}

	public final void show() {
		setVisible(true);
		// Reset on every show. The delays below make resume fade first and quit 0.1 later.
		resumeButton.getColor().a = 0.0F;
		quitButton.getColor().a = 0.0F;

		final PauseDialog self = this;
		AdInitializer.showInterstitial(0.7F, "PauseDialog", new VoidCallback() {
			@Override
			public final void call() {
				self.resumeButton.addAction(Actions.sequence(Actions.delay(0.4F), Actions.fadeIn(0.3F)));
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

	@Override
	public final boolean handleBack() {
		// back is ignored until the buttons have fully faded in
		if (quitButton.getColor().a < 1.0F) return false;
		if (quitButton.hasActions()) return false;
		return super.handleBack();
	}
}
