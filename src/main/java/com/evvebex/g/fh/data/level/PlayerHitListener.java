/*
 * On each onContact, adds a fresh highlight to the builder's ball that grows to twice its size in
 * 0.15 s while fading in 0.14 s, then removes itself, so overlapping hits each get their own
 * pulse.
 */
package com.evvebex.g.fh.data.level;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.evvebex.ui.widget.HighlightActor;
import com.evvebex.game.data.ContactFilter2;
import com.evvebex.game.data.ContactHandler;
import com.evvebex.g.fh.data.types.ContactType;
import com.evvebex.game.manager.GameSettings;

final class PlayerHitListener extends ContactFilter2 {

    private StageBuilder builder;

    PlayerHitListener(StageBuilder builder, ContactType... contactTypes) {
        super(contactTypes);
        this.builder = builder;
    }

    @Override
    public final void onContact(ContactHandler handler) {
        // GameSettings.ballSkin indexes colorImagePaths, so it must be 0..3.
        HighlightActor highlightActor = new HighlightActor(builder.colorImagePaths[GameSettings.ballSkin]);
        highlightActor.setSize(builder.ball.getImage().getWidth(), builder.ball.getImage().getHeight());
        builder.ball.addActor(highlightActor);
        highlightActor.highlight(true);
        // A centred origin makes scaleTo grow the pulse about the ball's middle.
        highlightActor.setOrigin(Align.center);
        highlightActor.setPosition(builder.ball.getWidth() / 2, builder.ball.getHeight()/2, Align.center);
        highlightActor.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(2,2,0.15f),Actions.fadeOut(0.14f)), Actions.removeActor()));
    }
}
