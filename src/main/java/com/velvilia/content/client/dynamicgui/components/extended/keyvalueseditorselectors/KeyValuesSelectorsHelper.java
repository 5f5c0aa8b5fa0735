/*
 * Builds the selector fields of a key-values editor in two server round trips and reports them to
 * a SelectorsAreReady callback. createComponents loads the selector configuration for a document;
 * on success the configuration object itself becomes a form component holding every visible and
 * readable selector, and a DynamicGuiForm is built from it. The key values of the record's bucket
 * are then loaded, each field is matched to the first key value with the same key, entity
 * identifier and a fitting context, and one SelectorComponentStatus per field goes back through
 * selectorsReady. Unmatched fields get the textItemRed style, which also decides their
 * save-missing flag.
 */
package com.velvilia.content.client.dynamicgui.components.extended.keyvalueseditorselectors;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.dynamicgui.components.AbstractDynamicGuiComponent;
import com.velvilia.content.client.dynamicgui.components.DynamicGuiComponent;
import com.velvilia.content.client.dynamicgui.components.form.DynamicGuiForm;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.ClientUtils;
import com.velvilia.content.client.utils.Optional;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.context.Context;
import com.velvilia.content.shared.dynamicgui.Component;
import com.velvilia.content.shared.keyvalues.KeyValue;
import com.velvilia.content.shared.keyvalues.KeyValueSelector;
import com.velvilia.content.shared.keyvalues.KeyValuesSelectors;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextItem;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class KeyValuesSelectorsHelper {
    
    /**
     * Names the four context parts that the configuration can require and getContextValue reads.
     */
    enum ContextParameter {
        COUNTRY,
        LANGUAGE,
        ASSORTMENT,
        WELL
    }

    private SelectorsAreReady callback;
    private Record record;
    private String eventIdentifier;
    private Set<KeyValueSelector> mapOfChildrenToLoadData = new HashSet<KeyValueSelector>();
    private DynamicGuiForm form;
    /**
     * Set when the configuration arrives; prepareStatus reads its update right, so statuses must
     * not be prepared before that.
     */
    private Component mainKeyValuesSelectorsComponent;

    public KeyValuesSelectorsHelper(SelectorsAreReady callback, Record record, String eventIdentifier) {
        this.callback = callback;
        this.record = record;
        this.eventIdentifier = eventIdentifier;
    }

    /**
     * Stops with a debug message when the document id or the component's config is missing; in
     * both cases the callback is never called.
     */
    public void createComponents(String documentId, Component component) {
        if (documentId == null) {
            ClientUtils.debugLog("Document identifier is null ! Can't create KeyValuesSelectorsHelper component !");
            return;
        }
        if (component.getConfig() != null) {
            ConfigLoader.create(component).getConfig(documentId, createCallbackForConfigLoaded(component));
        } else {
            ClientUtils.debugLog("Config attribute is empty for KeyValuesEditorWithSelectors ! Can't create KeyValuesSelectorsHelper component !");
        }
    }
    
    private AsyncCallback<KeyValuesSelectors> createCallbackForConfigLoaded(final Component component) {
        return new AsyncCallback<KeyValuesSelectors>() {
            @Override
            public void onSuccess(KeyValuesSelectors result) {
                createSelectorsComoponents(result, component);
            }
            @Override
            public void onFailure(Throwable caught) {
                ErrorWindow.showErrorWindow(caught);
            }
        };
    }

    private void createSelectorsComoponents(KeyValuesSelectors config, Component mainKeyValuesSelectorsComponent) {
        // An absent or empty selector list leaves everything unbuilt, and selectorsReady is never
        // called.
        if (config != null && !Optional.isNullOrEmpty(config.getSelectors())) {
            this.mainKeyValuesSelectorsComponent = mainKeyValuesSelectorsComponent;
            //creating form for selectors components
            Component formComponent = createFormComponent(config);
            
            //creating selectors components
            for (KeyValueSelector selector : config.getSelectors()) {
                // Selectors the user cannot see or read are not added, so they get no field and no
                // status.
                if (selector.isVisible() && selector.isCanRead()) { //test if user can read this data
                    createFormChildComponent(selector, formComponent);
                }
            }
            
            createDynamicForm(formComponent, config);
        }
    }

    private void createDynamicForm(Component formComponent, KeyValuesSelectors config) {
        List<DynamicGuiComponent> components = new ArrayList<DynamicGuiComponent>();
        // The empty list is handed to the form; whatever it holds afterwards is what receives key
        // values.
        this.form = new DynamicGuiForm(formComponent, eventIdentifier, components, null); //panel=null !
        // Key values are requested only when the list is no longer empty after the form is built;
        // otherwise selectorsReady is never called.
        if (!Optional.isNullOrEmpty(components)) {
            getKeyValues(components, config);
        }
    }

    private void createFormChildComponent(KeyValueSelector selector, Component formComponent) {
        if (Optional.isNullOrEmpty(selector.getIdentifier())) {
            // The current size counts selectors already added, so three unnamed selectors created
            // in one millisecond still get distinct suffixes _0, _1 and _2.
            selector.setIdentifier("SELECTOR" + System.currentTimeMillis() + "_" + formComponent.getComponents().size());
        }
        formComponent.getComponents().add(selector);
        mapOfChildrenToLoadData.add(selector);
    }

    private Component createFormComponent(KeyValuesSelectors config) {
        // The configuration object itself becomes the form component: it gets a generated
        // identifier if it has none, the Form type and a fresh, empty child list for the
        // selectors.
        if (Optional.isNullOrEmpty(config.getIdentifier())) {
            config.setIdentifier("Form" + System.currentTimeMillis());
        }
        
        config.setType("Form");
        config.setComponents(new ArrayList<Component>());
        return config;
    }

    private void getKeyValues(List<DynamicGuiComponent> components, KeyValuesSelectors config) {
        // Requires the callback to be an AbstractDynamicGuiComponent and the record a
        // ListGridRecord, since the bucket is taken from the callback using that record.
        Bucket bucket = ((AbstractDynamicGuiComponent)callback).getBucketFromPlanningEntityClass((ListGridRecord)record);
        KeyValuesLoader.getKeyValuesForBucket(bucket, createAsyncCallbackForKeyValuesLoaded(components, config));
    }

    private AsyncCallback<List<KeyValue>> createAsyncCallbackForKeyValuesLoaded(final List<DynamicGuiComponent> components, final KeyValuesSelectors config) {
        return new AsyncCallback<List<KeyValue>>() {
            @Override
            public void onSuccess(List<KeyValue> result) {
                List<SelectorComponentStatus> statuses = setValuesToComponents(result, components, config);
                // The form is passed only here, on first load; later refreshes from a field click
                // pass null.
                KeyValuesSelectorsHelper.this.callback.selectorsReady(form, statuses);
            }
            @Override
            public void onFailure(Throwable caught) {
                ErrorWindow.showErrorWindow(caught);
            }
        };
    }

    private List<SelectorComponentStatus> setValuesToComponents(List<KeyValue> keyValues, 
            List<DynamicGuiComponent> components, KeyValuesSelectors config) {
        List<SelectorComponentStatus> result = new ArrayList<SelectorComponentStatus>();
        // Builds one status per form component, in form order, whether or not a key value matched.
        for (DynamicGuiComponent dynamicGuiComponent : components) {
            KeyValueSelector selector = (KeyValueSelector)dynamicGuiComponent.getComponent();
            KeyValue keyValue = null;
            if (selector != null) {
                keyValue = getKeyValueForSelectorAndContext(selector, keyValues, config);
                if (keyValue != null) {
                    dynamicGuiComponent.setValue(keyValue.getValue());
                } else {
                    //onValueMissing
                    setValueWhenKeyValueIsNull(config, dynamicGuiComponent, selector, keyValues, components);
                }
            }
            SelectorComponentStatus status = prepareStatus(dynamicGuiComponent, keyValue, selector, config);
            result.add(status);
        }
        return result;
    }
    
    private List<SelectorComponentStatus> prepareValuesComponents(List<KeyValue> keyValues, 
            List<DynamicGuiComponent> components, KeyValuesSelectors config) {
        // Matches key values again like setValuesToComponents but leaves field values and styles
        // untouched, so the statuses reflect the fields as they now stand.
        List<SelectorComponentStatus> result = new ArrayList<SelectorComponentStatus>();
        for (DynamicGuiComponent dynamicGuiComponent : components) {
            KeyValueSelector selector = (KeyValueSelector)dynamicGuiComponent.getComponent();
            KeyValue keyValue = null;
            if (selector != null) {
                keyValue = getKeyValueForSelectorAndContext(selector, keyValues, config);
            }
            SelectorComponentStatus status = prepareStatus(dynamicGuiComponent, keyValue, selector, config);
            result.add(status);
        }
        return result;
        
    }

    private void setValueWhenKeyValueIsNull(final KeyValuesSelectors config, final DynamicGuiComponent dynamicGuiComponent, KeyValueSelector selector,
            final List<KeyValue> keyValues, final List<DynamicGuiComponent> components) {
        //setting bounding-styles of component 
        if (dynamicGuiComponent.getRawGuiComponent() instanceof TextItem) {
            // The old style is kept so a click can restore it; until then the red style marks the
            // field as missing.
            final String style = ((TextItem)dynamicGuiComponent.getRawGuiComponent()).getTextBoxStyle();
            ((TextItem)dynamicGuiComponent.getRawGuiComponent()).setTextBoxStyle("textItemRed");
            ((TextItem) dynamicGuiComponent.getRawGuiComponent()).addClickHandler(new ClickHandler() {
                @Override
                public void onClick(ClickEvent event) {
                    // A click clears the field, restores its style and sends freshly prepared
                    // statuses with a null form, so the editor only swaps its statuses. With the
                    // red style gone, prepareStatus now takes save-missing from the configuration.
                    dynamicGuiComponent.setValue("");
                    ((TextItem)dynamicGuiComponent.getRawGuiComponent()).setTextBoxStyle(style);
                    List<SelectorComponentStatus> statuses = prepareValuesComponents(keyValues, components, config);
                    callback.selectorsReady(null, statuses);
                }
             });
        }
        // Both branches show the not-found text with key and entity identifier in place of %s, so
        // key k and entity e give "k:e"; without save-missing the field is also disabled.
        if (config.isSaveMissing()) {
            //writing value in component
            dynamicGuiComponent.setValue(Services.getTranslations().keyValueForSelectorNotExist().replace("%s", selector.getKey() + ":" 
                    + selector.getKeyValueEntityIdentifier()));
        }
        else {
            ((TextItem)dynamicGuiComponent.getRawGuiComponent()).disable();    
            //writing value in component
            dynamicGuiComponent.setValue(Services.getTranslations().keyValueForSelectorNotExist().replace("%s", selector.getKey() + ":" 
                    + selector.getKeyValueEntityIdentifier()));
        }
    }
    
    private SelectorComponentStatus prepareStatus(DynamicGuiComponent dynamicGuiComponent, KeyValue keyValue, KeyValueSelector selector, KeyValuesSelectors config) {
        SelectorComponentStatus result = new SelectorComponentStatus();
        result.setFormItem((FormItem)dynamicGuiComponent.getRawGuiComponent());
        // Field editability follows the main editor component's update right.
        result.getFormItem().setDisabled(!mainKeyValuesSelectorsComponent.isCanUpdate());
        result.setKeyValue(keyValue);
        result.setSelector(selector);
        result.setCountry(config.getCountryParameterValue());
        result.setLanguage(config.getLanguageParameterValue());
        result.setAssortmentName(config.getAssortmentParameterValue());
        result.setWellName(config.getWellParameterValue());
        // Save-missing is true only when the configuration allows it and the field does not carry
        // the red missing style; a matched field, or one clicked after being marked missing,
        // therefore takes the configuration's setting.
        result.setSaveMissing(config.isSaveMissing() && !"textItemRed".equals(
                ((TextItem)dynamicGuiComponent.getRawGuiComponent()).getTextBoxStyle()));
        return result;
    }

    private KeyValue getKeyValueForSelectorAndContext(KeyValueSelector selector, List<KeyValue> keyValues, KeyValuesSelectors config) {
        KeyValue result = null;
        // The first key value with equal key, equal entity identifier and an accepted context
        // wins; later matches are ignored, and no match gives null.
        for (KeyValue keyValue : keyValues) {
            if (keyValue.getKey().equals(selector.getKey()) 
                    && keyValue.getEntityIdentifier().equals(selector.getKeyValueEntityIdentifier())
                    && contextConditionPass(config, keyValue.getContext())) {
                result = keyValue;
                break;
            }
        }
        return result;
    }

    private boolean contextConditionPass(KeyValuesSelectors config, Context context) {
        boolean countryOK = true;
        boolean languageOK = true;
        boolean assortmentOK = true;
        boolean wellOK = true;
        
        // Each parameter is checked only when configured; with country DE and no language set, a
        // key value with country DE and any language passes.
        if (!Optional.isNullOrEmpty(config.getCountryParameterValue())) {
            countryOK = checkParameter(context, ContextParameter.COUNTRY, config.getCountryParameterValue());
        }
        if (!Optional.isNullOrEmpty(config.getLanguageParameterValue())) {
            languageOK = checkParameter(context, ContextParameter.LANGUAGE, config.getLanguageParameterValue());
        }
        if (!Optional.isNullOrEmpty(config.getAssortmentParameterValue())) {
            assortmentOK = checkParameter(context, ContextParameter.ASSORTMENT, config.getAssortmentParameterValue());
        }
        if (!Optional.isNullOrEmpty(config.getWellParameterValue())) {
            wellOK = checkParameter(context, ContextParameter.WELL, config.getWellParameterValue());
        }
        
        return countryOK && languageOK && assortmentOK && wellOK;
    }

    private boolean checkParameter(Context context, ContextParameter parameter, String parameterValue) {
        boolean result = false;
        // A key value without context fails every configured parameter but passes when none is
        // configured.
        if (context != null) {
            result = parameterValue.equals(getContextValue(context, parameter));
        }
        return result;
    }

    private String getContextValue(Context context, ContextParameter parameter) {
        String result;
        switch (parameter) {
            case COUNTRY:
                result = context.getCountry();
                break;
            case LANGUAGE:
                result = context.getLanguage();
                break;
            case ASSORTMENT:
                result = context.getAssortmentName();
                break;
            case WELL:
                result = context.getWellName();
                break;
            default:
                result = "";
                break;
        }
        return result;
    }
}
