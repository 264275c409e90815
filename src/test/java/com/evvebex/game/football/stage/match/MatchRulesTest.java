/*
 * Checks the rules the matches rest on with MatchTest's shoot and goal helpers. A goal counts once
 * for the scoring side and kickoff follows the pause, seven goals end a match with the matching
 * dialog, and each AI difficulty sets the top player's force and the ball's top speed. Level files
 * are checked for their fields, their presets and a moving obstacle, and the last level's record
 * and continue button are checked too.
 */
package com.evvebex.game.football.stage.match;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.evvebex.g.fh.data.types.ContactType;
import com.evvebex.g.fh.data.types.GameMode;
import com.evvebex.game.manager.SaveManager;
import com.evvebex.game.manager.SceneManager;
import com.evvebex.ui.widget.TextureButton;

/** The rules the matches rest on: scoring, the end at 7, the AI's tuning and the level files. */
class MatchRulesTest extends MatchTest {
	@Test
	void aGoalCountsOnceForTheOtherEndAndKickoffFollowsAfterTwoSeconds() {
		start(GameMode.SinglePlayer, 0);
		shoot(true);
		assertEquals(1, match.bottomGoals);
		assertTrue(match.getGoalScored());
		// A goal puts an Image on top of the HUD.
		assertEquals(Image.class, match.hudLayer.getChildren().peek().getClass());
		// A second shot during the goal pause adds nothing.
		shoot(true);
		assertEquals(1, match.bottomGoals);
		// With the two 0.3 s shots this makes 2.05 s since the first goal, just past the 2 s
		// pause.
		act(1.45f);
		assertFalse(match.getGoalScored());
		// the side that conceded kicks off, 110 into its half
		assertEquals(530 + 110, match.ball.getY() + match.ball.getHeight() / 2, 10);
		shoot(false);
		assertEquals(1, match.topGoals);
	}

	@Test
	void sevenGoalsEndTheMatch() {
		start(GameMode.SinglePlayer, 1);
		for (int i = 0; i < 7; i++) goal(false);
		assertTrue(match.finished && match.loseDialog.isVisible() && !match.winDialog.isVisible());
		start(GameMode.SinglePlayer, 1);
		for (int i = 0; i < 6; i++) goal(true);
		assertFalse(match.winDialog.isVisible());
		goal(true);
		assertTrue(match.finished && match.winDialog.isVisible());
		assertTrue(logged("[AdInitializer] trackEvent Home winAIBattleNormal"));
	}

	@Test
	void theDifficultyTunesTheAi() {
		// One row per difficulty 0 to 3: AI max force, then ball max speed.
		float[][] tuning = {{500, 1500}, {800, 2000}, {900, 2250}, {1000, 2500}};
		for (int level = 0; level < 4; level++) {
			start(GameMode.SinglePlayer, level);
			assertEquals(tuning[level][0], match.topPlayer.getMaxForce(), 0.01f);
			assertEquals(tuning[level][1], match.ball.getMaxSpeed(), 0.01f);
			// Each match is popped before the next one starts, so only one is on the stack.
			SceneManager.pop(match);
		}
	}

	@Test
	void aLevelsStageGroupPicksThePresetAndOverridesIt() {
		// Level 1 matches difficulty 0, level 2 changes only the ball speed to 1800, and level
		// 15's 700 force appears in no preset row, so it comes from the level's own override.
		start(GameMode.LevelMode, 1);
		assertEquals(500, match.topPlayer.getMaxForce(), 0.01f);
		assertEquals(1500, match.ball.getMaxSpeed(), 0.01f);
		start(GameMode.LevelMode, 2);
		assertEquals(1800, match.ball.getMaxSpeed(), 0.01f);
		start(GameMode.LevelMode, 15);
		assertEquals(700, match.topPlayer.getMaxForce(), 0.01f);
		assertEquals(2000, match.ball.getMaxSpeed(), 0.01f);
	}

	@Test
	void everyLevelFileBuildsItsFieldWithBothGoalZones() {
		for (int level = 1; level <= 39; level++) {
			start(GameMode.LevelMode, level);
			// Every level must give exactly one fixture per goal zone, twelve StagePhysic fixtures
			// and at least one obstacle.
			assertEquals(1, fixtures(ContactType.PlayerGoalZone), "level " + level);
			assertEquals(1, fixtures(ContactType.EnemyGoalZone), "level " + level);
			assertEquals(12, fixtures(ContactType.StagePhysic), "level " + level);
			assertTrue(fixtures(ContactType.Obstacle) > 0, "level " + level);
			SceneManager.pop(match);
		}
	}

	@Test
	void anObstacleMovingOnBothAxesKeepsToItsPath() {
		// level 10's mover, sent 100 left and 50 down
		Gdx.files.local("level/level40.lvd").writeString(Gdx.files.internal("level/level10.lvd")
				.readString().replace("p[moveX=-100\np[moveY=0", "p[moveX=-100\np[moveY=-50"), false);
		// Level 40 is the edited copy in local storage.
		start(GameMode.LevelMode, 40);
		act(1 / 60f);
		Array<Body> bodies = new Array<Body>();
		match.ball.getBody().getWorld().getBodies(bodies);
		for (Body body : bodies) {
			Vector2 speed = body.getLinearVelocity();
			// The first kinematic body with vertical speed is the mover; offsets of -100 and -50
			// give an x to y ratio of 2.
			if (body.getType() == BodyDef.BodyType.KinematicBody && speed.y != 0) {
				assertEquals(0.8f, speed.len(), 0.01f);
				assertEquals(2f, speed.x / speed.y, 0.01f);
				return;
			}
		}
		throw new AssertionError("no mover");
	}

	@Test
	void aWonLevelIsRecordedAndContinueGoesToTheNextCappedAt39() throws Exception {
		start(GameMode.LevelMode, 39);
		// Winning level 39 7-0 is expected to save a record of 3 and log completion.
		for (int i = 0; i < 7; i++) goal(true);
		forgetSave();
		assertEquals(3, SaveManager.getData().getLevelRecord(39));
		assertTrue(logged("[AdInitializer] onLevelComplete 39"));
		act(1f);
		// Continue after the last level starts a new match, still on level 39.
		tap(nth(match.winDialog, TextureButton.class, 0));
		act(0.5f);
		assertTrue(top() instanceof MatchScreen && top() != match);
		assertEquals(39, com.evvebex.game.manager.GameSettings.currentLevel);
	}
}
