/*
 * Stand-in for the absent helper library p.sunmes.les: the application listener the game's
 * MainScreen extends. It runs setup() and start(), then acts and draws the stage every frame.
 */
package p.sunmes.les;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

import p.sunmes.les.core.LevelReader;
import p.sunmes.les.core.StageHolder;
import p.sunmes.les.core.UiRoot;

public abstract class BaseScreen implements ApplicationListener {
	protected float viewportWidth = 480;
	protected float viewportHeight = 800;
	protected Stage stage;
	private final FPSLogger fpsLogger = new FPSLogger();

	/** Sets the viewport size and may create the stage. */
	protected abstract void setup();

	/** Runs once the stage is in place. */
	protected abstract void start();

	public abstract void onDispose();

	@Override
	public void create() {
		setup();
		if (stage == null) stage = new Stage(new ExtendViewport(viewportWidth, viewportHeight));
		stage.setDebugAll(LevelReader.debugEnabled);
		StageHolder.stage = stage;
		UiRoot.root = stage.getRoot();
		Gdx.input.setInputProcessor(stage);
		start();
	}

	@Override
	public void resize(int width, int height) {
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void render() {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
		stage.draw();
		if (LevelReader.showFps) fpsLogger.log();
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		onDispose();
		stage.dispose();
		LevelReader.getInstance().dispose();
	}
}
