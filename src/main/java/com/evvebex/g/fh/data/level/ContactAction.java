package com.evvebex.g.fh.data.level;

import com.badlogic.gdx.physics.box2d.Contact;
import com.evvebex.game.data.ContactHandler;

/**
 * Both hooks are empty here; subclasses override only the ones they need.
 */
public class ContactAction {
	public void reset() {
		
	}

	/**
	 * Called on a contact with a handler.
	 */
	public void onContact(Contact contact, ContactHandler other) {
		
	}
}
