/*
 * Lists 39 levels in a scrolling three-column grid inside a black panel; showLevels builds the
 * grid, not the constructor. Open levels become numbered buttons that set level mode and the
 * chosen level in GameSettings, then start a MatchScreen. Locked levels are plain images. The back
 * button goes through Panel's handleBack, and onBack only hides the panel.
 */
package com.evvebex.ui.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Align;
import com.evvebex.g.fh.data.types.GameMode;
import com.evvebex.game.manager.GameSettings;
import com.evvebex.game.manager.SaveManager;
import com.evvebex.game.manager.SceneManager;
import com.evvebex.game.football.stage.Panel;
import com.evvebex.game.football.stage.match.MatchScreen;
import com.evvebex.ui.widget.TextureButton;

import p.sunmes.les.actor.TextActor;
import p.sunmes.les.callback.Callback;
import p.sunmes.les.util.ImageFactory;

public final class LevelSelectDialog extends Panel {
	private ScrollPane scrollPane;
	private Group levelGroup;

	public LevelSelectDialog() {
		Image background = ImageFactory.createBackground();
		addActor(background);
		background.setColor(Color.BLACK);

		levelGroup = new Group();
		// With transform off, the group's own rotation and scale are ignored when its children are
		// drawn; the children need only the group's position.
		levelGroup.setTransform(false);

		scrollPane = new ScrollPane(levelGroup);
		addActor(scrollPane);
		scrollPane.setSize(getWidth(), 740.0F);
		// The pane's top edge is centred horizontally, 165 below the panel top.
		scrollPane.setPosition(getWidth() / 2.0F, getHeight() - 165.0F, Align.top);

		Image title = ImageFactory.createImage("dialog/gUankaxuanze-zi.png");
		addActor(title);
		title.setPosition(getWidth() / 2.0F, getHeight() - 30.0F, Align.top);
		ImageFactory.disableTouch(title);

		TextureButton backButton = new TextureButton("dialog/back.png");
		addActor(backButton);
		backButton.setPosition(getWidth() / 2.0F, 205.0F, Align.bottom);

		final LevelSelectDialog self = this;
		backButton.clickListener = new Callback<TextureButton>() {
			@Override
			public final void call(TextureButton button) {
				self.handleBack();
			}
		};
	}

	public final void showLevels() {
		setVisible(true);
		// This image is never added to any group. It only supplies the cell height, and 13 rows of
		// that height plus 10 spacing give the 39 cells room.
		Image lockImage = ImageFactory.createImage("dialog/weijiesuo-guanka.png");
		levelGroup.setWidth(getWidth());
		levelGroup.setHeight(13.0F * (lockImage.getHeight() + 10.0F));

		for (int i = 0; i < 39; i++) {
			int locked;

			// the first level is always open, the others need a record on the previous one
			if (i != 0 && SaveManager.getData().getLevelRecord(i) <= 0) {
				locked = 1;
			} else {
				locked = 0;
			}

			if (locked != 0) {
				Image lockImg = ImageFactory.createImage("dialog/weijiesuo-guanka.png");
				levelGroup.addActor(lockImg);
				// The column term i % 3 - 1 is -1, 0 or 1 and shifts x by a width/3.3 step, and
				// each row i / 3 drops the top by one cell. For example, i = 5 with a width of 660
				// gives column 1, so x = 330 + 200 = 530, and row 1 puts the top one cell below
				// the group's top.
				lockImg.setPosition(getWidth() / 2.0F + (i % 3 - 1)
						* getWidth() / 3.3F, levelGroup.getHeight()
						- (lockImg.getHeight() + 10.0F) * (i / 3), Align.top);
			} else {
				// Levels are numbered from 1 on screen and in currentLevel, while i counts from 0.
				int currentLevel = i + 1;
				TextureButton levelBtn = new TextureButton("dialog/guanka-di.png");
				levelGroup.addActor(levelBtn);
				levelBtn.setPosition(getWidth() / 2.0F + (i % 3 - 1)
						* getWidth() / 3.3F, levelGroup.getHeight()
						- (levelBtn.getHeight() + 10.0F) * (i / 3), Align.top);

				TextActor levelLabel = android.support.graphics.drawable.c.a.a();
				levelLabel.setText(String.valueOf(currentLevel));
				levelGroup.addActor(levelLabel);
				// Centred on the button's centre, computed from the button's bottom-left corner,
				// which was set just above.
				levelLabel.setPosition(levelBtn.getX() + levelBtn.getWidth()
						/ 2.0F, levelBtn.getY() + levelBtn.getHeight() / 2.0F, Align.center);
				ImageFactory.disableTouch(levelLabel);
				// Autoboxed to Integer; the click listener below unboxes it into
				// GameSettings.currentLevel.
				levelBtn.setUserObject(currentLevel);

				levelBtn.clickListener = new Callback<TextureButton>() {
					@Override
					public final void call(TextureButton button) {
						GameSettings.gameMode = GameMode.LevelMode;
						GameSettings.currentLevel = ((Integer) button.getUserObject()).intValue();
						SceneManager.switchTo(new MatchScreen());
					}
				};
			}
		}

		// Lays the pane out again so it picks up the group's new height for scrolling.
		scrollPane.layout();
	}

	@Override
	public final void onBack() {
		setVisible(false);
	}
}
