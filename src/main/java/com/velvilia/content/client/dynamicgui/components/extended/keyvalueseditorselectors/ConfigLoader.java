/*
 * Fetches the selector configuration of a key-values editor from the server asynchronously, using
 * the component's config attribute, the session and locale from ConstantsLib and a document id;
 * the result or a failure arrives only through the given callback.
 */
package com.velvilia.content.client.dynamicgui.components.extended.keyvalueseditorselectors;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.dynamicgui.Component;
import com.velvilia.content.shared.keyvalues.KeyValuesSelectors;

public class ConfigLoader {
    
    private Component component;

    public ConfigLoader(Component component) {
        this.component = component;
    }
    
    public static ConfigLoader create(Component component) {
        return new ConfigLoader(component);
    }
    
    public void getConfig(String documentId, AsyncCallback<KeyValuesSelectors> callback) {
        Services.SERVICE.getKeyValuesSelectorsConfig(ConstantsLib.SESSION_ID, component.getConfig(), ConstantsLib.getLocale(), documentId, callback);
    }
    
}
