/*
 * Stand-in for the helper the game's files call under the name android.support.graphics.drawable.c.a:
 * pixel / metre conversion for Box2D, static bodies made from actors, parsing with defaults,
 * splitting and formatting, fetching a URL as text, and the text actors.
 */
package android.support.graphics.drawable.c;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.evvebex.game.data.ContactHandler;

import p.sunmes.les.actor.NumberLabel;
import p.sunmes.les.actor.TextActor;

public final class a {
	/** Pixels in one Box2D metre. */
	private static final float PIXELS_PER_METRE = 100f;

	/** Pixels to metres. */
	public static float a(float pixels) {
		return pixels / PIXELS_PER_METRE;
	}

	/** Metres to pixels. */
	public static float b(float metres) {
		return metres * PIXELS_PER_METRE;
	}

	/**
	 * A static body at the actor's origin point, turned by its rotation, with one box fixture of
	 * the actor's size around the actor's centre; the handler is the fixture's user data.
	 */
	public static Body a(World world, Actor actor, ContactHandler handler) {
		BodyDef def = new BodyDef();
		def.type = BodyDef.BodyType.StaticBody;
		def.position.set(a(actor.getX() + actor.getOriginX()), a(actor.getY() + actor.getOriginY()));
		def.angle = actor.getRotation() * MathUtils.degreesToRadians;
		Body body = world.createBody(def);
		PolygonShape box = new PolygonShape();
		box.setAsBox(a(actor.getWidth() / 2), a(actor.getHeight() / 2),
				new Vector2(a(actor.getWidth() / 2 - actor.getOriginX()),
						a(actor.getHeight() / 2 - actor.getOriginY())), 0);
		body.createFixture(box, 0).setUserData(handler);
		box.dispose();
		return body;
	}

	public static float a(String text, float defaultValue) {
		try {
			return Float.parseFloat(text.trim());
		} catch (RuntimeException e) {
			return defaultValue;
		}
	}

	public static int a(String text, int defaultValue) {
		try {
			return Integer.parseInt(text.trim());
		} catch (RuntimeException e) {
			return defaultValue;
		}
	}

	public static int b(String text, int defaultValue) {
		return a(text, defaultValue);
	}

	/** Splits on the literal separator, as String.split does on a pattern: trailing empty pieces go. */
	public static String[] a(String text, String separator) {
		List<String> parts = new ArrayList<String>();
		int start = 0;
		for (int at = text.indexOf(separator); at >= 0; at = text.indexOf(separator, start)) {
			parts.add(text.substring(start, at));
			start = at + separator.length();
		}
		parts.add(text.substring(start));
		while (parts.size() > 1 && parts.get(parts.size() - 1).isEmpty()) parts.remove(parts.size() - 1);
		return parts.toArray(new String[0]);
	}

	public static String a(String format, Object... args) {
		return String.format(Locale.ROOT, format, args);
	}

	/** The body of a URL as text. */
	public static String b(String url, String charset) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(10000);
		try (InputStream in = connection.getInputStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			return out.toString(charset);
		} finally {
			connection.disconnect();
		}
	}

	public static TextActor a() {
		return new TextActor();
	}

	public static NumberLabel b() {
		return new NumberLabel();
	}
}
