package com.evvebex.game.actors;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;

// This group draws its children with additive blending
public final class BlendGroup extends Group
{
	@Override
	public final void draw(Batch batch, float parentAlpha)
	{
		// save previous blending function
		boolean blendingDisabled = !batch.isBlendingEnabled();
		int previousSrcFunction = batch.getBlendSrcFunc();
		int previousDstFunction = batch.getBlendDstFunc();
		
		// set additive blending
		batch.enableBlending();
		// Source color times alpha is added to what is already drawn, so children can only
		// brighten the pixels under them.
		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
		super.draw(batch, parentAlpha); // add color into buffer
		// Both the blending flag and the function are put back, because later draws share this
		// batch.
		if(blendingDisabled) batch.disableBlending(); 
		
		// restore blending state
		batch.setBlendFunction(previousSrcFunction, previousDstFunction);
	}
}
