/*
 * Each frame, picks the point the player's mouse joint pulls toward, based on where the ball is.
 * After a goal, the target is pinned to the player's own center, and a random wobble can freeze
 * updates for a while. Otherwise the ball's center is used; when clamping is on and the ball moves
 * toward the middle of limitBounds, the target is led one ball size ahead. A calm result gets a
 * small random jitter, while an uncalm one falls back to fixed points chosen by the snap flags.
 */
package com.evvebex.game.physics;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.evvebex.game.football.stage.match.MatchScreen;

import p.sunmes.les.util.RandomUtil;

// Moves the player's target toward the ball
public final class CameraFollower extends Actor
{
	private Player player;
	private Ball ball;
	private MatchScreen gameState;
	/**
	 * Set once from the constructor's minX, y0, width and h; its center x is also the horizontal
	 * fallback point.
	 */
	private Rectangle followBounds = new Rectangle();  // area in which the ball is followed
	private Rectangle limitBounds = new Rectangle();  // its center decides whether the ball heads back
	private float cameraTargetX;
	private float cameraTargetY;
	private Rectangle clampBounds = new Rectangle();
	private boolean clampToBounds;

	
	/**
	 * Half-range of the random jitter added to each axis of a calm target, so with 5 the target
	 * lands within 5 units either way of the chosen point.
	 */
	private float shakeAmount = 5;
	private float wobbleChance = 0;
	private float wobbleTimer = 0;
	private float wobbleDuration = 0;
	/**
	 * Vertical fallback target, used when the ball is not calm and snapVertical is on.
	 */
	private float homeY;

	private boolean snapVertical = true;
	private boolean snapHorizontal = true;
	

	public CameraFollower(MatchScreen gs, Player player, Ball ball, float homeY, float minX, float width, float y0, float h)
	{
		this.gameState = gs;
		this.player = player;
		this.ball = ball;
		this.homeY = homeY;
		
		followBounds.set(minX, y0, width, h);
	}

	public void setFollowBounds(float rx, float ry, float rw, float rh)
	{
		clampBounds.set(rx, ry, rw, rh);
	}
	public void setLimitBounds(float rx, float ry, float rw, float rh)
	{
		limitBounds.set(rx, ry, rw, rh);
	}
	
	@Override
	public void act(float delta)
	{
		// Targeting the player's own center makes the joint pull toward where the player already
		// is, so it holds still.
		if (gameState.getGoalScored()) {
			// stay still
			player.setTarget(player.getX() + player.getWidth() / 2, player.getY() + player.getHeight() / 2);
			return;
		}
		
		// while the wobble timer runs, the target is not updated
		if (wobbleChance > 0) {
			// While the timer runs, the method returns early and the previous target stays in
			// place.
			if(wobbleTimer > 0) {
				wobbleTimer -= delta;
				return;
			}
		
			// A roll below wobbleChance starts a freeze of wobbleDuration seconds, but this frame
			// still updates; with a chance of 0.1, about one update in ten starts a freeze.
			if (RandomUtil.randomRange(0f, 1f) < wobbleChance) {
				wobbleTimer = wobbleDuration;
			}
		}
		
		// default target is the ball's center
		float ballCenterX = ball.getX() + ball.getWidth() / 2;
		float ballCenterY = ball.getY() + ball.getHeight() / 2; 
		cameraTargetX = ballCenterX;
		cameraTargetY = ballCenterY;
		
		boolean calm = true;
		
		if(clampToBounds) {

			// Outside followBounds the ball is never calm; inside, the velocity checks below
			// decide.
			calm = followBounds.contains(ballCenterX, ballCenterY);
			
			if(calm) {
				// inside the bounds the ball is followed only while it rests, moves along one axis
				// or heads toward the middle of the limit bounds
				if(ball.getBody() != null) {
					boolean canUse;
					float vx = ball.getBody().getLinearVelocity().x;
					float vy = ball.getBody().getLinearVelocity().y;
					
					float ballCenterX2 = ball.getX() + ball.getWidth() / 2;
					float ballCenterY2 = ball.getY() + ball.getHeight() / 2;

					// A resting ball is followed as is, with no lead.
					if(vy == 0 && vx == 0) {
						canUse = true;
					}
					else {						
						boolean headingBack = false;
						
						// lead the target one ball size ahead
						if(ballCenterX2 < limitBounds.getX() + limitBounds.getWidth()/2 && vx > 0){
							// For example, if limitBounds starts at x 0 and is 720 wide, its
							// center is 360; a 70-wide ball at x 200 moving right gets a target x
							// of 200 + 70 = 270.
							cameraTargetX = cameraTargetX + ball.getWidth();
							headingBack = true;
						}
						else if (ballCenterX2 > limitBounds.getX() + limitBounds.getWidth()/2 && vx < 0) {
							cameraTargetX = cameraTargetX - ball.getWidth();
							headingBack = true;
						}
						
						// The vertical axis is checked on its own, so a ball heading back on both
						// axes is led diagonally.
						if(ballCenterY2 < limitBounds.getY() + limitBounds.getHeight()/2 && vy > 0){
							cameraTargetY = cameraTargetY + ball.getHeight();
							headingBack = true;
						}
						else if (ballCenterY2 > limitBounds.getY() + limitBounds.getHeight()/2 && vy < 0) {
							cameraTargetY = cameraTargetY - ball.getHeight();
							headingBack = true;
						}

						// Movement along a single axis counts as calm even when it leads away from
						// the limit center; motion with both components nonzero and neither
						// heading back does not.
						canUse = vy == 0 || vx == 0 || headingBack;
					}
					calm = canUse;
				}
				else {
					// Without a body the velocity cannot be read, so the ball is treated as not
					// calm.
					calm = false;
				}
			}
			
		}
		else {			
			// Without clamping, only the position test applies and the target is never led.
			calm = followBounds.contains(ballCenterX, ballCenterY); 
		}
		

		
		if (calm) {
			player.setTarget(cameraTargetX + RandomUtil.randomRange(-shakeAmount, shakeAmount),
					cameraTargetY + RandomUtil.randomRange(-shakeAmount, shakeAmount));
		}
		else {
			// With snapHorizontal off, x falls back to followBounds' center; with it on, the
			// ball's x is kept. With snapVertical on, y is replaced by homeY.
			if (!snapHorizontal) cameraTargetX = followBounds.getX() + followBounds.getWidth() / 2;
			if (snapVertical) cameraTargetY = homeY;

			// No jitter is added to the fallback target.
			player.setTarget(cameraTargetX, cameraTargetY);

		}
	}

	public final void setWobbleChance(float f) {	
		wobbleChance = f;
	}

	public final void setWobbleDuration(float f) {		
		wobbleDuration = f;		
	}

	/**
	 * Once this turns snapVertical off, nothing in this class turns it back on.
	 */
	public void disableVerticalSnap(boolean rebound) {
		this.snapVertical = false;
	}
	public void setHorizontalSnap(boolean b) { this.snapHorizontal = b;}
	
	
	public void setClampToBounds(boolean b) {
		this.clampToBounds = b;		
	}

	
	
}
