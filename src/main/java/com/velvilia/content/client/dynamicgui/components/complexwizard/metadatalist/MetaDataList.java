/*
 * Shows editable content metadata for one linked key value at a time, in a SmartGWT grid with an
 * editor form and an assign button below it. Construction only asks the service for a config; the
 * grid, the editors and the event bus listeners are built once that reply arrives. Metadata is
 * cached per linked key value in sets that the grid and the save calls share. Instances with the
 * same event identifier pass edits to each other through MetaDataChangedEvent and keep their grids
 * and caches in step. A close event with that identifier removes the three data listeners.
 */
package com.velvilia.content.client.dynamicgui.components.complexwizard.metadatalist;

import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.basecomponents.textbutton.ICustomButton;
import com.velvilia.content.client.components.basecomponents.textitem.CustomTextItem;
import com.velvilia.content.client.components.contentmetadata.MetaDataNode;
import com.velvilia.content.client.components.contentmetadata.MetaDataNodeParams;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.planning.enums.SaveType;
import com.velvilia.content.client.components.planning.events.PlanningSaveEvent;
import com.velvilia.content.client.dynamicgui.components.AbstractDynamicGuiComponent;
import com.velvilia.content.client.dynamicgui.components.EditableGuiComponent;
import com.velvilia.content.client.dynamicgui.components.complexwizard.event.ComplexWizardChangeItemsEvent;
import com.velvilia.content.client.dynamicgui.components.complexwizard.event.ComplexWizardCloseEvent;
import com.velvilia.content.client.dynamicgui.components.complexwizard.event.ComplexWizardCloseEventHandler;
import com.velvilia.content.client.dynamicgui.components.complexwizard.keyvalueslist.event.KeyValuesListSortOrderChangeEvent;
import com.velvilia.content.client.dynamicgui.components.complexwizard.keyvalueslist.event.KeyValuesListSortOrderChangeEventHandler;
import com.velvilia.content.client.dynamicgui.components.complexwizard.linkedkeyvalues.LinkedKeyValuesModel;
import com.velvilia.content.client.dynamicgui.components.complexwizard.linkedkeyvalues.event.KeyValueLinkedEvent;
import com.velvilia.content.client.dynamicgui.components.complexwizard.linkedkeyvalues.event.KeyValueLinkedEventHandler;
import com.velvilia.content.client.dynamicgui.components.complexwizard.metadatalist.event.MetaDataChangedEvent;
import com.velvilia.content.client.dynamicgui.components.complexwizard.metadatalist.event.MetaDataChangedEventHandler;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.ContentMetaDataEditorUtils;
import com.velvilia.content.client.utils.ListGridUtils;
import com.velvilia.content.shared.config.Column;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.contentmetadata.ContentMetaData;
import com.velvilia.content.shared.contentmetadata.EntityDataReference;
import com.velvilia.content.shared.data.DataType;
import com.velvilia.content.shared.dynamicgui.Component;
import com.velvilia.content.shared.dynamicgui.Value;
import com.velvilia.content.shared.dynamicgui.complexwizard.LinkedKeyValueInfo;
import com.velvilia.content.shared.dynamicgui.complexwizard.MetaDataEntity;
import com.velvilia.content.shared.dynamicgui.complexwizard.MetaDataInfo;
import com.velvilia.content.shared.dynamicgui.complexwizard.MetaDataListConfig;
import com.velvilia.content.shared.dynamicgui.complexwizard.SelectionType;
import com.velvilia.content.shared.editors.Editor;
import com.velvilia.content.shared.entities.ModelEntity;
import com.velvilia.content.shared.keyvalues.KeyValue;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.SelectionStyle;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.events.ItemChangeEvent;
import com.smartgwt.client.widgets.form.events.ItemChangeHandler;
import com.smartgwt.client.widgets.form.fields.CheckboxItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.form.fields.TextItem;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.grid.events.SelectionUpdatedEvent;
import com.smartgwt.client.widgets.grid.events.SelectionUpdatedHandler;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * MetaDataList component. Shows the content meta data of the selected linked
 * key value in a grid and lets the user assign new values with an editor.
 */
public class MetaDataList extends AbstractDynamicGuiComponent implements
		EditableGuiComponent {

	/**
	 * Ties this instance to one wizard. Incoming bus events are acted on only when they carry an
	 * equal identifier, and every event fired here is tagged with it.
	 */
	private String eventIdentifier;
	private ListGrid grid;
	/**
	 * Keyed by LinkedKeyValueInfo but always searched by identifier through linear scans. When two
	 * keys share an identifier, whichever entry the HashMap iteration reaches first wins.
	 */
	private Map<LinkedKeyValueInfo, Set<ContentMetaData>> metaDataMapCache = new HashMap<LinkedKeyValueInfo, Set<ContentMetaData>>();
	/**
	 * The node selected last. The assign button writes the edited value into it and into its
	 * metadata object.
	 */
	private MetaDataNode clickedRecord;
	/**
	 * textEditor, comboEditor, checkEditor and textArea live in one form. recordClick hides all
	 * four and then shows at most one, chosen by the selected record's key and entity.
	 */
	private TextItem textEditor;
	private SelectItem comboEditor;
	private CheckboxItem checkEditor;
	private TextAreaItem textArea;
	/**
	 * Points at the cache set of the linked key value being worked on, as the same object, so
	 * adding to it changes the cache too. It is reassigned on selection, on load and for each new
	 * entry in onMetaDataLoadedFromKeyComponent.
	 */
	private Set<ContentMetaData> metaDataValuesToSave;
	private MetaDataListConfig metaDataListConfig;
	private LinkedKeyValueInfo keyValueInfo;
	private ICustomButton assignButton;
	/**
	 * Editor definitions keyed as "key|entity", "key|" or "|entity", as getEditor looks them up.
	 */
	private Map<String, Editor> editorsMap = new HashMap<String, Editor>();
	private Map<String, List<Value>> comboValuesMap = new HashMap<String, List<Value>>();
	private DynamicForm form;
	/**
	 * Filter strings built from the config in setProperties. While the set is empty, setData shows
	 * every metadata item.
	 */
	private Set<String> metaDataEntities = new HashSet<String>();
	/**
	 * Set only by the constructor that takes a Component; with the other constructor getComponent
	 * returns null.
	 */
	private Component component;

	/**
	 * Constructor. Call configuration loading.
	 * 
	 * @param component
	 * @param eventIdentifier
	 */
	public MetaDataList(Component component, String eventIdentifier) {
		this.component = component;
		this.eventIdentifier = eventIdentifier;
		// The grid and editors are built only after the asynchronous config reply. Until then grid
		// and the editor fields are null.
		getConfiguration(component
				.getPropertyValueCaseInsensitive("config"));
	}

	/**
	 * Constructor. Call configuration loading.
	 * 
	 * @param configName
	 * @param eventIdentifier
	 */
	public MetaDataList(String configName, String eventIdentifier) {
		this.eventIdentifier = eventIdentifier;
		getConfiguration(configName);
	}

	private void getConfiguration(String propertyValueCaseInsensitive) {
		// Requests the config by name. Success continues in onConfigLoaded; on failure an error
		// window appears and the component stays empty.
		Services.SERVICE.getMetaDataListConfig(ConstantsLib.SESSION_ID,
				propertyValueCaseInsensitive, ConstantsLib.getLocale(),
				new AsyncCallback<MetaDataListConfig>() {

					@Override
					public void onSuccess(MetaDataListConfig result) {
						onConfigLoaded(result);
					}

					public void onFailure(Throwable caught) {
						ErrorWindow.showErrorWindow(caught);
					}
				});
	}

	private void onConfigLoaded(MetaDataListConfig result) {
		metaDataListConfig = result;
		// The order matters. The filter set is filled before any data arrives, and the editor maps
		// before any record can be selected. The grid must exist before setEventListeners, which
		// adds a selection handler to it.
		setProperties(result);
		editorsMap = ContentMetaDataEditorUtils.fillEditors();
		comboValuesMap = ContentMetaDataEditorUtils.fillComboValues();
		createComponents(result);
		setEventListeners();
	}

	private void setEventListeners() {
		// The registrations are kept in final locals so the close handler below can remove them.
		final HandlerRegistration kvHR = Services.getEventBus().addHandler(
				KeyValueLinkedEvent.TYPE, new KeyValueLinkedEventHandler() {
					@Override
					public void onKeyValueLinkedEvent(KeyValueLinkedEvent event) {
						// A matching KeyValueLinkedEvent replaces the cached key values with the
						// newly linked ones and loads their metadata.
						if (event.getEventIdentifier().equals(eventIdentifier)) {
							onKeyValueLinkedEventLoaded(event.getKeyValues());
						}
					}
				});

		final HandlerRegistration mdHR = Services.getEventBus().addHandler(
				MetaDataChangedEvent.TYPE, new MetaDataChangedEventHandler() {
					@Override
					public void onMetaDataChangedEvent(
							MetaDataChangedEvent event) {
						// Events sent by this instance are skipped, because assignButtonClicked
						// has already updated the local grid and cache. Others update the visible
						// row first, then the cache.
						if (event.getEventIdentifier().equals(
								eventIdentifier)
								&& !event.getSender().equals(MetaDataList.this)) {
							tryToUpdateChangedMetaData(
									event.getContentMetaData(),
									event.getSequence());
							tryToUpdateCacheOfmetaData(
									event.getContentMetaData(),
									event.getSequence(), event.getKey(),
									event.getSender());
						}
					}
				});

		final HandlerRegistration kvsoHR = Services.getEventBus().addHandler(
				KeyValuesListSortOrderChangeEvent.TYPE,
				new KeyValuesListSortOrderChangeEventHandler() {

					@Override
					public void onKeyValuesListSortOrderChangeEvent(
							KeyValuesListSortOrderChangeEvent event) {
						// Only sort changes that carry sort metadata copy values into the cache.
						// The records come from the sender's grid.
						if (event.getSortMetaData() != null
								&& eventIdentifier.equals(event
										.getEventIdentifier())) {
							setMetaDataForlinkedKeyValue(event.getSender()
									.getRecords());
						}
					}
				});

		Services.getEventBus().addHandler(ComplexWizardCloseEvent.TYPE,
				new ComplexWizardCloseEventHandler() {

					@Override
					public void onComplexWizardCloseEvent(
							ComplexWizardCloseEvent event) {
						// Removes the three data handlers when the wizard with this identifier
						// closes.
						if (eventIdentifier
								.equals(event.getEventIdentifier())) {
							kvHR.removeHandler();
							mdHR.removeHandler();
							kvsoHR.removeHandler();
						}
					}
				});
		// Fires on deselection too, so recordClick hides the assign button when nothing is
		// selected.
		grid.addSelectionUpdatedHandler(new SelectionUpdatedHandler() {

			@Override
			public void onSelectionUpdated(SelectionUpdatedEvent event) {
				recordClick();
			}
		});
	}

	/**
	 * Each record must be a LinkedKeyValuesModel, or the cast fails. Its sort metadata value is
	 * copied into every cache entry with the same identifier. onSelectedKeyValues then clears and
	 * rebuilds the grid for the current key value so the new values show.
	 */
	private void setMetaDataForlinkedKeyValue(ListGridRecord[] records) {
		for (ListGridRecord record : records) {
			LinkedKeyValuesModel model = (LinkedKeyValuesModel) record;
			for (Entry<LinkedKeyValueInfo, Set<ContentMetaData>> entry : metaDataMapCache
					.entrySet()) {
				if (entry.getKey().getIdentifier()
						.equals(model.getLinkedKeyValueInfo().getIdentifier())) {
					setSortMetaDataValue(model, entry);
				}
			}
		}
		onSelectedKeyValues(keyValueInfo);
		grid.redraw();
	}

	private void setSortMetaDataValue(LinkedKeyValuesModel model,
			Entry<LinkedKeyValueInfo, Set<ContentMetaData>> entry) {
		ContentMetaData cmd = model.getLinkedKeyValueInfo().getSortMetaData();
		for (ContentMetaData cmd2 : entry.getValue()) {
			// Matches on key and entity identifier. Only the first match in the set gets the
			// value.
			if (cmd2.getKey().equals(cmd.getKey())
					&& cmd2.getEntityIdentifier().equals(
							cmd.getEntityIdentifier())) {
				cmd2.setValue(cmd.getValue());
				break;
			}
		}
	}

	/**
	 * Finds the cached set for the event's key by identifier and updates matching entries. If
	 * nothing matched, or no set existed, the sender's current set is stored under the event's
	 * key, and this instance then shares that set object with the sender.
	 */
	private void tryToUpdateCacheOfmetaData(ContentMetaData contentMetaData,
			int sequence, LinkedKeyValueInfo key, MetaDataList sender) {
		Set<ContentMetaData> metaDataSet = metaDataMapCacheGet(key
				.getIdentifier());
		boolean isUsed = false;
		// Position in the set's iteration order. It is compared with the event's sequence, which
		// the sender took from its grid row index.
		int index = 0;
		if (null != metaDataSet) {
			for (ContentMetaData metaData : metaDataSet) {
				// The call comes before "|| isUsed" so it runs for every entry instead of being
				// skipped after the first match.
				isUsed = updateMetaDataCache(contentMetaData, sequence, key,
						index, metaData) || isUsed;
				index++;
			}

		}
		if (!isUsed) {
			metaDataMapCache.put(key, sender.metaDataValuesToSave);
		}
	}

	/**
	 * For master-record keys only the identifier must match. Otherwise key, entity reference and
	 * position must all match. Example: with sequence 2, only the entry visited third (index 2)
	 * can be updated.
	 */
	private boolean updateMetaDataCache(ContentMetaData contentMetaData,
			int sequence, LinkedKeyValueInfo key, int index,
			ContentMetaData metaData) {
		if (key.isFromMasterRecord()) {
			if (metaData.getIdentifier()
					.equals(contentMetaData.getIdentifier())) {
				metaData.setValue(contentMetaData.getValue());
				return true;
			}
		} else if (metaData.getKey().equals(contentMetaData.getKey())
				&& entityDataReferenceAreEqual(
						metaData.getEntityDataReference(),
						contentMetaData.getEntityDataReference())
				&& index == sequence) {
			metaData.setValue(contentMetaData.getValue());
			return true;
		}

		return false;
	}

	/**
	 * Stops at the first matching row and always redraws. Whether identifier matching applies is
	 * decided by this instance's selected keyValueInfo, not by the event's key.
	 */
	private void tryToUpdateChangedMetaData(ContentMetaData contentMetaData,
			int sequence) {
		for (ListGridRecord record : grid.getRecords()) {
			MetaDataNode node = (MetaDataNode) record;
			ContentMetaData metaData = node.getContentMetaDataObject();
			if (updateChangedMetaData(contentMetaData, sequence, record, node,
					metaData)) {
				break;
			}
		}
		grid.redraw();
	}

	private boolean updateChangedMetaData(ContentMetaData contentMetaData,
			int sequence, ListGridRecord record, MetaDataNode node,
			ContentMetaData metaData) {
		// Same rules as updateMetaDataCache, but the position is the record's grid row index. Both
		// the metadata object and the node's displayed value are set.
		if (keyValueInfo.isFromMasterRecord()) {
			if (metaData.getIdentifier().equals(contentMetaData.getIdentifier())) {
				metaData.setValue(contentMetaData.getValue());
				node.setValue(contentMetaData.getValue());
				return true;
			}
		} else if (metaData.getKey().equals(contentMetaData.getKey())
				&& entityDataReferenceAreEqual(
						metaData.getEntityDataReference(),
						contentMetaData.getEntityDataReference())
				&& grid.getRecordIndex(record) == sequence) {
			metaData.setValue(contentMetaData.getValue());
			node.setValue(contentMetaData.getValue());
			return true;
		}
		return false;
	}

	/**
	 * Compares identifier, entity id and entity model id with equals, so different reference
	 * objects with equal fields count as equal.
	 */
	private boolean entityDataReferenceAreEqual(EntityDataReference ref,
			EntityDataReference ref2) {
		return ref.getIdentifier().equals(ref2.getIdentifier())
				&& ref.getEntityId().equals(ref2.getEntityId())
				&& ref.getEntityModelId().equals(ref2.getEntityModelId());
	}

	private void recordClick() {

		// The button is visible exactly when a record is selected.
		assignButton.setVisible(null != grid.getSelectedRecord());
		if (null != grid.getSelectedRecord()) {
			clickedRecord = (MetaDataNode) grid.getSelectedRecord();
			String key = clickedRecord.getContentMetaDataObject().getKey();
			String entityID = clickedRecord.getContentMetaDataObject()
					.getEntityIdentifier();
			// All editors are hidden first so that getEditor leaves only the one it shows visible.
			textEditor.hide();
			comboEditor.hide();
			checkEditor.hide();
			textArea.hide();
			getEditor(key, entityID, clickedRecord.getContentMetaDataObject()
					.getValue());

			form.redraw();
		}
		// Runs even with no selection. Its result is ignored here.
		validateEditors();
	}

	/**
	 * Asks the planning side to save, with SaveType.SELECTED, for this event identifier.
	 */
	protected void requestSave() {
		Services.getEventBus().fireEvent(
				new PlanningSaveEvent(eventIdentifier, SaveType.SELECTED));
	}

	private void getEditor(String key, String entityID, String value) {
		// Tries three keys. For key "title" and entity "E1" it checks "title|E1", "title|" and
		// "|E1". If none exists, the plain text editor is used with no editor settings.
		if (!editorsMap.containsKey(key + "|" + entityID)
				&& !editorsMap.containsKey(key + "|")
				&& !editorsMap.containsKey("|" + entityID)) {
			ContentMetaDataEditorUtils.setTextEditor(value, null, textEditor);
		} else {

			String keyMap = ContentMetaDataEditorUtils.getMapKey(key, entityID,
					editorsMap);
			Editor editor = editorsMap.get(keyMap);
			// For comboboxes the editor's default id, when present, replaces the stored value.
			if (editor.getType() == Editor.EditorType.COMBOBOX) {
				String valueToSet = getValueToSetToCombobox(editor, value);
				ContentMetaDataEditorUtils.getComboEditor(valueToSet, keyMap,
						comboEditor, comboValuesMap, editorsMap);
			} else if (editor.getType() == Editor.EditorType.CHECKBOX) {
				// True only when the value equals "true" ignoring case; null or any other text
				// unchecks the box.
				checkEditor.setValue(Boolean.TRUE.toString()
						.equalsIgnoreCase(value));
				checkEditor.show(); // SmartGWT 2.5: setVisible only before the form is drawn
			} else if (editor.getType() == Editor.EditorType.TEXTAREA) {
				ContentMetaDataEditorUtils.setTextEditor(value, editor,
						textArea);
			} else {
				ContentMetaDataEditorUtils.setTextEditor(value, editor,
						textEditor);
			}
		}

	}

	/**
	 * Returns the editor's default id when hasDefaultValue accepts its values, otherwise the value
	 * unchanged.
	 */
	private String getValueToSetToCombobox(Editor editor, String value) {
		String result = value;
		if (ContentMetaDataEditorUtils.hasDefaultValue(editor.getValues())) {
			result = editor.getValues().getDefaultId();
		}
		return result;
	}

	private DynamicForm createEditorControls() {
		// The form holds all four items at once; visibility decides which one the user sees.
		DynamicForm dynamForm = new DynamicForm();
		dynamForm.setTitleSuffix("");
		dynamForm.setWidth100();
		dynamForm.setAlign(Alignment.CENTER);

		this.textEditor = CustomTextItem.createTextItem();
		this.textArea = new TextAreaItem();

		this.comboEditor = new SelectItem();
		this.comboEditor.setControlStyle("customComboBox");
		this.checkEditor = new CheckboxItem();

		ContentMetaDataEditorUtils.setPreferencesForControl(textEditor);

		ContentMetaDataEditorUtils.setPreferencesForControl(comboEditor);

		ContentMetaDataEditorUtils.setPreferencesForControl(checkEditor);

		ContentMetaDataEditorUtils.setPreferencesForControl(textArea);

		dynamForm.setFields(new FormItem[] { this.textEditor, this.comboEditor,
				this.checkEditor, this.textArea });
		dynamForm.addItemChangeHandler(new ItemChangeHandler() {

			@Override
			public void onItemChange(ItemChangeEvent event) {
				// Any edit in the form announces pending changes with true. assignButtonClicked
				// later fires the same event with false.
				Services.getEventBus().fireEvent(
						new ComplexWizardChangeItemsEvent(eventIdentifier,
								true));
			}
		});
		return dynamForm;
	}

	private HLayout createEditor() {
		// A fixed 25 pixel row that holds the editor form.
		HLayout result = new HLayout();

		result.setWidth100();
		result.setHeight(25);

		Canvas editor = new Canvas();
		editor.setWidth100();
		editor.setAlign(Alignment.CENTER);
		form = createEditorControls();
		editor.addChild(form);

		result.setMembers(editor);
		return result;
	}

	private void createComponents(MetaDataListConfig config) {
		final VLayout mainLayout = new VLayout();
		grid = createMetaDataListGrid(config);

		final HLayout editorLayout = createEditor();
		// With "*" the grid takes all height left over by the two fixed 25 pixel rows.
		grid.setHeight("*");
		final HLayout buttonLayout = createButton();
		mainLayout.addMember(grid);
		mainLayout.addMember(editorLayout);
		mainLayout.addMember(buttonLayout);
		mainLayout.setMembersMargin(5);
		mainLayout.setMargin(3);
		mainLayout.setWidth100();
		mainLayout.setHeight100();
		this.addChild(mainLayout);
	}

	private HLayout createButton() {
		HLayout result = new HLayout();
		result.setWidth100();
		result.setHeight(25);
		assignButton = new ICustomButton(false);
		assignButton.setTitle(Services.getTranslations().assign());
		// Hidden until a record is selected.
		assignButton.hide();
		assignButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				assignButtonClicked();
			}
		});
		result.setAlign(Alignment.CENTER);
		result.setMembers(assignButton);

		return result;
	}

	/**
	 * Does nothing without a selected record or when validation fails. Otherwise it clears the
	 * pending-change flag, writes the editor value into the record and its metadata object, and
	 * adds that object to the current save set. It then broadcasts the change and saves the whole
	 * set through the service.
	 */
	private void assignButtonClicked() {
		if (clickedRecord != null) {
			if (valueIsValid()) {
				Services.getEventBus().fireEvent(
						new ComplexWizardChangeItemsEvent(eventIdentifier,
								false));
				String value = getValueFromEditor();
				clickedRecord.getContentMetaDataObject().setValue(value);
				clickedRecord.setValue(value);

				grid.redraw();
				// The set is the cache's own set, so the cache now holds the changed item. If the
				// set already contains an equal item, it is not added again.
				metaDataValuesToSave.add(clickedRecord
						.getContentMetaDataObject());
				// The record's row index is sent as the sequence. Receivers compare it against
				// their grid rows and set positions.
				Services.getEventBus().fireEvent(
						new MetaDataChangedEvent(eventIdentifier, clickedRecord
								.getContentMetaDataObject(), this, grid
								.getRecordIndex(clickedRecord), keyValueInfo));

				// The whole set for the current key value is sent, not only the changed item.
				// Success needs no action because the grid is already updated.
				Services.SERVICE.saveMetaData(ConstantsLib.SESSION_ID,
						ConstantsLib.getModelName(),
						metaDataListConfig.getPluginMethod(),
						new ArrayList<ContentMetaData>(metaDataValuesToSave),
						new AsyncCallback<Void>() {
							@Override
							public void onSuccess(Void arg0) {
								// Nothing to do.
							}

							public void onFailure(Throwable caught) {
								ErrorWindow.showErrorWindow(caught);
							}
						});
			}
		}
	}

	private boolean valueIsValid() {
		boolean result = false;
		// A failed validation also shows a warning dialog.
		result = validateEditors();
		if (!result) {
			SC.say(Services.getTranslations().warning(), Services
					.getTranslations().valueNotValidated());
		}
		return result;
	}

	/**
	 * Validates the first item in the order text, combo, text area that is not explicitly hidden.
	 * getVisible returning null counts as visible. The checkbox is never validated, and with
	 * nothing visible the result is true.
	 */
	private boolean validateEditors() {
		boolean result = true;
		if (!Boolean.FALSE.equals(textEditor.getVisible())) {
			result = textEditor.validate();
		} else if (!Boolean.FALSE.equals(comboEditor.getVisible())) {
			result = comboEditor.validate();
		} else if (!Boolean.FALSE.equals(textArea.getVisible())) {
			result = textArea.validate();
		}
		return result;
	}

	/**
	 * Checks in a different order: text area, text, combo, checkbox. Returns an empty string when
	 * no item is visible or the combo has no value. The checkbox yields "true" or "false".
	 */
	private String getValueFromEditor() {
		String result = "";
		if (!Boolean.FALSE.equals(textArea.getVisible())) {
			result = textArea.getValueAsString();
		} else if (!Boolean.FALSE.equals(textEditor.getVisible())) {
			result = textEditor.getValueAsString();
		} else if (!Boolean.FALSE.equals(comboEditor.getVisible())) {
			if (null != comboEditor.getValue()) {
				result = comboEditor.getValueAsString();
			}
		} else if (!Boolean.FALSE.equals(checkEditor.getVisible())) {
			result = checkEditor.getValueAsBoolean().booleanValue() ? Boolean.TRUE
					.toString() : Boolean.FALSE.toString();
		}
		return result;
	}

	private ListGrid createMetaDataListGrid(MetaDataListConfig config) {
		ListGrid result = new ListGrid();

		// Any selection type other than MULTIPLE gives single selection.
		if (config.getSelectionType() == SelectionType.MULTIPLE) {
			result.setSelectionType(SelectionStyle.MULTIPLE);
		} else {
			result.setSelectionType(SelectionStyle.SINGLE);
		}

		List<ListGridField> columns = new ArrayList<ListGridField>();

		// Columns are created in the order the config lists them.
		for (Column columnConfig : config.getColumnsConfigs()) {
			ListGridField column = ListGridUtils.createField(columnConfig
					.getField(), columnConfig.getTranslation(), columnConfig
					.isVisible(), columnConfig.getWidth());
			columns.add(column);
		}

		result.setFields(columns.toArray(new ListGridField[0]));

		return result;
	}

	private void setProperties(MetaDataListConfig config) {
		// Builds filter entries with null parts as empty strings. For example, key "k" with no
		// entity gives "k|", which then matches key "k" for any entity.
		List<MetaDataEntity> metaDatalist = config.getMetaDataEntities();
		if (null != metaDatalist && !metaDatalist.isEmpty()) {
			for (MetaDataEntity metaDataEntity : metaDatalist) {
				metaDataEntities
						.add((null != metaDataEntity.getKey() ? metaDataEntity
								.getKey() : "")
								+ "|"
								+ (null != metaDataEntity.getEntity() ? metaDataEntity
										.getEntity()
										: ""));
			}
		}
		this.setWidth100();
		this.setHeight100();
	}

	private void setData(List<ContentMetaData> metaDataList) {
		for (ContentMetaData cmd : metaDataList) {
			// Nodes wrap the metadata object itself, so edits made through a node change the
			// cached item as well.
			if (metaDataEntities.isEmpty()
					|| checkMetaData(cmd.getKey(), cmd.getEntityIdentifier())) {
				MetaDataNode node = new MetaDataNode(new MetaDataNodeParams()
						.setId(cmd.getIdentifier()).setParentID("0").setKey(
								cmd.getKey()).setValue(cmd.getValue()).setIdentifier(
								cmd.getIdentifier()).setObject(cmd)
						.setModelEntity(new ModelEntity()).setSequence(
								cmd.getSequence()));
				grid.addData(node);
			}
		}
	}

	/**
	 * Accepts an exact "key|entity" pair, a key-only entry or an entity-only entry.
	 */
	private boolean checkMetaData(String key, String entity) {
		return (metaDataEntities.contains(key + "|" + entity)
				|| metaDataEntities.contains(key + "|") || metaDataEntities
				.contains("|" + entity));
	}

	/**
	 * @return the eventIdentifier
	 */
	public String getEventIdentifier() {
		return eventIdentifier;
	}

	/**
	 * @param eventIdentifier
	 *            the eventIdentifier to set
	 */
	public void setEventIdentifier(String eventIdentifier) {
		this.eventIdentifier = eventIdentifier;
	}

	private void onKeyValueLinkedEventLoaded(
			final List<LinkedKeyValueInfo> keyValuesInfos) {
		// Each non-null info is mapped to a one-item key value list, and the metadata for all of
		// them is requested in one call.
		Map<LinkedKeyValueInfo, List<KeyValue>> keyValues = infosToKeyValues(keyValuesInfos);
		Services.SERVICE
				.getGroupedEntityMetadataOfKeyValues(ConstantsLib.SESSION_ID,
						ConstantsLib.getModelName(), keyValues,
						new AsyncCallback<Map<LinkedKeyValueInfo, List<ContentMetaData>>>() {
							@Override
							public void onSuccess(
									Map<LinkedKeyValueInfo, List<ContentMetaData>> result) {
								onMetaDataLoadedFromKeyComponent(result,
										keyValuesInfos);
							}

							public void onFailure(Throwable caught) {
								ErrorWindow.showErrorWindow(caught);
							}
						});
	}

	private void onMetaDataLoadedFromKeyComponent(
			Map<LinkedKeyValueInfo, List<ContentMetaData>> data,
			List<LinkedKeyValueInfo> keyValuesInfos) {
		// The result is keyed by the requested info objects, entries no longer linked are dropped,
		// and the grid is cleared with nothing selected. Only identifiers not yet cached get a new
		// set filled with copies; the grid stays empty until a key value is selected.
		Map<LinkedKeyValueInfo, List<ContentMetaData>> result = mergeResultLinkedKeyValues(
				data, keyValuesInfos);
		removeNotSelectedFromCache(keyValuesInfos);
		clearComponents();
		for (Entry<LinkedKeyValueInfo, List<ContentMetaData>> entry : result
				.entrySet()) {
			// Key values that are already cached keep their existing sets, so edits made earlier
			// are not replaced by the server data.
			if (metaDataMapCacheContainsKey(entry.getKey().getIdentifier())) {
				continue;
			}
			// The set is stored before copying because addMetaData adds into metaDataValuesToSave.
			metaDataValuesToSave = new LinkedHashSet<ContentMetaData>();
			metaDataMapCache.put(entry.getKey(), metaDataValuesToSave);
			copyAllMetaData(entry.getValue(), entry.getKey());
		}

	}

	/**
	 * Resets the selection state. The UI part runs only once the editors and grid exist, because
	 * events can arrive before the config has loaded.
	 */
	private void clearComponents() {
		keyValueInfo = null;
		clickedRecord = null;
		if (editorsNotNull() && grid != null) {
			textEditor.hide();
			checkEditor.hide();
			comboEditor.hide();
			textArea.hide();
			ListGridUtils.clearGridData(grid);
			// With the grid empty this hides the assign button.
			recordClick();
		}
	}

	private boolean editorsNotNull() {

		return textEditor != null && checkEditor != null && comboEditor != null
				&& textArea != null;
	}

	/**
	 * A null list leaves the cache unchanged. Master-record entries are always kept. Keys are
	 * gathered first and removed afterwards so the map is not changed while its entry set is being
	 * iterated.
	 */
	private void removeNotSelectedFromCache(
			List<LinkedKeyValueInfo> keyValuesInfos) {
		if (keyValuesInfos != null) {
			List<LinkedKeyValueInfo> keysToRemove = new ArrayList<LinkedKeyValueInfo>();
			for (Entry<LinkedKeyValueInfo, Set<ContentMetaData>> entry : metaDataMapCache
					.entrySet()) {
				if (!keyValuesInfosContains(keyValuesInfos, entry.getKey()
						.getIdentifier())
						&& !entry.getKey().isFromMasterRecord()) {
					keysToRemove.add(entry.getKey());
				}
			}
			removeFromCache(keysToRemove);
		}

	}

	private boolean keyValuesInfosContains(
			List<LinkedKeyValueInfo> keyValuesInfos, String identifier) {
		boolean result = false;
		// Returns true on the first info whose identifier equals the given one.
		for (LinkedKeyValueInfo info : keyValuesInfos) {
			if (identifier.equals(info.getIdentifier())) {
				result = true;
				break;
			}
		}
		return result;
	}

	private void removeFromCache(List<LinkedKeyValueInfo> keysToRemove) {
		for (LinkedKeyValueInfo linkedKeyValueInfo : keysToRemove) {
			metaDataMapCache.remove(linkedKeyValueInfo);
		}
	}

	private boolean metaDataMapCacheContainsKey(String identifier) {
		boolean result = false;
		for (Entry<LinkedKeyValueInfo, Set<ContentMetaData>> entry : metaDataMapCache
				.entrySet()) {
			if (entry.getKey().getIdentifier().equals(identifier)) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Pairs each requested info with server entries by identifier, keyed by the requested object.
	 * Server entries with no matching request are dropped. If several entries match one info, the
	 * one iterated last wins. Null input on either side gives an empty map.
	 */
	private Map<LinkedKeyValueInfo, List<ContentMetaData>> mergeResultLinkedKeyValues(
			Map<LinkedKeyValueInfo, List<ContentMetaData>> metaDatasMap,
			List<LinkedKeyValueInfo> keyValuesInfos) {
		Map<LinkedKeyValueInfo, List<ContentMetaData>> result = new HashMap<LinkedKeyValueInfo, List<ContentMetaData>>();
		if (keyValuesInfos != null && metaDatasMap != null) {
			for (LinkedKeyValueInfo info : keyValuesInfos) {
				for (Entry<LinkedKeyValueInfo, List<ContentMetaData>> entry : metaDatasMap
						.entrySet()) {
					merge(result, info, entry);
				}
			}
		}

		return result;
	}

	private void merge(
			Map<LinkedKeyValueInfo, List<ContentMetaData>> result,
			LinkedKeyValueInfo info,
			Entry<LinkedKeyValueInfo, List<ContentMetaData>> entry) {
		if (entry.getKey().getIdentifier().equals(info.getIdentifier())) {
			List<ContentMetaData> data = entry.getValue();
			result.put(info, data);
		}
	}

	/**
	 * A null list gives an empty result. Each item also goes into metaDataValuesToSave, which the
	 * caller must set beforehand.
	 */
	private List<ContentMetaData> copyAllMetaData(
			List<ContentMetaData> loadedMetaData, LinkedKeyValueInfo keyValueInfo) {

		List<ContentMetaData> result = new ArrayList<ContentMetaData>();
		if (loadedMetaData != null) {
			for (ContentMetaData contentMetaData : loadedMetaData) {
				addMetaData(keyValueInfo, result, contentMetaData);
			}
		}
		return result;
	}

	private ContentMetaData addMetaData(LinkedKeyValueInfo keyValueInfo,
			List<ContentMetaData> result, ContentMetaData metaData) {
		final ContentMetaData contentMetaDataCopy;
		// Master-record metadata is used as is. Otherwise a KEYVALUE clone for this identifier is
		// made, and its entity reference is pointed at the info's entity to save.
		if (keyValueInfo.isFromMasterRecord()) {
			contentMetaDataCopy = metaData;
		} else {
			contentMetaDataCopy = metaData.cloneMetaData(DataType.KEYVALUE,
					keyValueInfo.getIdentifier());
			contentMetaDataCopy.getEntityDataReference().setEntityId(
					keyValueInfo.getEntityToSave());
		}
		metaDataValuesToSave.add(contentMetaDataCopy);
		result.add(contentMetaDataCopy);
		return contentMetaDataCopy;
	}

	/**
	 * Returns a one-item list, or an empty list for null.
	 */
	private List<KeyValue> infoToKeyValue(LinkedKeyValueInfo keyValuesInfo) {
		List<KeyValue> result = new ArrayList<KeyValue>();
		if (keyValuesInfo != null) {
			result.add(keyValuesInfo.getKeyValue());
		}
		return result;
	}

	private Map<LinkedKeyValueInfo, List<KeyValue>> infosToKeyValues(
			List<LinkedKeyValueInfo> keyValuesInfos) {
		Map<LinkedKeyValueInfo, List<KeyValue>> result = new HashMap<LinkedKeyValueInfo, List<KeyValue>>();
		for (LinkedKeyValueInfo info : keyValuesInfos) {
			if (info != null) {
				result.put(info, infoToKeyValue(info));
			}
		}
		return result;
	}

	/**
	 * Returns null when the config disables saving. Otherwise it returns every cached item of
	 * every linked key value, not just the selected one.
	 */
	public MetaDataInfo getMetaDataToSave() {
		MetaDataInfo result = new MetaDataInfo();
		if (metaDataListConfig.isSaveData()) {
			result.setMetaDataToSave(getListOfMetaDataFromCache());
		} else {
			return null;
		}
		return result;
	}

	private List<ContentMetaData> getListOfMetaDataFromCache() {
		List<ContentMetaData> result = new ArrayList<ContentMetaData>();
		// Empty or null sets are skipped. The order follows HashMap iteration.
		for (Entry<LinkedKeyValueInfo, Set<ContentMetaData>> entry : metaDataMapCache
				.entrySet()) {
			if (entry.getValue() != null && !entry.getValue().isEmpty()) {
				result.addAll(new ArrayList(entry.getValue()));
			}
		}
		return result;
	}

	/**
	 * Always clears the grid first. A null info leaves it empty. A cached set is shown from a
	 * copied list; a missing one is loaded from the service asynchronously.
	 */
	public void onSelectedKeyValues(LinkedKeyValueInfo keyValueInfo) {
		clearComponents();
		this.keyValueInfo = keyValueInfo;
		if (keyValueInfo != null) {
			metaDataValuesToSave = metaDataMapCacheGet(keyValueInfo
					.getIdentifier());
			if (this.metaDataValuesToSave != null) {
				setData(new ArrayList<ContentMetaData>(metaDataValuesToSave));
			} else {
				loadMetaDataOfKeyValues(keyValueInfo);
			}
		}

	}

	/**
	 * Returns the first set whose key has the given identifier, or null.
	 */
	private Set<ContentMetaData> metaDataMapCacheGet(String identifier) {
		Set<ContentMetaData> result = null;
		for (Entry<LinkedKeyValueInfo, Set<ContentMetaData>> entry : metaDataMapCache
				.entrySet()) {
			if (entry.getKey().getIdentifier().equals(identifier)) {
				result = entry.getValue();
				break;
			}
		}
		return result;
	}

	private void loadMetaDataOfKeyValues(final LinkedKeyValueInfo keyValueInfo) {
		List<KeyValue> keyValues = infoToKeyValue(keyValueInfo);
		// The callback uses the info captured here, not the field, when it stores and shows the
		// reply.
		Services.SERVICE.getEntityMetadataOfKeyValues(ConstantsLib.SESSION_ID,
				ConstantsLib.getModelName(), keyValues,
				new AsyncCallback<List<ContentMetaData>>() {
					@Override
					public void onSuccess(List<ContentMetaData> result) {
						onMetaDataLoaded(result, keyValueInfo);
					}

					public void onFailure(Throwable caught) {
						ErrorWindow.showErrorWindow(caught);
					}
				});
	}

	private void onMetaDataLoaded(List<ContentMetaData> result,
			LinkedKeyValueInfo keyValueInfo) {
		// A new set is created and stored in the cache before copying, so the copies land in both
		// the cache and the grid.
		metaDataValuesToSave = new LinkedHashSet<ContentMetaData>();
		metaDataMapCache.put(keyValueInfo, metaDataValuesToSave);
		List<ContentMetaData> metaData = copyAllMetaData(result, keyValueInfo);
		setData(metaData);
	}

	/**
	 * Returns a new list of the cached items, or null when the identifier is not cached.
	 */
	public List<ContentMetaData> getMetaDataForLinkedKeyValue(
			LinkedKeyValueInfo info) {
		List<ContentMetaData> result = null;
		Set<ContentMetaData> metaData = metaDataMapCacheGet(info
				.getIdentifier());
		if (metaData != null) {
			result = new ArrayList<ContentMetaData>(metaData);
		}
		return result;
	}

	@Override
	public Component getComponent() {
		return component;
	}
}
