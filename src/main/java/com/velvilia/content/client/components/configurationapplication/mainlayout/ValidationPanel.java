/*
 * Lays out the validation tab: a resizable configs tree on the left at 30% width and, on the
 * right, a rules grid above a check button. The button stays disabled until at least one rule is
 * selected, tracked through the rules grid's selection-updated events. Clicking it collects the
 * test selections of the tree and the rules grid. It passes them to a CheckHandler built with this
 * panel's event identifier.
 */
package com.velvilia.content.client.components.configurationapplication.mainlayout;

import com.velvilia.content.client.components.basecomponents.textbutton.ICustomButton;
import com.velvilia.content.client.components.configurationapplication.checkhandler.CheckHandler;
import com.velvilia.content.client.components.configurationapplication.configstree.ConfigsTree;
import com.velvilia.content.client.components.configurationapplication.configstree.ConfigsTreeNode;
import com.velvilia.content.client.components.configurationapplication.mainlayout.rulesgrid.RulesGrid;
import com.velvilia.content.client.components.configurationapplication.mainlayout.rulesgrid.RulesGridNode;
import com.velvilia.content.client.services.Services;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.IButton;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.grid.events.SelectionUpdatedEvent;
import com.smartgwt.client.widgets.grid.events.SelectionUpdatedHandler;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;

import java.util.List;

/**
 * This class manages whole GUI of Validation tab.
 * 
 * 
 */
public class ValidationPanel extends HLayout {

	private ConfigsTree treeGrid;
	private IButton checkButton;
	private RulesGrid rulesGid;
	private VLayout vLayout;
	private CheckHandler checkHandler;
	private String eventIdentifier;
	
	/**
	 * Constructor. Sets a custom event identifier.
	 * 
	 * @param eventIdentifier an event identifier.
	 */
	public ValidationPanel(String eventIdentifier) {
		this.eventIdentifier=eventIdentifier;
		// Built before the components and kept for the panel's lifetime, so each click reuses the
		// same handler and identifier.
		checkHandler = new CheckHandler(eventIdentifier);
		setProperties();
		createComponents();
		// Listeners are attached last because they register on the rules grid created above.
		setEventListeners();
	}
	
	private void setEventListeners() {
		rulesGid.addSelectionUpdatedHandler(new SelectionUpdatedHandler() {
			@Override
			public void onSelectionUpdated(SelectionUpdatedEvent event) {
				onRulesSelectionUpdated();
			}
		});
	}
	
	/**
	 * Does an action when selections in rules grid are changed.
	 */
	protected void onRulesSelectionUpdated() {
		ListGridRecord[] selection = rulesGid.getSelectedRecords();
		// Only the rules selection drives the button. An empty tree selection is caught later in
		// runCheck.
		boolean disabled = selection == null || selection.length <= 0;
		checkButton.setDisabled(disabled);
	}

	private void setProperties() {
		setWidth100();
		setHeight100();
		setMargin(0);
		setMembersMargin(0);
	}

	private void createComponents() {
		createTreeGrid();
		createRuleList();
		// The tree, rules grid and button must exist before createVLayout, which adds the grid and
		// the button as members.
		createCheckButton();
		createVLayout();

		// The resize bar on the tree lets the user shift the 30/70 split between the tree and the
		// right-hand column.
		treeGrid.setShowResizeBar(true);
		setMembers(new Canvas[]{treeGrid, vLayout});
	}

	private void createVLayout() {
		vLayout = new VLayout();
		vLayout.setWidth("70%");
		vLayout.setHeight100();
		vLayout.setMembersMargin(10);
		vLayout.addMember(rulesGid);
		vLayout.addMember(checkButton);
	}

	private void createCheckButton() {
		checkButton = new ICustomButton(Services.getTranslations().check(), false);
		checkButton.setDisabled(true);
		checkButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				runCheck();	
			}
		});
	}

	/**
	 * Runs the check of the selected configs against the selected rules.
	 */
	private void runCheck() {
		List<ConfigsTreeNode> testNodes = treeGrid.getSelectionForTest();
		List<RulesGridNode> rulesNodes = rulesGid.getSelectionForTest();
		// Returns without feedback when either side has nothing selected, for example rules chosen
		// but no config nodes in the tree.
		if (testNodes == null || testNodes.isEmpty() || rulesNodes == null || rulesNodes.isEmpty()) {
			return;
		}
		checkHandler.runCheck(testNodes, rulesNodes);
	}

	private void createRuleList() {
		rulesGid = new RulesGrid(eventIdentifier);
	}

	private void createTreeGrid() {
		treeGrid = new ConfigsTree(eventIdentifier);
		treeGrid.setWidth("30%");
		treeGrid.setHeight100();
	}
}
