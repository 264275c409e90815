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
 * setLayoutBounds takes an x,y offset, then width and height.
 */
public interface LevelBuilder {
	public void setLayoutBounds(int xoffset, int yoffset, int w, int h);
	
	public void attachControls(Group root, Player player1, Player player2, Ball ball);
	
	public void spawnBodies(MatchScreen owner, Group root, World world, Callback<BallContactHandler> onLeftGoal, Callback<BallContactHandler> onRightGoal);
}
