/*
 * Flashes the ball's highlight when its ContactFilter2 base calls onReset for one of the matching
 * types. Each call restores full opacity and restarts a 0.2 s hold, a 0.2 s fade and a hide.
 */
package com.evvebex.g.fh.data.level;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.evvebex.ui.widget.HighlightActor;
import com.evvebex.game.data.ContactFilter2;
import com.evvebex.g.fh.data.types.ContactType;

final class PlayerContactHandler extends ContactFilter2
{
    private HighlightActor ballActor;
    private LevelBuilder2 level;

    PlayerContactHandler(LevelBuilder2 level, ContactType[] matches, HighlightActor ballActor) {
        super(matches);
        this.level = level;
        this.ballActor = ballActor;
    }

    @Override
    public void onReset() {
        ballActor.setVisible(true);
        ballActor.getColor().a = 1;
        // Removes the pending sequence so a repeated reset starts a full new flash.
        ballActor.clearActions();
        ballActor.addAction(Actions.sequence(
                Actions.delay(0.2f),
                Actions.fadeOut(0.2f),
                Actions.visible(false)
        ));
    }
}
