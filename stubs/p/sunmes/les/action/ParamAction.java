/* Stand-in for the absent helper library p.sunmes.les: an action that runs once with a value. */
package p.sunmes.les.action;

import com.badlogic.gdx.scenes.scene2d.Action;

public abstract class ParamAction extends Action {
	protected Object param;

	public ParamAction(Object param) {
		this.param = param;
	}

	public abstract void execute();

	@Override
	public boolean act(float delta) {
		execute();
		return true;
	}
}
