/*
 * Builds the top-level view of the configuration application: a title label above a tab set with a
 * validation tab and a result tab. Both tab panes receive this view's event identifier. When a
 * check-executed event with that identifier arrives on the shared bus, the result tab is selected.
 */
package com.velvilia.content.client.components.configurationapplication.mainlayout;

import com.velvilia.content.client.components.configurationapplication.mainlayout.event.CheckExecutedEvent;
import com.velvilia.content.client.components.configurationapplication.mainlayout.event.CheckExecutedHandler;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.TitleUtils;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.layout.VLayout;
import com.smartgwt.client.widgets.tab.Tab;
import com.smartgwt.client.widgets.tab.TabSet;

/**
 * Main class of configuration application.
 *
 */
public class ConfigurationMain extends VLayout {
	
	private Tab tabValidation;
	private Tab tabResult;
	private TabSet mainTabset;
	private Label title;

	/**
	 * Tags events on the shared bus so that this view and its two panels react only to events
	 * raised for them.
	 */
	private String eventIdentifier;
	
	/**
	 * Constructor. Sets an event identifier.
	 * 
	 * @param eventIdentifier an event identifier.
	 */
	public ConfigurationMain(String eventIdentifier) {
		// Assigned before createComponents because both panels are built with it and the listener
		// compares against it.
		this.eventIdentifier = eventIdentifier;
		setWidth100();
		setHeight100();  
		// Must run before setMembers, which would otherwise receive a null title and tab set.
		createComponents();
		setMembers(new Canvas[]{title, mainTabset});
		setEventListeners();
	}

	private void createComponents() {		
		mainTabset = createMainTabset();
		title = TitleUtils.createTitleLabel(Services.getTranslations().validationConfiguration());
	}
	
	private void setEventListeners() {
		Services.getEventBus().addHandler(CheckExecutedEvent.TYPE, new CheckExecutedHandler() {
			@Override
			public void onCheckExecutedEvent(CheckExecutedEvent event) {
				// Events from other instances on the same bus carry a different identifier and are
				// ignored.
				if (eventIdentifier.equals(event.getEventIdentifier())) {
					resultsAreReady();
				}
			}
		});
	}
	
	/**
	 * An action when the process of check is done and the results are ready.
	 */
	protected void resultsAreReady() {
		mainTabset.selectTab(tabResult);
	}

	private TabSet createMainTabset() {
		tabValidation = createTabValidation();
		tabResult = createTabResult();
		final TabSet result = new TabSet();
		result.setWidth100();
		result.setHeight100();
		// A zero pane margin lets each panel fill its tab.
		tabValidation.setAttribute("paneMargin", 0);
		tabResult.setAttribute("paneMargin", 0);
		result.addTab(tabValidation);
		result.addTab(tabResult);
		return result;
	}

	private Tab createTabValidation() {
		final Tab tab = new Tab(Services.getTranslations().validation());
		final ValidationPanel validationPanel = new ValidationPanel(eventIdentifier);
		tab.setPane(validationPanel);
		return tab;
	}

	private Tab createTabResult() {
		final Tab tab = new Tab(Services.getTranslations().result());
		final ResultPanel resultPanel = new ResultPanel(eventIdentifier);
		tab.setPane(resultPanel);
		return tab;
	}

}
