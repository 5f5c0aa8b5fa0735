/*
 * Builds a full-size dynamic GUI component around a KeyValuesComponent. Its columns and
 * configuration are loaded asynchronously by name. The inner component is created at once, so
 * getRawGuiComponent returns it before the configuration arrives. It is configured and added as a
 * child only when a non-null configuration comes back.
 */
package com.velvilia.content.client.dynamicgui.components.complexwizard.keyvalueslist;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.gridbasedconfig.GridBasedConfigUtils;
import com.velvilia.content.client.dynamicgui.components.AbstractDynamicGuiComponent;
import com.velvilia.content.client.dynamicgui.components.EditableGuiComponent;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.config.Column;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.dynamicgui.Component;
import com.velvilia.content.shared.dynamicgui.complexwizard.KeyValuesListConfig;
import com.velvilia.content.shared.masterrecord.MasterRecord;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.List;

public class KeyValuesList extends AbstractDynamicGuiComponent implements EditableGuiComponent
{

    private String eventIdentifier;
    private KeyValuesComponent keyValueComponent;

    /**
     * The first argument is the name of the configuration to load, not the configuration itself.
     */
    public KeyValuesList(String keyValuesListConfig, String eventIdentifier, List<MasterRecord> masterRecords)
    {
        this.eventIdentifier = eventIdentifier;

        setProperties();
        createComponent(keyValuesListConfig, masterRecords);
    }

    private void setProperties()
    {
        setWidth100();
        setHeight100();
    }

    private void createComponent(final String configName, List<MasterRecord> masterRecords)
    {
        keyValueComponent = new KeyValuesComponent(eventIdentifier, masterRecords);
        // The request runs asynchronously, so the constructor returns before the component is
        // configured or shown.
        Services.SERVICE.getKeyValuesListConfig(ConstantsLib.SESSION_ID, configName, ConstantsLib.getLocale(), new AsyncCallback<KeyValuesListConfig>()
        {
            @Override
            public void onSuccess(KeyValuesListConfig config)
            {
                onConfigLoaded(configName, config);
            }

            public void onFailure(Throwable th)
            {
                // A failed request shows the error window, and the component is never added as a
                // child.
                ErrorWindow.showErrorWindow(th);
            }
        });
    }

    private void onConfigLoaded(final String configName, KeyValuesListConfig config)
    {
        // A null configuration only raises a warning that names the requested configuration.
        if (isNotNull(config))
        {
            
            keyValueComponent.setWidth100();
            keyValueComponent.setHeight100();
            
            keyValueComponent.setConfig(config);
            
            // Grid fields are created only when the configuration lists columns.
            if(isNotNull(config.getColumns()))
            {
                createColumns(config.getColumns());
            }
            
            // The component becomes visible only after its size, configuration and fields are set.
            addChild(keyValueComponent);
        }
        else
        {
            SC.warn("Config is null: " + configName);
        }

    }

    private void createColumns(List<Column> columns)
    {
        ListGridField[] listGridField = GridBasedConfigUtils.createFields(columns);
        keyValueComponent.setFields(listGridField);
    }
    
    private <T> boolean isNotNull(T t)
    {
        return t != null;
    }

    @Override
    public Object getRawGuiComponent()
    {
        return keyValueComponent;
    }

    @Override
    public Component getComponent()
    {
        return null;
    }

}
