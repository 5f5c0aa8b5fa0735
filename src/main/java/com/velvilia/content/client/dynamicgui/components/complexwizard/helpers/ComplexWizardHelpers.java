/*
 * Contract for a linked record's new, deleted, saved and used flags, which a checkbox change
 * updates.
 */
package com.velvilia.content.client.dynamicgui.components.complexwizard.helpers;

public interface ComplexWizardHelpers {

	public boolean isNew();
	
	public void setIsDeleted(boolean deleted);
	
	public void setSaved(boolean saved);
	
	public void setUsed(boolean selected);
	
	public String getUsed();
	
}
