/*
 * Ad-completion callback for the menu's home ad: when called, it only reports the home ad done to
 * AdInitializer.
 */
package com.evvebex.game.football.stage.match;

import com.evvebex.ads.AdInitializer;
import p.sunmes.les.callback.Callback;

final class HomeAdCallback implements Callback {
    private MenuScene menu;

    HomeAdCallback(MenuScene menu) {
        this.menu = menu;
    }

    @Override
    public void call(Object obj) {
        AdInitializer.onHomeAdDone();
    }
}
