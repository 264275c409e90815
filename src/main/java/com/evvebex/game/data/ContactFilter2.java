/*
 * Answers whether a ContactType is in the set given to the constructor; onReset and onContact do
 * nothing here and are left for subclasses.
 */
package com.evvebex.game.data;

import com.evvebex.g.fh.data.types.ContactType;

import java.util.HashSet;
import java.util.Set;

public class ContactFilter2 {
	private Set<ContactType> acceptedTypes;
	
	/**
	 * With no arguments the set stays empty and accepts returns false for every type.
	 */
	public ContactFilter2(ContactType ...allowedTypes) {
		acceptedTypes = new HashSet<ContactType>();
		
		for (ContactType type : allowedTypes) {
			if (!acceptedTypes.contains(type)) {
				acceptedTypes.add(type);
			}
		}
	}

	public void onReset() {
	}

	/**
	 * Called on a contact with a handler.
	 */
	public void onContact(ContactHandler other) {
	}
	
	public final boolean accepts(ContactType type) {
		return acceptedTypes.contains(type);
	}
}
