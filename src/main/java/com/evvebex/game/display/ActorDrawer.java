/*
 * Draws a TextureRegion with an actor's position, origin, size, scale and rotation, tinted by the
 * actor's color with alpha multiplied by parentAlpha. Both methods restore the batch's earlier
 * packed color afterwards, so the tint does not carry into later draws.
 */
package com.evvebex.game.display;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * This is a global actor drawer class.
 *<p>This can handle batch padded actor drawing.</p>
 */
public final class ActorDrawer {
	/**
	 * One Color shared by both methods and overwritten on every call.
	 */
	private static final Color tempColor = new Color();
	
	public static void drawActor(Batch batch, float parentAlpha, TextureRegion textureRegion, Actor actor) {
		float color = batch.getPackedColor();
		tempColor.set(actor.getColor().r, actor.getColor().g, actor.getColor().b, actor.getColor().a * parentAlpha);
		
		batch.setColor(tempColor);
		batch.draw(textureRegion, actor.getX(), actor.getY(),
				actor.getOriginX(), actor.getOriginY(),
				actor.getWidth(), actor.getHeight(),
				actor.getScaleX(), actor.getScaleY(),
				actor.getRotation());
		
		batch.setPackedColor(color);
	}
	
	// padding is {left, right, top, bottom}
	public static void drawActorPadded(Batch batch, float parentAlpha, TextureRegion textureRegion, Actor actor, float[] padding) {
		float color = batch.getPackedColor();
		tempColor.set(actor.getColor().r, actor.getColor().g, actor.getColor().b, actor.getColor().a * parentAlpha);
		
		batch.setColor(tempColor);
		// Padding grows the quad outward. With {2,3,4,5} it moves 2 left and 5 down and adds 5 to
		// the width and 9 to the height; the origin values are not shifted.
		batch.draw(textureRegion, actor.getX() - padding[0], actor.getY() - padding[3],
				actor.getOriginX(), actor.getOriginY(),
				actor.getWidth() + padding[0] + padding[1], actor.getHeight() + padding[2] + padding[3],
				actor.getScaleX(), actor.getScaleY(),
				actor.getRotation());
		
		batch.setPackedColor(color);
	}
}
