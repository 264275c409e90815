/*
 * Contract for objects reacting to the four Box2D contact phases, each callback also receiving the
 * other body's handler; getContactType and accepts describe the handler and which partners it
 * takes.
 */
package com.evvebex.game.data;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.evvebex.g.fh.data.types.ContactType;

public interface ContactHandler {
	public void preSolve(Contact contact, Manifold manifold, ContactHandler other);
	public void postSolve(Contact contact, ContactImpulse impulse, ContactHandler other);
	public void beginContact(Contact contact, ContactHandler other);
	public void endContact(Contact contact, ContactHandler other);
	
	public ContactType getContactType();
	
	public boolean accepts(ContactHandler other);
}
