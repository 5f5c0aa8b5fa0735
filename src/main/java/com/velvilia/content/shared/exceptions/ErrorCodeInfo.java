/*
 * Serializable bean that carries the details of one error code: its number, message and language;
 * the module's number, name, description and config file; the partner's identifier and name; a
 * contact person with an e-mail; and a list of solution lines. Each value is stored exactly as
 * passed to its setter, with no checks or conversion.
 */
package com.velvilia.content.shared.exceptions;

import java.io.Serializable;
import java.util.List;

/**
 * Decoded error code of the publishing server: error number and message, the module and partner that
 * raised it, whom to contact and the suggested solutions.
 */
public class ErrorCodeInfo implements Serializable {

	private static final long serialVersionUID = 3547019873011745338L;

	/**
	 * errorNr and moduleNr are ints, so a number that was never set reads as 0 rather than null.
	 */
	private int errorNr;
	private String errorMessage;
	private String errorLanguage;
	private int moduleNr;
	private String moduleName;
	private String moduleDescription;
	private String moduleConfigFile;
	private String partnerIdentifier;
	private String partnerName;
	private String contactPerson;
	private String contactPersonEmail;
	/**
	 * Stored by reference and null until set, so a caller that changes the list after calling
	 * setSolution changes this info too.
	 */
	private List<String> solution;

	public int getErrorNr() {
		return errorNr;
	}

	public void setErrorNr(int errorNr) {
		this.errorNr = errorNr;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public void setErrorLanguage(String errorLanguage) {
		this.errorLanguage = errorLanguage;
	}

	public int getModuleNr() {
		return moduleNr;
	}

	public void setModuleNr(int moduleNr) {
		this.moduleNr = moduleNr;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public void setModuleDescription(String moduleDescription) {
		this.moduleDescription = moduleDescription;
	}

	public void setModuleConfigFile(String moduleConfigFile) {
		this.moduleConfigFile = moduleConfigFile;
	}

	public void setPartnerIdentifier(String partnerIdentifier) {
		this.partnerIdentifier = partnerIdentifier;
	}

	public String getPartnerName() {
		return partnerName;
	}

	public void setPartnerName(String partnerName) {
		this.partnerName = partnerName;
	}

	public void setContactPerson(String contactPerson) {
		this.contactPerson = contactPerson;
	}

	public String getContactPersonEmail() {
		return contactPersonEmail;
	}

	public void setContactPersonEmail(String contactPersonEmail) {
		this.contactPersonEmail = contactPersonEmail;
	}

	public List<String> getSolution() {
		return solution;
	}

	public void setSolution(List<String> solution) {
		this.solution = solution;
	}
}
