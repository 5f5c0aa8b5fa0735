/*
 * Base for objects ordered by an integer sort value, ascending; for example, sorts 2 and 5 compare
 * as 2 - 5 = -3, so 2 comes first. Two Sortables are equal only when they are the same object.
 */
package com.velvilia.content.shared.dynamicgui;

public abstract class Sortable implements Comparable<Sortable> {

	public abstract int getSort();

	@Override
	public int compareTo(final Sortable o) {
		final int result = getSort() - o.getSort();
		return result;
	}

	@Override
	public int hashCode() {
		return 403 + super.hashCode();
	}

	@Override
	public boolean equals(final Object obj) {
		if (obj instanceof Sortable) {
			return this == obj;
		}
		return super.equals(obj);
	}

}
