/*
 * Lets two fixtures collide only when both carry a ContactHandler as user data and the pair passes
 * an accepts check; a pair missing either handler is printed to the console and never collides.
 */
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
        final ContactHandler handlerA = (ContactHandler)fixtureA.getUserData();
        final ContactHandler handlerB = (ContactHandler)fixtureB.getUserData();
        if (handlerA != null && handlerB != null)
        {
            // Acceptance is checked both ways, so one side is enough: an Obstacle handler accepts
            // a Ball even though BallContactHandler does not accept Obstacle.
            collide = (handlerA.accepts(handlerB) || handlerB.accepts(handlerA));
        }
        else
        {
            System.out.println("SomeBody no ContactData:" + fixtureA + "/" + fixtureB);
        }

        return collide;
    }
}
