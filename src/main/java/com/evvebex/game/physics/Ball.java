/*
 * A fast, bouncy circular physics actor whose Box2D body drives its on-screen position and
 * rotation. The speed cap in act only works once initBody has created the body. Each frame, act
 * first clamps the body's velocity. The inherited act then copies the body's position and angle
 * onto the actor, and rotationChanged passes the angle on to the image.
 */
package com.evvebex.game.physics;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.evvebex.game.data.ContactHandler;
import com.evvebex.g.fh.data.types.ContactType;

import p.sunmes.les.util.ImageFactory;

public final class Ball extends PhysicsActor
{
	/**
	 * Compared in act with the value c.a.b returns for the length of the body's velocity.
	 */
	private float maxSpeed = 2500;
	private Image image = ImageFactory.createImage();
	
	public Ball()
	{		
		addActor(image);
		setSize(70, 70);
		image.setOrigin(Align.center); // used for rotation
		contactType = ContactType.Ball;
	}
	
	public final float getMaxSpeed() { return maxSpeed; }
	public final void setMaxSpeed(float v) { maxSpeed = v; }
	
	public final Image getImage() { return image; }
	/**
	 * Swaps the picture: the old image leaves the group and the new one is centered in the actor
	 * with its origin at its center, so rotationChanged turns it in place; z index 0 draws it
	 * behind the other children.
	 */
	public final void setImage(String path)
	{
		image.remove();
		image = ImageFactory.createImage(path);
		addActor(image);
		image.setPosition(getWidth()/2, getHeight()/2, Align.center);
		image.setOrigin(Align.center);
		image.setZIndex(0);
	}
	
	@Override
	public final boolean accepts(ContactHandler handler)
	{
		// A handler without a contact type is logged and rejected before the switch, because
		// switching on a null enum throws a NullPointerException.
		if( handler.getContactType()==null)
		{ 
			System.out.println("Ball.  check CD null:"+handler);
			return false; }
			
		
		
		switch(handler.getContactType())
		{
			case Player:
			case Enemy:
			case StagePhysic:
			case Obstacle:
			case EnemyGoalZone:
			case PlayerGoalZone:
				return true;
		}
		// Types not listed, such as Other, fall through to PhysicsActor.accepts, which returns
		// false.
		return super.accepts(handler);
	}
	
	@Override
	public final void syncFromBody()
	{
		super.syncFromBody();
	}
	
	@Override
	protected final void rotationChanged()
	{
		image.setRotation(getRotation());
	}
	
	@Override
	public final void initBody(World w)
	{
		// body definition
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.DynamicBody; // it can move
		bodyDef.bullet = true; // it is a fast-moving body
		bodyDef.position.set(android.support.graphics.drawable.c.a.a(getX() + getWidth()/2),
				android.support.graphics.drawable.c.a.a(getY() + getHeight()/2)); // position at the actor's center
		
		// body, new instance from world
		body = w.createBody(bodyDef);
		body.setBullet(true);
		body.setLinearDamping(android.support.graphics.drawable.c.a.a(10));
		
		// fixture definition
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = 0.1f; // used to calculate ball mass
		fixtureDef.restitution = 1; // a value of 1 means the ball will bounce with the same velocity
		fixtureDef.friction = 0;
		
		// fixture shape
		CircleShape circle = new CircleShape();
		circle.setRadius(android.support.graphics.drawable.c.a.a(getWidth()/2));
		fixtureDef.shape = circle;
		
		// fixture, new instance from body
		fixture = body.createFixture(fixtureDef);
		// The fixture carries the ball itself as its ContactHandler user data.
		fixture.setUserData(this);
		
		// dispose
		circle.dispose();
	}
	
	@Override
	public final void act(float delta)
	{		
		// limit the ball's speed
		if(body != null)
		{
			float speed = android.support.graphics.drawable.c.a.b(Vector2.len(body.getLinearVelocity().x, body.getLinearVelocity().y));
		
			// Both velocity components are scaled by the same factor, so the direction is kept: a
			// computed speed of 5000 with maxSpeed 2500 gives a scale of 0.5, which halves the
			// velocity.
			if(speed>maxSpeed)
			{
				float scale = maxSpeed/speed;
				body.setLinearVelocity(body.getLinearVelocity().x * scale, scale * body.getLinearVelocity().y);			
			}
		}
		
		// Runs after the clamp, so the inherited act syncs the actor from the already-limited
		// body.
		super.act(delta);
	}
}
