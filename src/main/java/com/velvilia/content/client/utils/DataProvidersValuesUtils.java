/*
 * Loads key-to-label maps from a named data provider through the remote service and applies them
 * as a form item's options, optionally choosing a default.
 */
package com.velvilia.content.client.utils;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.dataprovider.DataProviderInput;
import com.velvilia.content.shared.dynamicgui.Component;
import com.smartgwt.client.widgets.form.fields.FormItem;

import java.util.LinkedHashMap;
import java.util.Map;

public class DataProvidersValuesUtils {

	/**
	 * Created lazily on the first getInstance call and shared afterwards.
	 */
	private static DataProvidersValuesUtils instance;

	// Instantiation not allowed - use method getInstance().
	private DataProvidersValuesUtils() {
	}

	public static DataProvidersValuesUtils getInstance() {
		if (instance == null) {
			instance = new DataProvidersValuesUtils();
		}
		return instance;
	}
	
	/**
	 * The request carries only the provider id; the callback receives the map or the failure.
	 */
	public void loadValuesFromDataProvider(String dataProviderId, AsyncCallback<Map<String, String>> asyncCallback) {
		DataProviderInput dataProviderInputData = DataProviderInput.builder(dataProviderId).build();
		Services.SERVICE.dataProviderGetMapStringString(dataProviderInputData, asyncCallback);
	}

	public void setValuesFromDataProvider(FormItem formItem, Map<String, String> mapOfValues,
			String defaultId, Component component) {
		// Options are cleared first, so a null map leaves the item with no options and no default.
		formItem.setValueMap(new LinkedHashMap<String, String>());
		if (mapOfValues != null) {
			// The map is copied in its own iteration order.
			LinkedHashMap<String, String> comboData = new LinkedHashMap<>(mapOfValues);
			formItem.setValueMap(comboData);
			setDefaultValue(defaultId, formItem, component);
		}
	}

	public void setDefaultValue(String defaultId, FormItem formItem, Component component) {
		// A null or empty default id changes nothing; otherwise the item's value and, if given,
		// the component's wizard value are both set.
		if (defaultId != null && ! defaultId.isEmpty()) {
			formItem.setValue(defaultId);
			if (component != null ) {
				component.setWizardValue(defaultId);
			}																										
		}
	}

}
