/*
 * A combo box that lists entities of one configured kind, fetched asynchronously from the service,
 * and publishes the user's choice on the event bus. The lowercased TYPE property picks which
 * service list is requested. Every successful fetch goes through addEntities, which keeps only
 * entities among the component's configured values, sorts them by display text, prepends a blank
 * entry and installs the map. With a parentEntityIdentifier property set, loading waits for
 * onRecordLoaded to supply the parent's value. An EntityIdentifierChangedEvent for this
 * component's event identifier selects and locks an entity, or is held until the list has loaded.
 */
package com.velvilia.content.client.dynamicgui.components.extended;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.dynamicgui.components.ComboBox;
import com.velvilia.content.client.dynamicgui.components.events.DynamicEntityChangedEvent;
import com.velvilia.content.client.dynamicgui.components.events.EntityIdentifierChangedEvent;
import com.velvilia.content.client.dynamicgui.components.events.EntityIdentifierChangedEventHandler;
import com.velvilia.content.client.dynamicgui.components.wizard.edithelper.WizardRecord;
import com.velvilia.content.client.dynamicgui.components.wizard.utils.WizardUtils;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.Optional;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.dynamicgui.Component;
import com.velvilia.content.shared.dynamicgui.Value;
import com.velvilia.content.shared.entities.Entity;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.ComboBoxItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Component Combobox for select entity.
 **/
public class EntityTypeSelect extends ComboBox {

	private static final String TEXT = "text";
	private static final String MEDIA_ASSET = "mediaasset";
	private static final String PRICE = "price";
	private static final String KEY_VALUE = "keyvalue";
	private static final String CORD = "cord";
	private static final String BUCKET = "bucket";
	private static final String ALL = "all";
	/**
	 * False until addEntitiesToList has installed a value map; the identifier-changed handler uses
	 * it to choose between applying a selection now and deferring it.
	 */
	private boolean isComponentReady = false;
	/**
	 * Last identifier received from an EntityIdentifierChangedEvent; addEntitiesToList applies it
	 * once the list is loaded, after the default value.
	 */
	private String entityIdentifierSelected = null;

	public EntityTypeSelect(Component component, String eventIdentifier,
			boolean createWithForm) {
		this(component, eventIdentifier, createWithForm, null);
	}

	public EntityTypeSelect(Component component, String eventIdentifier,
			boolean createWithForm, DynamicForm parentForm) {
		super(component, eventIdentifier, createWithForm, parentForm);

		// Without a parent identifier the list loads now, with rootEntities as the type-specific
		// option; otherwise onRecordLoaded loads it once the parent's value is known.
		if (Optional.isNullOrEmpty(component
				.getPropertyValueCaseInsensitive("parentEntityIdentifier"))) {
			loadData(component.getPropertyValueCaseInsensitive("TYPE"),
					component.getPropertyValueCaseInsensitive("rootEntities"));
		}
		// The raw widget is cast to FormItem here; setChangeEventHandler skips a null widget.
		setChangeEventHandler((FormItem) super.getRawGuiComponent());
		addEventsListeners();
	}

	private void addEventsListeners() {
		// In EDIT the inherited registration gets the component's current value, or "" when it has
		// none; in other operations it is registered only when a parent identifier is configured,
		// and then with "".
		if (WizardUtils.getOperation() == ConstantsLib.Operation.EDIT) {
			addDynamicGridRecordSelectionChangedEvent(getEventIdentifier(),
					getComponent().getValue() != null ? getComponent()
							.getValue().getValue() : "");
		} else {
			if (!Optional
					.isNullOrEmpty(getComponent().getPropertyValueCaseInsensitive(
							"parentEntityIdentifier"))) {
				addDynamicGridRecordSelectionChangedEvent(getEventIdentifier(),
						"");
			}
		}

		// The handler only acts on events whose event identifier equals this component's.
		Services.getEventBus().addHandler(EntityIdentifierChangedEvent.TYPE,
				new EntityIdentifierChangedEventHandler() {

					@Override
					public void onEntityIdentifierChanged(
							EntityIdentifierChangedEvent event) {

						if (getEventIdentifier().equals(
								event.getEventIdentifier())) {
							entityIdentifierSelected = event
									.getEntityIdentifier();
							// Before the list has loaded only the identifier is stored;
							// addEntitiesToList selects it later but does not disable the combo.
							if (isComponentReady) {
								changeSelectionTo(entityIdentifierSelected);
								setDisabledCombo();
							}
						}
					}
				});

	}

	/**
	 * Locks a selection that came from an event or from the wizard record so the user cannot
	 * change it.
	 */
	private void setDisabledCombo() {
		((FormItem) getRawGuiComponent()).disable();

	}

	private void setChangeEventHandler(final FormItem guiComponent) {
		if (guiComponent != null) {
			guiComponent.addChangedHandler(new ChangedHandler() {
				@Override
				public void onChanged(ChangedEvent event) {
					// Each user change fires a DynamicEntityChangedEvent carrying this component's
					// event identifier and the new entity name.
					onEntityChanged((String) guiComponent.getValue());
				}
			});

		}

	}

	private void onEntityChanged(String value) {
		Services.getEventBus().fireEvent(
				new DynamicEntityChangedEvent(getEventIdentifier(), value));
	}

	/**
	 * entityType must be non-null and is matched case-insensitively, so "Text" and "TEXT" both
	 * fetch texts, and "" means all. The option is a parent bucket id for text, a boolean for
	 * bucket, and is ignored for the other types.
	 */
	private void loadData(String entityType, String option) {
		switch (entityType.toLowerCase()) {
		case "":
		case ALL:
			getAllEntities();
			break;
		case TEXT:
			getTextEntities(option);
			break;
		case MEDIA_ASSET:
			getMediaAssetEntities();
			break;
		case PRICE:
			getPriceEntities();
			break;
		case KEY_VALUE:
			getKeyValuesEntities();
			break;
		case CORD:
			getCordsEntities();
			break;
		case BUCKET:
			// Boolean.parseBoolean gives true only for "true" in any case; null or any other text
			// requests all buckets, not only root ones.
			getBucketEntities(Boolean.parseBoolean(option));
			break;
		default:
			// An unknown type fills the combo with a single warning entry and also shows a warning
			// dialog.
			getNoFoundType();
			SC.say(Services.getTranslations().warning(), Services
					.getTranslations().wrongTypeOfEntityInConfiguration());
			break;
		}
	}

	/**
	 * The entry uses the warning text as both name and label so it reads the same whatever
	 * showLabels says; it still passes through the value filter in addEntities.
	 */
	private void getNoFoundType() {
		List<Entity> result = new ArrayList<>();
		Entity entity = new Entity();
		entity.setEntityName(Services.getTranslations()
				.wrongTypeOfEntityInConfiguration());
		entity.setLabel(Services.getTranslations()
				.wrongTypeOfEntityInConfiguration());
		result.add(entity);
		addEntities(result);
	}

	/**
	 * Each fetch method sends the model name and ends in addEntities on success; on failure it
	 * shows the error window and hides all masks, leaving the combo unfilled and not ready.
	 */
	private void getAllEntities() {
		Services.SERVICE.getAllEntiesList(ConstantsLib.getModelName(),
				new AsyncCallback<List<Entity>>() {
					@Override
					public void onSuccess(List<Entity> result) {
						addEntities(result);

					}

					@Override
					public void onFailure(Throwable caught) {
						ErrorWindow.showErrorWindow(caught);
						Mask.hideAllMask();
					}
				});
	}

	/**
	 * Same callback pattern as getAllEntities, for cord entities.
	 */
	private void getCordsEntities() {
		Services.SERVICE.getCordsEntitiesList(ConstantsLib.getModelName(),
				new AsyncCallback<List<Entity>>() {
					@Override
					public void onSuccess(List<Entity> result) {
						addEntities(result);

					}

					@Override
					public void onFailure(Throwable caught) {
						ErrorWindow.showErrorWindow(caught);
						Mask.hideAllMask();
					}
				});

	}

	private void getKeyValuesEntities() {
		Services.SERVICE.getKeyValuesEntitiesList(ConstantsLib.getModelName(),
				new AsyncCallback<List<Entity>>() {
					@Override
					public void onSuccess(List<Entity> result) {
						addEntities(result);

					}

					@Override
					public void onFailure(Throwable caught) {
						ErrorWindow.showErrorWindow(caught);
						Mask.hideAllMask();
					}
				});

	}

	private void getPriceEntities() {
		Services.SERVICE.getPricesEntitiesList(ConstantsLib.getModelName(),
				new AsyncCallback<List<Entity>>() {
					@Override
					public void onSuccess(List<Entity> result) {
						addEntities(result);

					}

					@Override
					public void onFailure(Throwable caught) {
						ErrorWindow.showErrorWindow(caught);
						Mask.hideAllMask();
					}
				});

	}

	private void getMediaAssetEntities() {
		Services.SERVICE.getMediaAssetsEntitiesList(
				ConstantsLib.getModelName(), new AsyncCallback<List<Entity>>() {
					@Override
					public void onSuccess(List<Entity> result) {
						addEntities(result);

					}

					@Override
					public void onFailure(Throwable caught) {
						ErrorWindow.showErrorWindow(caught);
						Mask.hideAllMask();
					}
				});
	}

	/**
	 * A null or empty parent id requests every text entity; otherwise only texts of that parent
	 * bucket are requested.
	 */
	private void getTextEntities(String parentEntityId) {
		if (Optional.isNullOrEmpty(parentEntityId)) {
			Services.SERVICE.getTextsEntitiesList(ConstantsLib.getModelName(),
					getCallbackForEntitiesLoaded());
		} else {
			Services.SERVICE.getTextsEntitiesListForParentBucket(
					ConstantsLib.getModelName(),parentEntityId, getCallbackForEntitiesLoaded());
		}

	}

	/**
	 * A new callback is built per call, with the same success and failure handling as the inline
	 * callbacks.
	 */
	private AsyncCallback<List<Entity>> getCallbackForEntitiesLoaded() {
		return new AsyncCallback<List<Entity>>() {
			@Override
			public void onSuccess(List<Entity> result) {
				addEntities(result);

			}

			@Override
			public void onFailure(Throwable caught) {
				ErrorWindow.showErrorWindow(caught);
				Mask.hideAllMask();
			}
		};
	}

	private void getBucketEntities(boolean onlyRoot) {
		// onlyRoot is passed straight to the service.
		Services.SERVICE.getBucketsEntitiesList(ConstantsLib.getModelName(),onlyRoot,
				new AsyncCallback<List<Entity>>() {
					@Override
					public void onSuccess(List<Entity> result) {
						addEntities(result);

					}

					@Override
					public void onFailure(Throwable caught) {
						ErrorWindow.showErrorWindow(caught);
						Mask.hideAllMask();
					}
				});
	}

	private void addEntities(List<Entity> result) {
		// A null result changes nothing and the component stays not ready, so a pending event
		// selection is not applied.
		if (result != null) {
			String showLabelsParam = getComponent()
					.getPropertyValueCaseInsensitive("showLabels");
			boolean showLabels = Boolean.parseBoolean(showLabelsParam);
			// When the component has configured values, they act as a whitelist matched by entity
			// name.
			List<Value> values = getComponent().getValue() != null ? getComponent()
					.getValue().getValues() : null;
			LinkedHashMap<String, String> entitiesToDisplay = prepareListOfValues(
					result, showLabels, values);
			// If filtering removes every entity, no map is installed and the component stays not
			// ready.
			if (!entitiesToDisplay.isEmpty()) {
				addEntitiesToList(entitiesToDisplay);
			}
		}

	}

	/**
	 * Keys are entity names and values are display text. Example: entities A labelled "Beta" and B
	 * labelled "Alpha" with configured values naming only B give {B="Alpha"}. A duplicate name
	 * keeps its first position but takes the later label.
	 */
	private LinkedHashMap<String, String> prepareListOfValues(
			List<Entity> entities, boolean showLabels, List<Value> values) {
		LinkedHashMap<String, String> result = new LinkedHashMap<>();

		for (Entity entity : entities) {
			if (values != null && !values.isEmpty()) {
				// only entities that are among the component's values
				Value value = getValueForEntity(entity, values);
				if (value != null) {
					addLabelOrIdentifier(showLabels, entity, result);
				}

			} else {
				addLabelOrIdentifier(showLabels, entity, result);
			}
		}

		return result;
	}

	/**
	 * Entries are ordered by display text with String.compareTo, so uppercase sorts before
	 * lowercase and every display text must be non-null. Example: {x="b", y="A", z="a"} becomes
	 * {""="", y="A", z="a", x="b"}.
	 */
	private LinkedHashMap<String, String> sortMap(
			LinkedHashMap<String, String> mapToSort) {
		List<Map.Entry<String, String>> entries = new ArrayList<>(
				mapToSort.entrySet());
		Collections.sort(entries,
				new Comparator<Map.Entry<String, String>>() {
					@Override
					public int compare(Map.Entry<String, String> first,
							Map.Entry<String, String> second) {
						return first.getValue().compareTo(second.getValue());
					}
				});

		LinkedHashMap<String, String> sortedMap = new LinkedHashMap<>();
		// Put first, the blank entry heads the insertion-ordered map and lets the user select no
		// entity.
		sortedMap.put("", "");
		for (Map.Entry<String, String> entry : entries) {
			sortedMap.put(entry.getKey(), entry.getValue());
		}
		return sortedMap;
	}

	private void addLabelOrIdentifier(boolean showLabels, Entity entity,
			LinkedHashMap<String, String> result) {
		String label;
		if (showLabels) {
			label = entity.getLabel();
		} else {
			label = entity.getEntityName();
		}

		// The key is always the entity name, so the selected value is the name even when labels
		// are displayed.
		result.put(entity.getEntityName(), label);
	}

	/**
	 * Linear scan returning the first value whose identifier equals the entity name, or null when
	 * none does.
	 */
	private Value getValueForEntity(Entity entity, List<Value> values) {
		Value result = null;
		for (Value value : values) {
			if (value.getIdentifier().equals(entity.getEntityName())) {
				result = value;
				break;
			}
		}
		return result;
	}

	private void addEntitiesToList(LinkedHashMap<String, String> result) {
		LinkedHashMap<String, String> displayMap = sortMap(result);
		Object guiObj = getRawGuiComponent();
		// Only ComboBoxItem and SelectItem receive the map; the default value is applied in either
		// case.
		if (guiObj instanceof ComboBoxItem) {
			((ComboBoxItem) guiObj).setValueMap(displayMap);
		} else {
			if (guiObj instanceof SelectItem) {
				((SelectItem) guiObj).setValueMap(displayMap);
			}

		}
		setDefaultValue(displayMap, (FormItem) guiObj);
		isComponentReady = true;
		// Applied after the default, so an identifier received from an event overrides the
		// component's stored value.
		if (entityIdentifierSelected != null) {
			changeSelectionTo(entityIdentifierSelected);
		}
	}

	private void setDefaultValue(LinkedHashMap<String, String> displayMap,
			FormItem item) {
		// A null component value is treated as "", which skips the default entirely.
		String value = getComponent().getValue() != null ? getComponent()
				.getValue().getValue() : "";
		// The stored value is selected only when it is a key of the displayed map; otherwise the
		// widget is left as it is.
		if (!value.isEmpty()) {
			for (Map.Entry<String, String> entry : displayMap.entrySet()) {
				if (entry.getKey().equals(value)) {
					item.setValue(entry.getKey());
					break;
				}
			}

		}

	}

	@Override
	public String getValue() {
		String result = super.getValue();
		// A null widget value is reported as "", so callers never see null.
		if (result == null) {
			result = "";
		}
		return result;
	}

	protected void changeSelectionTo(String entityIdentifierSelected) {
		this.setValue(entityIdentifierSelected);

	}

	/**
	 * Each load of a WizardRecord reads the parent's value from the input map under the key
	 * derived from parentEntityIdentifier and reloads the list with it.
	 */
	@Override
	public void onRecordLoaded(Record record) {

		if (record instanceof WizardRecord) {

			WizardRecord wizardRecord = (WizardRecord) record;
			String key = getMapKey(getComponent()
					.getPropertyValueCaseInsensitive("parentEntityIdentifier"));
			if (!Optional.isNullOrEmpty(key)) {

				String value = (String) wizardRecord.getInputMap().get(key);
				loadData(
						getComponent().getPropertyValueCaseInsensitive("TYPE"),
						value);
			}
		}

	}

	@Override
	public void setRecordValue(Record record) {
		if (record instanceof WizardRecord) {
			// Only in EDIT: a non-empty "textEntity" from the input map is selected and the combo
			// is locked, whatever the configured TYPE.
			if (WizardUtils.getOperation() == ConstantsLib.Operation.EDIT) {
				WizardRecord wizardRecord = (WizardRecord) record;
				if (wizardRecord.getInputMap() != null) {
					String textEntity = (String) wizardRecord.getInputMap().get(
							"textEntity");
					if (textEntity != null && !textEntity.isEmpty()) {
						setValue(textEntity);
						setDisabledCombo();
					}
				}
			}

		}

	}

}
