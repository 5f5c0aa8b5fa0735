/*
 * Turns price toolbar clicks into event bus events tagged with this toolbar's event identifier, so
 * only the PriceGrid sharing that identifier reacts. Add and edit fire AddPriceEvent and
 * EditPriceEvent with the base toolbar's entities, and delete fires a DeleteContentEvent for price
 * content. The toolbar also follows the bucket tree selection and the grid's selection to update
 * its buttons. The grid passed in must implement SelectedObjects, as PriceGrid does, since the
 * constructor casts it.
 */
package com.velvilia.content.client.components.details.prices;

import com.velvilia.content.client.components.details.GenericToolbar;
import com.velvilia.content.client.components.details.SelectedObjects;
import com.velvilia.content.client.components.details.events.DeleteContentEvent;
import com.velvilia.content.client.components.details.events.EntityTypeCheckboxChangedEvent;
import com.velvilia.content.client.components.details.prices.events.AddPriceEvent;
import com.velvilia.content.client.components.details.prices.events.EditPriceEvent;
import com.velvilia.content.client.components.entitycombobox.EntityType;
import com.velvilia.content.client.events.BucketsTreeSelectionChangedEvent;
import com.velvilia.content.client.events.BucketsTreeSelectionChangedHandler;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.config.TabConfig;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.events.SelectionUpdatedEvent;
import com.smartgwt.client.widgets.grid.events.SelectionUpdatedHandler;

public class PriceToolbar extends GenericToolbar {

	/**
	 * Also given to the base class as the selection source; kept here to read the selected records
	 * when the selection changes.
	 */
	private ListGrid grid;

	public PriceToolbar(EntityType entityType,
			EntityTypeCheckboxChangedEvent.EntityEventType entityEventType, String eventIdentifier,
			ListGrid grid, TabConfig tabConfig) {

		super(entityType, entityEventType, eventIdentifier, tabConfig,
				(SelectedObjects) grid);

		setStyleName("grayBackground _debug_style_name_toolbar_details_price");
		this.grid = grid;
		// Listeners are registered after the grid is assigned because the selection handler is
		// attached to it.
		setEventListeners();
	}

	// / -- EVENT LISTENERS

	@Override
	protected void setEventListeners() {

		super.setEventListeners();

		// bucket selection changed
		Services.getEventBus().addHandler(
				BucketsTreeSelectionChangedEvent.TYPE,
				new BucketsTreeSelectionChangedHandler() {

					@Override
					public void onBucketsTreeSelectionChangedEvent(
							BucketsTreeSelectionChangedEvent event) {

						if (event.getEventIdentifier().equals(getEventIdentifier())) {
							onTreeSelectionChanged(event.getSelectedBucket());
						}
					}
				});

		// prices grid selection changed
		grid.addSelectionUpdatedHandler(new SelectionUpdatedHandler() {

			@Override
			public void onSelectionUpdated(SelectionUpdatedEvent event) {
				onGridSelectionUpdated();
			}
		});
	}

	private void onGridSelectionUpdated() {

		setEditButtonEnabled(grid.getSelectedRecords());
		// Delete is enabled whenever at least one row is selected: no selection disables it, two
		// rows enable it. The edit button's state is decided from the same records.
		setDelButtonStatus(grid.getSelectedRecords().length > 0);
	}

	// / -- EVENT TRIGGERS

	@Override
	protected void addClicked() {
		// The grid receiving this event checks for a loaded bucket before opening the editor.
		Services.getEventBus().fireEvent(new AddPriceEvent(getEventIdentifier(), getEntities()), this);
	}

	@Override
	protected void editClicked() {
		Services.getEventBus().fireEvent(new EditPriceEvent(getEventIdentifier(), getEntities()), this);
	}

	// / -- IMPLEMENTATION HOOKS

	@Override
	protected ListGrid getGrid() {
		return grid;
	}

	@Override
	protected void delClicked() {
		Services.getEventBus().fireEvent(
				new DeleteContentEvent(getEventIdentifier(), ConstantsLib.ContentType.PRICE),
				this);
	}
}
