package com.velvilia.content.client.components.workflow.task.utils;

import com.velvilia.content.shared.constants.ConstantsLib;

/**
 * Utilities class for the tasks.
 * Contains (only) static utility methods. 
 * 
 *
 */
public class TaskUtils {

	/**
	 * Constructor.
	 */
	private TaskUtils(){
		// this constructor is just for hiding the implicit public constructor. It should not be called.
	}

	/**
	 * Check if parameters contains a variable and, if exist, return it as boolean.
	 * 
	 * @param value value to find
	 * @return true if the parameter exist and is true, else false
	 */
	static public boolean getBooleanValueFromParameters(String value) {
		// A missing map, a missing key or any value other than "true" gives false. Case is
		// ignored, so "TRUE" counts but "yes" or "1" does not.
		return	null != ConstantsLib.getTaskParameters() && 
				ConstantsLib.getTaskParameters().containsKey(value) &&
				"true".equalsIgnoreCase(ConstantsLib.getTaskParameters().get(value));
	}
			
	/**
	 * Check if parameters contains a variable and, if exist, return it as String.
	 * 
	 * @param value value to find
	 * @return "" if the parameter doesn't exist, else the value
	 */
	static public String getStringValueFromParameters(String value) {
		// A key that is present but mapped to null returns null, not "".
		if (	null != ConstantsLib.getTaskParameters() && 
				ConstantsLib.getTaskParameters().containsKey(value)) {				
			return ConstantsLib.getTaskParameters().get(value);
		} 
		// An absent map and an absent key both give the empty string.
		return "";		
	}
	
	/**
	 * Check if parameters contains a variable.
	 * 
	 * @param value value to find
	 * @return true if the parameter contain the value else false
	 */
	static public boolean checkIfParametersContains(String value) {
		// Only the presence of the key is checked, so an empty or null value still gives true.
		return	null != ConstantsLib.getTaskParameters() && 
				ConstantsLib.getTaskParameters().containsKey(value);
	}
}
