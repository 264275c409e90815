/*
 * Typed SplitLine, this handler accepts players and enemies but not balls; a Ball-typed ball
 * passes through, as BallContactHandler does not accept SplitLine either. Event callbacks come
 * from EmptyContactHandler.
 */
package com.evvebex.g.fh.data.contact.handler;

import com.evvebex.game.data.ContactHandler;
import com.evvebex.game.data.EmptyContactHandler;
import com.evvebex.g.fh.data.types.ContactType;

public final class SplitLineContactHandler extends EmptyContactHandler
{
    @Override
    public final ContactType getContactType()
    {
        return ContactType.SplitLine;
    }

    @Override
    public final boolean accepts(final ContactHandler other)
    {
        boolean accepts = false;
        switch (other.getContactType())
        {
            case Player:
            case Enemy:
                accepts = true;
                break;
        }

        return accepts;
    }
}
