/*
 * Serializable result pairing a uuid string with lists of Planning grouped under string keys.
 */
package com.velvilia.content.shared.planning;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class PlanningResult implements Serializable {

	private static final long serialVersionUID = 6424347563671222785L;

	private String uuid;
	/**
	 * Null until set; the map and its lists are kept by reference, so callers share them.
	 */
	private Map<String, List<Planning>> planning;

	public PlanningResult() {
		super();
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public Map<String, List<Planning>> getPlanning() {
		return planning;
	}

	public void setPlanning(Map<String, List<Planning>> planning) {
		this.planning = planning;
	}
}
