/*
 * Draws one atlas region at the region's own size. When highlighted, it draws the region a second
 * time with additive blending to brighten it.
 */
package com.evvebex.ui.widget;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.evvebex.game.display.ActorDrawer;

import p.sunmes.les.util.ImageFactory;

public final class HighlightActor extends Actor {
	private TextureRegion region;
	private boolean highlighted;

	public HighlightActor(String textureRegionName) {
		region = ImageFactory.findRegion(textureRegionName);
		setSize(region.getRegionWidth(), region.getRegionHeight());
	}

	public final void highlight(boolean high) {
		highlighted = high;
	}

	@Override
	public final void draw(Batch batch, float parentAlpha) {
		ActorDrawer.drawActor(batch, parentAlpha, region, this);

		if (highlighted) {
			// draw a second, additive pass on top
			int src = batch.getBlendSrcFunc();
			int dst = batch.getBlendDstFunc();
			batch.enableBlending();
			// SRC_ALPHA with ONE adds the region's colour, scaled by its alpha, onto what is
			// already drawn.
			batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
			ActorDrawer.drawActor(batch, parentAlpha, region, this);
			batch.setBlendFunction(src, dst);
		}
	}
}
