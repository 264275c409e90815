/*
 * Full-screen container that keeps, in insertion order, a list of its Panel children alongside the
 * normal child list; the addActor and removeActor overrides keep that list in step. dispatchBack
 * offers a back press to the visible panels from the newest down, and false from any of them stops
 * it there; otherwise the group's own onBack decides. Subclasses supply init and dispose.
 */
package com.evvebex.game.football.stage;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.evvebex.game.manager.SceneManager;

import p.sunmes.les.util.ImageFactory;

public abstract class PanelGroup extends Group implements Disposable{
	
	private Array<Panel> panels = new Array<Panel>();

	public PanelGroup() {
		ImageFactory.fillScreen(this);
		setTransform(false);
	}

	@Override
	public void addActor(Actor actor) {
		super.addActor(actor);
		if (actor instanceof Panel) {
			Panel panel = (Panel) actor;
			panels.add(panel);
		}
	}

	@Override
	public boolean removeActor(Actor actor, boolean unfocus) {
		boolean b = super.removeActor(actor, unfocus);
		if (actor instanceof Panel) {
			Panel panel = (Panel) actor;
			panels.removeValue(panel, true);
		}
		return b;
	}

	/**
	 * 当返回键被按下时，通知这个方法<br>
	 * 返回false表示不向上级传递
	 */
	public final boolean dispatchBack() {
		// With no panels, or when every visible panel passes the press on by returning true, the
		// result comes from onBack, which is false unless a subclass overrides it.
		if (panels.size == 0) {
			return onBack();
		} else {
			// 逆序处理。后面的窗口优先处理。
			for (int i = panels.size - 1; i >= 0; i--) {
				Panel panel = panels.get(i);
				// 仅处理可视的
				if (panel.isVisible()) {
					if (!panel.handleBack()) {
						// 返回不传递
						return false;
					}
				}
			}
			return onBack();
		}
	}

	protected boolean onBack() {
		return false;
	}

	public abstract void init();
	
	@Override
	public abstract void dispose();

	@Override
	public boolean remove() {
		// Removal goes through SceneManager.pop instead of detaching from the parent here, and
		// true is returned whatever pop does.
		SceneManager.pop(this);
		return true;
	}

}
