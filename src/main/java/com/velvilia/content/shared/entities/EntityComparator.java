package com.velvilia.content.shared.entities;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Orders entities alphabetically by their entity name (ignoring case); entities without a name come last.
 */
public class EntityComparator implements Comparator<Entity>, Serializable {

	private static final long serialVersionUID = -4496541808906093530L;

	@Override
	public int compare(Entity first, Entity second) {
		String firstName = first != null ? first.getEntityName() : null;
		String secondName = second != null ? second.getEntityName() : null;
		if (firstName == null) {
			return secondName == null ? 0 : 1;
		}
		if (secondName == null) {
			return -1;
		}
		return firstName.compareToIgnoreCase(secondName);
	}
}
