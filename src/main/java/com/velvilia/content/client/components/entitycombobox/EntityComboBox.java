package com.velvilia.content.client.components.entitycombobox;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.cache.EntitiesNamesCache;
import com.velvilia.content.client.components.details.events.EntityTypeCheckboxChangedEvent;
import com.velvilia.content.client.components.details.utils.EntityUtils;
import com.velvilia.content.client.components.entitycombobox.events.EntitySelectionChangedEvent;
import com.velvilia.content.client.components.entitycombobox.events.EntitySelectionChangedHandler;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.datamodules.DetailDataSource;
import com.velvilia.content.client.events.ModelChangedEvent;
import com.velvilia.content.client.events.ModelChangedHandler;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.ClientUtils;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.entities.Entity;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 
 * create a list which include all Entities in the model or and one Entity type
 * 
 */
public class EntityComboBox extends SelectItem {

	private EntityType entityType;
	private String model;
	boolean addEmptyValue;
	private DetailDataSource dataSource = new DetailDataSource();
	private EntityTypeCheckboxChangedEvent.EntityEventType onChangeEventType;
	private String emptyRecordValue = Services.getTranslations().all();
	/**
	 * Bus events are acted on only when their identifier equals this one, so several combos can
	 * share the bus without reacting to each other.
	 */
	private String eventIdentifier; // this identifier will be used to identify
									// events

	/**
	 * Constructor
	 * @param entityType
	 * @param model
	 * @param addEmptyValue
	 * @param onChangeEventType
	 * @param eventIdentifier - identifier which can be sent even if the component is not in use. 
	 */
	public EntityComboBox(EntityType entityType, String model,
			boolean addEmptyValue, EntityTypeCheckboxChangedEvent.EntityEventType onChangeEventType,
			String eventIdentifier) {
		this.entityType = entityType;
		this.model = model;
		this.addEmptyValue = addEmptyValue;
		this.onChangeEventType = onChangeEventType;
		this.eventIdentifier = eventIdentifier;
		// These bus handlers are never removed by this class, so they stay registered for as long
		// as the bus lives.
		setProperties();
		setEventListeners();
	}

	/**
	 * Constructor
	 * @param entityType
	 * @param model
	 * @param addEmptyValue
	 * @param onChangeEventType
	 * @param emptyRecordValue - title for the empty value
	 * @param eventIdentifier
	 */
	public EntityComboBox(EntityType entityType, String model,
			boolean addEmptyValue, EntityTypeCheckboxChangedEvent.EntityEventType onChangeEventType,
			String emptyRecordValue, String eventIdentifier) {
		this.entityType = entityType;
		this.model = model;
		this.addEmptyValue = addEmptyValue;
		this.onChangeEventType = onChangeEventType;
		this.emptyRecordValue = emptyRecordValue;
		this.eventIdentifier = eventIdentifier;
		setProperties();
		setEventListeners();
	}

	private void setProperties() {
		setShowTitle(false);
	}

	/**
	 * Define the event handler methods
	 */
	private void setEventListeners() {
		Services.getEventBus().addHandler(ModelChangedEvent.TYPE,
				new ModelChangedHandler() {
					@Override
					public void onModelChangedEvent(ModelChangedEvent event) {
						// Events must carry a non-null identifier, since equals is called on it.
						if (event.getEventIdentifier().equals(eventIdentifier)){
							onModelChanged(event.getModelName());
						}
					}
				});

		Services.getEventBus().addHandler(EntitySelectionChangedEvent.TYPE,
				new EntitySelectionChangedHandler() {
					@Override
					public void onEntitySelectionChangedEvent(
							EntitySelectionChangedEvent event) {
						if (event.getEventIdentifier().equals(eventIdentifier)){
							onEntitySelectionChanged(event.getEntityType());
						}
					}
				});

		// With no event type there is nothing to report, so no change handler is attached.
		if (onChangeEventType != null) {
			this.addChangedHandler(new ChangedHandler() {

				@Override
				public void onChanged(ChangedEvent event) {
					onComboChanged();
				}
			});
		}

	}

	/**
	 * notify about the change in the combo box
	 */
	protected void onComboChanged() {
		String value = ClientUtils.getValueFromCombo(getValue());
		Services.getEventBus().fireEvent(
				new EntityTypeCheckboxChangedEvent(value, onChangeEventType, eventIdentifier));
	}

	/**
	 * if a new entity is selected - load the types belonging to it
	 * 
	 * @param parentType
	 */
	private void onEntitySelectionChanged(String parentType) {
		loadEntitiesTypes(parentType);
	}

	/**
	 * if the model is changed
	 * 
	 * @param model
	 */
	private void onModelChanged(String model) {
		// The list is emptied so entries from the old model cannot be picked; only ALL reloads
		// right away, other types wait for an entity selection.
		this.model = model;
		clearValue();
		setValueMap(new LinkedHashMap<String, String>());

		if (entityType == EntityType.ALL) {
			loadEntitiesTypes("");
		}
	}

	/**
	 * load the relevant types for the entity type
	 * 
	 * @param parentType
	 */
	private void loadEntitiesTypes(final String parentType) {
		// Captured so the callback caches under the model that was asked for, even if a later
		// model change replaces this.model before the reply.
		final String modelName = model;
		List<String> entities = EntityUtils
				.getEntityIdentifiers(EntitiesNamesCache
						.cacheGetEntitiesNames(modelName, entityType.toString(),
								parentType));
		// A non-null list from the cache is used directly; otherwise the server is asked and its
		// answer is cached under the same model, type and parent keys.
		if (entities != null) {
			onEntitiesTypesLoaded(entities);
		} else {
			Services.SERVICE.getChildrenEntities(ConstantsLib.SESSION_ID,
					modelName, entityType.toString(),
					parentType, new AsyncCallback<List<Entity>>() {
						@Override
						public void onSuccess(List<Entity> result) {
							EntitiesNamesCache.cacheSetEntitiesNames(
									modelName,
									entityType.toString(), parentType, result);
							onEntitiesTypesLoaded(EntityUtils.getEntityIdentifiers(result));
						}

						@Override
						public void onFailure(Throwable caught) {
							// The combo keeps whatever values it had before the failed load.
							ErrorWindow.showErrorWindow(caught);
							Mask.hideAllMask();
						}

					});
		}
	}

	/**
	 * get list of labels to be shown on the list
	 * 
	 * @param list
	 * @return
	 */
	private List<String> getLabels(List<Entity> list) {
		List<String> result = new ArrayList<String>();
		for (Entity entity : list) {
			result.add(entity.getLabel());
		}
		return result;
	}

	private void onEntitiesTypesLoaded(List<String> result) {
		// Cleared first so the old selection is not kept against a value map that no longer holds
		// it.
		clearValue();
		setDataMap(result);
	}

	/**
	 * construct the values map
	 * 
	 * @param result
	 */
	private void setDataMap(List<String> result) {
		// Sorts the given list in place, so the caller's list is reordered too.
		Collections.sort(result);
		ListGridRecord defaultValue = dataSource.addListToDataSource(result,
				addEmptyValue, emptyRecordValue);
		// clear the previous values
		setValueMap(new LinkedHashMap<String, String>());
		LinkedHashMap<ListGridRecord, String> dataMap = dataSource.getDataMap();
		setValueMap(dataMap);
		// With no default record the value stays cleared.
		if (defaultValue != null) {
			setValue(defaultValue);
		}
	}
}
