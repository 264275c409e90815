/* Stand-in for the absent helper library p.sunmes.les: an action that runs once and ends. */
package p.sunmes.les.action;

import com.badlogic.gdx.scenes.scene2d.Action;

public abstract class CallAction extends Action {
	public abstract void run();

	@Override
	public boolean act(float delta) {
		run();
		return true;
	}
}
