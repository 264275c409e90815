/*
 * Same flash as the left player's listener, attached by StageBuilder to the right player with its
 * own hidden highlight copy, so each player's hits flash independently.
 */
package com.evvebex.g.fh.data.level;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.evvebex.ui.widget.HighlightActor;
import com.evvebex.game.data.ContactFilter2;
import com.evvebex.game.data.ContactHandler;
import com.evvebex.g.fh.data.types.ContactType;

final class SecondBallWallHitListener extends ContactFilter2 {
    private HighlightActor highlightActor;
    private StageBuilder builder;

    SecondBallWallHitListener(StageBuilder builder, ContactType[] type, HighlightActor highlightActor) {
        super(type);
        this.highlightActor = highlightActor;
        this.builder = builder;
    }

    @Override
    public final void onContact(ContactHandler handler) {
        highlightActor.setVisible(true);
        highlightActor.getColor().a = 1.0f;
        highlightActor.clearActions();
        // Sequence: wait 0.2 s at full alpha, fade over 0.2 s, then hide so the invisible copy
        // stops drawing.
        highlightActor.addAction(Actions.sequence(Actions.delay(0.2f), Actions.fadeOut(0.2f), Actions.visible(false)));
    }
}
