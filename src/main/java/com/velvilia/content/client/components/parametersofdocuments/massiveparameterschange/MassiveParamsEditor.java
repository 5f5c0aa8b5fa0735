/*
 * Builds a dialog window that groups document parameters by name and shows one editor per group,
 * so a value entered once is assigned to every parameter that shares the name. The constructor
 * fills the type-suffix map, lays out the window and then builds the content: parameters are
 * grouped, each group's common values are worked out, and an editor is built from the group's
 * first member. Most editors register their form items in changedValues under the group name, and
 * the entity editor receives that map. On save, those items are read back into every parameter of
 * the group, the parent editor is refreshed and the window is destroyed. Drop-down options load
 * asynchronously into a shared cache that turns a selection back into an option.
 */
package com.velvilia.content.client.components.parametersofdocuments.massiveparameterschange;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.basecomponents.textbutton.CustomButton;
import com.velvilia.content.client.components.basecomponents.textitem.CustomTextItem;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.ValueMapUtils;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.parameters.ParamDropDownValue;
import com.velvilia.content.shared.parameters.PubDocParameter;
import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.widgets.Button;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.Window;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.CheckboxItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.form.fields.TextItem;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Window for creating editors for parameters. If several parameters with the
 * same name exist here we create one editor for all of them
 */
public class MassiveParamsEditor extends Window {
	private static final int WINDOW_WIDTH = 500;
	private static final int WINDOW_HEIGHT = 500;
	private List<PubDocParameter> parameters;
	private VLayout mainLayout;
	/**
	 * Groups keyed by parameter name, each list in the order the parameters appeared in the input;
	 * HashMap iteration means editors are not laid out in input order.
	 */
	private Map<String, List<PubDocParameter>> uniqueParameters;
	/**
	 * Form items per group, keyed by the same name as uniqueParameters; filled while editors are
	 * built and read only by saveValues.
	 */
	private Map<String, ChangedValues> changedValues;
	private ParametersEditor parentEditor;
	/**
	 * Type code to the suffix appended to each editor's header label.
	 */
	private Map<Integer, String> typesNames = new HashMap<Integer, String>();
	/**
	 * Every drop-down option loaded so far, mapped to its display text; shared by all combobox
	 * groups and used on save to turn the selected value back into an option.
	 */
	private Map<ParamDropDownValue, String> dropDownValues = new LinkedHashMap<ParamDropDownValue, String>();
	/**
	 * Button row; it has to exist before the save and cancel buttons are created, as both are
	 * added to it.
	 */
	private HLayout hLayout;

	public MassiveParamsEditor(List<PubDocParameter> parameters,
			boolean documentMode, ParametersEditor parentEditor) {
		this.parameters = parameters;
		// The maps must be created before createContent fills them.
		uniqueParameters = new HashMap<String, List<PubDocParameter>>();
		changedValues = new HashMap<String, ChangedValues>();
		this.parentEditor = parentEditor;
		// Must run before createContent, because header labels look their suffix up in typesNames.
		generateTypesNames();
		// Creates mainLayout, which createSingleEditor adds every editor to, so it has to come
		// before createContent.
		setProperties();
		createContent();
	}

	/**
	 * This method takes the parameter from the params list and checks if there
	 * is already a parameter with such a name. If so it is added to the
	 * existing group, which is edited by one editor. If not a new group is
	 * created for it, which gets its own editor.
	 * 
	 * @param parameter
	 * @return true if the parameter started a new group
	 */
	private boolean checkRepeat(PubDocParameter parameter) {
		// A repeated name appends to the existing list, so duplicates share one editor; the
		// boolean result only reports whether a new group began.
		if (uniqueParameters.containsKey(parameter.getName())) {
			uniqueParameters.get(parameter.getName()).add(parameter);
			return false;
		} else {
			List<PubDocParameter> list = new ArrayList<PubDocParameter>();
			list.add(parameter);
			uniqueParameters.put(parameter.getName(), list);
			return true;
		}
	}

	private void createContent() {

		// Null entries are skipped and get no editor.
		for (PubDocParameter parameter : parameters) {
			if (parameter != null)
				checkRepeat(parameter);
		}
		/*
		 * All parameters were moved into unique parameters list. It assorts
		 * them by their names.
		 */

		for (Map.Entry<String, List<PubDocParameter>> uniqueParam : uniqueParameters
				.entrySet()) {
			/*
			 * Key contains name of set. Value contains list of parameters. If
			 * all parameters of the set share a value it is shown in the
			 * editor, otherwise the field is empty. On saving, the editor's
			 * value is assigned to all parameters of the set.
			 */

			String value = setSimilarValue(uniqueParam);
			// Each of the three values is compared on its own, so a group can share value but
			// differ in value2.
			String value2 = setSimilarValue2(uniqueParam);
			String value3 = setSimilarValue3(uniqueParam);
			// The first member stands for the whole group when choosing the editor type, field
			// count and sizes.
			createSingleEditor(uniqueParam.getValue().get(0), value, value2,
					value3);

		}

		// The button row is added to the window after the scrolling canvas, so it sits below all
		// editors.
		createButtonsLayout();

		// Save is added first, so it appears to the left of cancel.
		createSaveButton();
		createCancelButton();

	}

	private String setSimilarValue3(Map.Entry<String, List<PubDocParameter>> uniqueParam) {
		// A null value is replaced by the next member's value, so members with null, "x" give "x",
		// but "x", null gives "" because "x" does not equal null; any mismatch stops the scan with
		// "".
		String value = null;
		for (PubDocParameter param : uniqueParam.getValue()) {
			if (value == null)
				value = param.getValue3();
			else if (!value.equals(param.getValue3())) {
				value = "";
				break;
			}

		}
		return value;
	}

	private String setSimilarValue2(Map.Entry<String, List<PubDocParameter>> uniqueParam) {
		String value = null;
		for (PubDocParameter param : uniqueParam.getValue()) {
			if (value == null)
				value = param.getValue2();
			else if (!value.equals(param.getValue2())) {
				value = "";
				break;
			}

		}
		return value;
	}

	private String setSimilarValue(Map.Entry<String, List<PubDocParameter>> uniqueParam) {
		String value = null;
		for (PubDocParameter param : uniqueParam.getValue()) {
			if (value == null)
				value = param.getValue();
			else if (!value.equals(param.getValue())) {
				value = "";
				break;
			}

		}
		return value;
	}

	private void createButtonsLayout() {
		hLayout = new HLayout();
		hLayout.setWidth100();
		// The "*" height lets the row take the space left in the window.
		hLayout.setHeight("*");
		hLayout.setMembersMargin(5);
		addItem(hLayout);

	}

	private void createCancelButton() {
		Button cancel = new CustomButton(Services.getTranslations().cancel(),
				false);
		cancel.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				cancelWindow();
			}
		});
		hLayout.addMember(cancel);
	}

	/**
	 * Canceling changes
	 */
	private void cancelWindow() {
		// Destroying without saving leaves every parameter untouched, since edits live only in the
		// form items.
		destroy();
	}

	/**
	 * Client properties for massive editor
	 */
	private void setProperties() {
		// setTop afterwards fixes the top at 40 pixels, while the horizontal position comes from
		// centering.
		centerInPage();
		setTop(40);
		setWidth(WINDOW_WIDTH);
		setTitle(Services.getTranslations().editingParameter());
		setHeight(WINDOW_HEIGHT);
		setShowMinimizeButton(false);
		setShowMaximizeButton(false);
		Canvas canvas = new Canvas();
		canvas.setMargin(14);
		canvas.setHeight100();
		canvas.setWidth100();
		mainLayout = new VLayout();
		mainLayout.setWidth100();
		mainLayout.setHeight100();
		canvas.addChild(mainLayout);
		addItem(canvas);

		// Auto overflow on the canvas gives a scroll bar when the editors are taller than the
		// window.
		setAutoSize(false);
		canvas.setOverflow(Overflow.AUTO);
		setCanDragResize(true);
		setCanDragReposition(true);
	}

	/**
	 * Takes set of parameters which have the same name and creates uniques
	 * editor for them
	 * 
	 * @param parameter
	 *            - first parameter of the set
	 * @param value
	 * @param value2
	 * @param value3
	 */
	private void createSingleEditor(PubDocParameter parameter, String value,
			String value2, String value3) {
		VLayout editor = new VLayout();
		editor.setStyleName("massiveParameterEditor");
		editor.setWidth100();
		editor.setHeight("*");
		// header label with the parameter name and type
		Label documentName = createDocumentNameLabel(parameter, parameter
				.getParameter().getType());
		editor.addMember(documentName);

		// Codes 1, 2 and 3 have their own editors; any other code falls to the entity editor.
		switch (parameter.getParameter().getType()) {

		case 1:
			Canvas textFieldEditor = createTextFieldEditor(parameter, value,
					value2, value3);
			editor.addMember(textFieldEditor);
			break;
		case 2:
			Canvas comboboxEditor = createComboboxEditor(parameter, value);
			editor.addMember(comboboxEditor);
			break;
		case 3:
			Canvas checkboxEditor = createCheckboxEditor(parameter, value);
			editor.addMember(checkboxEditor);
			break;

		default:
			// For entity and all other still unimplemented editors
			Canvas entityBucketEditor = createEntityEditor(parameter);
			// Hidden overflow keeps the entity editor's content clipped to the editor's area.
			editor.setOverflow(Overflow.HIDDEN);
			editor.addMember(entityBucketEditor);
			break;
		}

		mainLayout.addMember(editor);

	}

	private void createSaveButton() {
		Button save = new CustomButton(Services.getTranslations().assign(),
				false);
		hLayout.addMember(save);
		save.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				saveValues();
			}
		});
	}

	protected void saveValues() {

		for (Map.Entry<String, List<PubDocParameter>> uniqueParam : uniqueParameters
				.entrySet()) {

			// Looked up by the group name under which the editor registered its items.
			ChangedValues values = changedValues.get(uniqueParam.getKey());

			for (PubDocParameter parameter : uniqueParameters.get(uniqueParam
					.getKey())) {
				// Every member is marked as updated and overwritten, even if its field was not
				// touched, so a group shown empty because its members differed gets whatever the
				// field holds at save time.
				parameter.setValueUpdatedInEditor(true);

				switch (parameter.getParameter().getType()) {
				case 1:
					setValueToTextParams(values, parameter);
					break;
				case 2:
					setValueToDropDownParam(values, parameter);
					break;
				case 3:
					setValueToCheckboxParam(values, parameter);
					break;

				default:
					setValueToEntityParam(values, parameter);
					break;
				}

			}

		}
		// The parent is refreshed before the window is destroyed, so it sees the new values.
		parentEditor.refreshDataInModel();
		destroy();

	}

	private void setValueToEntityParam(ChangedValues values,
			PubDocParameter parameter) {
		// All six entity fields are copied from what the entity editor left in the ChangedValues.
		parameter.setValue(values.getEntityValue1());
		parameter.setValue2(values.getEntityValue2());
		parameter.setValue3(values.getEntityValue3());
		parameter.setEntityID(values.getEntityEntityID());
		parameter.setEntityModel(values.getEntityEntityModel());
		parameter.setRecordstringID(values.getEntityRecordstringID());
	}

	private void setValueToCheckboxParam(ChangedValues values,
			PubDocParameter parameter) {
		// The checkbox state is stored as the text "1" or "0".
		if (values.getCheckbox().getValueAsBoolean()) {
			parameter.setValue("1");
		} else
			parameter.setValue("0");
	}

	private void setValueToDropDownParam(ChangedValues values,
			PubDocParameter parameter) {
		// The selected value is matched back to a cached option; when keyOf returns null, the
		// parameter keeps its current drop-down selection.
		ParamDropDownValue value = ValueMapUtils.keyOf(dropDownValues, values.getSelect().getValue());
		if (value == null)
			return;
		parameter.setParamDropDownValue(value.getiValue());
		parameter.setParamDropDownValueID(value.getId());
	}

	private void setValueToTextParams(ChangedValues values,
			PubDocParameter parameter) {
		// Height 1 means plain text items were built; this test has to agree with the one
		// createTextFieldEditor uses to choose between text items and text areas.
		if (1 == parameter.getParameter().getHeight()) {
			// TextField
			parameter.setValue(values.getText1().getValueAsString());
			parameter.setValue2(values.getText2().getValueAsString());
			parameter.setValue3(values.getText3().getValueAsString());
		} else {
			// TextArea
			parameter.setValue(values.getTextArea1()
					.getValueAsString());
			parameter.setValue2(values.getTextArea2()
					.getValueAsString());
			parameter.setValue3(values.getTextArea3()
					.getValueAsString());

		}
	}

	private Canvas createEntityEditor(PubDocParameter parameter) {
		return new EntityParameterEditor(parameter, changedValues);
	}

	private Canvas createCheckboxEditor(PubDocParameter parameter, String value) {
		DynamicForm result = new DynamicForm();
		result.setHeight(40);
		CheckboxItem checkboxItem = new CheckboxItem(Services.getTranslations()
				.enabled());
		// Any value other than "0" ticks the box, including "" for a mixed group: members "1" and
		// "0" give "", so the box starts checked.
		if (!"0".equals(value))
			checkboxItem.setValue(true);
		else
			checkboxItem.setValue(false);
		result.setFields(checkboxItem);
		ChangedValues changedForCheckbox = new ChangedValues();
		changedForCheckbox.setCheckbox(checkboxItem);
		changedValues.put(parameter.getName(), changedForCheckbox);
		return result;
	}

	/**
	 * Creates comboboxEditor
	 * 
	 * @param parameter
	 * @param value
	 * @return the form holding the combobox
	 */
	private Canvas createComboboxEditor(PubDocParameter parameter, String value) {
		DynamicForm result = new DynamicForm();
		result.setHeight(40);

		// The options arrive later through the service callback; until then the select has only
		// its default value.
		final SelectItem comboBoxItem = new SelectItem("Value");
		getValuesForComboBox(comboBoxItem, parameter);
		comboBoxItem.setDefaultValue(value);
		result.setFields(comboBoxItem);
		ChangedValues changedForCombobox = new ChangedValues();
		changedForCombobox.setSelect(comboBoxItem);
		changedValues.put(parameter.getName(), changedForCombobox);
		return result;
	}

	private void getValuesForComboBox(final SelectItem comboBox,
			PubDocParameter parameter) {
		AsyncCallback<ParamDropDownValue[]> callback = new AsyncCallback<ParamDropDownValue[]>() {
			@Override
			public void onSuccess(ParamDropDownValue[] result) {
				comboboxValuesLoaded(result, comboBox);
			}

			@Override
			public void onFailure(Throwable caught) {
				// On failure the error is shown and any masks are hidden, and the select stays
				// without options.
				ErrorWindow.showErrorWindow(caught);
				Mask.hideAllMask();

			}
		};
		// Requests the options for this parameter's drop-down id; the answer is handled in
		// comboboxValuesLoaded.
		Services.SERVICE.getPucParamDropDownValue(ConstantsLib.SESSION_ID,
				parameter.getParameter().getPucparamdropdownID(), callback);

	}

	/**
	 * Values loaded. Value map for combobox creating
	 * 
	 * @param result
	 *            - the loaded drop-down values
	 * @param comboBox
	 *            - the combobox that lays in editor for specific parameter
	 */
	protected void comboboxValuesLoaded(ParamDropDownValue[] result,
			SelectItem comboBox) {
		// The linked map keeps the server's order of options, each mapped to its display text.
		LinkedHashMap<ParamDropDownValue, String> valueMap = new LinkedHashMap<ParamDropDownValue, String>();
		for (int n = 0; n < result.length; n++) {
			valueMap.put(result[n], result[n].getiValue());
		}
		// Merging into the shared cache lets saveValues resolve selections from every combobox
		// group.
		dropDownValues.putAll(valueMap);
		comboBox.setValueMap(ValueMapUtils.withStringKeys(valueMap));

	}

	private TextAreaItem getTextAreaItem(int width, int height, String name,
			String value) {
		TextAreaItem textAreaItem = new TextAreaItem(name, name);
		// Width counts characters at 10 pixels and height counts rows at 16 pixels: width 30 and
		// height 4 give a 300 by 64 pixel area.
		textAreaItem.setWidth(width * 10);
		textAreaItem.setHeight(height * 16);
		textAreaItem.setValue(value);
		return textAreaItem;
	}

	private TextItem getTextItem(int width, String name, String value) {
		TextItem textItem = CustomTextItem.createTextItem(name);
		textItem.setWidth(width * 10);
		// The window grows when the field plus a 65 pixel margin exceeds 500: width 50 gives 500 +
		// 65 = 565, so the window becomes 565 wide. The check is against the constant, so each
		// wide field sets the width again.
		if (WINDOW_WIDTH < textItem.getWidth() + 65) {
			MassiveParamsEditor.this.setWidth(textItem.getWidth() + 65);
		}
		textItem.setValue(value);
		return textItem;
	}

	/**
	 * If parameter height == 1 then it creates TextField, otherwise TextArea
	 * 
	 * @param parameter
	 *            - parameter from server
	 * @param value
	 *            - if input box has not same values it has to be empty
	 * @return the form holding the text fields
	 */
	private DynamicForm createTextFieldEditor(PubDocParameter parameter,
			String value, String value2, String value3) {
		DynamicForm result = new DynamicForm();
		// Between one and three fields are shown, but all three items are created and registered
		// so saving can read each of them.
		int count = parameter.getParameter().getMountofTextfields();
		int width = parameter.getParameter().getWidth();
		int height = parameter.getParameter().getHeight();
		ChangedValues changedForTextItem = new ChangedValues();
		if (1 < height) {
			TextAreaItem textAreaItem1 = getTextAreaItem(width, height,
					"value 1", value);
			TextAreaItem textAreaItem2 = getTextAreaItem(width, height,
					"value 2", value2);
			TextAreaItem textAreaItem3 = getTextAreaItem(width, height,
					"value 3", value3);

			if (count == 1) {
				result.setFields(textAreaItem1);
			} else if (count == 2) {
				result.setFields(textAreaItem1, textAreaItem2);
			} else if (count == 3) {
				result.setFields(textAreaItem1, textAreaItem2, textAreaItem3);
			}
			// Each text area takes its pixel height plus 14, plus 10 overall: height 4 and count 2
			// give 10 + (64 + 14) * 2 = 166.
			result.setHeight(10 + (16 * height + 14) * count);
			changedForTextItem.setTextArea1(textAreaItem1);
			changedForTextItem.setTextArea2(textAreaItem2);
			changedForTextItem.setTextArea3(textAreaItem3);
		} else {

			TextItem textEditValue1 = getTextItem(width, "value 1", value);
			TextItem textEditValue2 = getTextItem(width, "value 2", value2);
			TextItem textEditValue3 = getTextItem(width, "value 3", value3);
			if (count == 1) {

				result.setFields(textEditValue1);
			} else if (count == 2) {

				result.setFields(textEditValue1, textEditValue2);
			} else if (count == 3) {

				result.setFields(textEditValue1, textEditValue2, textEditValue3);
			}
			// Each text item takes 30 pixels plus 10 overall: count 2 gives 70.
			result.setHeight(10 + count * 30);
			changedForTextItem.setText1(textEditValue1);
			changedForTextItem.setText2(textEditValue2);
			changedForTextItem.setText3(textEditValue3);
		}
		// Registered under the group name, which is the key saveValues reads.
		changedValues.put(parameter.getName(), changedForTextItem);
		return result;
	}

	private Label createDocumentNameLabel(PubDocParameter parameter, int type) {
		Label documentName = new Label();
		documentName.setWidth100();
		documentName.setHeight(30);
		documentName.setBackgroundColor("#c2c2c2");
		// The suffix is picked by type code, e.g. 2 adds " (ComboBox)" after the parameter name.
		String typeString = typesNames.get(type);
		String label = Services.getTranslations().editingParameter() + " "
				+ parameter.getName() + typeString;
		documentName.setContents(label);
		documentName.setPadding(5);
		return documentName;
	}

	/**
	 * Codes 1 to 9 each get a suffix; the map is filled once, before any label is built.
	 */
	public void generateTypesNames() {
		typesNames.put(1,
				" (TextField)");
		typesNames.put(2,
				" (ComboBox)");
		typesNames.put(
				3, " (CheckBox)");
		typesNames.put(4,
				" (Bucket)");
		typesNames.put(5,
				" (Cord)");
		typesNames.put(
				9, " (KeyValue)");
		typesNames.put(
				7, " (MediaAsset)");
		typesNames.put(8,
				" (Price)");
		typesNames.put(6,
				" (Text)");

	}

	@Override
	public boolean equals(Object obj) {
		// Every object, this window included, is reported as unequal.
		return false;
	}

	/**
	 * Uses the hashCode of this class
	 */
	@Override
	public int hashCode() {
		// All instances share one hash code.
		return this.getClass().hashCode();
	}
}
