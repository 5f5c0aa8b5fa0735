/*
 * Builds a pair of search form items, a combo listing parameters fetched from the server and a
 * PublicationParameterCanvasItem that edits the chosen parameter's values.
 * createParameterComponents creates both items; the parameter list arrives asynchronously and is
 * de-duplicated by name, filtered and sorted before it fills the combo. Choosing an entry hands
 * the Parameter to the canvas item, shows or hides that item, and tells the ChangeListener the new
 * id. getValue returns the canvas item's encoded string.
 */
package com.velvilia.content.client.components.document.search;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.ValueMapUtils;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.parameters.Parameter;
import com.smartgwt.client.widgets.form.fields.CanvasItem;
import com.smartgwt.client.widgets.form.fields.ComboBoxItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PublicationParameterValue extends FormItem {

	private ComboBoxItem parametersItem;

	private String parametersTitle;

	private CanvasItem parameterValue;

	/**
	 * Stays null until the first server reply, so until then no selection can be matched.
	 */
	private LinkedHashMap<Parameter, String> parametersMap = null;

	private List<FormItem> formItems;

	private ChangeListener changeListener;

	public PublicationParameterValue(String parametersTitle, ChangeListener changeListener) {
		this.parametersTitle = parametersTitle;
		this.changeListener = changeListener;
	}

	public List<FormItem> createParameterComponents() {
		// Returned in display order: the parameter combo first, then its value editor.
		formItems = new ArrayList<FormItem>(2);
		createParameters();
		createParameterValue();
		formItems.add(parametersItem);
		formItems.add(parameterValue);
		return formItems;
	}

	private void createParameterValue() {
		parameterValue = new PublicationParameterCanvasItem();
		parameterValue.setWidth("*");
		// Hidden until a real parameter (id other than 0) is chosen.
		parameterValue.setVisible(false);
	}

	private void createParameters() {
		parametersItem = new ComboBoxItem();
		parametersItem.setAttribute("controlStyle", "customComboBox");
		parametersItem.setAttribute("pickerIconStyle", "comboBoxPickerIconStyle");
		parametersItem.setTitle(parametersTitle);
		parametersItem.setWidth("*");
		parametersItem.setHeight("100%");
		parametersItem.setAttribute("controlStyle", "customComboBox");
		// Fetches only while no list has been loaded; a later call to createParameterComponents
		// reuses the loaded map.
		if(null == parametersMap || parametersMap.isEmpty()) {
			getParametersFromServer();
		} else {
			parametersItem.setValueMap(ValueMapUtils.withStringKeys(parametersMap));
		}
		parametersItem.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				onParameterSelectionChanged();
			}

		});
	}

	private void getParametersFromServer() {
		// -1 is passed as the second argument of getPucParam.
		Services.SERVICE.getPucParam(ConstantsLib.SESSION_ID, -1,  new AsyncCallback<List<Parameter>>() {

			@Override
			public void onSuccess(List<Parameter> result) {
				onParametersLoaded(result);				
			}

			// On failure the combo stays empty and any loading mask is hidden.
			public void onFailure(Throwable caught) {
				ErrorWindow.showErrorWindow(caught);
				Mask.hideAllMask();
			};
		});  
	}

	private void onParameterSelectionChanged() {
		// Returns without changes when the combo value matches no entry, for example free typed
		// text.
		Parameter parameter = ValueMapUtils.keyOf(parametersMap, parametersItem.getValue());
		if(null == parameter) {
			return;
		}
		parameterValue.setValue(parameter);
		// Id 0 is the "all" entry added by prepareValueMap, so the value editor is hidden for it.
		if(!((Parameter)parameter).getId().equals(0)) {
			parameterValue.show();
		} else {
			parameterValue.hide();
		}
		parameterValue.getForm().redraw();
		// The listener receives the id as text, "0" for the "all" entry.
		changeListener.onChanged(parameter.getId().toString());
	}

	private Parameter getParamModelFromResult(String name, List<Parameter> result) {
		for(Parameter paramModel : result) {
			if(paramModel.getName().equals(name)) {
				return paramModel;
			}
		}
		return null;
	}

	/**
	 * Keeps only parameters whose deleted flag is 0. Every name that occurs more than once gets "
	 * | identifier" appended, and the list is sorted by lower-cased name.
	 */
	private List<Parameter> prepareListOfParameter(List<Parameter> parameters) {
		List<Parameter> result = new ArrayList<Parameter>();
		Map<String, Boolean> uses = new HashMap<String, Boolean>();
		for(Parameter param : parameters) {
			// On the second occurrence of a name, the earlier occurrence is renamed too; the TRUE
			// flag stops that from happening again for a third.
			if(uses.containsKey(param.getName())) {
				if(!uses.get(param.getName()).booleanValue()) {
					prepereExistingParamModel(result, uses, param);
				}
				// Deleted duplicates still count. If the first "A" is deleted and a second "A"
				// with identifier "q" is kept, it becomes "A | q" although it is the only "A"
				// listed.
				param.setName(param.getName() + " | " + param.getIdentifier());
			} else {
				uses.put(param.getName(), Boolean.FALSE);
			} 
			if(param.getDeleted() == 0) {
				result.add(param);
			}
		}
		Collections.sort(result, new Comparator<Parameter>() {

			@Override
			public int compare(Parameter first, Parameter second) {
				return first.getName().toLowerCase().compareTo(second.getName().toLowerCase());
			}
		});
		return result;
	}

	private void prepereExistingParamModel(List<Parameter> result, Map<String, Boolean> uses, Parameter param) {
		// Looks the earlier parameter up by its still-unchanged name. A deleted one was never
		// added, so it is not found and not renamed.
		Parameter oldModel = getParamModelFromResult(param.getName(), result);
		if(null != oldModel) {
			oldModel.setName(oldModel.getName() + " | " + oldModel.getIdentifier());
		}
		uses.put(param.getName(), Boolean.TRUE);
	}

	protected void onParametersLoaded(List<Parameter> parameters) {
		List<Parameter> rightParameters = prepareListOfParameter(parameters);
		parametersMap = new LinkedHashMap<Parameter, String>();
		// Selects the id-0 "all" entry, so no parameter is selected after loading.
		Parameter emptyValue = prepareValueMap(rightParameters, parametersMap, Services.getTranslations().all());
		parametersItem.setValueMap(ValueMapUtils.withStringKeys(parametersMap));
		parametersItem.setValue(String.valueOf(emptyValue));
	}

	private Parameter prepareValueMap(List<Parameter> parameters,
			LinkedHashMap<Parameter, String> map, String emptyValue) {
		Parameter result = new Parameter();
		result.setId(0);
		// Inserted before the sorted parameters, so the "all" entry stays at the top of the combo.
		map.put(result, emptyValue);
		for (Parameter parameter: parameters) {
			map.put(parameter, parameter.getName());
		}
		return result;		
	}

	@Override
	public String getValue() {
		// Calls the canvas item's own getValue, which returns the id-and-values string; returns ""
		// before createParameterComponents has run.
		return null != parameterValue ? parameterValue.getValue().toString() : "";
	}

	public List<FormItem> getFormItems() {
		return formItems;
	}

	public void setFormItems(List<FormItem> formItems) {
		this.formItems = formItems;
	}



}
