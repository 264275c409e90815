/*
 * Handles lineA contacts. onContact asks LevelBuilder2 for a hit effect using texture index 0,
 * with effectRate as the rotation. reset flashes the line's mirror: fully opaque for 0.2 s, then a
 * 0.2 s fade, then hidden.
 */
package com.evvebex.g.fh.data.level;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.evvebex.game.actors.ActorMirror;
import com.evvebex.game.data.ContactHandler;

final class LineAHandler extends ContactAction
{
    private ActorMirror proxy;
    private LevelBuilder2 level;
    private float effectRate;

    LineAHandler(LevelBuilder2 level, ActorMirror proxy, float effectRate) {
        this.level = level;
        this.proxy = proxy;
        this.effectRate = effectRate;
    }

    @Override
    public void reset() {
        proxy.setVisible(true);
        // Alpha is restored because the previous fadeOut left it at 0.
        proxy.getColor().a = 1;
        proxy.clearActions();
        proxy.addAction(Actions.sequence(
                Actions.delay(0.2f),
                Actions.fadeOut(0.2f),
                Actions.visible(false)
        ));
    }

    @Override
    public void onContact(Contact contact, ContactHandler handler) {
        level.spawnHitEffect(contact, effectRate, 0);
    }
}
