/*
 * Gives the enemy striker a short highlight flash whenever one of its matching contact types
 * touches it. Each onContact call restarts the sequence: fully visible, hold 0.2 s, fade over 0.2
 * s, hide.
 */
package com.evvebex.g.fh.data.level;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.evvebex.ui.widget.HighlightActor;
import com.evvebex.game.data.ContactFilter2;
import com.evvebex.game.data.ContactHandler;
import com.evvebex.g.fh.data.types.ContactType;

final class EnemyContactHandler extends ContactFilter2
{
    private HighlightActor highlightActor;
    private LevelBuilder2 level;

    EnemyContactHandler(LevelBuilder2 level, ContactType[] matches, HighlightActor highlightActor) {
        super(matches);
        this.level = level;
        this.highlightActor = highlightActor;
    }

    @Override
    public void onContact(ContactHandler handler) {
        highlightActor.setVisible(true);
        // A previous fadeOut leaves alpha at 0, so it is restored before showing again.
        highlightActor.getColor().a = 1;
        // Dropping the running sequence first keeps a stale fade from hiding a newer flash.
        highlightActor.clearActions();
        highlightActor.addAction(Actions.sequence(
                Actions.delay(0.2f),
                Actions.fadeOut(0.2f),
                Actions.visible(false)
        ));
    }
}
