/*
 * Builds a 40-pixel, grey, right-aligned strip holding a single close button with a translated
 * title. Clicking the button fires a ModalDialogBeforeCloseEvent on the shared event bus, carrying
 * the identifier given to the constructor.
 */
package com.velvilia.content.client.dynamicgui.components;

import com.velvilia.content.client.components.basecomponents.textbutton.ICustomButton;
import com.velvilia.content.client.components.planning.events.ModalDialogBeforeCloseEvent;
import com.velvilia.content.client.services.Services;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.IButton;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.layout.HLayout;

public class CloseButtonLayout extends HLayout {
	private String eventIdentifier;

	public CloseButtonLayout(String eventIdentifier) {
		this.eventIdentifier = eventIdentifier;
		setProperties();
		createComponents();
	}

	private void setProperties() {
		setWidth100();
		setHeight(40);
		setPadding(10);
		setMembersMargin(5);
		setAlign(Alignment.RIGHT);
		
		setBackgroundColor("#e5e5e5");
	}
	
	private void createComponents() {
		IButton button = createCloseButton();
		
		// setMembers replaces any existing members, so the strip holds only this button.
		setMembers(new Canvas[] { button });
	}

	private ICustomButton createCloseButton() {
		ICustomButton button = new ICustomButton(false);
		button.setTitle(Services.getTranslations().close());
		
		button.addClickHandler(new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {
				// Nothing is closed here directly. The click only posts the event, and it reads
				// eventIdentifier when the click happens, so the event carries the value passed at
				// construction.
				Services.getEventBus().fireEvent(new ModalDialogBeforeCloseEvent(eventIdentifier));
			}
		});
		
		return button;
	}

}
