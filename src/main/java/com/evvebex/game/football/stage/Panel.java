/*
 * Base for full-screen groups drawn without transform that a PanelGroup offers back presses to.
 * handleBack runs the subclass's onBack and returns false, which the group reads as handled.
 */
package com.evvebex.game.football.stage;

import com.badlogic.gdx.scenes.scene2d.Group;

import p.sunmes.les.callback.VoidCallback;
import p.sunmes.les.util.ImageFactory;

/**
 * 被Panel容器管理的行为
 * Panel会拦截返回行为，并且给出响应。返回false表示已处理，不再向下分发
 */
public abstract class Panel extends Group {

	protected VoidCallback listener;

	public Panel() {
		setTransform(false);
		ImageFactory.fillScreen(this);
	}

	public final void setListener(VoidCallback listener) {
		this.listener = listener;
	}

	public abstract void onBack();

	public boolean handleBack() {
		onBack();
		return false;
	}
}
