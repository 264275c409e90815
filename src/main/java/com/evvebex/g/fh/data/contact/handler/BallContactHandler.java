/*
 * Handles contacts for balls. It admits collisions with balls, players and enemies. When two balls
 * touch, it disables that contact for the current step and reports itself to an optional callback.
 * Its contact type is read from a public field rather than fixed.
 */
package com.evvebex.g.fh.data.contact.handler;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.evvebex.game.data.ContactHandler;
import com.evvebex.game.data.EmptyContactHandler;
import com.evvebex.g.fh.data.types.ContactType;

import p.sunmes.les.callback.Callback;

public final class BallContactHandler extends EmptyContactHandler
{
    public Callback<BallContactHandler> listener;
    public ContactType contactType;

    @Override
    public final boolean accepts(final ContactHandler other)
    {
        boolean accepts = false;
        switch (other.getContactType())
        {
            case Ball:
            case Player:
            case Enemy:
                accepts = true;
                break;
        }

        return accepts;
    }

    @Override
    public final ContactType getContactType()
    {
        return contactType;
    }

    @Override
    public final void preSolve(final Contact contact, final Manifold oldManifold, final ContactHandler other)
    {
        if (other.getContactType() == ContactType.Ball)
        {
            // Ball-on-ball contacts pass the filter but get no collision response, so balls
            // overlap instead of bouncing apart.
            contact.setEnabled(false);
            if (listener != null)
            {
                listener.call(this);
            }
        }
    }
}
