/*
 * Sets up and starts the application screen. setup builds a 720 by 1280 ExtendViewport stage, sets
 * the LevelReader flags and linear image filtering, shares one SpriteBatch between the stage and
 * LevelReader's renderer, and initializes ads. start shows the splash scene first and adds a root
 * key listener, and onDispose disposes every scene through SceneManager.
 */
package com.evvebex.game.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.evvebex.ads.AdInitializer;
import com.evvebex.game.data.GameFlags;
import com.evvebex.game.manager.SceneManager;
import com.evvebex.game.football.stage.match.BlankScene;
import com.evvebex.game.football.stage.match.MatchScreen;
import com.evvebex.game.football.stage.match.SplashScene;

import p.sunmes.les.BaseScreen;
import p.sunmes.les.core.LevelReader;
import p.sunmes.les.core.UiRoot;
import p.sunmes.les.util.ImageFactory;

public final class MainScreen extends BaseScreen
{	
	@Override
	protected final void setup()
	{
		viewportWidth = 720;
		viewportHeight= 1280;
		LevelReader.debugEnabled	= false;
		LevelReader.cacheEnabled	= true;
		LevelReader.showFps			= false;
		LevelReader.verbose = false;
		ImageFactory.defaultFilter = Texture.TextureFilter.Linear;
		
		// Catching the back key stops the platform from acting on it, leaving it to the game's
		// listeners.
		Gdx.input.setCatchBackKey(true);
		
		// One batch serves both the stage and LevelReader's renderer, which is set just below.
		SpriteBatch batch = new SpriteBatch();
		stage = new Stage(new ExtendViewport(viewportWidth, viewportHeight), batch);
		
		LevelReader.getRenderer().setBatch(batch);
		
		AdInitializer.init();
	}
	
	@Override
	protected final void start()
	{
		// SceneManager is initialized before the first push.
		SceneManager.initialize();
		
		// show the first scene
		SceneManager.push(new SplashScene());
		
		UiRoot.overlay.setVisible(false);
		
		// root listener
		UiRoot.root.addListener(new InputListener()
		{
			@Override
			public final boolean keyDown(InputEvent event, int keycode)
			{
				switch(keycode)
				{
					// F1 pushes a BlankScene unless one is already on top, then falls through to
					// the F2 case.
					case Keys.F1:
						if(!(SceneManager.peek() instanceof BlankScene))
							SceneManager.push(new BlankScene());
						// falls through
						
					case Keys.F2:
						// Both keys mute the game and switch to a fresh MatchScreen.
						GameFlags.muted = true;
						SceneManager.switchTo(new MatchScreen());
						break;
				}
				
				// Returning false leaves the event unhandled, so other listeners still see it.
				return false;
			}
		});
	}
	
	@Override
	public final void onDispose()
	{
		SceneManager.disposeAll();
	}
}
