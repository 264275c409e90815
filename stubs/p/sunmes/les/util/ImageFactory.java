/*
 * Stand-in for the absent helper library p.sunmes.les: images and regions made from the game's
 * files through one texture cache (LevelReader), and plain white images sized to the stage.
 */
package p.sunmes.les.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import p.sunmes.les.core.LevelReader;
import p.sunmes.les.core.StageHolder;

public final class ImageFactory {
	public static Texture.TextureFilter defaultFilter = Texture.TextureFilter.Nearest;
	private static final String PIXEL = "ImageFactory#pixel";

	/** The texture of a file, loaded once; the error texture when it can't be read. */
	private static Texture texture(String path) {
		Object cached = LevelReader.getInstance().get(path);
		if (cached instanceof Texture) return (Texture) cached;
		try {
			Texture texture = new Texture(Gdx.files.internal(path));
			texture.setFilter(defaultFilter, defaultFilter);
			LevelReader.getInstance().put(path, texture);
			return texture;
		} catch (RuntimeException e) {
			Gdx.app.error("ImageFactory", "can't load " + path, e);
			return LevelReader.getInstance().getErrorTexture();
		}
	}

	private static Texture pixel() {
		Object cached = LevelReader.getInstance().get(PIXEL);
		if (cached instanceof Texture) return (Texture) cached;
		Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		pixmap.setColor(Color.WHITE);
		pixmap.fill();
		Texture texture = new Texture(pixmap);
		pixmap.dispose();
		LevelReader.getInstance().put(PIXEL, texture);
		return texture;
	}

	public static TextureRegion findRegion(String path) {
		return new TextureRegion(texture(path));
	}

	public static TextureRegion getRegion(String path) {
		return findRegion(path);
	}

	public static TextureRegion createRegion(String path) {
		return findRegion(path);
	}

	public static Image createImage(String path) {
		return new Image(findRegion(path));
	}

	/** An image with nothing to draw yet. */
	public static Image createImage() {
		return new Image();
	}

	/** A 1x1 white image. */
	public static Image createPixel() {
		return new Image(pixel());
	}

	/** A white image the size of the stage, to be tinted. */
	public static Image createScreenImage() {
		Image image = createPixel();
		fillScreen(image);
		return image;
	}

	public static Image createBlankImage() {
		return createScreenImage();
	}

	public static Image createBlank() {
		return createScreenImage();
	}

	public static Image createBackground() {
		return createScreenImage();
	}

	public static void fillScreen(Actor actor) {
		actor.setSize(StageHolder.stage.getWidth(), StageHolder.stage.getHeight());
	}

	public static void fitScreen(Actor actor) {
		fillScreen(actor);
	}

	public static void disableTouch(Actor actor) {
		actor.setTouchable(Touchable.disabled);
	}
}
