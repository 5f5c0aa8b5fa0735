/*
 * Shows table-of-contents entries in a SmartGWT ListGrid and lets the user delete the selected
 * ones on the server. Size and columns come from the Component's configuration when the grid is
 * built. After that, every interaction goes through the shared event bus and is filtered by
 * eventIdentifier. A data-loaded event fills the grid, and a delete event asks for confirmation
 * before turning each selected record into a CometTocEntry, removing it from the grid and sending
 * the list to the service. Each selection change in the grid is rebroadcast under the same
 * identifier.
 */
package com.velvilia.content.client.dynamicgui.components.extended;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.components.mask.events.HideProgresMaskEvent;
import com.velvilia.content.client.dynamicgui.components.AbstractDynamicGuiComponent;
import com.velvilia.content.client.dynamicgui.components.events.DynamicDataLoadedEvent;
import com.velvilia.content.client.dynamicgui.components.events.DynamicDataLoadedEventHandler;
import com.velvilia.content.client.dynamicgui.components.events.DynamicEventDeleteRecordsEvent;
import com.velvilia.content.client.dynamicgui.components.events.DynamicEventDeleteRecordsHandler;
import com.velvilia.content.client.dynamicgui.components.events.DynamicGridSelectionChangedEvent;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.comet.CometTocEntry;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.dynamicgui.Component;
import com.velvilia.content.shared.dynamicgui.Field;
import com.velvilia.content.shared.dynamicgui.Grid;
import com.smartgwt.client.types.SelectionStyle;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.grid.events.SelectionUpdatedEvent;
import com.smartgwt.client.widgets.grid.events.SelectionUpdatedHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CometTocListGrid extends AbstractDynamicGuiComponent {
    private Component component;
    /**
     * Key that incoming bus events must match to reach this grid; it also tags every event this
     * grid fires.
     */
    private String eventIdentifier;
    private ListGrid grid;

    /**
     * The order matters: setEventListeners attaches a handler to grid, so createComponents must
     * run first or grid would still be null.
     */
    public CometTocListGrid(Component component, String eventIdentifier) {
        this.component = component;
        this.eventIdentifier = eventIdentifier;
        setProperties();
        createComponents(component.getGridConfig());
        setEventListeners();
    }

    private void setEventListeners() {
        // A delete request for another identifier is ignored, so several grids can share the bus.
        Services.getEventBus().addHandler(DynamicEventDeleteRecordsEvent.TYPE, new DynamicEventDeleteRecordsHandler() {

            @Override
            public void onDynamicEventDeleteRecordsEvent(DynamicEventDeleteRecordsEvent event) {
                if (eventIdentifier.equals(event.getEventIdentifier())) {
                    tryToDeleteSelectedRecords();
                }
            }
        });

        // The event's own identifier is passed on and compared again in onDataLoaded, so only
        // matching data reaches setRecords.
        Services.getEventBus().addHandler(DynamicDataLoadedEvent.TYPE, new DynamicDataLoadedEventHandler() {

            @Override
            public void onDataLoadedEvent(DynamicDataLoadedEvent event) {
                if (eventIdentifier.equals(event.getEventIdentifier())) {
                    onDataLoaded(event.getEventIdentifier(), event.getData());
                }
            }
        });

        // Sends the grid's full current selection, not the change, so listeners see every selected
        // row in one event.
        grid.addSelectionUpdatedHandler(new SelectionUpdatedHandler() {
            public void onSelectionUpdated(SelectionUpdatedEvent event) {
                onGridSelectionChanged(grid.getSelectedRecords());
            }
        });


    }

    private void onGridSelectionChanged(ListGridRecord[] selection) {
        Services.getEventBus().fireEvent(new DynamicGridSelectionChangedEvent(eventIdentifier, selection));
    }

    /**
     * Replaces all rows with the converted data, hides the loading mask keyed by this identifier,
     * then announces a null selection for the new rows.
     */
    private void onDataLoaded(String eventPanelId, List<Map<String, Object>> data) {
        if (eventPanelId.equals(eventIdentifier)) {
            ListGridRecord[] records = convertDataToListGridRecord(data);
            grid.setRecords(records);
            Services.getEventBus().fireEvent(new HideProgresMaskEvent(eventIdentifier, Services.getTranslations().loading()));
            Services.getEventBus().fireEvent(new DynamicGridSelectionChangedEvent(eventIdentifier, null));

        }
    }

    /**
     * Does nothing when no row is selected. The selected array is captured before the dialog
     * opens, so the rows selected at request time are deleted even if the selection changes while
     * the question is shown.
     */
    private void tryToDeleteSelectedRecords() {
        final ListGridRecord[] records = grid.getSelectedRecords();
        if (records != null && records.length > 0) {
            SC.ask(Services.getTranslations().delete(), Services.getTranslations().deleteDataQuestion(), new BooleanCallback() {

                @Override
                public void execute(Boolean value) {
                    // Only a yes answer in the confirmation dialog starts the deletion.
                    if (value) {
                        deleteSelectedRecords(records);

                    }
                }
            });
        }
    }

    /**
     * The records are removed from the grid while the entry list is built, so the rows disappear
     * before the server has answered.
     */
    private void deleteSelectedRecords(ListGridRecord[] records) {
        List<CometTocEntry> entriesToDelete = prepareListToDelete(records);

        // Success needs no further work because the rows are already gone. A failure shows the
        // error window and hides every mask.
        Services.SERVICE.deleteCometToc(ConstantsLib.SESSION_ID, entriesToDelete, new AsyncCallback<Void>() {

            @Override
            public void onSuccess(Void result) {
            }

            @Override
            public void onFailure(Throwable caught) {
                ErrorWindow.showErrorWindow(caught);
                Mask.hideAllMask();

            }
        });

    }

    // Builds the entries for the server call and removes the records from the grid
    private List<CometTocEntry> prepareListToDelete(ListGridRecord[] records) {
        List<CometTocEntry> entriesToDelete = new ArrayList<CometTocEntry>();
        for (ListGridRecord record : records) {
            CometTocEntry entry = entryFromRecord(record);
            entriesToDelete.add(entry);
            grid.removeData(record);
        }
        return entriesToDelete;
    }

    /**
     * Copies the record's attributes into the entry by attribute name. Numeric fields are read
     * with getAttributeAsInt and the rest as strings.
     */
    private CometTocEntry entryFromRecord(ListGridRecord record) {
        CometTocEntry entry = new CometTocEntry();

        entry.setAssortment(record.getAttribute("assortment"));
        entry.setCountry(record.getAttribute("country"));
        entry.setDocument(record.getAttribute("document"));
        entry.setId(record.getAttributeAsInt("id"));
        entry.setLanguage(record.getAttribute("language"));
        entry.setLayer(record.getAttribute("layer"));
        entry.setObjectEntityClass(record.getAttribute("objectEntityClass"));
        entry.setObjectEntityId(record.getAttribute("objectEntityId"));
        entry.setObjectGroupId(record.getAttribute("objectGroupId"));
        entry.setObjectId(record.getAttribute("objectId"));
        entry.setPagenum(record.getAttributeAsInt("pagenum"));
        entry.setPageNumPlusStartPage(record.getAttributeAsInt("pageNumPlusStartPage"));
        entry.setParentObjectEntityClass(record.getAttribute("parentObjectEntityClass"));
        entry.setParentObjectEntityId(record.getAttribute("parentObjectEntityId"));
        entry.setParentObjectGroupId(record.getAttribute("parentObjectGroupId"));
        entry.setParentObjectId(record.getAttribute("parentObjectId"));
        entry.setPath(record.getAttribute("path"));
        entry.setPlaceholderId(record.getAttributeAsInt("placeholderId"));
        entry.setPlaceholderInfo1(record.getAttribute("placeholderInfo1"));
        entry.setPlaceholderInfo2(record.getAttribute("placeholderInfo2"));
        entry.setProject(record.getAttribute("project"));
        entry.setPublication(record.getAttribute("publication"));
        entry.setPublicationPlannerDocumentId(record.getAttribute("publicationPlannerDocumentId"));
        entry.setRecordId(record.getAttributeAsInt("recordId"));
        entry.setRecordId2(record.getAttributeAsInt("recordId2"));
        entry.setRecordId3(record.getAttributeAsInt("recordId3"));
        entry.setRecordStringId(record.getAttribute("recordStringId"));
        entry.setSectionPrefix(record.getAttribute("sectionPrefix"));
        // Boolean.parseBoolean yields true only for "true" in any case. For example, "TRUE" gives
        // true, while "yes", "1" or a missing attribute give false.
        String usePrefixStr = record.getAttribute("usePrefix");
        boolean usePrefix = Boolean.parseBoolean(usePrefixStr );

        entry.setUsePrefix(usePrefix );
        entry.setWell(record.getAttribute("well"));
        entry.setCreatedOn(record.getAttribute("createdOn"));

        return entry;
    }

    private void setProperties() {
        setWidth(component.getWidth());
        setHeight(component.getHeight());
    }

    /**
     * The selection style defaults to SINGLE and becomes MULTIPLE only when selectionType equals
     * "multiple", ignoring case. A null config gives a single-select grid without columns.
     */
    private void createComponents(Grid gridConfig) {
        grid = new ListGrid();
        grid.setWidth100();
        grid.setHeight100();
        SelectionStyle selectionStyle = SelectionStyle.SINGLE;
        if (gridConfig != null && gridConfig.getSelectionType() != null && gridConfig.getSelectionType().equalsIgnoreCase("multiple")) {
            selectionStyle = SelectionStyle.MULTIPLE;
        }
        grid.setSelectionType(selectionStyle);
        if (gridConfig != null && gridConfig.getFields() != null) {
            createColumns(gridConfig.getFields());
        }


        addChild(grid);
    }

    /**
     * The inherited createFieldsAndGrouping receives the grid as well as the field list and
     * returns the columns to set.
     */
    private void createColumns(List<Field> fields) {
        ListGridField[] gridFields = createFieldsAndGrouping(fields, grid);
        grid.setFields(gridFields);
    }
}
