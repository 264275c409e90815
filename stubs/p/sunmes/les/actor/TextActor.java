/*
 * Stand-in for the absent helper library p.sunmes.les: a line of text in libGDX's built-in font,
 * sized to the text and drawn with the actor's rotation and scale about its origin.
 */
package p.sunmes.les.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

public class TextActor extends Actor {
	private static BitmapFont font;
	private final GlyphLayout layout = new GlyphLayout();
	private final Matrix4 oldTransform = new Matrix4();
	private final Matrix4 transform = new Matrix4();
	protected int textAlign = Align.left;
	private String text = "";

	public TextActor() {
		if (font == null) {
			font = new BitmapFont();
			font.getData().setScale(3);
		}
	}

	public void setText(String text) {
		this.text = text;
		layout.setText(font, text);
		setSize(layout.width, font.getCapHeight());
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		oldTransform.set(batch.getTransformMatrix());
		transform.set(oldTransform).translate(getX() + getOriginX(), getY() + getOriginY(), 0)
				.rotate(0, 0, 1, getRotation()).scale(getScaleX(), getScaleY(), 1)
				.translate(-getOriginX(), -getOriginY(), 0);
		batch.setTransformMatrix(transform);
		font.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
		font.draw(batch, text, 0, getHeight(), getWidth(), textAlign, false);
		batch.setTransformMatrix(oldTransform);
	}
}
