/*
 * Drives whole user journeys through the scenes: splash to menu, the sound switch, picking a
 * difficulty, two-player play, the end dialogs, pause, level unlocking, skins, the back key, debug
 * keys and the ad hooks. Each test builds scenes through SceneManager, feeds taps, drags and keys
 * through GameTest's helpers, and advances time with act. Results are read from the top scene,
 * widget visibility, GameSettings, the save file re-read after forgetSave, or logged lines. The ad
 * checks rely on the '[AdInitializer]' lines that the ad layer logs.
 */
package com.evvebex.game.football.stage.match;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.evvebex.g.fh.data.types.GameMode;
import com.evvebex.game.manager.GameSettings;
import com.evvebex.game.manager.SaveManager;
import com.evvebex.game.manager.SceneManager;
import com.evvebex.game.screens.MainScreen;
import com.evvebex.ui.dialog.PauseDialog;
import com.evvebex.ui.widget.HighlightActor;
import com.evvebex.ui.widget.TextureButton;

import p.sunmes.les.core.LevelReader;
import p.sunmes.les.core.StageHolder;
import p.sunmes.les.sound.SoundManager;

/** One test a job of the game, driven as a user would: taps, drags and the back key. */
class JobsTest extends MatchTest {
	MenuScene menu() {
		return (MenuScene) SceneManager.push(new MenuScene());
	}

	TextureButton button(Group group, int n) {
		return nth(group, TextureButton.class, n);
	}

	/** Taps a button and waits out the scene switch. */
	void choose(Group group, int n) {
		tap(button(group, n));
		act(0.5f);
	}

	@Test
	void splashLoadsTheSoundsAppliesSavedSkinsAndOpensTheMenu() throws Exception {
		// Stores skin 2 before the splash runs, so the splash has a saved value to apply.
		SaveManager.getData().putProperty(GameSettings.gameSkinKey, "2");
		SaveManager.save();
		SceneManager.push(new SplashScene());
		// Polls for at most 600 frames, sleeping 2 ms each so background loading gets time, and
		// stops as soon as the menu is on top.
		for (int i = 0; i < 600 && !(top() instanceof MenuScene); i++) {
			act(1 / 60f);
			Thread.sleep(2);
		}
		assertTrue(top() instanceof MenuScene);
		assertTrue(LevelReader.getInstance().getAssetManager().isLoaded("sound/gameover.mp3"));
		assertEquals(2, GameSettings.gameSkin);
		// No player1 skin was stored, yet the splash is expected to have saved the default 0.
		assertEquals("0", SaveManager.getData().stringProperties.get(GameSettings.player1SkinKey));
	}

	@Test
	void theSoundSwitchIsSavedAndSharedWithThePauseDialog() throws Exception {
		MenuScene menu = menu();
		// Sound starts off with a fresh save.
		assertFalse(SoundManager.getInstance().isEnabled());
		Vector2 at = centre(menu.soundOffButton);
		// Presses on the off button but releases 200 to its left, off the button, so the switch
		// must not toggle.
		fire(press(at.x, at.y), InputEvent.Type.touchUp, at.x - 200, at.y);
		assertFalse(menu.soundOnButton.isVisible());
		tap(menu.soundOffButton);
		assertTrue(menu.soundOnButton.isVisible() && !menu.soundOffButton.isVisible());
		assertTrue(SoundManager.getInstance().isEnabled());
		// Dropping the cached save and reading the file proves the switch was written, not only
		// kept in memory.
		forgetSave();
		assertTrue(SaveManager.getData().soundOn);
		// A freshly built PauseDialog and a fresh menu both reflect the saved on state.
		assertFalse(nth(new PauseDialog(), HighlightActor.class, 0).isVisible());
		assertTrue(menu().soundOnButton.isVisible());
	}

	@Test
	void onePlayerPicksADifficultyAndPlaysTheAi() {
		MenuScene menu = menu();
		tap(button(menu, 0));
		assertTrue(menu.difficultyPanel.isVisible());
		// The five difficulty buttons are stacked top to bottom without overlap: each one's top is
		// at or below the previous one's bottom.
		for (int n = 1; n < 5; n++) assertTrue(button(menu.difficultyPanel, n).getTop() <= button(menu.difficultyPanel, n - 1).getY());
		// Button 4 hides the panel without starting a match.
		tap(button(menu.difficultyPanel, 4));
		assertFalse(menu.difficultyPanel.isVisible());
		tap(button(menu, 0));
		tap(button(menu.difficultyPanel, 2));
		// A quarter second lets the match come on top.
		act(0.25f);
		match = (MatchScreen) top();
		assertEquals(GameMode.SinglePlayer, GameSettings.gameMode);
		// Difficulty 2 is expected to give the AI 900 force, the value MatchRulesTest lists for
		// that level, and to log the Hard start event.
		assertEquals(900, match.topPlayer.getMaxForce(), 0.01f);
		assertTrue(logged("[AdInitializer] trackEvent Home startAIBattleHard"));
		// The ball is parked at x 500 with no speed; over one second the AI player must come
		// within 110 of it on the closest frame.
		match.ball.setPosition(500, 800);
		match.ball.syncToBody();
		match.ball.getBody().setLinearVelocity(0, 0);
		float closest = 1000;
		for (int i = 0; i < 60; i++) {
			act(1 / 60f);
			closest = Math.min(closest, Math.abs(match.topPlayer.getX() - match.ball.getX() + 32));
		}
		assertTrue(closest < 110);
	}

	@Test
	void twoPlayersEachDragTheirHalfAndATapAfterTheEndRestarts() {
		choose(menu(), 1);
		match = (MatchScreen) top();
		// One press in each half: upper at (200, 1000), lower at (500, 300); a second later each
		// player has moved towards its own touch only.
		press(200, 1000);
		press(500, 300);
		act(1f);
		assertTrue(match.topPlayer.getX() < 200 && match.bottomPlayer.getX() > 300);
		// Six goals already, so the next one reaches 7 and ends the match.
		match.bottomGoals = 6;
		goal(true);
		Group overlay = (Group) match.getChildren().peek();
		// The overlay is the match's last child and holds three actors.
		assertTrue(match.finished && overlay.getChildren().size == 3);
		// A press right after the end is ignored; only after half a second does a press remove the
		// overlay and restart at 0-0.
		press(360, 640);
		assertTrue(overlay.hasParent());
		act(0.5f);
		press(360, 640);
		assertFalse(overlay.hasParent() || match.finished);
		assertEquals(0, match.bottomGoals + match.topGoals);
	}

	@Test
	void thePlayerFollowsTheDragInItsHalfAndTheBallScores() {
		start(GameMode.SinglePlayer, 0);
		goal(true);
		assertEquals(1, match.bottomGoals);
		// the ball rests in the bottom half, out of the way
		match.ball.setPosition(550, 300);
		match.ball.syncToBody();
		match.ball.getBody().setLinearVelocity(0, 0);
		// Stage position of the play field's origin, so presses can be given in field coordinates.
		Vector2 field = match.playField.localToStageCoordinates(new Vector2());
		// Pressing at field (100, 250) in the bottom half; after a second the player's centre is
		// within 10 of x 100.
		Actor area = press(field.x + 100, field.y + 250);
		act(1f);
		assertEquals(100, match.bottomPlayer.getX() + match.bottomPlayer.getWidth() / 2, 10);
		// Dragging to field y 900, in the far half, keeps x at 100 while the centre stops between
		// y 400 and 530, so the player stays in its own half.
		fire(area, InputEvent.Type.touchDragged, field.x + 100, field.y + 900);
		act(1f);
		assertEquals(100, match.bottomPlayer.getX() + match.bottomPlayer.getWidth() / 2, 10);
		float y = match.bottomPlayer.getY() + match.bottomPlayer.getHeight() / 2;
		assertTrue(y > 400 && y < 530);
	}

	@Test
	void winAndLoseDialogsOfferTheirChoices() {
		start(GameMode.SinglePlayer, 0);
		for (int i = 0; i < 7; i++) goal(true);
		// Tapped before a second has passed, the win dialog's first button leaves the same match
		// on top; after a further second it starts a new one.
		tap(button(match.winDialog, 0));
		act(0.5f);
		assertSame(match, top());
		act(1f);
		choose(match.winDialog, 0);
		assertTrue(top() instanceof MatchScreen && top() != match);
		match = (MatchScreen) top();
		// Losing 7-0 shows the lose dialog, whose button 1 leads back to the menu.
		for (int i = 0; i < 7; i++) goal(false);
		assertTrue(match.loseDialog.isVisible());
		act(1f);
		choose(match.loseDialog, 1);
		assertTrue(top() instanceof MenuScene);
	}

	@Test
	void pauseStopsTheWorldUntilResumed() throws Exception {
		start(GameMode.SinglePlayer, 0);
		tap(button(match.hudLayer, 0));
		PauseDialog pause = nth(match, PauseDialog.class, 0);
		// The test reads the finished flag as the match being halted.
		assertTrue(pause.isVisible() && match.finished);
		match.ball.getBody().setLinearVelocity(5, 5);
		float ballX = match.ball.getBody().getPosition().x;
		// Escape leaves the dialog open, and the ball's x stays put for a second despite its
		// velocity, so the world is not stepped while paused.
		key(Keys.ESCAPE);
		assertTrue(pause.isVisible());
		act(1f);
		assertEquals(ballX, match.ball.getBody().getPosition().x, 0.0001f);
		// Button 1 is expected to turn shake on in GameSettings and in the saved file.
		tap(button(pause, 1));
		forgetSave();
		assertTrue(GameSettings.shakeEnabled && SaveManager.getData().shakeOn);
		// Button 2 resumes: the dialog hides, finished clears, and within 0.1 s the ball moves on
		// with the velocity it was given.
		tap(button(pause, 2));
		assertFalse(pause.isVisible() || match.finished);
		act(0.1f);
		assertTrue(match.ball.getBody().getPosition().x > ballX);
	}

	@Test
	void challengeOpensALevelOnceTheOneBeforeHasARecord() throws Exception {
		// A record for level 1 is expected to unlock level 2 and nothing beyond it.
		SaveManager.getData().levelRecords.put(1, 3);
		SaveManager.save();
		MenuScene menu = menu();
		tap(button(menu, 2));
		Group grid = (Group) nth(menu.levelPanel, ScrollPane.class, 0).getActor();
		// Only two grid children are TextureButtons, the entries that can be chosen.
		assertEquals(2, count(grid));
		// Tapping child 5, past those entries, leaves the menu on top.
		tap(grid.getChildren().get(5));
		act(0.5f);
		assertSame(menu, top());
		choose(grid, 1);
		match = (MatchScreen) top();
		assertEquals(GameMode.LevelMode, GameSettings.gameMode);
		assertEquals(2, GameSettings.currentLevel);
		// Winning 7-0 is expected to store a record of 3 for level 2 in the file.
		for (int i = 0; i < 7; i++) goal(true);
		forgetSave();
		assertEquals(3, SaveManager.getData().getLevelRecord(2));
	}

	int count(Group grid) {
		int buttons = 0;
		for (Object child : grid.getChildren()) if (child instanceof TextureButton) buttons++;
		return buttons;
	}

	@Test
	void skinsArePickedPerPageAndSavedOnBack() throws Exception {
		MenuScene menu = menu();
		tap(button(menu, 3));
		assertTrue(menu.settingsPanel.isVisible());
		tap(button(menu.settingsPanel, 1));
		assertEquals(2, GameSettings.gameSkin);
		// The third Group child of the panel is the visible skin page; its children 3 and 12 are
		// expected to set player 1 skin 2 and ball skin 3.
		Group page = nth(menu.settingsPanel, Group.class, 2);
		assertTrue(page.isVisible());
		tap(page.getChild(3));
		tap(page.getChild(12));
		// Button 0 acts as back: it hides the panel and saves all three skins, which a re-read of
		// the file shows.
		tap(button(menu.settingsPanel, 0));
		assertFalse(menu.settingsPanel.isVisible());
		forgetSave();
		assertEquals("2", SaveManager.getData().stringProperties.get(GameSettings.gameSkinKey));
		assertEquals("2", SaveManager.getData().stringProperties.get(GameSettings.player1SkinKey));
		assertEquals("3", SaveManager.getData().stringProperties.get(GameSettings.ballSkinKey));
		// A new match keeps the chosen game skin.
		start(GameMode.TwoPlayer, 0);
		assertEquals(2, GameSettings.gameSkin);
	}

	@Test
	void theBackKeyClosesTheTopPanelThenReachesTheScene() {
		MenuScene menu = menu();
		tap(button(menu, 0));
		// Escape only closes the open difficulty panel and does not reach the ad layer; the next
		// back key, with no panel open, is logged as onBackKey.
		key(Keys.ESCAPE);
		assertFalse(menu.difficultyPanel.isVisible());
		assertFalse(logged("[AdInitializer] onBackKey"));
		key(Keys.BACK);
		assertTrue(logged("[AdInitializer] onBackKey"));
		start(GameMode.SinglePlayer, 0);
		// In a match the first Escape pauses; a second later another Escape resumes.
		key(Keys.ESCAPE);
		assertTrue(match.finished);
		act(1f);
		key(Keys.ESCAPE);
		assertFalse(match.finished);
	}

	@Test
	void debugKeysSwitchToAMatch() {
		// MainScreen.create builds its own stage, so the test switches to it before sending keys.
		new MainScreen().create();
		stage = StageHolder.stage;
		assertTrue(top() instanceof SplashScene);
		// F1 shows a BlankScene, which gives way to a match within half a second; F2 then leads to
		// a MatchScreen again.
		key(Keys.F1);
		assertTrue(top() instanceof BlankScene);
		act(0.5f);
		assertTrue(top() instanceof MatchScreen);
		key(Keys.F2);
		act(0.5f);
		assertTrue(top() instanceof MatchScreen && top() != match);
	}

	@Test
	void theAdSdkHearsTheMenuTheMatchAndTheDialogs() {
		// A level 1 record and homeAdShown set false make the menu request the Home ad when it
		// opens.
		SaveManager.getData().levelRecords.put(1, 3);
		GameSettings.homeAdShown = false;
		MenuScene menu = menu();
		assertTrue(logged("[AdInitializer] getAd Home") && logged("[AdInitializer] onHomeAdDone"));
		tap(button(menu, 4));
		// Menu button 4 is expected to ask the ad layer for more games.
		assertTrue(logged("[AdInitializer] showMore"));
		start(GameMode.LevelMode, 1);
		assertTrue(logged("[AdInitializer] onGameStart"));
		for (int i = 0; i < 7; i++) goal(false);
		// Losing the level is expected to log an interstitial tagged PauseDialog.
		assertTrue(logged("[AdInitializer] showInterstitial PauseDialog"));
		act(1f);
		// The lose dialog's first button retries level 1 and reports the retry.
		tap(button(match.loseDialog, 0));
		assertTrue(logged("[AdInitializer] onLevelRetry 1"));
	}
}
