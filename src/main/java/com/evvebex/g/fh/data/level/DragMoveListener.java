/*
 * Steers a Player toward the touch point while the owning MatchScreen reports no goal scored:
 * touchDown and touchDragged add the listener actor's position to the local touch coordinates, add
 * offsetY to y, and pass the point to setTarget.
 */
package com.evvebex.g.fh.data.level;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.evvebex.game.football.stage.match.MatchScreen;
import com.evvebex.game.physics.Player;

public final class DragMoveListener extends InputListener {
	private Player target;
	private MatchScreen owner;
	
	float offsetY;
	
	public DragMoveListener(MatchScreen owner, Player target) {
		this.target = target;
		this.owner = owner;
	}
	
	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		if (!owner.getGoalScored()) {
			target.setTarget(event.getListenerActor().getX() + x,
					event.getListenerActor().getY() + y + offsetY);
		}
		
		// Returning true even after a goal keeps scene2d sending touchDragged events for this
		// pointer.
		return true;
	}
	
	@Override
	public void touchDragged(InputEvent event, float x, float y, int pointer) {
		if (!owner.getGoalScored()) {
			target.setTarget(event.getListenerActor().getX() + x,
					event.getListenerActor().getY() + y + offsetY);
		}
	}
}
