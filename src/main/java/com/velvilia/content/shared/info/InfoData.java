/*
 * Holds a list of string maps and one string map as a serializable object. Both stay null until
 * set and are kept as the references passed in.
 */
package com.velvilia.content.shared.info;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class InfoData implements Serializable {
	
	private static final long serialVersionUID = -2911647832795930959L;
	
	private List<Map<String, String>> testRecords;
	private Map<String, String> infoRecords;
	
	

	public List<Map<String, String>> getTestRecords() {
		return testRecords;
	}



	public void setTestRecords(List<Map<String, String>> testRecords) {
		this.testRecords = testRecords;
	}



	public Map<String, String> getInfoRecords() {
		return infoRecords;
	}



	public void setInfoRecords(Map<String, String> infoRecords) {
		this.infoRecords = infoRecords;
	}

	
	
}
