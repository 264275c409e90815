/*
 * Flashes one prebuilt highlight actor on each onContact call. StageBuilder gives it the left
 * player's hidden copy and builds it with the Ball and StagePhysic contact types.
 */
package com.evvebex.g.fh.data.level;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.evvebex.ui.widget.HighlightActor;
import com.evvebex.game.data.ContactFilter2;
import com.evvebex.game.data.ContactHandler;
import com.evvebex.g.fh.data.types.ContactType;

final class BallWallHitListener extends ContactFilter2 {
    private HighlightActor highlightActor;
    private StageBuilder builder;

    BallWallHitListener(StageBuilder builder, ContactType[] type, HighlightActor highlightActor) {
        super(type);
        this.highlightActor = highlightActor;
        this.builder = builder;
    }

    @Override
    public final void onContact(ContactHandler handler) {
        highlightActor.setVisible(true);
        highlightActor.getColor().a = 1.0f;
        // Clearing first means a hit during a running flash restarts the 0.2 s hold and 0.2 s fade
        // rather than stacking a second fade.
        highlightActor.clearActions();
        highlightActor.addAction(Actions.sequence(Actions.delay(0.2f), Actions.fadeOut(0.2f), Actions.visible(false)));
    }
}
