/*
 * Shows a dimmed pause dialog whose continue and quit buttons switch scenes, but only after the
 * buttons have faded in once the interstitial ad step reports back. show() hides both buttons,
 * requests the interstitial and shows the banner. onBack() hides the dialog, undoes that ad state
 * and notifies any listener. Both click handlers check the quit button's fade state, so clicks do
 * nothing until its fade-in has finished.
 */
package com.evvebex.ui.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.evvebex.g.fh.data.types.GameMode;
import com.evvebex.game.manager.GameSettings;
import com.evvebex.game.manager.SceneManager;
import com.evvebex.game.football.stage.Panel;
import com.evvebex.game.football.stage.match.MatchScreen;
import com.evvebex.game.football.stage.match.MenuScene;
import com.evvebex.ui.widget.TextureButton;
import com.evvebex.oldad.AdBanner;
import com.evvebex.ads.AdInitializer;
import p.sunmes.les.callback.Callback;
import p.sunmes.les.callback.VoidCallback;
import p.sunmes.les.util.ImageFactory;

public final class PauseDialog2 extends Panel {
	
	TextureButton continueButton;
	TextureButton quitButton;
	
	public PauseDialog2(){
		Image shadow = ImageFactory.createBlank();
		addActor(shadow);
		shadow.setColor(Color.BLACK);
				
		Image title= ImageFactory.createImage("dialog/shengli-zi.png");
		addActor(title);
		title.setPosition(getWidth()/2, getHeight()-30, Align.top);
				
		continueButton = new TextureButton("dialog/continue.png");
		quitButton = new TextureButton("dialog/quit.png");
		
		addActor(continueButton);
		addActor(quitButton);
				
		continueButton.setPosition(getWidth()/2+20, getHeight()-380, Align.topLeft);
		quitButton.setPosition(getWidth()/2-20, continueButton.getY(), Align.bottomRight);
						
		// Ignores the click while the quit button still has actions or is below full alpha, so the
		// continue button is also blocked during the fade-in started from show().
		continueButton.clickListener = new Callback() {
			@Override
			public void call(Object obj) {
				if(!quitButton.hasActions() && !(quitButton.getColor().a < 1)){
					// Only level mode advances the level before a new MatchScreen is built; other
					// modes switch without touching currentLevel.
					if(GameSettings.gameMode == GameMode.LevelMode){
						GameSettings.currentLevel ++;
						// currentLevel is capped at 39.
						if(GameSettings.currentLevel > 39){
							GameSettings.currentLevel = 39;
						}
					}					
					SceneManager.switchTo(new MatchScreen());
				}
			}
		};
				
		quitButton.clickListener = new Callback() {
			@Override
			public void call(Object obj) {
				if(!quitButton.hasActions() && !(quitButton.getColor().a < 1)){
					SceneManager.switchTo(new MenuScene());
				}
			}
		};
	}
	
	/**
	 * Returns false and does nothing else for the back request.
	 */
	@Override
	public boolean handleBack(){
		return false;
	}
	
	public void show(){
		setVisible(true);
		// Alpha is zeroed before the ad call so both buttons stay invisible and unclickable until
		// the callback starts their fade.
		continueButton.getColor().a = 0;
		quitButton.getColor().a = 0;
		AdInitializer.showInterstitial(0.7f, "PauseDialog", new VoidCallback() {
			@Override
			public void call() {
				// After the callback, continue is fully visible at 0.7 s and quit at 0.8 s; quit's
				// timing is what gates both click handlers.
				continueButton.addAction(Actions.sequence(Actions.delay(0.4f), Actions.fadeIn(0.3f)));
				quitButton.addAction(Actions.sequence(Actions.delay(0.5f), Actions.fadeIn(0.3f)));
			}
		});
		AdInitializer.onDialogShown();
		AdBanner.show();
	}

	@Override
	public void onBack() {
		setVisible(false);
		AdBanner.hide();
		AdInitializer.onDialogHidden();
		
		// listener may be unset, so it is called only when present.
		if(listener != null){
			listener.call();
		}
	}
}
