/*
 * Serializable bean for one configured parameter, holding a name, a title and an int sort number;
 * the sort number defaults to 0 when never set, and no value is checked.
 */
package com.velvilia.content.shared.parameters;

import java.io.Serializable;

public class ParameterConfigClient implements Serializable {

	private static final long serialVersionUID = 2727572494266209701L;

	private String name;
	private String title;
	private int sort;

	public ParameterConfigClient() {
		super();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}
}
