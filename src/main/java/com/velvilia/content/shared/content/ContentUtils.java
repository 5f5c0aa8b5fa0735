/*
 * Converts the server's content details configuration into the client ContentDetailsConfig and
 * sorts its tabs into their natural order.
 */
package com.velvilia.content.shared.content;

import com.velvilia.content.shared.config.ConfigUtils;

import java.util.Collections;

public class ContentUtils {

	private ContentUtils(){
	}
	
	
	/**
	 * A null serverConfig yields an empty config whose tab list is still null.
	 */
	public static ContentDetailsConfig convertContentDetailsConfig(com.werkii.planning.ejb.config.ContentDetailsConfig serverConfig, String language) {
		ContentDetailsConfig result = new ContentDetailsConfig();
		if (serverConfig != null) {
			result.setListOfTabConfigs(ConfigUtils.convertTabConfigs(serverConfig.getListOfTabConfigs(),language));
			// Sorts in place, so the list returned by convertTabConfigs must be modifiable.
			Collections.sort(result.getListOfTabConfigs());
		}
		return result;
	}
}
