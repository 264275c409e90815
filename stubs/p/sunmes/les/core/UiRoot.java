/* Stand-in for the absent helper library p.sunmes.les: the stage's root and an overlay group. */
package p.sunmes.les.core;

import com.badlogic.gdx.scenes.scene2d.Group;

public final class UiRoot {
	public static Group root;
	public static Group overlay = new Group();
}
