/*
 * Lays out a key/values list beside a metadata list and links them so that choosing a row on the
 * left drives the metadata shown on the right. The constructor sizes the layout and builds both
 * lists from the matching parts of the config. It wires listeners only after that, because they
 * need the grid inside the already-built key/values list. Each grid selection change is turned
 * into the selected row's LinkedKeyValueInfo and handed to the metadata list. Master-record
 * selections with this instance's identifier replace the stored records until a wizard-close event
 * with the same identifier removes that subscription.
 */
package com.velvilia.content.client.dynamicgui.components.complexwizard.keyvaluesmetadata;

import com.google.gwt.event.shared.HandlerRegistration;
import com.velvilia.content.client.dynamicgui.components.complexwizard.event.ComplexWizardCloseEvent;
import com.velvilia.content.client.dynamicgui.components.complexwizard.event.ComplexWizardCloseEventHandler;
import com.velvilia.content.client.dynamicgui.components.complexwizard.keyvalueslist.KeyValuesComponent;
import com.velvilia.content.client.dynamicgui.components.complexwizard.keyvalueslist.KeyValuesList;
import com.velvilia.content.client.dynamicgui.components.complexwizard.linkedkeyvalues.LinkedKeyValuesModel;
import com.velvilia.content.client.dynamicgui.components.complexwizard.metadatalist.MetaDataList;
import com.velvilia.content.client.dynamicgui.components.events.MasterRecordSelectedEvent;
import com.velvilia.content.client.dynamicgui.components.events.MasterRecordSelectedHandler;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.dynamicgui.complexwizard.KeyValuesMetaDataConfig;
import com.velvilia.content.shared.dynamicgui.complexwizard.LinkedKeyValueInfo;
import com.velvilia.content.shared.masterrecord.MasterRecord;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.grid.events.SelectionUpdatedEvent;
import com.smartgwt.client.widgets.grid.events.SelectionUpdatedHandler;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;

import java.util.List;

public class KeyValuesMetaDataComponent extends VLayout {

	private String eventIdentifier;
	private KeyValuesMetaDataConfig keyValuesMetaDataConfig;
	private MetaDataList mdlist;
	private KeyValuesList keyValuesList;
	private KeyValuesComponent keyValuesComponent;
	private List<MasterRecord> masterRecords;

	public KeyValuesMetaDataComponent(
			KeyValuesMetaDataConfig keyValuesMetaDataConfig,
			String eventIdentifier, List<MasterRecord> masterRecords) {
		this.keyValuesMetaDataConfig = keyValuesMetaDataConfig;
		this.eventIdentifier = eventIdentifier;
		this.masterRecords = masterRecords;

		setProperties();

		createComponent();

	}

	private void setProperties() {
		this.setWidth100();
		this.setHeight100();
	}

	private void setEventListeners() {
		// The cast assumes the list's raw GUI component is a KeyValuesComponent; it is kept in a
		// field so getSelectedKeyValues and getKeyValuesComponent can reach its grid and
		// selection.
		keyValuesComponent = (KeyValuesComponent) keyValuesList
				.getRawGuiComponent();

		keyValuesComponent.getGrid().addSelectionUpdatedHandler(
				new SelectionUpdatedHandler() {

					@Override
					public void onSelectionUpdated(SelectionUpdatedEvent event) {
						onKeyValuesSelectionUpdated();

					}
				});

		// keep the master records in sync; the registration is dropped when the wizard closes
		final HandlerRegistration mrsHR = Services.getEventBus().addHandler(
				MasterRecordSelectedEvent.TYPE,
				new MasterRecordSelectedHandler() {
					@Override
					public void onMasterRecordSelectedEvent(
							MasterRecordSelectedEvent event) {
						if (event.getEventIdentifier().equals(eventIdentifier)) {
							masterRecords = event.getMasterRecords();
						}
					}
				});

		Services.getEventBus().addHandler(ComplexWizardCloseEvent.TYPE,
				new ComplexWizardCloseEventHandler() {

					@Override
					public void onComplexWizardCloseEvent(
							ComplexWizardCloseEvent event) {
						// Putting this instance's identifier on the left means a close event with
						// a null identifier simply does not match.
						if (eventIdentifier.equals(event.getEventIdentifier())) {
							// Only the master-record subscription is removed here; the grid
							// selection handler and this close handler stay registered.
							mrsHR.removeHandler();
						}
					}
				});
	}

	private void onKeyValuesSelectionUpdated() {

		LinkedKeyValueInfo keyValue = this.getSelectedKeyValues();
		// Passes null when no row is selected, so the metadata list also learns that the selection
		// was cleared.
		this.mdlist.onSelectedKeyValues(keyValue);
	}

	private LinkedKeyValueInfo getSelectedKeyValues() {
		LinkedKeyValueInfo result = null;

		LinkedKeyValuesModel model = keyValuesComponent.getSelectedRecord();
		// getSelectedRecord may return null when the grid has no selection, and result then stays
		// null.
		if (model != null) {
			result = model.getLinkedKeyValueInfo();
		}

		return result;
	}

	private void createComponent() {
		// create horizontal layout
		final HLayout hLayout = new HLayout();
		hLayout.setWidth100();
		hLayout.setHeight100();

		// get and add keyValuesList
		keyValuesList = new KeyValuesList(
				keyValuesMetaDataConfig.getKeyValuesListConfig(),
				eventIdentifier, masterRecords);
		keyValuesList.setWidth100();
		keyValuesList.setHeight100();
		// The resize bar lets the user drag the split between the key/values list and the metadata
		// list.
		keyValuesList.setShowResizeBar(true);

		// get and add metaDataList
		mdlist = new MetaDataList(
				keyValuesMetaDataConfig.getMetaDataListConfig(), eventIdentifier);
		mdlist.setHeight100();
		mdlist.setHeight100();

		// Array order sets the left-to-right placement, with the key/values list first and the
		// metadata list second.
		hLayout.setMembers(new Canvas[] { keyValuesList, mdlist });
		setMembers(new Canvas[] { hLayout });

		// add eventListeners
		setEventListeners();
	}

	public Object getKeyValuesMetaDataFromGrid() {
		// Returns whatever the metadata list collects for saving; KeyValuesMetaData exposes this
		// as its object value.
		return mdlist.getMetaDataToSave();
	}

	public KeyValuesComponent getKeyValuesComponent() {
		return keyValuesComponent;
	}
}
