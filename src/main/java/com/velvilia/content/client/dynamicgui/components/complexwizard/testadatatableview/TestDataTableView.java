package com.velvilia.content.client.dynamicgui.components.complexwizard.testadatatableview;

import com.velvilia.content.client.dynamicgui.components.AbstractDynamicGuiComponent;
import com.velvilia.content.shared.dynamicgui.Component;
import com.velvilia.content.shared.masterrecord.MasterRecord;

import java.util.List;

/**
 * TestDataTableView.
 */
public class TestDataTableView extends AbstractDynamicGuiComponent {

    private Component component;

    private String eventIdentifier;

    private TestDataTableViewComponent rawCmp;

    /**
     * TestDataTableView.
     * @param component component data
     * @param eventIdentifier identifier of event bus this component is linked to
     * @param masterRecords MasterRecords from Multi Master Record component
     */
    public TestDataTableView(Component component, String eventIdentifier, List<MasterRecord> masterRecords) {
        // Both fields must be set before createComponents, which reads them.
        this.component = component;
        this.eventIdentifier = eventIdentifier;
        createComponents(masterRecords);
    }

    private void createComponents(List<MasterRecord> masterRecords) {
        // The config name comes from the "config" property, matched case-insensitively. The inner
        // component loads that config asynchronously.
        rawCmp = new TestDataTableViewComponent(component.getPropertyValueCaseInsensitive("config"), eventIdentifier, masterRecords);
        addChild(rawCmp);
    }

    @Override
    public Object getRawGuiComponent() {
        // Returns the inner component, not this wrapper.
        return rawCmp;
    }

}
