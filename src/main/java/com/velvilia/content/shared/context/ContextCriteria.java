package com.velvilia.content.shared.context;

import java.io.Serializable;
import java.util.List;

/**
 * The context criteria configured on the server (client counterpart of the server's ContextCriteria).
 */
public class ContextCriteria implements Serializable {

	private static final long serialVersionUID = 6021377455903145382L;

	private List<Criteria> criterias;

	public void setCriterias(List<Criteria> criterias) {
		this.criterias = criterias;
	}
}
