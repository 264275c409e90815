package com.evvebex.g.fh.data.contact;

import com.badlogic.gdx.physics.box2d.ContactFilter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.evvebex.game.data.ContactHandler;

public final class CollisionFilter implements ContactFilter
{
    @Override
    public final boolean shouldCollide(final Fixture fixtureA, final Fixture fixtureB)
    {
        boolean collide = false;
        final ContactHandler sd1 = (ContactHandler)fixtureA.getUserData();
        final ContactHandler sd2 = (ContactHandler)fixtureB.getUserData();
        if (sd1 != null && sd2 != null)
        {
            collide = (sd1.accepts(sd2) || sd2.accepts(sd1));
        }
        else
        {
            System.out.println("SomeBody no ContactData:" + fixtureA + "/" + fixtureB);
        }

        return collide;
    }
}
