/*
 * Serializable holder for a list of WizardCall entries; the list is null until setWizardCalls runs
 * and is kept by reference, not copied.
 */
package com.velvilia.content.shared.wizard;

import java.io.Serializable;
import java.util.List;

public class WizardCallConfiguration implements Serializable {

	private static final long serialVersionUID = -6309771562670488993L;
	
	private List<WizardCall> wizardCalls;
	
	public WizardCallConfiguration(){
	}
	
	public List<WizardCall> getWizardCalls(){
		return wizardCalls;
	}
	
	public void setWizardCalls(List<WizardCall> wizardCalls){
		this.wizardCalls = wizardCalls;
	}
	

}
