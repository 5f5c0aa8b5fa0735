/*
 * Shows the rows of a dynamic search result in a SmartGWT ListGrid and ties the grid to the event
 * bus through a shared event identifier. The constructor builds the grid from the component's grid
 * configuration, applies visibility, then registers listeners, so the selection listener is
 * attached only when a grid was built. Loaded-data events with a matching identifier fill the grid
 * and hide the loading mask. Saved-data events copy values onto the last record from getValues.
 * User selection is republished as a DynamicGridSelectionChangedEvent carrying the same
 * identifier.
 */
package com.velvilia.content.client.dynamicgui.components;

import com.velvilia.content.client.components.mask.events.HideProgresMaskEvent;
import com.velvilia.content.client.dynamicgui.components.events.DynamicDataLoadedEvent;
import com.velvilia.content.client.dynamicgui.components.events.DynamicDataLoadedEventHandler;
import com.velvilia.content.client.dynamicgui.components.events.DynamicDataSavedEvent;
import com.velvilia.content.client.dynamicgui.components.events.DynamicDataSavedHandler;
import com.velvilia.content.client.dynamicgui.components.events.DynamicGridSelectionChangedEvent;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.dynamicgui.Component;
import com.velvilia.content.shared.dynamicgui.Grid;
import com.smartgwt.client.types.SelectionStyle;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.grid.events.SelectionChangedHandler;
import com.smartgwt.client.widgets.grid.events.SelectionEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ResultGrid extends AbstractDynamicGuiComponent implements EditableGuiComponent {
    /**
     * Configuration this grid is built from; its grid config decides whether a ListGrid exists at
     * all.
     */
    private Component component;
    private ListGrid grid;
    /**
     * Matched against incoming bus events. The anonymous handlers read this field when each event
     * arrives, so setEventIdentifier also changes which later events are accepted.
     */
    private String eventIdentifier;

    public ResultGrid(Component component, String eventIdentifier) {
        this.component = component;
        this.eventIdentifier = eventIdentifier;

        // Order matters: the grid must exist before setEventListeners runs, because that method
        // skips the selection handler while grid is still null.
        createComponents();
        setProperties();
        setEventListeners();
    }

    private void setProperties() {
        setVisible(component.isVisible());
    }

    private void setEventListeners() {
        Services.getEventBus().addHandler(DynamicDataLoadedEvent.TYPE, new DynamicDataLoadedEventHandler() {
            @Override
            public void onDataLoadedEvent(DynamicDataLoadedEvent event) {
                // Events for other panels share the same bus, so only a matching identifier goes
                // on to onDataLoaded.
                if (eventIdentifier.equals(event.getEventIdentifier())) {
                    onDataLoaded(event.getEventIdentifier(), event.getData());
                }
            }
        });

        // Without a grid config no ListGrid is built, so there is nothing to attach a selection
        // listener to.
        if (grid != null) {
            grid.addSelectionChangedHandler(new SelectionChangedHandler() {
                @Override
                public void onSelectionChanged(SelectionEvent event) {
                    onGridSelectionChanged(event.getSelection());
                }
            });
        }

        Services.getEventBus().addHandler(DynamicDataSavedEvent.TYPE, new DynamicDataSavedHandler() {
            @Override
            public void onDynamicDataSavedEvent(DynamicDataSavedEvent dynamicDataSavedEvent) {
                if (eventIdentifier.equals(dynamicDataSavedEvent.getEventIdentifier())) {
                    onDataSaved(dynamicDataSavedEvent.getEventIdentifier(), dynamicDataSavedEvent.getValuesMap());
                }
            }
        });
    }

    /**
     * Writes each saved key and value onto the last record returned by getValues, overwriting
     * attributes of the same name; a null or empty list leaves everything unchanged.
     */
    protected void onDataSaved(String eventIdentifier, Map<String, Object> valuesMap) {
        if (eventIdentifier.equals(this.eventIdentifier)) {
            List<ListGridRecord> recs = getValues();
            if (recs != null && !recs.isEmpty()) {
                ListGridRecord record = recs.get(recs.size() - 1);
                for (Map.Entry<String, Object> entry : valuesMap.entrySet()) {
                    record.setAttribute(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    /**
     * Republishes the selected records under this grid's identifier so that listeners for the same
     * panel can react to them.
     */
    private void onGridSelectionChanged(ListGridRecord[] selection) {
        Services.getEventBus().fireEvent(new DynamicGridSelectionChangedEvent(eventIdentifier, selection));
    }

    /**
     * Handles rows delivered for this panel, for example after SearchComponent fires a
     * DynamicDataLoadedEvent with the same identifier.
     */
    protected void onDataLoaded(String eventPanelId, List<Map<String, Object>> data) {
        if (eventPanelId.equals(eventIdentifier)) {
            ListGridRecord[] records = convertDataToListGridRecord(data);

            if (grid != null) {
                grid.setRecords(records);
            }

            // Runs even when no grid exists, so the loading mask shown before the data arrived is
            // always taken down once the rows come in.
            Services.getEventBus().fireEvent(new HideProgresMaskEvent(eventIdentifier, Services.getTranslations().loading()));
        }
    }

    /**
     * Builds the ListGrid only when a grid config is present; otherwise grid stays null and
     * getRawGuiComponent returns null.
     */
    private void createComponents() {
        Grid gridConfig = component.getGridConfig();

        if (gridConfig != null) {
            setGrid(new ListGrid());
            grid.setWidth100();
            grid.setHeight100();
            grid.setCanResizeFields(true);

            // Gives the grid two style names: one built from the component identifier and the
            // shared dynamicGuiListGrid style. For example, identifier results yields
            // _debug_style_name_results dynamicGuiListGrid.
            grid.setStyleName("_debug_style_name_" + component.getIdentifier() + " " + "dynamicGuiListGrid");

            setGridProperties(grid, gridConfig);

            addChild(grid);
        }
    }

    /**
     * Only the exact string multiple selects MULTIPLE; any other value keeps SINGLE. Columns come
     * from createFieldsAndGrouping applied to the configured fields.
     */
    private void setGridProperties(ListGrid grid, Grid gridConfig) {
        if (component.getGridConfig() != null) {
            SelectionStyle selectionStyle = SelectionStyle.SINGLE;

            if (component.getGridConfig().getSelectionType().equals("multiple")) {
                selectionStyle = SelectionStyle.MULTIPLE;
            }

            grid.setSelectionType(selectionStyle);
            ListGridField[] fields = createFieldsAndGrouping(gridConfig.getFields(), grid);
            grid.setFields(fields);

        }
    }

    @Override
    public String getValue() {
        // not used yet
        return null;
    }

    @Override
    public void setValue(String value) {
        // not used yet
    }

    @Override
    public int getDynamicHeight() {
        // not used yet
        return 0;
    }

    public String getEventIdentifier() {
        return eventIdentifier;
    }

    public void setEventIdentifier(String eventIdentifier) {
        this.eventIdentifier = eventIdentifier;
    }

    @Override
    public void setValueAtStartup() {
    }

    /**
     * Returns a new empty list on every call.
     */
    @Override
    public List<ListGridRecord> getValues() {
        return new ArrayList<ListGridRecord>();
    }

    public void setGrid(ListGrid grid) {
        this.grid = grid;
    }

    /**
     * Exposes the ListGrid itself, or null when none was built.
     */
    @Override
    public Object getRawGuiComponent() {
        return grid;
    }

    @Override
    public Component getComponent() {
        return component;
    }
}
