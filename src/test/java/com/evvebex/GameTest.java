package com.evvebex;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.evvebex.game.manager.GameSettings;
import com.evvebex.game.manager.SaveManager;
import com.evvebex.game.manager.SceneManager;

import p.sunmes.les.core.StageHolder;
import p.sunmes.les.core.UiRoot;

/**
 * Runs the game's classes on the headless backend with a mocked GL20, on a 720x1280 stage, with a
 * fresh save file and settings for every test. Log lines are kept in {@link #log}.
 */
public abstract class GameTest {
	protected static final List<String> log = new ArrayList<String>();
	protected Stage stage;

	@BeforeAll
	static void startGdx() {
		if (Gdx.app != null) return;
		new HeadlessApplication(new ApplicationAdapter() {});
		GL20 gl = mock(GL20.class);
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		// shaders compile and link, so a SpriteBatch can be made
		doAnswer(call -> {
			int pname = call.getArgument(1);
			((IntBuffer) call.getArgument(2)).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
			return null;
		}).when(gl).glGetShaderiv(anyInt(), anyInt(), any(IntBuffer.class));
		doAnswer(call -> {
			int pname = call.getArgument(1);
			((IntBuffer) call.getArgument(2)).put(0, pname == GL20.GL_LINK_STATUS ? 1 : 0);
			return null;
		}).when(gl).glGetProgramiv(anyInt(), anyInt(), any(IntBuffer.class));
		Gdx.gl = Gdx.gl20 = gl;
		Gdx.app.setApplicationLogger(new ApplicationLogger() {
			void keep(String tag, String message) {
				synchronized (log) {
					log.add("[" + tag + "] " + message);
				}
				System.out.println("[" + tag + "] " + message);
			}

			public void log(String tag, String message) { keep(tag, message); }
			public void log(String tag, String message, Throwable e) { keep(tag, message + " " + e); }
			public void error(String tag, String message) { keep(tag, message); }
			public void error(String tag, String message, Throwable e) { keep(tag, message + " " + e); }
			public void debug(String tag, String message) { keep(tag, message); }
			public void debug(String tag, String message, Throwable e) { keep(tag, message + " " + e); }
		});
	}

	@BeforeEach
	protected void freshGame() throws Exception {
		Gdx.files.local("save.js.dat").delete();
		forgetSave();
		GameSettings.gameSkin = GameSettings.player1Skin = GameSettings.ballSkin = 0;
		GameSettings.player2Skin = 1;
		GameSettings.aiLevel = GameSettings.currentLevel = 0;
		GameSettings.gameMode = null;
		GameSettings.shakeEnabled = false;
		synchronized (log) {
			log.clear();
		}
		stage = new Stage(new ExtendViewport(720, 1280), mock(Batch.class));
		StageHolder.stage = stage;
		UiRoot.root = stage.getRoot();
		SceneManager.initialize();
	}

	/** Drops the loaded save, as a restart does; the next SaveManager.getData() reads the file. */
	protected static void forgetSave() throws Exception {
		Field instance = SaveManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	protected boolean logged(String line) {
		synchronized (log) {
			return log.contains(line);
		}
	}

	/** Advances the game by whole 1/60 s frames. */
	protected void act(float seconds) {
		for (int i = 0; i < Math.round(seconds * 60); i++) stage.act(1 / 60f);
	}

	/** The n-th child of a group that has the given type. */
	protected static <T extends Actor> T nth(Group group, Class<T> type, int n) {
		for (Actor child : group.getChildren()) {
			if (type.isInstance(child) && n-- == 0) return type.cast(child);
		}
		throw new AssertionError("no " + type.getSimpleName() + " #" + n);
	}

	protected static Vector2 centre(Actor actor) {
		return actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
	}

	/** Presses at a stage point on whatever a user would hit there; returns it. */
	protected Actor press(float x, float y) {
		Actor target = stage.hit(x, y, true);
		fire(target == null ? stage.getRoot() : target, InputEvent.Type.touchDown, x, y);
		return target;
	}

	protected void fire(Actor target, InputEvent.Type type, float x, float y) {
		InputEvent event = new InputEvent();
		event.setStage(stage);
		event.setType(type);
		event.setStageX(x);
		event.setStageY(y);
		target.fire(event);
	}

	/** A press and release in the middle of the actor. */
	protected void tap(Actor actor) {
		Vector2 at = centre(actor);
		Actor target = press(at.x, at.y);
		fire(target, InputEvent.Type.touchUp, at.x, at.y);
	}

	protected void key(int keycode) {
		stage.keyDown(keycode);
	}
}
