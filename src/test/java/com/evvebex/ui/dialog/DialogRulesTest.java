/*
 * Checks the rules behind the menu's dialogs on a MenuScene pushed through SceneManager. The back
 * key closes the panel shown last first, and is consumed without reaching the SDK's onBackKey,
 * which exits the app. The other tests check that drawing faded widgets restores the batch tint,
 * that levels unlock from the previous level's record, and that skin choices wrap and are saved
 * only after a change.
 */
package com.evvebex.ui.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.evvebex.GameTest;
import com.evvebex.game.football.stage.match.MenuScene;
import com.evvebex.game.manager.GameSettings;
import com.evvebex.game.manager.SaveManager;
import com.evvebex.game.manager.SceneManager;
import com.evvebex.ui.widget.HighlightActor;
import com.evvebex.ui.widget.TextureButton;

/** The rules under the menu's dialogs: back-key order, level unlocking, saving skins. */
class DialogRulesTest extends GameTest {
	MenuScene menu() {
		return (MenuScene) SceneManager.push(new MenuScene());
	}

	@Test
	void theBackKeyGoesToTheLastVisiblePanelFirst() {
		MenuScene menu = menu();
		DifficultyDialog difficulty = nth(menu, DifficultyDialog.class, 0);
		LevelSelectDialog levels = nth(menu, LevelSelectDialog.class, 0);
		difficulty.setVisible(true);
		levels.showLevels();
		// The first escape hides the level list, which was opened last, and leaves the difficulty
		// panel open.
		key(Keys.ESCAPE);
		assertTrue(difficulty.isVisible() && !levels.isVisible());
		key(Keys.ESCAPE);
		// The second escape closes the difficulty panel and is consumed there, so onBackKey is
		// never logged.
		assertFalse(difficulty.isVisible() || logged("[AdInitializer] onBackKey"));
		PauseDialog2 win = new PauseDialog2();
		menu.addActor(win);
		win.show();
		key(Keys.ESCAPE);
		assertTrue(win.isVisible());
		assertFalse(logged("[AdInitializer] onBackKey"));
	}

	@Test
	void fadingButtonsAndHighlightsLeaveTheBatchTintAsItWas() {
		SpriteBatch batch = new SpriteBatch();
		TextureButton button = new TextureButton("dialog/back.png");
		button.getColor().a = 0.5f;
		batch.begin();
		button.draw(batch, 1);
		new HighlightActor("dialog/guanbi.png").draw(batch, 0.5f);
		// Both draws must restore the batch colour to white, or later sprites would be drawn
		// faded.
		assertEquals(Color.WHITE, batch.getColor());
		batch.end();
		batch.dispose();
	}

	@Test
	void aLevelOpensOnlyWhenThePreviousOneHasARecord() {
		SaveManager.getData().levelRecords.put(1, 3);
		SaveManager.getData().levelRecords.put(2, 3);
		SaveManager.getData().levelRecords.put(5, 3);
		LevelSelectDialog levels = new LevelSelectDialog();
		levels.showLevels();
		Group grid = (Group) nth(levels, com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.class, 0).getActor();
		StringBuilder open = new StringBuilder();
		for (Actor child : grid.getChildren()) {
			if (child instanceof TextureButton) open.append(child.getUserObject()).append(' ');
		}
		// Level 1 is always open; 2, 3 and 6 open because 1, 2 and 5 have records; 4 and 5 stay
		// shut because 3 and 4 have none.
		assertEquals("1 2 3 6 ", open.toString());
		assertEquals(39 - 4, grid.getChildren().size - 4 * 2);
	}

	@Test
	void skinsAreSavedOnlyWhenSomethingChangedAndPagesWrap() throws Exception {
		SettingsDialog settings = new SettingsDialog();
		stage.addActor(settings);
		settings.refreshSelectors();
		settings.handleBack();
		// A back press without any change must not write the save file.
		assertFalse(Gdx.files.local("save.js.dat").exists());
		settings.refreshSelectors();
		tap(nth(settings, TextureButton.class, 1));
		assertEquals(2, GameSettings.gameSkin);
		tap(nth(settings, TextureButton.class, 2));
		// Tapping button 2 while on skin 2 wraps around to skin 0.
		assertEquals(0, GameSettings.gameSkin);
		settings.handleBack();
		forgetSave();
		// After forgetSave, the save data must still hold skin 0, stored as the string "0" under
		// gameSkinKey.
		assertEquals("0", SaveManager.getData().stringProperties.get(GameSettings.gameSkinKey));
	}
}
