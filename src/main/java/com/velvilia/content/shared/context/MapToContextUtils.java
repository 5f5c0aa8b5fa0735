/*
 * Builds a Context from a generic map by reading five keys prefixed with "context_"; script,
 * publication, document id, target group and market name keep their empty defaults.
 */
package com.velvilia.content.shared.context;

import java.io.Serializable;
import java.util.Map;

public class MapToContextUtils implements Serializable {
	private static final long serialVersionUID = -149964096647881104L;

	
	public static Context createContext(Map<String, Object> data){
		Context context = new Context();
		// A missing key stores null in that field, and a non-String value throws
		// ClassCastException.
		context.setAssortmentName((String) data.get("context_assortmentName"));
		context.setCountry((String) data.get("context_country"));
		context.setIdentifier((String) data.get("context_identifier"));
		context.setLanguage((String) data.get("context_language"));
		context.setWellName((String) data.get("context_wellName"));
		
		return context;
	}
	
}
