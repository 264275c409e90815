/*
 * Handles contacts for obstacles and lets only balls collide with them; all four event callbacks
 * are empty, so the obstacle is simply solid to balls. Since CollisionFilter checks both ways,
 * other bodies still collide if their own handler accepts Obstacle.
 */
package com.evvebex.g.fh.data.contact.handler;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.evvebex.game.data.ContactHandler;
import com.evvebex.game.data.EmptyContactHandler;
import com.evvebex.g.fh.data.types.ContactType;

public final class ObstacleContactHandler extends EmptyContactHandler
{
    @Override
    public final void preSolve(Contact contact, Manifold oldManifold, ContactHandler other) {}

    @Override
    public final void postSolve(Contact contact, ContactImpulse impulse, ContactHandler other) {}

    @Override
    public final void endContact(Contact contact, ContactHandler other) {}

    @Override
    public final void beginContact(Contact contact, ContactHandler other) {}

    @Override
    public final boolean accepts(final ContactHandler other)
    {
        return (other.getContactType() == ContactType.Ball);
    }

    @Override
    public final ContactType getContactType()
    {
        return ContactType.Obstacle;
    }
}
