/*
 * Modal confirmation window that shows a message with Save and Cancel buttons. Save calls saveData
 * on the wizard given to the constructor and then hides the window; Cancel only hides it. The
 * constructor sets the window properties and builds every part, so the window is ready to show
 * once construction returns.
 */
package com.velvilia.content.client.dynamicgui.components.complexwizard;

import com.velvilia.content.client.components.basecomponents.textbutton.ICustomButton;
import com.velvilia.content.client.services.Services;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.IButton;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.Window;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;

public class WizardSaveMessage extends Window{

	private IButton save;
	private IButton cansel;
	private Label label;
	private HLayout buttonsLayout;
	private ComplexWizard complexWizard;
	private String message;

	public WizardSaveMessage(ComplexWizard complexWizard, String message){
		this.complexWizard = complexWizard;
		this.message = message;
		setProperties();	
		createComponents();
	}

	/**
	 * The label and buttons are created before the layouts because createButtonsLayout and
	 * createLayout add those fields as members. In any other order those fields would still be
	 * null.
	 */
	private void createComponents() {
		createLabelWizard();
		createCancelButton();
		createSaveButton();
		createButtonsLayout();
		createLayout();
	}

	private void setProperties() {
		setTitle("Wizard message");
		setWidth(350);
		setHeight(150);
		centerInPage();
		setIsModal(true);
		setShowMinimizeButton(false);
		// With the close and minimize buttons turned off, the window's own ways out are Save and
		// Cancel.
		setShowCloseButton(false);
		setCanDragReposition(true);
	}


	private Label createLabelWizard() {
		label = new Label();
		label.setContents(message);
		label.setAlign(Alignment.CENTER);
		label.setPadding(10);
		label.setWidth100();
		label.setHeight100();
		return label;
	}

	private void createLayout() {
		VLayout layout = new VLayout();
		layout.setWidth100();
		layout.setHeight100();
		
		// Empty 30-pixel spacer placed above the message.
		Canvas canEmpty = new Canvas();
		canEmpty.setWidth100();
		canEmpty.setHeight(30);

		layout.setMembers(canEmpty, label, buttonsLayout);
		addChild(layout);
	}

	private void createButtonsLayout() {
		buttonsLayout = new HLayout();
		buttonsLayout.setMembersMargin(10);
		buttonsLayout.setAlign(Alignment.CENTER);
		buttonsLayout.setWidth100();
		buttonsLayout.setHeight("*");
		buttonsLayout.setMargin(10);
		// Save is added before Cancel, so it appears first in the row.
		buttonsLayout.addMember(save);
		buttonsLayout.addMember(cansel);
	}

	private void createCancelButton() {
		cansel = new ICustomButton(false);
		cansel.setTitle(Services.getTranslations().cancel());
		cansel.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				hide();
			}
		});
	}

	private void createSaveButton() {
		save = new ICustomButton(false);
		save.setTitle(Services.getTranslations().save());
		save.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				// The window hides only after saveData returns; if saveData throws, the window
				// stays open.
				complexWizard.saveData();
				hide();
			}
		});
	}

}
