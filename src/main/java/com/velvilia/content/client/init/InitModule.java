/*
 * Starts the client in a fixed order: the event bus first, then the data modules, then translation
 * set up from the URI parameters.
 */
package com.velvilia.content.client.init;

import com.velvilia.content.client.services.Services;

import java.util.Map;

public class InitModule {
	
	public static void init(final Map<String, String> uriParameters) {
	    
		Services.createEventBus(); 
        Services.DATA_MODULES.init();
        Services.initTranslation(uriParameters);
    }
}
