/*
 * Edits key values through a form of selector fields and serialises their state into the
 * component's wizard value. When a record is set, a KeyValuesSelectorsHelper loads the
 * configuration and key values for that record's document and later calls selectorsReady with the
 * built form and one status per selector field; those statuses are kept here. calculateValue reads
 * the statuses each time getValue or getComponent is called, so the wizard value follows the
 * fields' current contents. Until selectorsReady has run, the value is an empty string.
 */
package com.velvilia.content.client.dynamicgui.components.extended.keyvalueseditorselectors;

import com.velvilia.content.client.dynamicgui.components.AbstractDynamicGuiComponent;
import com.velvilia.content.client.dynamicgui.components.EditableGuiComponent;
import com.velvilia.content.client.dynamicgui.components.form.DynamicGuiForm;
import com.velvilia.content.client.utils.ClientUtils;
import com.velvilia.content.shared.context.Context;
import com.velvilia.content.shared.dynamicgui.Component;
import com.smartgwt.client.data.Record;

import java.util.Iterator;
import java.util.List;

public class KeyValuesEditorWithSelectors extends AbstractDynamicGuiComponent implements EditableGuiComponent, SelectorsAreReady {
    
    /**
     * Separators for the serialised value: ITEMS_SEPARATOR goes between selectors and
     * VALUES_SEPARATOR between the fields of one selector.
     */
    public static final String ITEMS_SEPARATOR = "<a817342df>";
    public static final String VALUES_SEPARATOR = "<v7a1d23a>";
    
    private Component component;
    private String eventIdentifier;
    private List<SelectorComponentStatus> selectorsComponents;

    public KeyValuesEditorWithSelectors(Component component, String eventIdentifier) {
        this.component = component;
        this.eventIdentifier = eventIdentifier;
        setEventListeners();
    }

    private void setEventListeners() {
        // Registration for record selection changes happens only when the component carries a
        // value; otherwise nothing is registered and only a debug message is written.
        if (component.getValue() != null) {
            //event for record update 
            addDynamicGridRecordSelectionChangedEvent(eventIdentifier, component.getValue().getValue());
        } else {
            ClientUtils.debugLog("KeyValuesEditorWithSelectors -> value must be: {Record}");
        }
    }
    
    
    @Override
    public Component getComponent() {
        // Recalculates first so that the returned component already holds the current wizard
        // value.
        calculateValue();
        return component;
    }

    @Override
    public void setRecordValue(Record record) {
        // A new helper is made for each record; it works asynchronously and reports back through
        // selectorsReady.
        KeyValuesSelectorsHelper helper = new KeyValuesSelectorsHelper(this, record, eventIdentifier);
        String documentId = getDocumentIdFromRecord(record);
        //creating components
        helper.createComponents(documentId, component);
    }

    @Override
    public String getValue() {
        return calculateValue();
    }

    /**
     * Besides returning the string, this stores it as the component's wizard value each time it
     * runs.
     */
    private String calculateValue() {
        StringBuilder result = new StringBuilder();
        if (selectorsComponents != null) {
            Iterator<SelectorComponentStatus> statusIt = selectorsComponents.iterator();
            while (statusIt.hasNext()) {
                SelectorComponentStatus status = statusIt.next();
                // The iterator is passed on so the item separator can be left out after the last
                // item.
                addResultString(result, statusIt, status);
            }
        }
        String valueOfTheComponent = result.toString();
        component.setWizardValue(valueOfTheComponent);
        return valueOfTheComponent;
    }

    private void addResultString(StringBuilder result, Iterator<SelectorComponentStatus> statusIt, SelectorComponentStatus status) {
        // Each item has nine fields: identifier, entity identifier, key, field value, save-missing
        // flag and four context fields. A selector with no loaded key value gets an empty
        // identifier and takes entity identifier and key from its selector, so its item begins
        // with a separator.
        if (status.getKeyValue() != null) {
            result.append(status.getKeyValue().getIdentifier() + VALUES_SEPARATOR
                    + status.getKeyValue().getEntityIdentifier() + VALUES_SEPARATOR
                    + status.getKeyValue().getKey() + VALUES_SEPARATOR
                    + status.getFormItem().getValue() + VALUES_SEPARATOR
                    + status.isSaveMissing() + VALUES_SEPARATOR
                    + getContextString(status));
        } else {
            result.append(VALUES_SEPARATOR 
                    + status.getSelector().getKeyValueEntityIdentifier() + VALUES_SEPARATOR 
                    + status.getSelector().getKey() + VALUES_SEPARATOR 
                    + status.getFormItem().getValue() + VALUES_SEPARATOR
                    + status.isSaveMissing() + VALUES_SEPARATOR 
                    + getContextString(status));
        }
        // hasNext is checked after the current item was taken, so two statuses give item1,
        // separator, item2 with nothing trailing.
        if (statusIt.hasNext()) {
            result.append(ITEMS_SEPARATOR);
        }
    }

    private String getContextString(SelectorComponentStatus status) {
        String result = "";
        // A loaded key value with a context supplies country, language, assortment and well, with
        // null parts written as empty; otherwise the configured parameter values stored in the
        // status are used.
        if (status.getKeyValue() != null && status.getKeyValue().getContext() != null) {
           result = getContextField("country", status.getKeyValue().getContext()) + VALUES_SEPARATOR
                + getContextField("language", status.getKeyValue().getContext()) + VALUES_SEPARATOR
                + getContextField("assortment", status.getKeyValue().getContext()) + VALUES_SEPARATOR
                + getContextField("well", status.getKeyValue().getContext());
        } else {
            result = status.getCountry() + VALUES_SEPARATOR
                + status.getLanguage() + VALUES_SEPARATOR
                + status.getAssortmentName() + VALUES_SEPARATOR
                + status.getWellName();
        }
        return result;
    }

    private String getContextField(String field, Context context) {
        String result = "";
        // Field names other than the four listed give an empty string.
        if ("country".equals(field)) {
            result = context.getCountry() != null ? context.getCountry() : "";
        } else if ("language".equals(field)) {
            result = context.getLanguage() != null ? context.getLanguage() : "";
        } else if ("assortment".equals(field)) {
            result = context.getAssortmentName() != null ? context.getAssortmentName() : "";
        } else if ("well".equals(field)) {
            result = context.getWellName() != null ? context.getWellName() : "";
        }
        
        return result;
    }

    @Override
    public void selectorsReady(DynamicGuiForm form, List<SelectorComponentStatus> selectorsComponents) {
        this.selectorsComponents = selectorsComponents;
        // Refresh calls from the helper pass a null form, so only the statuses are replaced and no
        // second form is added.
        if (form != null) {
            addChild(form);
        }
    }

}
