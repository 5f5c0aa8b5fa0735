/*
 * Supplies the helpers that set up metadata value editors: text items with regex or integer
 * validation, and combo boxes filled from a local value list or from an asynchronous data
 * provider. Editors and combo values are looked up in maps keyed as "key|entity". The maps come
 * from fillEditors and fillComboValues, and getMapKey picks the key to read. Validators are paired
 * with blur handlers that validate the whole form. setPreferencesForControl hides an item, and
 * setTextEditor or getComboEditor shows it again once its value is set.
 */
package com.velvilia.content.client.utils;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.dynamicgui.Value;
import com.velvilia.content.shared.dynamicgui.Values;
import com.velvilia.content.shared.editors.Editor;
import com.smartgwt.client.data.DateRange;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.events.BlurEvent;
import com.smartgwt.client.widgets.form.fields.events.BlurHandler;
import com.smartgwt.client.widgets.form.validator.CustomValidator;
import com.smartgwt.client.widgets.form.validator.RegExpValidator;
import com.smartgwt.client.widgets.form.validator.Validator;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ContentMetaDataEditorUtils {
	// Helper class cannot be instantiated
	private ContentMetaDataEditorUtils() {}

	/**
	 * True only when the default id holds at least one non-whitespace character; a null Values or
	 * a null or blank id gives false.
	 */
	public static boolean hasDefaultValue(Values values) {
		return values != null && values.getDefaultId() != null && !values.getDefaultId().trim().isEmpty();
	}
	
	/**
	 * Indexes every editor from the application data by prepareMapKey, so an editor with key
	 * "title" and entity "42" is stored under "title|42". If two editors share a key, the later
	 * one in the list replaces the earlier.
	 */
	public static Map<String, Editor> fillEditors(){
		List<Editor> editors = ConstantsLib.getApplicationData().getEditors();
		Map<String, Editor> result = new HashMap<>();

		for (Editor editor : editors) {
			result.put(prepareMapKey(editor), editor);
		}
		return result;
	}
	
	/**
	 * Only COMBOBOX editors get an entry, under the same key as in fillEditors.
	 */
	public static Map<String, List<Value>> fillComboValues() {
		List<Editor> editors = ConstantsLib.getApplicationData().getEditors();
		Map<String, List<Value>> result = new HashMap<>();

		for (Editor editor : editors) {
			if (editor.getType() == Editor.EditorType.COMBOBOX) {
				// An editor without a Values object is still entered, with a null list;
				// getComboEditor treats that the same as an empty list.
				List<Value> valueList = null != editor.getValues() ? editor.getValues().getValues() : null;
				result.put(prepareMapKey(editor), valueList);
			}
		}

		return result;
	}

	/**
	 * A null key or entity becomes an empty string, so an editor with neither is keyed "|".
	 */
	private static String prepareMapKey(Editor editor) {
		String key = null != editor.getKey() ? editor.getKey() : "";
		String entity = null != editor.getEntity() ? editor.getEntity() : "";
		return key + "|" + entity;
	}

	public static void setTextEditor(String value, Editor editor, FormItem textEditor) {
		// SmartGWT 2.5: visible is set on creation only, show() after
		if (textEditor.getForm() != null) {
			textEditor.show();
		} else {
			textEditor.setVisible(true);
		}
		textEditor.setValue(value);
		// Removes validators left from an earlier use of the same item, so a new editor without an
		// expression is not checked against the old regex.
		textEditor.setValidators((Validator[])null);
		if (editor != null) {									
			setValidator(textEditor, editor.getValidationExpression(), editor.getValidationErrorMessage(), editor.isValidateIfEmpty());
		}
	}
	
	// Set a regular expression validator on the item
	public static void setValidator(final FormItem item, String validationExpression, String validationErrorMessage, boolean validateIfEmpty) {
		// A null or blank expression leaves the item without a validator and without a blur
		// handler.
		if(validationExpression != null && !validationExpression.trim().isEmpty()) {
			// Sets up regex for validation
			RegExpValidator regExValidator = new RegExpValidator();
			regExValidator.setErrorMessage(validationErrorMessage != null ? validationErrorMessage : "");
			regExValidator.setExpression(validationExpression);
			// Add the regEx validator
			item.setValidators(regExValidator);
			// The regex is checked on blur through createBlurHandler, so an empty value is skipped
			// unless validateIfEmpty is set.
			item.addBlurHandler(createBlurHandler(item, validateIfEmpty));
		}
	}
	
	/**
	 * Sets a validator accepting only values that parse as an integer.
	 * Validation runs on change and on blur.
	 */
	public static void setIntegerValidator(FormItem item, boolean validateIfEmpty) {
		// Passes any value whose toString parses as a Java int: "12" and "-3" pass, while "1.5",
		// "" and numbers outside the int range fail.
		CustomValidator customValidator = new CustomValidator() {

			@Override
			protected boolean condition(Object value) {
				try {
					// A null value fails the check at once rather than reaching parseInt.
					if (value == null) {
						return false;
					}
					Integer.parseInt(value.toString());
					return true;
				} catch (NumberFormatException ex) {
					return false;
				}
			}
		};

		// The translation is read twice; a null translation becomes an empty error message.
		customValidator.setErrorMessage(Services.getTranslations().nonNegativeIntegerRange() != null ? Services.getTranslations().nonNegativeIntegerRange() : "");
		item.setValidateOnChange(true);
		item.setValidators(customValidator);
		item.addBlurHandler(createBlurHandler(item, validateIfEmpty));
	}

	/**
	 * Validates the whole form on blur, not only this item, so errors on other fields show up as
	 * well.
	 */
	private static BlurHandler createBlurHandler(final FormItem item, final boolean validateIfEmpty) {
		return new BlurHandler() {
			@Override
			public void onBlur(BlurEvent event) {
				String value = getStrValueFromItem(item);
				value = value != null ? value.trim() : "";
				// The value is trimmed first, so "  " counts as empty: with validateIfEmpty false
				// the form is then not validated.
				if (validateIfEmpty || !value.isEmpty()) {
					event.getForm().validate();
				}
			}
		};
	}

	/**
	 * A DateRange value is turned into the text form built by the application's DateRange helper;
	 * any other value is cast to String.
	 */
	private static String getStrValueFromItem(FormItem item) {
		if (item.getValue() instanceof DateRange) {
			return com.velvilia.content.client.dynamicgui.components.DateRange.dateRangeStrDate((DateRange)item.getValue());
		} else {
			return (String)item.getValue();
		}
	}
	
	// Set common preferences to the given control
	public static void setPreferencesForControl(FormItem item) {
		item.setShowTitle(true);
		item.setTitle(Services.getTranslations().value());
		item.setVisible(false);
	}
	
	/**
	 * Fills comboMap with value-to-translation pairs in list order and selects the entry equal to
	 * value. A null or empty value, or one with no match, leaves the current selection as it is.
	 */
	public static void setComboEditorDataprovider(String value, List<Value> values, Map<String, String> comboMap, final SelectItem comboEditor) {
		String currentComboValue = null;

		for (Value valueCombo : values) {
			comboMap.put(valueCombo.getValue(), valueCombo.getTranslation());
			// When values repeat, the later translation replaces the earlier one, but the entry
			// keeps the position where it was first added.
			if (null != value && !"".equals(value) && valueCombo.getValue().equals(value)) {
				currentComboValue = valueCombo.getValue();
			}
		}
		// comboMap must be a LinkedHashMap, since it is cast here; that keeps the options in list
		// order.
		comboEditor.setValueMap((LinkedHashMap) comboMap);
		if (null != currentComboValue) {
			comboEditor.setValue(currentComboValue);
		}
	}
	
	/**
	 * Loads the options for the editor stored under keyMap and then makes the combo visible.
	 * keyMap is normally built with getMapKey. A data-provider editor loads its options
	 * asynchronously, so the combo can be shown before they arrive.
	 */
	public static void getComboEditor(String value, String keyMap, final SelectItem comboEditor, Map<String, List<Value>> comboValuesMap, Map<String, Editor> editors) {
		List<Value> values = comboValuesMap.get(keyMap);
		Editor editor = editors.get(keyMap);
		// The editor must be present in the map, because editorHasValuesFromDataProvider reads its
		// values directly.
		if (editorHasValuesFromDataProvider(editor)) {
			setDataFromDataProvider(editor.getValues().getDataProvider(), comboEditor, value, null, null);
		} else {
			LinkedHashMap<String, String> comboMap = new LinkedHashMap<>();
			// With no local values the combo's value map is left untouched.
			if (null != values && !values.isEmpty()) {
				setComboEditorDataprovider(value, values, comboMap, comboEditor);
			}
		}
		if (comboEditor.getForm() != null) {
			comboEditor.show();
		} else {
			comboEditor.setVisible(true);
		}
	}
	
	/**
	 * After the provider answers, sets the combo's options and selects defaultValue. A failure is
	 * shown in the error window and leaves the combo as it was.
	 */
	private static void setDataFromDataProvider(String dataProviderId, final SelectItem comboEditor, final String defaultValue, final ListGridField field, final ListGrid grid) {
		DataProvidersValuesUtils.getInstance().loadValuesFromDataProvider(dataProviderId,
				new AsyncCallback<Map<String, String>>() {
					@Override
					public void onSuccess(Map<String, String> result) {
						DataProvidersValuesUtils.getInstance().setValuesFromDataProvider(comboEditor, result, defaultValue,
								null);
						// With a field given, the grid must be given too: the field gets the same
						// options, the combo's config becomes its editor properties, and both
						// widgets are redrawn.
						if (field != null) {
							LinkedHashMap<String, String> comboData = new LinkedHashMap<>(result);
							field.setValueMap(comboData);
							field.setAttribute("editorProperties", comboEditor.getConfig());
							grid.redraw();
							comboEditor.redraw();
						}
					}

					@Override
					public void onFailure(Throwable caught) {
						ErrorWindow.showErrorWindow(caught);
					}
				});
	}
	
	/**
	 * Stores the whole provider map as the record attribute fieldName; failures go to the error
	 * window.
	 */
	public static void setRecordDataFromDataProvider(String dataProviderId, final ListGridRecord record, final String fieldName) {
		DataProvidersValuesUtils.getInstance().loadValuesFromDataProvider(dataProviderId,
				new AsyncCallback<Map<String, String>>() {
					@Override
					public void onSuccess(Map<String, String> result) {
						// A null result is stored as an empty map, so readers of the attribute
						// never get null from a successful load.
						record.setAttribute(fieldName, result != null ? result : new HashMap<String, String>());
					}

					@Override
					public void onFailure(Throwable caught) {
						ErrorWindow.showErrorWindow(caught);
					}
				});
	}
	
	/**
	 * True only when the editor names a data provider with at least one non-whitespace character.
	 */
	public static boolean editorHasValuesFromDataProvider(Editor editor) {
		return editor.getValues() != null && editor.getValues().getDataProvider() != null && !editor.getValues().getDataProvider().trim().isEmpty();
	}
	
	/**
	 * Prefers the exact "key|entity" entry, then a key-only entry "key|". For key "title" and
	 * entity "42", with only "title|" stored, the result is "title|".
	 */
	public static String getMapKey(String key, String entityID, Map<String, Editor> editorsMap) {
		if (editorsMap.containsKey(key + "|" + entityID)) {
			return key + "|" + entityID;
		} else {
			// The entity-only key "|entity" is returned even when the map lacks it, so a later
			// lookup with it can give null.
			return editorsMap.containsKey(key + "|") ? key + "|" : "|" + entityID;
		}
	}
}
