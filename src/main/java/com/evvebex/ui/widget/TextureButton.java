/*
 * The pressed flag links input and drawing: the touch listener sets it on touch-down and clears it
 * on touch-up, and draw adds an additive pass while it is set. inset shrinks the actor to a
 * smaller hit area and records the margins, which draw passes on with the region.
 */
package com.evvebex.ui.widget;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.evvebex.game.display.ActorDrawer;

import p.sunmes.les.callback.Callback;
import p.sunmes.les.sound.SoundManager;
import p.sunmes.les.util.ImageFactory;

/**
 * Actor that draws one texture region, brightens while pressed, and calls clickListener when a
 * touch ends inside its own bounds.
 */
public final class TextureButton extends Actor {
	private float[] cornerInsets;
	boolean pressed;
	private TextureRegion region;
	/**
	 * Static, so one sound serves every button; null keeps all presses silent.
	 */
	public static String clickSound;
	public Callback<TextureButton> clickListener;

	public TextureButton(String textureRegionName) {
		cornerInsets = new float[4];
		region = ImageFactory.findRegion(textureRegionName);
		setSize(region.getRegionWidth(), region.getRegionHeight());

		final TextureButton self = this;
		addListener(new InputListener() {
			@Override
			public final boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				pressed = true;

				if (clickSound != null) {
					SoundManager.getInstance().play(
							clickSound);
				}

				// Returning true claims the touch, which scene2d requires for this listener to
				// receive the matching touchUp.
				return true;
			}

			@Override
			public final void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				// only fire when the touch is released inside the button
				if (!(x < 0.0F)
						&& !(x > self.getWidth())
						&& !(y < 0.0F)
						&& !(y > self.getHeight())) {
					// x and y are local to the button, and the edges count as inside, since both 0
					// and the full width pass.
					if (self.clickListener != null) {
						self.clickListener.call(self);
					}
				}

				// Cleared on every release, inside or outside, so dragging off the button still
				// ends the brightening.
				pressed = false;
			}
		});
	}

	public final void inset(float left, float top, float right, float bottom) {
		// Stored as left, right, top, bottom, not in the parameter order.
		cornerInsets[0] = left;
		cornerInsets[1] = right;
		cornerInsets[2] = top;
		cornerInsets[3] = bottom;
		// The hit area shrinks and shifts by left and bottom. For example, a 100x60 button given
		// inset(10, 5, 10, 5) becomes 80x50 and moves 10 right and 5 up.
		setSize(getWidth() - left - right, getHeight() - top - bottom);
		moveBy(left, bottom);
	}

	@Override
	public final void draw(Batch batch, float parentAlpha) {
		ActorDrawer.drawActorPadded(batch, parentAlpha, region, this,
				this.cornerInsets);

		if (pressed) {
			// draw a second, additive pass to brighten the pressed button
			int src = batch.getBlendSrcFunc();
			int dst = batch.getBlendDstFunc();
			batch.enableBlending();
			batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
			ActorDrawer.drawActorPadded(batch, parentAlpha, region, this,
					this.cornerInsets);
			batch.setBlendFunction(src, dst);
		}
	}
}
