/*
 * Subclass of PubDocParameter that adds only a status string, which is null until set.
 */
package com.velvilia.content.shared.parameters;

public class DocParamStatus extends PubDocParameter {

	private static final long serialVersionUID = 5218615245497244399L;

	private String status;

	public DocParamStatus() {
		super();
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
