/*
 * Shows a difficulty menu whose four choice buttons share one listener. Each button carries its
 * level as an Integer user object, and a click copies that level into GameSettings.aiLevel before
 * switching to a fresh MatchScreen. The buttons are stacked downward from the title, each placed
 * by its top-centre relative to the bottom of the actor above it. The back button routes through
 * Panel's handleBack, and onBack only hides the panel.
 */
package com.evvebex.ui.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.evvebex.game.manager.GameSettings;
import com.evvebex.game.manager.SceneManager;
import com.evvebex.game.football.stage.Panel;
import com.evvebex.game.football.stage.match.MatchScreen;
import com.evvebex.ui.widget.TextureButton;

import p.sunmes.les.callback.Callback;
import p.sunmes.les.util.ImageFactory;

public final class DifficultyDialog extends Panel {
	private TextureButton easyButton;
	private TextureButton mediumButton;
	private TextureButton hardButton;
	private TextureButton professionalButton;
	private TextureButton backButton;
	/**
	 * Shared by the four difficulty buttons. It casts the user object to Integer, so any button
	 * given this listener needs an Integer user object or the cast fails.
	 */
	private Callback<TextureButton> difficultyListener;

	public DifficultyDialog() {
		// the button's user object holds the chosen difficulty
		difficultyListener = new Callback<TextureButton>() {
			@Override
			public final void call(TextureButton button) {
				GameSettings.aiLevel = ((Integer) button.getUserObject()).intValue();
				SceneManager.switchTo(new MatchScreen());
			}
		};

		Image background = ImageFactory.createBackground();
		background.setColor(Color.BLACK);
		addActor(background);

		Image title = ImageFactory.createImage("dialog/difficulty.png");
		addActor(title);
		title.setPosition(getWidth() / 2.0F, getHeight() - 145.0F, Align.top);

		float buttonX = getWidth() / 2.0F;
		easyButton = new TextureButton("dialog/easy.png");
		addActor(easyButton);
		// With Align.top the given point is the button's top-centre, and getY() of the actor above
		// is that actor's bottom edge. So easy sits 40 below the title, and each later button sits
		// 20 below the previous one.
		easyButton.setPosition(buttonX, title.getY() - 40.0F, Align.top);

		mediumButton = new TextureButton("dialog/medium.png");
		addActor(mediumButton);
		mediumButton.setPosition(buttonX, easyButton.getY() - 20.0F, Align.top);

		hardButton = new TextureButton("dialog/hard.png");
		addActor(hardButton);
		hardButton.setPosition(buttonX, mediumButton.getY() - 20.0F, Align.top);

		professionalButton = new TextureButton("dialog/professional.png");
		addActor(professionalButton);
		professionalButton.setPosition(buttonX, hardButton.getY() - 20.0F, Align.top);

		backButton = new TextureButton("dialog/back.png");
		addActor(backButton);
		// There is no gap here: the back button's top edge touches the professional button's
		// bottom edge.
		backButton.setPosition(buttonX, professionalButton.getY(), Align.top);

		final DifficultyDialog self = this;
		backButton.clickListener = new Callback<TextureButton>() {
			@Override
			public final void call(TextureButton button) {
				self.handleBack();
			}
		};

		// Easy to professional map to 0 to 3. These are the values the listener writes into
		// GameSettings.aiLevel.
		easyButton.setUserObject(Integer.valueOf(0));
		mediumButton.setUserObject(Integer.valueOf(1));
		hardButton.setUserObject(Integer.valueOf(2));
		professionalButton.setUserObject(Integer.valueOf(3));

		easyButton.clickListener = difficultyListener;
		mediumButton.clickListener = difficultyListener;
		hardButton.clickListener = difficultyListener;
		professionalButton.clickListener = difficultyListener;
	}

	@Override
	public final void onBack() {
		setVisible(false);
	}
}
