/*
 * Text field that checks ConstantsLib for a documents string when it is built. If the string is
 * not blank, the field fills itself with the trimmed string and schedules a search. The search
 * starts by firing DynamicEventRunSearchEvent on the event bus under this field's identifier,
 * after a delay read from the component's loadTimeout property.
 */
package com.velvilia.content.client.dynamicgui.components.extended;

import com.google.gwt.user.client.Timer;
import com.velvilia.content.client.dynamicgui.components.TextField;
import com.velvilia.content.client.dynamicgui.components.events.DynamicEventRunSearchEvent;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.dynamicgui.Component;
import com.smartgwt.client.widgets.form.DynamicForm;

import java.util.logging.Level;
import java.util.logging.Logger;

public class DocumentIdsSearch extends TextField {
    private static final String LOAD_TIMEOUT = "loadTimeout";

    public DocumentIdsSearch(Component component, String eventIdentifier, boolean createWithForm) {
        this(component, eventIdentifier, createWithForm, (DynamicForm) null);

    }

    public DocumentIdsSearch(Component component, String eventIdentifier, boolean createWithForm, DynamicForm parentForm) {
        super(component, eventIdentifier, createWithForm, parentForm);
        tryToRunSearch(component);
    }

    private void tryToRunSearch(Component component) {
        if (ConstantsLib.getDocuments() != null) {
            String documents = ConstantsLib.getDocuments().trim();
            // A whitespace-only string counts as absent, so no value is set and no search is
            // scheduled.
            if (!documents.isEmpty()) {
                setValue(documents);
                Timer timer = new Timer() {
                    @Override
                    public void run() {
                        Services.getEventBus().fireEvent(new DynamicEventRunSearchEvent(getEventIdentifier(), true));
                    }
                };
                int timeout = getTimeout(component.getPropertyValueCaseInsensitive(LOAD_TIMEOUT));
                timer.schedule(timeout);
            }
        }
    }

    /**
     * Reads the delay in milliseconds for Timer.schedule. A missing or non-numeric value makes
     * parseInt throw; the exception is logged at SEVERE and the default 1000 stays. For example,
     * "2500" gives 2500 ms, while "" or "2.5s" gives 1000.
     */
    private int getTimeout(String timeout) {
        int result = 1000;
        try {
            result = Integer.parseInt(timeout);
        } catch (Exception e) {
            Logger.getLogger(DocumentIdsSearch.class.getName()).log(Level.SEVERE, e.getMessage(), e);

        }
        return result;
    }
}
