package com.evvebex.game.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/* Draws another actor with this actor's position, size, origin, scale, rotation and color,
 * then restores the other actor's own values.
*/
public final class ActorMirror extends Actor
{
	private float x, y; 					// pos
	private float width, height; 			// size
	private float originX, originY;  		// origin
	private float scaleX, scaleY; 			// scale
	private float rotation; 				// rotation
	private Color color = new Color(); 		// color
	private Actor actor; 					// the actor that is mirrored
	
	/**
	 * The mirror starts with the mirrored actor's size. Position, scale and the rest keep Actor
	 * defaults until they are set.
	 */
	public ActorMirror(Actor a)
	{
		actor = a;
		setSize(actor.getWidth(), actor.getHeight());
	}
	
	@Override
	public final void draw(Batch batch, float parentAlpha)
	{
		// save the mirrored actor's properties
		x = actor.getX(); y = actor.getY();
		width = actor.getWidth(); height = actor.getHeight();
		originX = actor.getOriginX(); originY = actor.getOriginY();
		scaleX = actor.getScaleX(); scaleY = actor.getScaleY();
		rotation = actor.getRotation();
		// The components are copied because setColor below overwrites the mirrored actor's Color
		// object in place. A saved reference would lose the original values.
		color.set(actor.getColor().r, actor.getColor().g, actor.getColor().b, actor.getColor().a);
		
		// apply this actor's properties to the mirrored actor
		actor.setPosition(getX(), getY());
		actor.setSize(getWidth(), getHeight());
		actor.setOrigin(getOriginX(), getOriginY());
		actor.setScale(getScaleX(), getScaleY());
		actor.setRotation(getRotation());
		actor.setColor(getColor());
		
		actor.draw(batch, parentAlpha);
		
		// restore the mirrored actor's properties
		actor.setPosition(x, y);
		actor.setSize(width, height);
		actor.setOrigin(originX, originY);
		actor.setScale(scaleX, scaleY);
		actor.setRotation(rotation);
		actor.setColor(color.r, color.g, color.b, color.a);
	}
}
