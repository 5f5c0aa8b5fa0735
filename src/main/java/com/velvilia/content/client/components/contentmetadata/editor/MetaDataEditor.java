/*
 * Shows a modal SmartGWT window for creating or editing one content metadata entry (key, value and
 * sequence) under the node selected in a MetaDataTree. The constructor reads the selected node and
 * its ContentMetaData, sets up the window, loads the editor rules and combo value lists, then
 * builds the form. The value control comes from editorsMap, looked up by key and entity
 * identifier, and is rebuilt when the key field loses focus. Save builds a new ContentMetaData or
 * updates the current one, sends it to the service, and on a non-empty reply updates the tree and
 * closes the window. The shared field editorType records which value control is live, and
 * getEditorValue reads from that control.
 */
package com.velvilia.content.client.components.contentmetadata.editor;

import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.basecomponents.textbutton.ICustomButton;
import com.velvilia.content.client.components.basecomponents.textitem.CustomTextItem;
import com.velvilia.content.client.components.basecomponents.textitem.TextItemCustom;
import com.velvilia.content.client.components.contentmetadata.MetaDataNode;
import com.velvilia.content.client.components.contentmetadata.MetaDataTree;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.ClientUtils;
import com.velvilia.content.client.utils.ContentMetaDataEditorUtils;
import com.velvilia.content.shared.GUID;
import com.velvilia.content.shared.bucket.EntityClass;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.constants.ConstantsLib.Operation;
import com.velvilia.content.shared.contentmetadata.ContentMetaData;
import com.velvilia.content.shared.contentmetadata.EntityDataReference;
import com.velvilia.content.shared.contentmetadata.EntityDataReferenceBuilder;
import com.velvilia.content.shared.data.DataType;
import com.velvilia.content.shared.dynamicgui.Value;
import com.velvilia.content.shared.editors.Editor;
import com.velvilia.content.shared.editors.Editor.EditorType;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.Window;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.CheckboxItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.form.fields.TextItem;
import com.smartgwt.client.widgets.form.fields.events.BlurEvent;
import com.smartgwt.client.widgets.form.fields.events.BlurHandler;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MetaDataEditor extends Window {

	/**
	 * Tags for the live value control. They are only compared with equals against each other, so
	 * the different case of TEXT_AREA has no effect.
	 */
	private static final String COMBO = "combo";
	private static final String TEXT = "text";
	private static final String CHECK = "check";
	private static final String TEXT_AREA = "TEXTAREA";
	private static final int TEXTAREA_HEIGHT = 100;
	private static final String COMPONENT_WIDTH = "290";
	private static final int WINDOW_HEIGHT_BIG = 240;
	private static final int WINDOW_HEIGHT = 160;
	private static final int WINDOW_WIDTH = 400;
	private static final int COMBO_HEIGHT = 24;

	private ICustomButton cancelButton;
	private HLayout hLayout;
	private ICustomButton saveButton;
	private Operation mode;
	private MetaDataNode selectedRecord;
	private TextItemCustom keyTextItem;
	private MetaDataTree metaDataTree;
	private ContentMetaData currentContentMetaData;
	private EntityClass entityClass;
	private TextItem sequenceTexItem;
	/**
	 * Both maps start empty and are replaced by setProperties before any editor lookup happens.
	 */
	private Map<String, Editor> editorsMap = new HashMap<String, Editor>();
	private Map<String, List<Value>> comboValuesMap = new HashMap<String, List<Value>>();
	private TextItem textEditor;
	private SelectItem comboEditor;
	private CheckboxItem checkEditor;
	/**
	 * Set by getEditor on every call and read by getEditorValue and the key blur handler, so it
	 * must always match the control currently in the form.
	 */
	private String editorType;
	private TextAreaItem textArea;
	private DynamicForm form;

	public MetaDataEditor(Operation mode, MetaDataTree metaDataTree, EntityClass entityClass) {
		this.mode = mode;
		this.metaDataTree = metaDataTree;
		this.entityClass = entityClass;

		// The order matters: selectedRecord must be read before the metadata object and the title,
		// and setProperties must fill editorsMap before createComponents calls getEditor.
		getSelectedRecord();
		getContentMetaData();
		setProperties();
		createComponents();
		if (mode == Operation.EDIT) {
			tryToSetReadOnly();
		}
	}

	private void tryToSetReadOnly() {
		String key = currentContentMetaData.getKey();
	}

	private void setProperties() {

		setTitleEditor();

		setWidth(WINDOW_WIDTH);
		setHeight(WINDOW_HEIGHT);
		setIsModal(true);
		centerInPage();
		setCanDragReposition(true);
		setShowMinimizeButton(false);
		setShowCloseButton(false);
		editorsMap = ContentMetaDataEditorUtils.fillEditors();
		comboValuesMap = ContentMetaDataEditorUtils.fillComboValues();

	}

	/**
	 * Get Editor based on the configured rules and key input.
	 * 
	 * @param key
	 *            Attribute from MetaData.
	 * @param entityID
	 *            Entity identifier of the selected record.
	 * @param valueToSet
	 *            Predefined value (for rules) by MetaData key to set.
	 * @param afterKeyExit
	 *            If it is after leaving MetaData key field.
	 * @return Reusable FormItem for proper type.
	 */
	private FormItem getEditor(String key, String entityID, String valueToSet, boolean afterKeyExit) {
		FormItem result;
		
		// A rule can match on key and entity ("color|Car"), on key alone ("color|") or on entity
		// alone ("|Car"). getMapKey then returns the map key to use.
		if (editorsMap.containsKey(key + "|" + entityID) || editorsMap.containsKey(key + "|") || editorsMap.containsKey("|" + entityID)) {
			String keyMap = ContentMetaDataEditorUtils.getMapKey(key, entityID, editorsMap);
			Editor editor = editorsMap.get(keyMap);
			// In INSERT mode a combo rule with a default replaces the record's value with the
			// default id. In all other cases the record value passes through.
			String value = getValueToSet(editor, selectedRecord.getValue());
			
			// Combo and checkbox items are created fresh on each call. The text and text area
			// items are created once and then reused.
			if (editor.getType() == EditorType.COMBOBOX) {
				editorType = COMBO;
				result = getComboEditor(value, keyMap);
			} else if (editor.getType() == EditorType.CHECKBOX) {
				checkEditor = new CheckboxItem();
				ContentMetaDataEditorUtils.setPreferencesForControl(checkEditor);
				// Any case of "true" ticks the box. This matches the Boolean.toString output
				// written back by getEditorValue.
				checkEditor.setValue(Boolean.TRUE.toString().equalsIgnoreCase(value));
				editorType = CHECK;
				checkEditor.setVisible(true);
				result = checkEditor;
			} else if (editor.getType() == EditorType.TEXTAREA) {
				editorType = TEXT_AREA;
				// After the key field is left, the value typed in the old control is carried over
				// instead of the record's value. Combo and checkbox ignore valueToSet.
				value = afterKeyExit ? valueToSet : value;
				result = setTextAreaEditor(value, editor);
			} else {
				editorType = TEXT;
				value = afterKeyExit ? valueToSet : value;
				result = setTextEditor(value, editor);
			}
		} else {
			// With no matching rule, a plain text editor is used and null is passed as its Editor.
			if (afterKeyExit) {
				editorType = TEXT;
				result = setTextEditor(valueToSet, null);
			} else {
				editorType = TEXT;
				result = setTextEditor(selectedRecord.getValue(), null);
			}
		}

		return result;
	}

	private String getValueToSet(Editor editor, String value) {
		String result = value;
		if (mode == Operation.INSERT && editor.getType() == EditorType.COMBOBOX) {
			if (ContentMetaDataEditorUtils.hasDefaultValue(editor.getValues())) {
				result = editor.getValues().getDefaultId();
			}
		}
		return result;
	}

	private FormItem setTextAreaEditor(String value, Editor editor) {
		// Raises the window from 160 to 240 pixels to fit the text area. Nothing in this class
		// lowers it again.
		setHeight(WINDOW_HEIGHT_BIG);
		if (textArea == null) {
			textArea = new TextAreaItem();
		}
		// COMPONENT_WIDTH is a string, so it is parsed for the integer width setter here.
		textArea.setWidth(Integer.parseInt(COMPONENT_WIDTH));
		textArea.setHeight(TEXTAREA_HEIGHT);
		ContentMetaDataEditorUtils.setPreferencesForControl(textArea);
		ContentMetaDataEditorUtils.setTextEditor(value, editor, textArea);
		return textArea;
	}

	private FormItem setTextEditor(String value, Editor editor) {
		if (textEditor == null) {
			textEditor = CustomTextItem.createTextItem();
		}
		textEditor.setWidth(COMPONENT_WIDTH);
		ContentMetaDataEditorUtils.setPreferencesForControl(textEditor);
		ContentMetaDataEditorUtils.setTextEditor(value, editor, textEditor);
		return textEditor;
	}

	private FormItem getComboEditor(String value, String keyMap) {
		comboEditor = new SelectItem();
		comboEditor.setControlStyle("customComboBox");
		comboEditor.setHeight(COMBO_HEIGHT);
		ContentMetaDataEditorUtils.setPreferencesForControl(comboEditor);
		ContentMetaDataEditorUtils.getComboEditor(value, keyMap, comboEditor, comboValuesMap,
				editorsMap);
		return comboEditor;
	}

	private void getContentMetaData() {
		// This may be null; createNewContentMetaData checks for that and falls back to the entity
		// class's identifier.
		currentContentMetaData = selectedRecord.getContentMetaDataObject();
	}

	private void getSelectedRecord() {
		this.selectedRecord = (MetaDataNode) metaDataTree.getSelectedRecord();
	}

	private void setTitleEditor() {
		if (mode == Operation.INSERT) {
			// The node key is HTML-escaped so any markup in it shows as plain text in the title.
			setTitle(Services.getTranslations().createMetaData() + " " + SafeHtmlUtils.htmlEscape(String.valueOf(selectedRecord.getKey())));
		} else if (mode == Operation.EDIT) {
			setTitle(Services.getTranslations().editMetaData() + " " + SafeHtmlUtils.htmlEscape(String.valueOf(selectedRecord.getKey())));
		}
	}

	private void createComponents() {
		createKey();
		createSequence();
		saveButton = createButton(Services.getTranslations().save());
		cancelButton = createButton(Services.getTranslations().cancel());
		createForm();
		createButtonsLayout();
		createVerticalLayout();
	}

	private void createForm() {
		form = new DynamicForm();
		form.setNumCols(2);
		form.setColWidths("60", "*");
		form.setWidth("100%");
		form.setHeight("100%");
		form.setTitleSuffix("");
		// The first editor is chosen from the selected node's own key with afterKeyExit false, so
		// its value comes from the record.
		form.setItems(keyTextItem, getEditor(selectedRecord.getKey(), selectedRecord.getEntityIdentifier(), "", false), sequenceTexItem);
	}

	private void createKey() {
		keyTextItem = CustomTextItem.createTextItemCustom("keyTextItem",
				Services.getTranslations().keyMetaData());
		keyTextItem.setWidth(COMPONENT_WIDTH);
		keyTextItem.enable();

		if (mode == Operation.EDIT) {
			keyTextItem.setValue(selectedRecord.getKey());
			// In EDIT mode the key field is pre-filled.
			keyTextItem.setCanEditPadlockVisibility(true);
		}

		keyTextItem.addBlurHandler(new BlurHandler() {
			public void onBlur(BlurEvent event) {
				onKeyEditorExit();
			}

			private void onKeyEditorExit() {
				// The old type is captured first because getEditor overwrites editorType.
				String currentEditor = editorType;
				String value = getEditorValue();
				FormItem editor = getEditor(keyTextItem.getValueAsString(),
						selectedRecord.getEntityIdentifier(), value, true);
				// The form is reset when the control type changes, or when it is a combo or
				// checkbox, because those are new instances each time. A text-to-text change
				// updates the reused item in place, so no redraw is needed.
				if (!currentEditor.equals(editorType) || COMBO.equals(editorType) || CHECK.equals(editorType)) {
					form.setItems(keyTextItem, editor, sequenceTexItem);
					form.redraw();
				}
			}
		});
	}

	private void createSequence() {
		sequenceTexItem = CustomTextItem.createTextItem("sequenceTextItem",
				Services.getTranslations().sequence());
		sequenceTexItem.setWidth(100);
		ContentMetaDataEditorUtils.setIntegerValidator(sequenceTexItem, true);
		if (mode == Operation.EDIT) {
			sequenceTexItem.setValue(selectedRecord.getSequence());
		}
	}

	private ICustomButton createButton(String title) {
		ICustomButton result = new ICustomButton(false);
		result.setTitle(title);

		// One handler serves both buttons and tells them apart by event source. The fields are
		// assigned after createButton returns, which is before any click can happen.
		result.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				if (event.getSource() == saveButton) {
					// validate runs the integer validator on the sequence field.
					if (form.validate()) {
						saveMetaData();
					} else {
						SC.warn(Services.getTranslations().cannotSaveData());
					}
				} else if (event.getSource() == cancelButton) {
					destroy();
				}
			}
		});
		return result;
	}

	private void saveMetaData() {
		try {
			List<ContentMetaData> contentMetaDataList = new ArrayList<ContentMetaData>();
			ContentMetaData contentMetaData = createContentMetaData();
			contentMetaDataList.add(contentMetaData);
			Services.SERVICE.setEntityContentMetaData(ConstantsLib.SESSION_ID,
					ConstantsLib.getModelName(), contentMetaDataList,
					new AsyncCallback<List<ContentMetaData>>() {

						@Override
						public void onSuccess(List<ContentMetaData> result) {

							// A null or empty reply leaves the window open with no message.
							if (result != null && !result.isEmpty()) {
								onContentMetaDataSaved(result);
								destroy();
							}
						}

						public void onFailure(Throwable caught) {
							ErrorWindow.showErrorWindow(caught);
							// The window stays open after a failure, so the user can retry.
							Mask.hideAllMask();
						}
					});
		} catch (Exception ex) {
			ErrorWindow.showErrorWindow(ex);
		}
	}

	private ContentMetaData createContentMetaData() {
		ContentMetaData result = new ContentMetaData();
		// In any other mode the blank object created above is sent.
		if (mode == Operation.INSERT) {
			result = createNewContentMetaData();
		} else if (mode == Operation.EDIT) {
			result = updateContentMetaData();
		}
		return result;
	}

	private void onContentMetaDataSaved(List<ContentMetaData> result) {
		// Only the first returned entry is used.
		ContentMetaData contentMetaData = result.get(0);
		if (mode == Operation.INSERT) {
			metaDataTree.addMetaDataAfterSave(contentMetaData, selectedRecord);
		} else if (mode == Operation.EDIT) {
			metaDataTree.editMetaData(selectedRecord, contentMetaData);
			updateContentMetaDataInParentRecord(contentMetaData);
		}
	}

	private void updateContentMetaDataInParentRecord(ContentMetaData contentMetaData) {
		// For non-entity nodes, the key, value and sequence returned by the server are copied into
		// the node's metadata object.
		if (!selectedRecord.isEntity()) {
			currentContentMetaData.setKey(contentMetaData.getKey());
			currentContentMetaData.setValue(contentMetaData.getValue());
			currentContentMetaData.setSequence(contentMetaData.getSequence());
		}
	}

	private ContentMetaData createNewContentMetaData() {
		ContentMetaData result = new ContentMetaData();
		result.setKey(keyTextItem.getValueAsString());
		result.setValue(getEditorValue());
		// Sequence is parsed with 0 passed as the fallback argument.
		int sequence = ClientUtils.parseInt(sequenceTexItem.getValueAsString(), 0);
		result.setSequence(sequence);
		// A new client-generated GUID identifies the entry.
		result.setIdentifier(GUID.get());
		String entityName = selectedRecord.getEntityIdentifier();
		result.setEntityIdentifier(entityName);
		// The selected node's entity identifier serves as both the entity identifier and the
		// content metadata id.
		result.setEntityContentMetaDataId(entityName);

		// The parent is the selected node's metadata entity, or the entity class when the node has
		// no metadata object.
		String parentEntityIdentifier = currentContentMetaData == null ? entityClass.getEntityIdentifier() : currentContentMetaData.getEntityIdentifier();
		result.setParentEntityIdentifier(parentEntityIdentifier);
		
		// The reference points at the parent entity and names the entity class and current model.
		EntityDataReference entityDataReference = createEntityDataRef(parentEntityIdentifier);
		result.setEntityDataReference(entityDataReference);

		result.setSubContentMetaData(new ArrayList<ContentMetaData>());
		return result;
	}

	private String getEditorValue() {
		String result = "";
		if (COMBO.equals(editorType)) {
			result = comboEditor.getValueAsString();
		} else if (CHECK.equals(editorType)) {
			// Yields "true" or "false", which getEditor reads back case-insensitively.
			result = checkEditor.getValueAsBoolean().toString();
		} else if (TEXT_AREA.equals(editorType)) {
			result = textArea.getValueAsString();
		} else {
			result = textEditor.getValueAsString();
		}
		return result;
	}

	private EntityDataReference createEntityDataRef(String parentEntityIdentifier) {
		EntityDataReference entityDataReference = new EntityDataReferenceBuilder()
				.setEntityClass(entityClass).setModel(ConstantsLib.getModelName()).build();
		entityDataReference.setEntityId(parentEntityIdentifier);
		// At the root entity node the reference identifier is the entity class's own. Deeper nodes
		// point at the selected metadata entry's identifier and use the CONTENTMETADATA class
		// name.
		if (selectedRecord.isEntity() && selectedRecord.isRootNode()) {
			entityDataReference.setIdentifier(entityClass.getIdentifier());
		} else {
			entityDataReference.setIdentifier(selectedRecord.getContentMetaDataObject()
					.getIdentifier());
			entityDataReference.setEntityClassName(DataType.CONTENTMETADATA);
		}
		return entityDataReference;
	}

	private ContentMetaData updateContentMetaData() {
		// Edits currentContentMetaData itself rather than a new object. The server call then sends
		// that same instance.
		ContentMetaData result = currentContentMetaData;

		result.setKey(keyTextItem.getValueAsString());
		result.setValue(getEditorValue());
		int sequence = ClientUtils.parseInt(sequenceTexItem.getValueAsString(), 0);
		result.setSequence(sequence);
		return result;
	}

	private void createButtonsLayout() {
		hLayout = new HLayout();
		hLayout.setWidth100();
		hLayout.setHeight(30);
		// The save and cancel buttons sit at the right, 5 pixels apart.
		hLayout.setAlign(Alignment.RIGHT);
		hLayout.setMembersMargin(5);
		hLayout.setLayoutRightMargin(10);
		hLayout.setMembers(saveButton, cancelButton);
	}

	private void createVerticalLayout() {
		VLayout layout = new VLayout();
		layout.setWidth100();
		layout.setHeight100();
		layout.setMembers(form, hLayout);
		layout.setMembersMargin(10);
		// The form fills the space above the buttons, and any overflow is clipped rather than
		// scrolled.
		layout.setOverflow(Overflow.HIDDEN);
		addItem(layout);
	}
}
