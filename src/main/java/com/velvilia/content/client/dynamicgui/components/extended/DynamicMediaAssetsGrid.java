/*
 * Shows media assets in a single-selection grid that is filled from the event bus. When a
 * DynamicDataLoadedEvent carries this component's event identifier, its rows of string-keyed maps
 * are converted into MediaAsset objects, each with its nested MediaObject entries, and handed to
 * the grid. The constructor builds the grid before it registers the listener, so the grid exists
 * whenever data arrives.
 */
package com.velvilia.content.client.dynamicgui.components.extended;

import com.velvilia.content.client.components.details.mediaassets.MediaAssetsSimpleGrid;
import com.velvilia.content.client.dynamicgui.components.AbstractDynamicGuiComponent;
import com.velvilia.content.client.dynamicgui.components.EditableGuiComponent;
import com.velvilia.content.client.dynamicgui.components.events.DynamicDataLoadedEvent;
import com.velvilia.content.client.dynamicgui.components.events.DynamicDataLoadedEventHandler;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.dynamicgui.Component;
import com.velvilia.content.shared.mediaasset.MediaAsset;
import com.velvilia.content.shared.mediaasset.MediaObject;
import com.smartgwt.client.types.SelectionStyle;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class DynamicMediaAssetsGrid extends AbstractDynamicGuiComponent implements EditableGuiComponent {
	/**
	 * Compared with each data-loaded event's identifier; the same value is also given to the grid.
	 */
	private String eventIdentifier;
	private MediaAssetsSimpleGrid grid;
	private Component component;

	public DynamicMediaAssetsGrid(Component component, String eventIdentifier) {
		this.eventIdentifier = eventIdentifier;
		this.component = component;
		createComponents();
		setProperties();
		setEventListeners();
	}

	private void setProperties() {
		setVisible(component.isVisible());
	}

	private void setEventListeners() {
		Services.getEventBus().addHandler(DynamicDataLoadedEvent.TYPE, new DynamicDataLoadedEventHandler() {
			@Override
			public void onDataLoadedEvent(DynamicDataLoadedEvent event) {
				// Events that carry other identifiers are ignored, so several instances can listen
				// on the same bus.
				if (event.getEventIdentifier().equals(eventIdentifier)) {
					onDataLoaded(event.getData());
				}
			}
		});
	}

	private void onDataLoaded(List<Map<String, Object>> data) {
		List<MediaAsset> listOfMediaAssets = convertToMediaAsset(data);
		grid.dataLoaded(listOfMediaAssets);
	}

	/**
	 * A null data list gives an empty list. Otherwise it gives one asset per map, in input order,
	 * so two maps yield two assets.
	 */
	private List<MediaAsset> convertToMediaAsset(List<Map<String, Object>> data) {
		List<MediaAsset> result = new ArrayList<MediaAsset>();
		if (null != data) {
			for (Map<String, Object> map : data) {
				MediaAsset asset = convertToMediaAsset(map);
				result.add(asset);
			}
		}

		return result;
	}

	/**
	 * The casts expect "identifier", "label" and "mediaAssetEntityId" to hold strings or null, and
	 * "mediaObjects" to hold a list of maps; any other type throws ClassCastException.
	 */
	@SuppressWarnings("unchecked")
	private MediaAsset convertToMediaAsset(Map<String, Object> map) {

		MediaAsset result = new MediaAsset();

		result.setIdentifier((String) map.get("identifier"));
		result.setLabel((String) map.get("label"));
		result.setEntityIdentifier((String) map.get("mediaAssetEntityId"));

		List<MediaObject> mediaObjects = convertToMediaObjects((List<Map<String, Object>>) map.get("mediaObjects"));
		result.setMediaObjects(mediaObjects);

		return result;
	}

	private List<MediaObject> convertToMediaObjects(List<Map<String, Object>> list) {

		// Stays null when the input list is null, so an asset without "mediaObjects" gets null
		// rather than an empty list.
		List<MediaObject> result = null;
		if (null != list) {
			result = new ArrayList<MediaObject>(list.size());

			for (Map<String, Object> map : list) {
				MediaObject media = new MediaObject();
				media.setIdentifier(toString(map.get("mediaObject_identifier")));
				media.setFilename(toString(map.get("mediaObject_file")));
				media.setPath(toString(map.get("mediaObject_path")));
				media.setType(toString(map.get("mediaObject_type")));
				media.setMedia(toString(map.get("mediaObject_media")));
				// Dates are cast directly, so a missing key leaves null, while the string fields
				// pass through toString and turn missing values into "".
				media.setCreatedOn((Date) map.get("mediaObject_createdOn"));
				media.setCreatedBy(toString(map.get("mediaObject_createdBy")));
				media.setUpdatedOn((Date) map.get("mediaObject_updatedOn"));
				media.setUpdatedBy(toString(map.get("mediaObject_updatedBy")));
				media.setGroupIdentifier(toString(map.get("mediaObject_groupIdentifier")));
				result.add(media);
			}
		}

		return result;

	}

	/**
	 * Returns the input only when it is a String; null or any other type, such as a number,
	 * becomes an empty string.
	 */
	private String toString(Object input) {

		String result = "";
		if (input instanceof String) {
			result = (String) input;
		}
		return result;
	}

	private void createComponents() {
		grid = new MediaAssetsSimpleGrid(eventIdentifier);
		// Single selection lets at most one asset be selected at a time.
		grid.setSelectionType(SelectionStyle.SINGLE);

		addChild(grid);
	}

	@Override
	public Component getComponent() {
		return component;
	}

}
