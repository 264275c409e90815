/*
 * A scene with no content: init and dispose both do nothing.
 */
package com.evvebex.game.football.stage.match;

import com.evvebex.game.football.stage.PanelGroup;

public final class BlankScene extends PanelGroup {
    @Override
    public void init() {

    }

    @Override
    public void dispose() {

    }
}
