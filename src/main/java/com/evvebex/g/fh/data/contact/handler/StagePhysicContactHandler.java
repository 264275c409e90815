/*
 * Handles stage geometry, accepting every other handler and driving an optional ContactAction:
 * each pre-solve resets the action, and each begin-contact triggers it with the other party's
 * handler. Post-solve and end-contact do nothing.
 */
package com.evvebex.g.fh.data.contact.handler;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.evvebex.game.data.ContactHandler;
import com.evvebex.game.data.EmptyContactHandler;
import com.evvebex.g.fh.data.level.ContactAction;
import com.evvebex.g.fh.data.types.ContactType;

public final class StagePhysicContactHandler extends EmptyContactHandler
{
    public ContactAction action = null;

    /**
     * A null action is allowed; both callbacks check for it before use.
     */
    public StagePhysicContactHandler(final ContactAction action)
    {
        this.action = action;
    }

    @Override
    public final void postSolve(final Contact contact, final ContactImpulse impulse, final ContactHandler other) {}

    @Override
    public final void beginContact(final Contact contact, final ContactHandler other)
    {
        if (this.action != null)
        {
            action.onContact(contact, other);
        }
    }

    @Override
    public final boolean accepts(final ContactHandler other)
    {
        return true;
    }

    @Override
    public final ContactType getContactType()
    {
        return ContactType.StagePhysic;
    }

    /**
     * Pre-solve runs on every step while the fixtures stay in contact, whereas beginContact runs
     * once when they start touching, so the action is reset repeatedly over one touch.
     */
    @Override
    public final void preSolve(final Contact contact, final Manifold oldManifold, final ContactHandler other)
    {
        if (this.action != null)
        {
            action.reset();
        }
    }

    @Override
    public final void endContact(final Contact contact, final ContactHandler other) {}
}
