/* Stand-in for the absent helper library p.sunmes.les: the stage the game runs on. */
package p.sunmes.les.core;

import com.badlogic.gdx.scenes.scene2d.Stage;

public final class StageHolder {
	public static Stage stage;
}
