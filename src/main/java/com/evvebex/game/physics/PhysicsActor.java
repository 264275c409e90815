package com.evvebex.game.physics;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.evvebex.game.data.ContactFilter2;
import com.evvebex.game.data.ContactHandler;
import com.evvebex.g.fh.data.types.ContactType;

/**
 * A scene2d group tied to a Box2D body that forwards contacts to its ContactFilter2 list. body
 * stays null until initBody runs.
 */
public class PhysicsActor extends Group implements ContactHandler
{	
	protected ContactType contactType;
	protected Body body;
	protected Fixture fixture;
	private Array<ContactFilter2> contacts = new Array<ContactFilter2>();
	private boolean active = true;
	
	public PhysicsActor()
	{
		// Children are drawn without this group's transform, so subclasses forward rotation to
		// their images themselves.
		setTransform(false);
	}
	
	public final Body getBody() { return body; }
	public final Array<ContactFilter2> getContacts() { return contacts; }
	
	@Override
	public final ContactType getContactType() { return contactType; }

	public void initBody(World w) { }
	
	@Override
	public void act(float delta)
	{
		syncFromBody();
		super.act(delta);
	}

	
	public void syncFromBody()
	{
		if(body != null)
		{
			// When active, the body drives the actor. Otherwise the actor's transform is pushed
			// into the body.
			if(active) // we do not force our position on the body, rather the other way around
			{
				// update actor position from body position
				setPosition(android.support.graphics.drawable.c.a.b(body.getPosition().x),
						android.support.graphics.drawable.c.a.b(body.getPosition().y), Align.center);
				
				// set actor rotation in degrees, body is in radians
				setRotation(MathUtils.radiansToDegrees * body.getAngle());
			}
			else
			{
				syncToBody();
			}
		}
	}
	
	/**
	 * Requires body to be non-null. The rotation goes from degrees to radians, so 90 becomes pi/2.
	 */
	public final void syncToBody()
	{
		// update body transform from Actor's transform
		body.setTransform(android.support.graphics.drawable.c.a.a(getX() + getWidth()/2),
				android.support.graphics.drawable.c.a.a(getY() + getHeight()/2), MathUtils.degreesToRadians * getRotation());
	}
	
	@Override
	public boolean accepts(ContactHandler handler)
	{
		// By default no contacts are accepted. Subclasses list the types they react to.
		return false;	
	}
	
	@Override
	public final void preSolve(Contact contact, Manifold oldManifold, ContactHandler handler)
	{
		for(ContactFilter2 filter: contacts)
		{
			if(filter.accepts(handler.getContactType()))
			{
				// Runs on every pre-solve with a matching type, so it repeats on each step while
				// the bodies touch.
				filter.onReset();
			}
		}
	}
	
	@Override
	public final void postSolve(Contact contact, ContactImpulse impulse, ContactHandler handler)
	{
		for(ContactFilter2 filter: contacts)
		{
			if(filter.accepts(handler.getContactType()))
			{
				
			}
		}
	}
	
	@Override
	public final void beginContact(Contact contact, ContactHandler handler)
	{
		for(ContactFilter2 filter: contacts)
		{
			if(filter.accepts(handler.getContactType()))
			{
				// Filters are notified when a contact begins, not when it ends.
				filter.onContact(handler);
			}
		}
	}
	
	@Override
	public final void endContact(Contact contact, ContactHandler handler)
	{
		for(ContactFilter2 filter: contacts)
		{
			if(filter.accepts(handler.getContactType()))
			{
				
			}
		}
	}
}
