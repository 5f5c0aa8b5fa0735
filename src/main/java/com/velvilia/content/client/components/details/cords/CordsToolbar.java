/*
 * Toolbar over a grid of cords. It turns grid selection changes into edit and delete button
 * states, and turns button clicks into add, edit and delete events on the shared event bus. The
 * grid serves both as the selection source handed to the base toolbar and as the widget this class
 * listens to.
 */
package com.velvilia.content.client.components.details.cords;

import com.velvilia.content.client.components.details.GenericToolbar;
import com.velvilia.content.client.components.details.SelectedObjects;
import com.velvilia.content.client.components.details.cords.events.AddCordEvent;
import com.velvilia.content.client.components.details.cords.events.EditCordEvent;
import com.velvilia.content.client.components.details.events.DeleteContentEvent;
import com.velvilia.content.client.components.details.events.EntityTypeCheckboxChangedEvent;
import com.velvilia.content.client.components.entitycombobox.EntityType;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.config.TabConfig;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.events.SelectionUpdatedEvent;
import com.smartgwt.client.widgets.grid.events.SelectionUpdatedHandler;

public class CordsToolbar extends GenericToolbar {

	private ListGrid grid;
	
	public CordsToolbar(EntityType entityType, EntityTypeCheckboxChangedEvent.EntityEventType eventType,
			String eventIdentifier, ListGrid grid, TabConfig tabConfig) {
		// The grid must also implement SelectedObjects, otherwise this cast throws
		// ClassCastException.
		super(entityType, eventType, eventIdentifier, tabConfig, (SelectedObjects)grid);
		setStyleName("grayBackground _debug_style_name_toolbar_details_cord");
		this.grid = grid;
		// Runs after the grid is stored because the override below registers a handler on it.
		setEventListeners();
	}

	@Override
	protected void setEventListeners() {
		super.setEventListeners();
		grid.addSelectionUpdatedHandler(new SelectionUpdatedHandler() {
			
			@Override
			public void onSelectionUpdated(SelectionUpdatedEvent event) {
				onGridSelectionUpdated();
			}
		});
	}
	
    private void onGridSelectionUpdated() {
		// The base class decides the edit state from the selected records; delete is enabled for
		// one or more selected rows, so clearing the selection disables it.
		setEditButtonEnabled(grid.getSelectedRecords());
		setDelButtonStatus(grid.getSelectedRecords().length > 0);
    }

	@Override
	protected void addClicked() {
		// The toolbar is passed as the event source along with its identifier and the base class's
		// entity list.
		Services.getEventBus().fireEvent(new AddCordEvent(getEventIdentifier(), getEntities()), this);
	}

	@Override
	protected void editClicked() {
		Services.getEventBus().fireEvent(new EditCordEvent(getEventIdentifier(), getEntities()), this);
	}

	@Override
	protected ListGrid getGrid() {
		return grid;
	}

	@Override
	protected void delClicked() {
		// Unlike add and edit, deletion sends only the identifier and the cord content type, not
		// the entities.
		Services.getEventBus().fireEvent(new DeleteContentEvent(getEventIdentifier(), ConstantsLib.ContentType.CORD), this);
	}
}
