package com.evvebex.g.fh.data.level;

import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.evvebex.g.fh.data.contact.handler.BallContactHandler;
import com.evvebex.game.football.stage.match.MatchScreen;
import com.evvebex.game.physics.Ball;
import com.evvebex.game.physics.Player;
import p.sunmes.les.callback.Callback;

/**
 * spawnBodies gets one callback per goal side, each receiving a BallContactHandler;
 * applySkins takes the game skin, then the skins of player 1, player 2 and the ball.
 */
public interface LevelBuilder {
	public void applySkins(int gameSkin, int player1Skin, int player2Skin, int ballSkin);
	
	public void attachControls(Group root, Player player1, Player player2, Ball ball);
	
	public void spawnBodies(MatchScreen owner, Group root, World world, Callback<BallContactHandler> onLeftGoal, Callback<BallContactHandler> onRightGoal);
}
