package com.velvilia.content.shared.config;

import java.io.Serializable;

/**
 * Configured grouping of a grid: the field the records are grouped by.
 */
public class Grouping implements Serializable {

	private static final long serialVersionUID = -3707232452702346946L;

	private String groupBy;

	public String getGroupBy() {
		return groupBy;
	}

	public void setGroupBy(String groupBy) {
		this.groupBy = groupBy;
	}
}
