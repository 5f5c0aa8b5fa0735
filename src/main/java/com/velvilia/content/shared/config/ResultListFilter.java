package com.velvilia.content.shared.config;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ResultListFilter implements Serializable {

	private static final long serialVersionUID = 3729341918812709651L;

	private List<String> rootFilters;

	private List<String> childFilters;

	/**
	 * @return the rootFilters
	 */
	public List<String> getRootFilters() {
		return rootFilters;
	}

	/**
	 * @param rootFilters
	 *            the rootFilters to set
	 */
	public void setRootFilters(List<String> rootFilters) {
		this.rootFilters = rootFilters;
	}

	/**
	 * @return the childFilters
	 */
	public List<String> getChildFilters() {
		return childFilters;
	}

	/**
	 * @param childFilters
	 *            the childFilters to set
	 */
	public void setChildFilters(List<String> childFilters) {
		this.childFilters = childFilters;
	}

	/**
	 * Converts childfilters list of string to a set of entities
	 */
	public Set<String> getChildFilterEntities() {
		Set<String> entities = new HashSet<>();

		if (null != childFilters) {
			for (String entityId : childFilters) {
				entities.add(entityId);
			}
		}

		return entities;
	}

	/**
	 * Converts rootfilters list of string to a set of entities
	 */
	public Set<String> getRootFilterEntities() {
		Set<String> entities = new HashSet<>();

		if (null != rootFilters) {
			for (String entityId : rootFilters) {
				entities.add(entityId);
			}
		}

		return entities;
	}

}
