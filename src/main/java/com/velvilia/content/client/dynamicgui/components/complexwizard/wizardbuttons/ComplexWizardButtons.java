/*
 * Right-aligned, full-width row, 25 pixels high, holding translated previous and next buttons,
 * both created disabled. Callers reach the buttons through the getters. The setters only replace
 * the fields and leave the layout's displayed members unchanged.
 */
package com.velvilia.content.client.dynamicgui.components.complexwizard.wizardbuttons;

import com.velvilia.content.client.components.basecomponents.textbutton.ICustomButton;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.ButtonUtils;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.layout.HLayout;

public class ComplexWizardButtons extends HLayout {

	private ICustomButton prevButton;
	private ICustomButton nextButton;
	
	
	public ComplexWizardButtons() {
		super();
		setProperties();
		createComponents();
	}


	private void setProperties() {
		setAlign(Alignment.RIGHT);
		setWidth100();
		setHeight(25);
	}


	private void createComponents() {
		prevButton = ButtonUtils.createCustomButton(null, Services.getTranslations().previous());
		// Both buttons stay disabled until something enables them through the getters.
		prevButton.disable();
		nextButton = ButtonUtils.createCustomButton(null, Services.getTranslations().next());
		nextButton.disable();
		
		setMembers(new Canvas[]{prevButton, nextButton});
	}


	public ICustomButton getPrevButton() {
		return prevButton;
	}


	/**
	 * Only the field changes; the button already added by setMembers stays on screen.
	 */
	public void setPrevButton(ICustomButton prevButton) {
		this.prevButton = prevButton;
	}


	public ICustomButton getNextButton() {
		return nextButton;
	}


	public void setNextButton(ICustomButton nextButton) {
		this.nextButton = nextButton;
	}
	
}
