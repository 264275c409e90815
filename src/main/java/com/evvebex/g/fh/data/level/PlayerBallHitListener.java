/*
 * Flashes the given highlight actor whenever onReset runs, with the same 0.2 s hold and 0.2 s fade
 * as the player listeners; StageBuilder attaches it to the ball in the default look.
 */
package com.evvebex.g.fh.data.level;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.evvebex.ui.widget.HighlightActor;
import com.evvebex.game.data.ContactFilter2;
import com.evvebex.g.fh.data.types.ContactType;

final class PlayerBallHitListener extends ContactFilter2 {
    private HighlightActor highlightActor;
    private StageBuilder builder;

    PlayerBallHitListener(StageBuilder builder, ContactType[] type, HighlightActor highlightActor) {
        super(type);
        this.highlightActor = highlightActor;
        this.builder = builder;
    }

    @Override
    public final void onReset() {
        highlightActor.setVisible(true);
        // Alpha is reset to 1 because a previous fade may have left it at 0.
        highlightActor.getColor().a = 1.0f;
        highlightActor.clearActions();
        highlightActor.addAction(Actions.sequence(Actions.delay(0.2f), Actions.fadeOut(0.2f), Actions.visible(false)));
    }
}
