/*
 * Form cell that shows an editor for one selected Parameter and encodes what the user entered as a
 * single string. When a Parameter reaches the item through its show-value handler, it rebuilds a
 * fresh inner DynamicForm. It fills that form with text fields, a server-loaded combo, a checkbox
 * or an entity editor, depending on the parameter type. Each editor writes its current input into
 * the value1..value3 slots as it changes, or for entities keeps it in the EntityParameterEditor.
 * getValue later joins the parameter id and these values with SEPARATOR.
 */
package com.velvilia.content.client.components.document.search;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.basecomponents.textitem.CustomTextItem;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.components.parametersofdocuments.massiveparameterschange.ChangedValues;
import com.velvilia.content.client.components.parametersofdocuments.massiveparameterschange.EntityParameterEditor;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.ValueMapUtils;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.parameters.ParamDropDownValue;
import com.velvilia.content.shared.parameters.Parameter;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.CanvasItem;
import com.smartgwt.client.widgets.form.fields.CheckboxItem;
import com.smartgwt.client.widgets.form.fields.ComboBoxItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.FormItemInitHandler;
import com.smartgwt.client.widgets.form.fields.events.ShowValueEvent;
import com.smartgwt.client.widgets.form.fields.events.ShowValueHandler;

import java.util.LinkedHashMap;

public class PublicationParameterCanvasItem extends CanvasItem {

	/**
	 * The checkbox editor stores "1" for checked and "0" for unchecked in slot 1.
	 */
	private static final String ZERO_VALUE = "0";

	private static final String ONE_VALUE = "1";

	/**
	 * Delimiter between the id and the value fields in the string built by getValue.
	 */
	private static final String SEPARATOR = "<~>";

	/**
	 * Replaced by createForm on every show, so a fresh form is built each time and editors from an
	 * earlier parameter are discarded.
	 */
	private DynamicForm form = new DynamicForm();

	private Parameter parameter;

	/**
	 * Slots 1..3 collected from the non-entity editors; getValue emits them in this order.
	 */
	private String value1;

	private String value2;

	private String value3;

	private EntityParameterEditor entityBucketEditor;

	/**
	 * Links each combo entry to its display text; the combo's changed handler uses it to map the
	 * selected value back to a ParamDropDownValue.
	 */
	private LinkedHashMap<ParamDropDownValue, String> dropDownListMap;

	public PublicationParameterCanvasItem() {
		init();
	}

	private void init() {
		setEndRow(true);
		setStartRow(true);
		setColSpan("*");
		setWidth("*");
		setShowTitle(false);
		setShouldSaveValue(Boolean.TRUE);
		// Rebuilds the editor only when the shown value is a Parameter; other values leave the
		// current canvas in place.
		addShowValueHandler(new ShowValueHandler() {
			@Override
			public void onShowValue(ShowValueEvent event) {
				Object value = event.getDataValue();
				if(null != value && value instanceof Parameter) {
					parameter = (Parameter) value;
					createForm(1);
					setValues("", "", "");
					// Id 0 marks the empty "all" choice, which gets an empty form and no editor.
					if(!parameter.getId().equals(0)) {
						switchParameterType(parameter.getType());
					}
					setCanvas(form);
					form.redraw();
				}
			}
		});
		// Gives the item an empty one-column form as its canvas before any parameter has been
		// shown.
		setInitHandler(new FormItemInitHandler() {
			@Override
			public void onInit(FormItem item) {
				createForm(1);
				((CanvasItem) item).setCanvas(form);
				
			}
		});
	}
	
	// 1 = text fields, 2 = drop down, 3 = checkbox, anything else = entity
	private void switchParameterType(int type) {
		switch(type) {
			case 1 : {
				createTextFieldsParameterComponents();
				break;
			}
			case 2 : {
				createComboFieldParameterComponent();
				break;
			}
			case 3 : {
				createCheckBoxFieldParameterComponent();
				break;
			}
			default : {
				createEntityTypeParamComponent();
				break;
			}
		};
	}

	private void setValues(String value1, String value2, String value3) {
		this.value1 = value1;
		this.value2 = value2;
		this.value3 = value3;
	}

	private void createEntityTypeParamComponent() {
		CanvasItem entityTypeCanvasItem = new CanvasItem();
		entityTypeCanvasItem.setShouldSaveValue(Boolean.TRUE);
		entityTypeCanvasItem.setEndRow(true);
		entityTypeCanvasItem.setStartRow(true);
		entityTypeCanvasItem.setColSpan("*");
		entityTypeCanvasItem.setWidth("*");
		entityTypeCanvasItem.setHeight(30);
		entityTypeCanvasItem.setShowTitle(false);
		// The entity editor is built only when the form initializes this cell, which reads the
		// parameter's entity fields at that point.
		entityTypeCanvasItem.setInitHandler(new FormItemInitHandler() {
			@Override
			public void onInit(FormItem item) {
				String identifier = parameter.getDefaultTextValue();
				String recordStringId = parameter.getRecordstringID();
				String entityModel = parameter.getEntityModel();
				String entityId = parameter.getEntityID();
				String label1 = parameter.getDefaultTextValue2();
				// Seeds the slots with identifier, record string id and entity model. While an
				// entity editor exists, getValue reads its values instead of these slots.
				setValues(identifier, recordStringId, entityModel);
				entityBucketEditor = new EntityParameterEditor(parameter);
				entityBucketEditor.setEntityProperties(identifier, label1, entityId, entityModel, recordStringId);
				entityBucketEditor.setWidth100();
				((CanvasItem) item).setCanvas(entityBucketEditor);
				
			}
		
		});
		form.setFields(new FormItem[] {entityTypeCanvasItem});
		
	}

	/**
	 * Numbers of columns above 1 are used only by the text-field editor, so that all its fields
	 * sit in one row.
	 */
	private void createForm(int columnCount) {
		form = new DynamicForm();
		form.setWidth100();
		form.setHeight(10);
		form.setNumCols(columnCount);
		form.setColWidths("*");
	}
	
	/**
	 * The combo starts with no entries, and the server reply fills it later, so slot 1 is set only
	 * after the reply arrives.
	 */
	private void getComboValuesFromServer(final ComboBoxItem parameterValuesItem) {
		Services.SERVICE.getPucParamDropDownValue(ConstantsLib.SESSION_ID, parameter.getPucparamdropdownID(),  new AsyncCallback<ParamDropDownValue[]>() {

			@Override
			public void onSuccess(ParamDropDownValue[] result) {
				onParameterDropdownListLoaded(result, parameterValuesItem);				
			}


			// Shows the error and hides any loading mask. The combo keeps no entries, and slot 1
			// keeps the value it had before.
			public void onFailure(Throwable caught) {
				ErrorWindow.showErrorWindow(caught);
				Mask.hideAllMask();
			};
		});  
	}
	
	protected void onParameterDropdownListLoaded(ParamDropDownValue[] dropDownList, ComboBoxItem parameterValuesItem) {
		dropDownListMap = new LinkedHashMap<ParamDropDownValue, String>();
		// The empty entry is labeled with the translated "all" text and is always first in the
		// map.
		ParamDropDownValue ddValue = prepareValueMap(dropDownList, dropDownListMap, Services.getTranslations().all());
		parameterValuesItem.setValueMap(ValueMapUtils.withStringKeys(dropDownListMap));
		// Selects the default entry, or the empty entry if no default matched, by its string form.
		parameterValuesItem.setValue(String.valueOf(ddValue));
		// The empty entry (id 0) stores "", so selecting "all" leaves slot 1 blank; for example, a
		// default id of 12 stores "12".
		setSingleParamValue(1, ddValue.getId() != 0 ? ddValue.getId().toString() : "");
	}

	/**
	 * Returns the entry to preselect: the list item whose id equals the parameter's default
	 * dropdown id, or the empty entry when that default is 0 or not found. If ids repeat, the last
	 * match wins.
	 */
	private ParamDropDownValue prepareValueMap(ParamDropDownValue[] dropDownList,
			LinkedHashMap<ParamDropDownValue, String> map, String emptyValue) {

		ParamDropDownValue emptyDDValue = new ParamDropDownValue();
		emptyDDValue.setId(0);
		emptyDDValue.setiValue(emptyValue); // its key in the value map (ValueMapUtils)
		
		map.put(emptyDDValue, emptyValue);
		
		ParamDropDownValue result = emptyDDValue;
		
		for (ParamDropDownValue ddValue : dropDownList) {
			map.put(ddValue, ddValue.getiValue());
			// A default id of 0 means no default, so the empty entry stays selected.
			if(0 != parameter.getPucparamDefaultDDValueID() && ddValue.getId().equals(parameter.getPucparamDefaultDDValueID())) {
				result = ddValue;
			}
		}
		
		return result;		
	}
	
	private void createComboFieldParameterComponent() {
		
		final ComboBoxItem parameterValuesItem = new ComboBoxItem();
		parameterValuesItem.setAttribute("controlStyle", "customComboBox");
		parameterValuesItem.setAttribute("pickerIconStyle", "comboBoxPickerIconStyle");
		parameterValuesItem.setTitle("");
		parameterValuesItem.setShowTitle(false);
		parameterValuesItem.setWidth("*");
		parameterValuesItem.setHeight("100%");
		parameterValuesItem.setAttribute("controlStyle", "customComboBox");
		
		getComboValuesFromServer(parameterValuesItem);	
		
		parameterValuesItem.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				// A value that matches no entry, such as typed text, gives null and clears slot 1.
				ParamDropDownValue selected = ValueMapUtils.keyOf(dropDownListMap, parameterValuesItem.getValue());
				setSingleParamValue(1, null == selected ? "" : selected.getId().toString()); 
			}
		});
		form.setFields(new FormItem[] {parameterValuesItem});		
	}

	private void createCheckBoxFieldParameterComponent() {
		final CheckboxItem checkboxItem = new CheckboxItem();
		checkboxItem.setTitle("");
		checkboxItem.setWidth("*");
		checkboxItem.setCellStyle("dynamicGuiCheckbox");
		checkboxItem.setAlign(Alignment.LEFT);
		checkboxItem.setShowTitle(false);
		// A default checkbox value of 1 or more counts as checked.
		checkboxItem.setValue(parameter.getDefaultCheckbox() >= 1);
		setSingleParamValue(1, convertToString(parameter.getDefaultCheckbox() >= 1 ? ONE_VALUE : ZERO_VALUE));
		checkboxItem.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				setSingleParamValue(1, checkboxItem.getValueAsBoolean() ? ONE_VALUE : ZERO_VALUE);
				
			}
		});
		form.setFields(new FormItem[] {checkboxItem});
		
	}

	/**
	 * Builds one text field per configured count. Field 0 starts with the first default text and
	 * every later field with the second, and each field's start value is written to its slot.
	 */
	private void createTextFieldsParameterComponents() {
		int fieldsCount = parameter.getMountofTextfields();
		// One column per field keeps all the fields on a single row.
		createForm(fieldsCount);
		FormItem[] items = new FormItem[fieldsCount];
		for(int fieldIndex = 0; fieldIndex < fieldsCount; fieldIndex ++) {
			TextItem textItem = createSingleTextItem(fieldIndex, fieldIndex == 0 ? parameter.getDefaultTextValue() : fieldIndex == 1 ? parameter.getDefaultTextValue2() : parameter.getDefaultTextValue2());
			items[fieldIndex] = textItem;
		}
		setValues(value1, value2, value3);
		form.setFields(items);
	}
	
	/**
	 * Index 1..3 selects a slot. Any other index writes slot 1, so a fourth text field (index 4)
	 * overwrites value1.
	 */
	private void setSingleParamValue(int paramIndex, String value) {
		switch(paramIndex) {
			case 1 : {
				value1 = value;
				break;
			}
			case 2 : {
				value2 = value;
				break;
			}
			case 3 : {
				value3 = value;
				break;
			}
			default : {
				value1 = value;
				break;
			}
		}
	}

	private TextItem createSingleTextItem(final int nameIndex, String value) {
		TextItem textItem = CustomTextItem.createTextItem();
		textItem.setName("textItem_" + nameIndex);
		textItem.setWidth("*");
		textItem.setShowTitle(false);
		textItem.setValue(value);
		// Field n (zero-based) uses slot n+1, so the slot holds the start value before the user
		// edits anything.
		setSingleParamValue(nameIndex + 1, value);
		textItem.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				setSingleParamValue(nameIndex + 1, convertToString(event.getValue()));
				
			}
		});
		return textItem;
	}

	/**
	 * Any non-String value, including null or a number, becomes "".
	 */
	private String convertToString(Object object) {
		String result = "";
		if(object != null && object instanceof String) {
			result = object.toString();
		}
		return result;
	}
	
	/**
	 * Only stores the parameter; the editor is rebuilt by the show-value handler, not here.
	 */
	public void setValue(Parameter value) {
		parameter = value;
	}
	
	/**
	 * Returns "" when no parameter is set or its id is 0. For types 1..3, or when no entity editor
	 * exists, it returns id plus the three slots, each followed by SEPARATOR: id 7 with "a", "b",
	 * "" gives "7<~>a<~>b<~><~>".
	 */
	@Override
	public String getValue() {
		String value = "";
		if(null != parameter && !parameter.getId().equals(0)) {
			value= parameter.getId().toString();
			if(3 >= parameter.getType() || null == entityBucketEditor) {
				value += SEPARATOR + value1 + SEPARATOR + value2 + SEPARATOR + value3 + SEPARATOR;			
			} else {
				ChangedValues changedValues = entityBucketEditor.getValue();
				if(null != changedValues) {
					value += SEPARATOR + changedValues.getEntityValue1() + SEPARATOR +  changedValues.getEntityRecordstringID() + SEPARATOR + changedValues.getEntityEntityModel() + SEPARATOR + changedValues.getEntityValue2() + SEPARATOR + changedValues.getEntityValue3();
				}
			}
		}
		return value;
	}
}
