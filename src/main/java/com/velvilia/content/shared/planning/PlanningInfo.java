/*
 * Serializable holder for a single update timestamp; the Date is stored and returned by reference
 * and stays null until set.
 */
package com.velvilia.content.shared.planning;

import java.io.Serializable;
import java.util.Date;

public class PlanningInfo implements Serializable {

	private static final long serialVersionUID = 5419114314619906512L;

	private Date updatedOn;

	public PlanningInfo() {
		super();
	}

	public Date getUpdatedOn() {
		return updatedOn;
	}

	public void setUpdatedOn(Date updatedOn) {
		this.updatedOn = updatedOn;
	}
}
