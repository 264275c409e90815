/*
 * Stand-in for the absent helper library p.sunmes.les: the asset holder. It queues files on one
 * AssetManager, keeps a cache of loaded objects and disposables, and opens the game's files.
 */
package p.sunmes.les.core;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.Disposable;

public final class LevelReader {
	public static boolean debugEnabled;
	public static boolean cacheEnabled = true;
	public static boolean showFps;
	public static boolean verbose;

	private static LevelReader instance;
	private static final Renderer renderer = new Renderer();

	private final AssetManager assetManager = new AssetManager();
	private final Map<String, Object> cache = new HashMap<String, Object>();
	private final Map<String, Disposable> disposables = new HashMap<String, Disposable>();
	private Texture errorTexture;

	public static LevelReader getInstance() {
		if (instance == null) {
			instance = new LevelReader();
		}
		return instance;
	}

	/** Holds the batch that the stage and the level drawing share. */
	public static final class Renderer {
		public Batch batch;

		public void setBatch(Batch batch) {
			this.batch = batch;
		}
	}

	public static Renderer getRenderer() {
		return renderer;
	}

	public static FileHandle openFile(String path) {
		return Gdx.files.internal(path);
	}

	public static FileHandle getFile(String path) {
		return Gdx.files.internal(path);
	}

	public AssetManager getAssetManager() {
		return assetManager;
	}

	/** Queues each file by its type: sounds and images; other files are opened where they are used. */
	public void loadAssets(List<String> paths) {
		for (String path : paths) {
			String lower = path.toLowerCase();
			if (lower.endsWith(".mp3") || lower.endsWith(".wav") || lower.endsWith(".ogg")) {
				assetManager.load(path, Sound.class);
			} else if (lower.endsWith(".png") || lower.endsWith(".jpg")) {
				assetManager.load(path, Texture.class);
			} else {
				Gdx.app.error("LevelReader", "no loader for " + path);
			}
			if (verbose) Gdx.app.log("LevelReader", "queued " + path);
		}
	}

	/** The cached object, else the AssetManager's once loaded, else null. */
	public Object get(String path) {
		Object o = cache.get(path);
		if (o == null && assetManager.isLoaded(path)) {
			o = assetManager.get(path);
		}
		return o;
	}

	public void put(String path, Object o) {
		if (cacheEnabled) cache.put(path, o);
	}

	/** A magenta texture shown in place of an image that failed to load. */
	public Texture getErrorTexture() {
		if (errorTexture == null) {
			Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
			pixmap.setColor(Color.MAGENTA);
			pixmap.fill();
			errorTexture = new Texture(pixmap);
			pixmap.dispose();
		}
		return errorTexture;
	}

	public Disposable getDisposable(String key) {
		return disposables.get(key);
	}

	public void putDisposable(String key, Disposable disposable) {
		disposables.put(key, disposable);
	}

	/** Releases the registered disposables and the loaded assets. */
	public void dispose() {
		for (Disposable disposable : disposables.values()) disposable.dispose();
		for (Object o : cache.values()) if (o instanceof Disposable) ((Disposable) o).dispose();
		assetManager.dispose();
		instance = null;
	}
}
