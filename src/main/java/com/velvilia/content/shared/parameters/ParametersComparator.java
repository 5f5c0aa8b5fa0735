package com.velvilia.content.shared.parameters;

import java.util.Comparator;

/**
 * Orders the configured parameters of a group by their configured sort number.
 */
public class ParametersComparator implements Comparator<ParameterConfigClient> {

	@Override
	public int compare(ParameterConfigClient first, ParameterConfigClient second) {
		return Integer.compare(first.getSort(), second.getSort());
	}
}
