/*
 * Opens a modal, full-size window, titled with the edit-parameter translation, that holds one
 * ParametersEditor built from the given arguments.
 */
package com.velvilia.content.client.components.parametersofdocuments.massiveparameterschange;

import com.velvilia.content.client.services.Services;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.Window;

import java.util.Map;

public class ParametersWindow extends Window {

    public ParametersWindow(String configName, Map<String, String> data, String eventIdentifier, boolean mode) {
        setProperties();
        ParametersEditor editor = new ParametersEditor(configName, data, eventIdentifier, mode);
        addItem(editor);
        // Moves the editor 3 pixels down inside the window.
        editor.setTop(3);
    }

    private void setProperties() {
        this.setWidth100();
        this.setShowHeader(true);
        this.setTitle(Services.getTranslations().editParameter());
        this.setHeight100();
        this.setIsModal(true);
        this.centerInPage();
    }

}
