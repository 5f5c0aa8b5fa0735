package com.velvilia.content.client.dynamicgui.components.wizard.buttons;

import com.velvilia.content.client.dynamicgui.components.events.TabChangedEvent;
import com.velvilia.content.client.dynamicgui.components.events.TabChangedEventHandler;
import com.velvilia.content.client.dynamicgui.components.wizard.modes.WizardMode;
import com.velvilia.content.client.services.Services;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.layout.HLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Toolbar holding the four wizard buttons. Which of them are shown depends on the mode and, in
 * wizard mode, on the open tab.
 */
public class ButtonToolbar extends HLayout {

	private static final int TOOLBAR_HEIGHT = 30;
	
	private static final int MEMBERS_MARGIN = 10;
	
	private ButtonSave buttonSave;
	
	private ButtonCancel buttonCancel;

	private ButtonPrevious buttonPrevious;
	
	private ButtonNext buttonNext;
	
	private String eventIdentifier;
	
	private WizardMode wizardMode;
	
	public ButtonToolbar(String eventIdentifier) {
		
		this.eventIdentifier = eventIdentifier;
		// Buttons are built before the listener is added, so a tab event never finds them unset.
		setProperties();
		createComponents();
		addEventListeners();
	}
	
	/**
	 * adds listeners for changing buttons
	 */
	private void addEventListeners() {
		
		Services.getEventBus().addHandler(TabChangedEvent.TYPE, new TabChangedEventHandler() {
		
			@Override
			public void onTabChangedEvent(TabChangedEvent event) {
				
				// All wizards share one bus; only tab changes of this wizard are applied.
				if (event.getEventIdentifier().equals(eventIdentifier)) {
					
					setButtonsAfterTabIsChanged(event.getTabsCount(), event.getEvent().getTabNum());
				}
			}
		});
	}

	/**
	 * sets the right buttons to the tool bar
	 * 
	 * @param tabsCount - the count of tabs
	 * @param tabNum - the number of the opened tab
	 */
	private void setButtonsAfterTabIsChanged(int tabsCount, Integer tabNum) {
		
		// Before setWizardModeButtons is called the mode is null and tab changes are ignored. In
		// dialog mode Save and Cancel stay as they are.
		if (wizardMode == WizardMode.WIZARD) {
			
			removeMembers(getMembers());
			
			// tabNum must not be null, since it is unboxed here. With 3 tabs, tab 0 shows Next,
			// Cancel; tab 1 shows Previous, Next, Cancel; tab 2 shows Previous, Save, Cancel. With
			// 1 tab, tab 0 shows Save, Cancel.
			if (tabNum == 0 && tabsCount > 1) {
				
				// first tab
				setMembers(new Canvas[]{buttonNext, buttonCancel});
			} else if (tabNum == tabsCount - 1 && tabsCount > 1) {
				
				// last tab
				setMembers(new Canvas[]{buttonPrevious, buttonSave, buttonCancel});
			} else if (tabNum == tabsCount - 1 && tabsCount <= 1) {
				
				// only one tab
				setMembers(new Canvas[]{buttonSave, buttonCancel});
			} else {
				
				// tabs between the first and the last one
				setMembers(new Canvas[]{buttonPrevious, buttonNext, buttonCancel});
			}
		}
	}

	/**
	 * sets the properties of the tool bar
	 */
	private void setProperties() {
		
		setWidth100();
		setHeight(TOOLBAR_HEIGHT);
		setAlign(Alignment.CENTER);
		setMembersMargin(MEMBERS_MARGIN);
	}
	
	/**
	 * creates the buttons for the tool bar
	 */
	private void createComponents() {
		
		buttonSave = new ButtonSave(eventIdentifier, this);
		buttonCancel = new ButtonCancel(eventIdentifier, this);
		buttonPrevious = new ButtonPrevious(eventIdentifier, this);
		buttonNext = new ButtonNext(eventIdentifier, this);
	}
	
	/**
	 * sets the buttons for the fired mode
	 * 
	 * @param wizardMode - the fired mode
	 */
	public void setWizardModeButtons(WizardMode wizardMode) {
		
		this.wizardMode = wizardMode;
		
		if (wizardMode == WizardMode.DIALOG) {
			
			// sets the save and cancel buttons for dialog mode
			setMembers(new Canvas[]{buttonSave, buttonCancel});
		}
	}
	
	/**
	 * Returnes all members of the Button - Toolbar. Primarily needed for changing the values of them
	 * 
	 * @return all members
	 */
	public Map<WizardButtons, WizardButton> getButtons() {
		
		// A new map on each call. The buttons in it are the toolbar's own, so changes to them show
		// on screen.
		Map<WizardButtons, WizardButton> result = new HashMap<WizardButtons, WizardButton>();
		result.put(WizardButtons.SAVE, buttonSave);
		result.put(WizardButtons.CANCEL, buttonCancel);
		result.put(WizardButtons.PREVIOUS, buttonPrevious);
		result.put(WizardButtons.NEXT, buttonNext);
		return result;
	}
}
