/*
 * Fills a SelectItem with the plugin methods of type "tableStructure". getDataTablePluginMethods
 * requests them asynchronously for the current session and locale, and the callback hands the list
 * to onMethodsLoaded, which builds the item's value map. On failure the error window is shown and
 * the item is left as it was.
 */
package com.velvilia.content.client.dynamicgui.components.complexwizard.testadatatableview;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.plugin.PluginMethod;
import com.smartgwt.client.widgets.form.fields.SelectItem;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Class with helper static methods for table structure plugin methods
 * 
 */
public class DataMappingMethodsForTableStructure {
	/**
	 * Inaccessible constructor.
	 */
	private DataMappingMethodsForTableStructure() {
		// Do nothing inaccessible constructor
	}

	/**
	 * Loads the table structure plugin methods into the given item.
	 * 
	 * @param methodsItem
	 */
	public static void getDataTablePluginMethods(final SelectItem methodsItem) {
		// Returns at once; the item is filled only later, when the server reply reaches the
		// callback.
		Services.SERVICE.getPluginMethodsByType(ConstantsLib.SESSION_ID,
				"tableStructure",
				ConstantsLib.getLocale(),
				new AsyncCallback<List<PluginMethod>>() {

					@Override
					public void onSuccess(List<PluginMethod> pluginMethods) {
						onMethodsLoaded(methodsItem, pluginMethods);
					}

					@Override
					public void onFailure(Throwable caught) {
						ErrorWindow.showErrorWindow(caught);
					}
				});
	}

	/**
	 * @param methodsItem
	 * @param pluginMethods
	 */
	private static void onMethodsLoaded(final SelectItem methodsItem,
			List<PluginMethod> pluginMethods) {
		// The LinkedHashMap keeps the server's order in the dropdown, with each PluginMethod
		// object as the key and its method name as the shown text. A null list gives an empty
		// value map.
		Map<PluginMethod, String> values = new LinkedHashMap<PluginMethod, String>();
		if (pluginMethods != null) {
			for (PluginMethod pluginMethod : pluginMethods) {
				values.put(pluginMethod, pluginMethod.getMethodName());
			}
		}
		methodsItem.setValueMap((LinkedHashMap) values);
	}
}
