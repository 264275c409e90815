package com.evvebex.game.football.stage.match;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.evvebex.GameTest;
import com.evvebex.g.fh.data.types.GameMode;
import com.evvebex.game.data.ContactHandler;
import com.evvebex.game.football.stage.PanelGroup;
import com.evvebex.game.manager.GameSettings;
import com.evvebex.game.manager.SceneManager;

/** Starts matches as the game does and puts the ball where a user would shoot it. */
abstract class MatchTest extends GameTest {
	MatchScreen match;

	MatchScreen start(GameMode mode, int levelOrDifficulty) {
		GameSettings.gameMode = mode;
		if (mode == GameMode.LevelMode) GameSettings.currentLevel = levelOrDifficulty;
		else GameSettings.aiLevel = levelOrDifficulty;
		match = (MatchScreen) SceneManager.push(new MatchScreen());
		return match;
	}

	PanelGroup top() {
		return SceneManager.peek();
	}

	/** Shoots the ball through the top opening (bottom scores) or the bottom one (top scores). */
	void shoot(boolean intoTop) {
		match.ball.setPosition(match.playField.getWidth() / 2, intoTop ? 1040 : 20, Align.center);
		match.ball.syncToBody();
		match.ball.getBody().setLinearVelocity(0, intoTop ? 15 : -15);
		act(0.3f);
	}

	/** A goal and the 2 s until the next kickoff. */
	void goal(boolean intoTop) {
		shoot(intoTop);
		act(2f);
	}

	/** How many fixtures of a contact type are in the match's world. */
	int fixtures(Object type) {
		Array<Body> bodies = new Array<Body>();
		match.ball.getBody().getWorld().getBodies(bodies);
		int count = 0;
		for (Body body : bodies) {
			for (Fixture fixture : body.getFixtureList()) {
				if (((ContactHandler) fixture.getUserData()).getContactType() == type) count++;
			}
		}
		return count;
	}
}
