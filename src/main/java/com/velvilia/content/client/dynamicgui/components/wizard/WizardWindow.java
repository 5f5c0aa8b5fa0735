package com.velvilia.content.client.dynamicgui.components.wizard;

import com.velvilia.content.client.dynamicgui.components.events.WizardValuesAreReadyEvent;
import com.velvilia.content.client.dynamicgui.components.events.WizardValuesAreReadyHandler;
import com.velvilia.content.client.services.Services;
import com.smartgwt.client.widgets.Window;
import com.smartgwt.client.widgets.events.CloseClickEvent;
import com.smartgwt.client.widgets.events.CloseClickHandler;

/**
 * Wrapper for wizard component that listens to wizard result. When result is
 * colected it closes window. If dialog is closed by close button, window is
 * still closed and wizard is destroyed.
 * 
 */
public class WizardWindow extends Window {
	/**
	 * Used when no window properties are given or a given size is below 100.
	 */
	private static final int WIZARD_HEIGHT = 600;
	private static final int WIZARD_WIDTH = 700;

	private String eventIdentifier;
	private WizardComponent wizard;

	/**
	 * Constructor
	 * 
	 * @param wizard
	 * @param eventIdentifier
	 */
	public WizardWindow(WizardComponent wizard, String eventIdentifier) {
		this.wizard = wizard;
		this.eventIdentifier = eventIdentifier;
		// Set first, so that a configuration loading later can resize this window. At this point
		// getWindowProperties is often null, which is ignored.
		wizard.setWindowReference(this);
		setPoperties();
		setWindowProperties(wizard.getWindowProperties());
		createComponents();
		setEventListeners();
	}

	/**
	 * Show wizard in window
	 * 
	 * @param wizard
	 * @param eventIdentifier
	 */
	public static void showWizard(WizardComponent wizard, String eventIdentifier) {
		WizardWindow window = new WizardWindow(wizard, eventIdentifier);
		window.centerInPage();
		window.show();
	}

	/**
	 * Listen to event to know when wizard is finished and destroy it.
	 * Also listens to X close click and close window
	 */
	private void setEventListeners() {
		// The event bus is shared, so events are filtered by identifier and other wizards' results
		// are ignored.
		Services.getEventBus().addHandler(WizardValuesAreReadyEvent.TYPE, new WizardValuesAreReadyHandler() {

			@Override
			public void onWizardValuesAreReadyEvent(WizardValuesAreReadyEvent event) {
				if (event.getEventIdentifier().equals(eventIdentifier)) {
					onWizardReady();
				}
			}
		});

		this.addCloseClickHandler(new CloseClickHandler() {
			public void onCloseClick(CloseClickEvent event) {
				closeWindow();
			}
		});
	}

	/**
	 * Wizard is ready, close the window
	 */
	private void onWizardReady() {
		closeWindow();
	}

	/**
	 * Close the window
	 */
	private void closeWindow() {
		this.destroy();
	}

	private void setPoperties() {
		this.setWidth(WIZARD_WIDTH);
		this.setHeight(WIZARD_HEIGHT);
		this.setShowCloseButton(true);
		this.setShowMinimizeButton(false);
	}

	private void createComponents() {
		addItem(wizard);
	}

	/**
	 * Change size and title of the window
	 * 
	 * @param windowProperties
	 */
	public void setWindowProperties(com.velvilia.content.shared.dynamicgui.Window windowProperties) {
		if (windowProperties != null) {
			// A size of 100 or more is accepted. For example, a width of 80 falls back to 700.
			this.setWidth(windowProperties.getWidth() >= 100 ? windowProperties.getWidth() : WIZARD_WIDTH);
			this.setHeight(windowProperties.getHeight() >= 100 ? windowProperties.getHeight() : WIZARD_HEIGHT);
			this.setTitle(windowProperties.getTitle());
		}
	}
}
