/*
 * Lists the media objects of the first selected media asset. The grid listens on the shared event
 * bus for media asset selection changes and ignores events whose identifier differs from the one
 * given at construction. On a match it clears its rows and adds one MediaObjectModel per media
 * object. Column names are the attribute keys that MediaObjectModel writes, so a renamed key in
 * one class must be renamed in the other, or the column shows nothing.
 */
package com.velvilia.content.client.components.details.mediaobjects;

import com.velvilia.content.client.components.details.mediaassets.MediaAssetModel;
import com.velvilia.content.client.components.details.mediaassets.events.SimpleMediaAssetSelectionChangedEvent;
import com.velvilia.content.client.components.details.mediaassets.events.SimpleMediaAssetSelectionChangedHandler;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.ListGridUtils;
import com.velvilia.content.shared.mediaasset.MediaObject;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.List;

public class MediaObjectsGrid extends ListGrid {

	/**
	 * Ties this grid to one source of selection events; an event carrying any other identifier is
	 * ignored.
	 */
	private String eventIdentifier;

	public MediaObjectsGrid(String eventIdentifier) {

		this.eventIdentifier = eventIdentifier;
		// Properties and fields are set before the listener is registered, so the grid has its
		// columns before any selection event can add rows.
		setProperties();
		createFields();
		setEventListeners();
	}

	// / -- EVENT LISTENERS

	private void setEventListeners() {

		Services.getEventBus().addHandler(SimpleMediaAssetSelectionChangedEvent.TYPE, new SimpleMediaAssetSelectionChangedHandler() {

			@Override
			public void onSimpleMediaAssetSelectionChangedHandler(
					SimpleMediaAssetSelectionChangedEvent event) {

				if (event.getEventIdentifier().equals(
						MediaObjectsGrid.this.eventIdentifier)) {
					onMediaAssetChanged(event.getSelection());
				}

			}
		});

	}

	// / -- EVENT TRIGGERS

	private void onMediaAssetChanged(List<MediaAssetModel> selection) {
		
		// Rows are cleared before the checks, so a null or empty selection, or an asset without
		// media objects, leaves the grid empty instead of showing the previous asset's objects.
		ListGridUtils.clearGridData(this);
		
		if (selection == null || selection.isEmpty()) {
			return;
		}
		
		// Only the first selected asset is shown; with three assets selected, the media objects of
		// the other two are not listed.
		MediaAssetModel mediaAsset = selection.get(0);
		List<MediaObject> mediaObjects = mediaAsset.getMediaAsset().getMediaObjects();
		
		if (mediaObjects == null || mediaObjects.isEmpty()) {
			return;
		}
		
		for (MediaObject object : mediaObjects) {
			
			MediaObjectModel objectModel = new MediaObjectModel(object);
			addData(objectModel);
		}
	}

	// / -- GRID CREATION

	private void setProperties() {
		setWidth100();
		setHeight100();
	}

	private void createFields() {

		ListGridField identifier = ListGridUtils.createField(
				"identifier", Services.getTranslations().identifier(), false, "100"); //$NON-NLS-1$

		ListGridField fileName = ListGridUtils.createField(
				"FILE_NAME", Services.getTranslations().fileName(), true, "200"); //$NON-NLS-1$
		
		ListGridField path = ListGridUtils.createField(
				"path", Services.getTranslations().path(), true, "100%"); //$NON-NLS-1$
		
		ListGridField type = ListGridUtils.createField(
				"TYPE", Services.getTranslations().type(), true, "100"); //$NON-NLS-1$

		setFields(identifier, fileName, path, type);
	}

}
