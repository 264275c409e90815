/*
 * Forwards each of Box2D's four contact callbacks to the ContactHandler stored as user data on
 * both fixtures. Fixture A's handler is called first with B's handler as the other party, then B's
 * handler with A's. Each handler therefore sees every contact from its own side, whichever fixture
 * Box2D labelled A.
 */
package com.evvebex.g.fh.data.contact;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.evvebex.game.data.ContactHandler;

public final class ContactDispatcher implements ContactListener
{
    /**
     * The casts assume that both fixtures hold a ContactHandler; CollisionFilter rejects pairs
     * without one, so only pairs that passed it should reach these callbacks when it is the
     * world's filter.
     */
    @Override
    public final void preSolve(final Contact contact, final Manifold oldManifold)
    {
        ((ContactHandler)contact.getFixtureA().getUserData()).preSolve(contact, oldManifold, (ContactHandler)contact.getFixtureB().getUserData());
        ((ContactHandler)contact.getFixtureB().getUserData()).preSolve(contact, oldManifold, (ContactHandler)contact.getFixtureA().getUserData());
    }

    @Override
    public final void postSolve(final Contact contact, final ContactImpulse impulse)
    {
        ((ContactHandler)contact.getFixtureA().getUserData()).postSolve(contact, impulse, (ContactHandler)contact.getFixtureB().getUserData());
        ((ContactHandler)contact.getFixtureB().getUserData()).postSolve(contact, impulse, (ContactHandler)contact.getFixtureA().getUserData());
    }

    @Override
    public final void endContact(final Contact contact)
    {
        ((ContactHandler)contact.getFixtureA().getUserData()).endContact(contact, (ContactHandler)contact.getFixtureB().getUserData());
        ((ContactHandler)contact.getFixtureB().getUserData()).endContact(contact, (ContactHandler)contact.getFixtureA().getUserData());
    }

    @Override
    public final void beginContact(final Contact contact)
    {
        ((ContactHandler)contact.getFixtureA().getUserData()).beginContact(contact, (ContactHandler)contact.getFixtureB().getUserData());
        ((ContactHandler)contact.getFixtureB().getUserData()).beginContact(contact, (ContactHandler)contact.getFixtureA().getUserData());
    }
}
