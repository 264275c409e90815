/*
 * Implements ContactHandler with every contact callback left empty.
 */
package com.evvebex.game.data;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.evvebex.g.fh.data.types.ContactType;

public class EmptyContactHandler implements ContactHandler {
	@Override
	public ContactType getContactType() {
		// Callers reading the type get null, so code that switches on it or dereferences it has to
		// check first.
		return null;
	}

	@Override
	public boolean accepts(ContactHandler other) {
		// Rejects every other handler, whatever its type.
		return false;
	}

	@Override
	public void preSolve(Contact contact, Manifold manifold,
			ContactHandler other) {

	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse,
			ContactHandler other) {

	}

	@Override
	public void beginContact(Contact contact, ContactHandler other) {

	}

	@Override
	public void endContact(Contact contact, ContactHandler other) {

	}

}
