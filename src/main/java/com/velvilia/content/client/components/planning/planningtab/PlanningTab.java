/*
 * Builds a full-size panel with a planning toolbar stacked above a planning tree grid, both tied
 * to one event identifier. The constructor sets sizing, builds the widgets, registers event-bus
 * handlers, then enables the grid at once if DocumentsGrid returns a non-null selection.
 * Selection-change events with the same identifier enable the grid for exactly one document and
 * otherwise disable it under a multiselection mask. Tab-changed events for the planning tab
 * refresh the grid selection and reinitialize the toolbar.
 */
package com.velvilia.content.client.components.planning.planningtab;

import com.velvilia.content.client.components.documentsgrid.DocumentsGrid;
import com.velvilia.content.client.components.documentsgrid.DocumentsModel;
import com.velvilia.content.client.components.documentsgrid.events.DocumentChangeSelectionEvent;
import com.velvilia.content.client.components.documentsgrid.events.DocumentChangeSelectionHandler;
import com.velvilia.content.client.components.planning.events.PlanningsTabChangedEvent;
import com.velvilia.content.client.components.planning.events.PlanningsTabChangedHandler;
import com.velvilia.content.client.components.planning.treegrid.PlanningsTreeGrid;
import com.velvilia.content.client.services.Services;
import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.layout.VLayout;

import java.util.List;

/**
 * This is a tab in layout plannings, in which the planning toolbar and planning treegrid are placed.
 * 
 * @stereotype view
 */
public class PlanningTab extends Canvas {

	private static final String PLANNED_RECORDS_TREE = "components/PlannedRecordsTree.xml";
	private String eventIdentifier;
	private List<DocumentsModel> documents;
	private VLayout layout;
	private PlanningsTreeGrid planningGrid;
	private PlanningToolbar planningToolbar;

	/**
	 * Instantiates a new Layout plannings canvas.
	 * 
	 * @param eventIdentifier the event identifier
	 */
	public PlanningTab(String eventIdentifier) {
		this.eventIdentifier = eventIdentifier;
		this.setProperties();
		// createComponents must run before initializeComponent, which uses layout, planningGrid
		// and planningToolbar directly.
		this.createComponents();
		this.setEventListeners();
		this.initializeComponent();
	}

	/**
	 * Initializes the component.
	 */
	private void initializeComponent() {
		// A null selection leaves the layout disabled from createComponents; a non-null one
		// activates it whatever its size, unlike the event handler.
		if (DocumentsGrid.getSelectedDocuments() != null) {
			activatePlanningGrid();
			planningGrid.changeAppDocument(DocumentsGrid.getSelectedDocuments());
			planningToolbar.initializeComponent();
		}
	}

	/**
	 * Sets the event listeners.
	 */
	private void setEventListeners() {
		Services.getEventBus().addHandler(DocumentChangeSelectionEvent.TYPE, new DocumentChangeSelectionHandler() {

			@Override
			public void onChangeAppDocument(DocumentChangeSelectionEvent event) {
				if ((event.getEventIdentifier().equals(eventIdentifier))) {
					documents = event.getDocuments();
					// Exactly one document enables the layout; zero or several, for example three,
					// disable and mask it.
					if (documents.size() == 1) {
						activatePlanningGrid();
					} else {
						disablePlanningGrid();
					}
				}
			}
		});
		Services.getEventBus().addHandler(PlanningsTabChangedEvent.TYPE, new PlanningsTabChangedHandler() {
			@Override
			public void onPlanningsTabChangedEvent(PlanningsTabChangedEvent event) {
				// Tab changes with this identifier to briefing or pages are ignored here.
				if ((event.getEventIdentifier().equals(eventIdentifier))
						&& (event.getComponentType() == PlanningTabSet.PlanningTabType.PLANNING)) {
					planningGrid.updateSelection();
					planningToolbar.initializeComponent();
				}
			}
		});
	}
	
	private void disablePlanningGrid(){
		layout.setDisabled(true);
		com.velvilia.content.client.components.mask.Mask
		.showMask(layout, Services.getTranslations().planningMultiselection());
	}
	
	private void activatePlanningGrid(){
		layout.setDisabled(false);
		com.velvilia.content.client.components.mask.Mask
				.hideMask(layout);
	}
	/**
	 * Sets the properties.
	 */
	private void setProperties() {
		this.setWidth100();
		this.setHeight100();
		this.setMargin(0);
		this.setOverflow(Overflow.HIDDEN);
		this.setStyleName("_debug_style_name_planning_selections_panel");
	}

	/**
	 * Creates the components.
	 */
	private void createComponents() {
		planningGrid = new PlanningsTreeGrid(PLANNED_RECORDS_TREE, eventIdentifier, true);
		planningGrid.setWidth100();
		planningGrid.setHeight100();
		
		// The toolbar receives the grid, so the grid has to be constructed first.
		planningToolbar = new PlanningToolbar(eventIdentifier, planningGrid);
		
		layout = new VLayout();
		layout.setWidth100();
		layout.setHeight100();
		layout.setMembersMargin(0);
		layout.setOverflow(Overflow.HIDDEN);
		// VLayout stacks members in order, so the toolbar sits above the grid.
		layout.setMembers(planningToolbar, planningGrid);
		// Starts disabled without a mask; only activatePlanningGrid enables it.
		layout.setDisabled(true);
		
		addChild(layout);
	}
}
