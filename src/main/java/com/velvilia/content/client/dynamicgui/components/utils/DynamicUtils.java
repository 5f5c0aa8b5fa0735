package com.velvilia.content.client.dynamicgui.components.utils;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.dynamicgui.Component;
import com.smartgwt.client.widgets.IButton;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Utilities class.
 * 
 */
public class DynamicUtils {


	/**
	 * True if component type is 'canvas' or 'tabset' or 'tab' (these components
	 * are containers for other components)
	 * 
	 * @param comp
	 * @return true if component is container
	 */
	public static boolean isContainer(Component comp) {
		// The type is compared case-insensitively, so "Canvas" and "TAB" also count as containers.
		// A component with a null type throws.
		return comp.getType().equalsIgnoreCase("canvas") || comp.getType().equalsIgnoreCase("tabset") || comp.getType().equalsIgnoreCase("tab");
	}

	/**
	 * If button disable property is set to: pluginMethod(mappedName;methodName)
	 * then ask server to read button status
	 * 
	 * @param input pluginMethod prop
	 * @param records selected in grid to send to plugin
	 * @param button to disable/enable
	 */
	public static void getButtonStatusFromPluginMethod(String input, ListGridRecord[] records,
			final IButton button) {
		// Removes the wrapper text wherever it occurs. For example, "pluginMethod(grid;isEnabled)"
		// becomes "grid;isEnabled".
		String disabledBtnProp = input.replace("pluginMethod(", "").replace(")", "");
		String[] pluginAndMethod = disabledBtnProp.split(";");
		// Without a ';' only one part is produced, so no request is sent and the button keeps its
		// state. Parts after the second are ignored.
		if (pluginAndMethod != null && pluginAndMethod.length > 1) {
			String mappedName = pluginAndMethod[0];
			String methodName = pluginAndMethod[1];
			List<Map<String, String>> params = toMapOfParams(records);
			Services.SERVICE.getButtonStatus(mappedName, methodName, params, new AsyncCallback<Boolean>() {

				// On failure the button state is left unchanged.
				public void onFailure(Throwable caught) {
					ErrorWindow.showErrorWindow(caught);
					Mask.hideAllMask();
				}

				@Override
				public void onSuccess(Boolean result) {
					// A true result from the server means enabled, hence the negation.
					button.setDisabled(!result);
				}
			});
		}
	}
	
	/**
	 * Covert to map for server
	 * 
	 * @param records
	 * @return list of maps (attribute & value)
	 */
	private static List<Map<String, String>> toMapOfParams(ListGridRecord[] records) {
		String[] attribs = null;
		List<Map<String, String>> recordsList = new ArrayList<Map<String, String>>();
		if (records != null) {
			for (ListGridRecord record : records) {
				// Attribute names are taken from the first record only and reused for every
				// record, so all records are assumed to share the same fields.
				if (attribs == null) {
					attribs = record.getAttributes();
				}
				Map<String, String> fieldsValues = new HashMap<String, String>();
				for (String attrib : attribs) {
					// Attributes whose names start with "_" are never sent.
					if (attrib.startsWith("_")) {
						continue;
					}
					Object value = record.getAttributeAsObject(attrib);
					// A null value becomes "", so every kept attribute appears in the map.
					if (value == null) {
						value = "";
					}
					fieldsValues.put(attrib, value.toString());
				}
				recordsList.add(fieldsValues);
			}
		}
		// Null records give an empty list, never null.
		return recordsList;
	}

	/**
	 * If enable property is set to: regularExpr(expression) with place holders
	 * {field} that are elements in record (example: "record.fieldName") and
	 * {selectionSize} then evaluate expression with javascript.
	 * 
	 * @param inputString
	 *            enable/disable
	 * @param selectedRecords
	 *            from which to get data
	 * @return true or false
	 */
	public static boolean evaluateRegularExpr(String inputString, ListGridRecord[] selectedRecords) {
		boolean result = false;
		// {selectionSize} is replaced with the count, 0 when records are null. For example,
		// "{selectionSize} >= 1" with two records becomes "2 >= 1".
		int len = selectedRecords != null ? selectedRecords.length : 0;
		String regExpr = inputString.replace("regularExpr(", "").replace(")", "");
		regExpr = regExpr.replace("{selectionSize}", Integer.toString(len));
		List<String> fieldsExpr = getFieldsExpressions(regExpr);
		if (!fieldsExpr.isEmpty()) {
			// If the expression has field placeholders but nothing is selected, the result is
			// false and nothing is evaluated.
			if (selectedRecords != null && selectedRecords.length > 0) {
				// Only the first selected record supplies field values.
				ListGridRecord record = selectedRecords[0];
				for (String fieldExpr : fieldsExpr) {
					String field = fieldExpr.replace("record.", "");
					Object obj = record.getAttributeAsObject(field);
					String value = obj != null ? obj.toString() : "";
					// Escape value so it stays a single javascript string literal
					value = value.replace("\\", "\\\\").replace("'", "\\'");
					// Each placeholder becomes a quoted literal. For example, {record.Name}
					// holding it's becomes 'it\'s'.
					regExpr = regExpr.replace("{" + fieldExpr + "}", "'" + value + "'");
				}
				// Execute javascript
				result = evaluateExpression(regExpr);
			}
		} else {
			// Execute javascript
			result = evaluateExpression(regExpr);
		}
		return result;
	}

	/**
	 * Evaluate javascript expression
	 * 
	 * @param expression
	 *            to evaluate
	 * @return true or false
	 */
	private static native boolean evaluateExpression(String expression) /*-{
		return eval(expression);
	}-*/;

	/**
	 * get list of all fields expressions for example: "{selectionSize} >= 1 &&
	 * {record.CollectionName} == 'zCollection12' &&
	 * {record.ElementTypeFullName} == 'zTypeia'" -->
	 * ["record.CollectionName","record.ElementTypeFullName"]
	 * 
	 * @param regExpr
	 * @return list of all fields expressions
	 */
	private static List<String> getFieldsExpressions(String regExpr) {
		List<String> result = new ArrayList<String>();
		// Called after {selectionSize} is replaced, so only field placeholders remain. For
		// example, "{record.A} == 'x' && {record.B} == 'y'" gives ["record.A", "record.B"].
		int idx = regExpr.indexOf('{');
		int lastIdx = regExpr.indexOf('}');
		String localRegExpr = regExpr;
		while (idx != -1 && lastIdx != -1) {
			String fieldExpr = localRegExpr.substring(idx + 1, lastIdx);
			result.add(fieldExpr);
			if (lastIdx >= localRegExpr.length()) {
				break;
			}
			// Scanning continues after the closing brace just found.
			localRegExpr = localRegExpr.substring(lastIdx + 1);
			idx = localRegExpr.indexOf('{');
			lastIdx = localRegExpr.indexOf('}');
		}
		return result;
	}
}
