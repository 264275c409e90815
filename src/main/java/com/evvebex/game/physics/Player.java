/*
 * A circular dynamic physics actor steered by a Box2D MouseJoint toward a point set through
 * setTarget. initBody creates the player's body and a second dynamic body that serves as the
 * joint's bodyA, then wires the joint between them. setTarget, setMaxForce and getMaxForce all
 * work through that joint. setTarget needs initBody to have run first, because mouseJoint is
 * assigned only there.
 */
package com.evvebex.game.physics;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.physics.box2d.joints.MouseJointDef;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.evvebex.game.data.ContactHandler;
import com.evvebex.g.fh.data.types.ContactType;

import p.sunmes.les.util.ImageFactory;

public final class Player extends PhysicsActor
{
	/**
	 * Reused on every setTarget call; it holds both coordinates after c.a.a is applied to each.
	 */
	private Vector2 target = new Vector2();
	private Body jointBody;
	private MouseJoint mouseJoint;
	private Image image;
		
	public Player()
	{
		// Default role; setContactType can change it, for example to Enemy, which Ball.accepts
		// also takes.
		contactType = ContactType.Player;
		
		setSize(100, 100);
		
		image = ImageFactory.createImage();
		addActor(image);
	}
	
	public final void setContactType(ContactType type) { this.contactType = type; }
	public final Image getImage() { return image; }
	/**
	 * Replaces the picture and centers it in the actor; the centered origin lets rotationChanged
	 * turn it in place, and z index 0 keeps it behind the other children.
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
	protected final void rotationChanged()
	{
		image.setRotation(getRotation());
	}
	
	@Override
	public final void initBody(World w)
	{
		BodyDef def = new BodyDef();
		def.type = BodyDef.BodyType.DynamicBody;
		def.position.set(android.support.graphics.drawable.c.a.a(getX() + getWidth()/2),
				android.support.graphics.drawable.c.a.a(getY() + getHeight()/2));
		body = w.createBody(def); // new instance of the body we just defined
		// Linear and angular damping both receive c.a.a(10), so the body slows down once the joint
		// stops pulling.
		body.setLinearDamping(android.support.graphics.drawable.c.a.a(10));
		body.setAngularDamping(android.support.graphics.drawable.c.a.a(10));
		
		FixtureDef fdef = new FixtureDef();
		// The same fixture definition, shape included, is reused for the joint body below, so both
		// bodies share radius and density.
		fdef.density = 0;
		CircleShape circle = new CircleShape();
		circle.setRadius(android.support.graphics.drawable.c.a.a(getWidth()/2));
		fdef.shape = circle;
		
		fixture = body.createFixture(fdef);
		fixture.setUserData(this);
		
		// creating the joint
		BodyDef def1 = new BodyDef();
		def1.type = BodyDef.BodyType.DynamicBody;
		// The joint body starts at the player's body position.
		def1.position.set(body.getPosition().x, body.getPosition().y);
		jointBody = w.createBody(def1);
		
		Fixture jointFixture = jointBody.createFixture(fdef);  // Creates a fixture from a shape and attach it to this body.	
		
		// The joint body's fixture gets a handler of type Other that accepts nothing and ignores
		// every callback, so it carries a ContactHandler just as the player's fixture does.
		jointFixture.setUserData(new ContactHandler(){
			// placeholder handler for the joint body
			@Override
			public final ContactType getContactType() { return ContactType.Other; }
			
			@Override
			public final boolean accepts(ContactHandler handler) { return false; }
			
			@Override
			public final void preSolve(Contact contact, Manifold oldManifold, ContactHandler handler) { }
			@Override
			public final void postSolve(Contact contact, ContactImpulse impulse, ContactHandler handler){ }
			@Override
			public final void beginContact(Contact contact, ContactHandler handler) { }
			@Override
			public final void endContact(Contact contact, ContactHandler handler) { }
		});
		MouseJointDef jointDef = new MouseJointDef();
		jointDef.bodyA = jointBody;
		jointDef.bodyB = body;
		// The target starts at the body's world center, so the joint exerts no pull until
		// setTarget moves it.
		jointDef.target.set(body.getWorldCenter().x, body.getWorldCenter().y);
		// A damping ratio of 1 at 10 Hz makes the pull critically damped, so it reaches the target
		// without oscillating; maxForce 1000 caps its strength.
		jointDef.dampingRatio = 1;
		jointDef.frequencyHz = 10;
		jointDef.maxForce = 1000;
		
		mouseJoint = (MouseJoint)w.createJoint(jointDef);
		
		// dispose
		circle.dispose();
	}
	
	public final void setMaxForce(float force)
	{
		{
			// Has no effect before initBody, which assigns body and mouseJoint together.
			if(body != null)
				mouseJoint.setMaxForce(force);
		}
	}
	
	public final float getMaxForce()
	{
		// Before initBody this reports 1000, the same maxForce that initBody gives the joint.
		if(body != null)
			return mouseJoint.getMaxForce();
		else
			return 1000;
	}
	
	public final void setTarget(float x, float y)
	{
		// Both coordinates go through c.a.a before they reach the joint, so callers pass values
		// like the actor positions CameraFollower reads.
		target.set(android.support.graphics.drawable.c.a.a(x), android.support.graphics.drawable.c.a.a(y));
		mouseJoint.setTarget(target);
	}
}
