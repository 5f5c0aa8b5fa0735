package com.velvilia.content.client.components.details.cords;

import com.velvilia.content.client.components.details.SelectedObjects;
import com.velvilia.content.client.components.details.cords.events.AddCordEvent;
import com.velvilia.content.client.components.details.cords.events.AddCordHandler;
import com.velvilia.content.client.components.details.cords.events.EditCordEvent;
import com.velvilia.content.client.components.details.cords.events.EditCordHandler;
import com.velvilia.content.client.components.details.editor.EntityEditorWindow;
import com.velvilia.content.client.components.details.editor.events.CordSavedEvent;
import com.velvilia.content.client.components.details.editor.events.CordSavedHandler;
import com.velvilia.content.client.components.details.events.DetailGridSelectionChangedEvent;
import com.velvilia.content.client.components.details.events.EntityTypeCheckboxChangedEvent;
import com.velvilia.content.client.components.detailsgrid.DetailGrid;
import com.velvilia.content.client.dynamicgui.components.complexwizard.event.ComplexWizardSaveEvent;
import com.velvilia.content.client.dynamicgui.components.complexwizard.event.ComplexWizardSaveEventHandler;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.bucket.EntityClass;
import com.velvilia.content.shared.config.TabConfig;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.cord.Cord;
import com.velvilia.content.shared.entities.Entity;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.grid.events.RecordDoubleClickEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid with cords of a knot
 */
public class CordsGrid extends DetailGrid implements SelectedObjects {

    /**
     * Reference instance to the data manager
     */
    private CordsDataProvider dataProvider;

    public CordsGrid(final boolean cacheEnabled, final TabConfig tabConfig, final String eventIdentifier) {
        super(tabConfig, eventIdentifier);

        // Runs after the super constructor, because init reads the tab configuration and event
        // identifier set there.
        init(cacheEnabled);

    }

    /**
     * Sets up the fields, the data provider, the grouping and the popup menu
     */
    private void init(final boolean cacheEnabled) {

        // Columns come from CordGridFields, narrowed or ordered by the tab configuration.
        setFields(createFields(getTabConfig(), new CordGridFields()));

        // The provider holds this grid to read the loaded bucket and to push data into it.
        dataProvider = new CordsDataProvider(this, cacheEnabled, getTabConfig());

        setDataProvider(dataProvider);

        setGroupBy(getTabConfig());

        // The popup menu fires events tagged with this grid's identifier, and the handlers below
        // accept only those.
        setPopupMenu(getTabConfig(), this, getEventIdentifier());

    }

    /**
     * @see com.velvilia.content.client.components.detailsgrid.DetailGrid#setEventListeners()
     */
    @Override
    protected void setEventListeners() {
        // Base listeners are registered first; the cord-specific ones are added after them.
        super.setEventListeners();

        Services.getEventBus().addHandler(AddCordEvent.TYPE, new AddCordHandler() {

            @Override
            public void onAddCordEvent(final AddCordEvent event) {

                // All grids share one event bus. Only events tagged with this grid's identifier
                // are handled, so several cord grids can coexist.
                if (event.getEventIdentifier().equals(getEventIdentifier())) {
                    onAddValues(event.getEntities());
                }
            }
        });

        Services.getEventBus().addHandler(EditCordEvent.TYPE, new EditCordHandler() {

            @Override
            public void onEditCordEvent(final EditCordEvent event) {
                if (event.getEventIdentifier().equals(getEventIdentifier())) {
                    onEditValues(event.getEntities());
                }
            }
        });

        Services.getEventBus().addHandler(CordSavedEvent.TYPE, new CordSavedHandler() {

            @Override
            public void onCordSavedEvent(final CordSavedEvent event) {
                if (event.getEventIdentifier().equals(getEventIdentifier())) {
                    // The operation decides whether saved cords are appended or refreshed. Other
                    // operations are ignored.
                    if (event.getOperation() == EntityEditorWindow.EntityEditorOperation.INSERT_CORD) {
                        dataProvider.addNewCord(event.getCords());
                    } else if (event.getOperation() == EntityEditorWindow.EntityEditorOperation.EDIT_CORD) {
                        dataProvider.updateCordAfterEdit(event.getCords());
                    }
                }
            }
        });

        Services.getEventBus().addHandler(ComplexWizardSaveEvent.TYPE, new ComplexWizardSaveEventHandler() {
            @Override
            public void onComplexWizardSaveEvent(final ComplexWizardSaveEvent event) {
                if (event.getEventIdentifier().equals(getEventIdentifier())) {
                    onComplexWizardSaved();
                }
            }
        });
    }

    /**
     * Called when clicked on "Add Value" in the context menu
     */
    private void onAddValues(final List<Entity> entities) {

        // Inserting needs a target bucket. Without a loaded bucket, the user is asked to select a
        // parent bucket instead.
        if (getLoadedBucket() != null) {
            showEditor(null, EntityEditorWindow.EntityEditorOperation.INSERT_CORD, entities);
        } else {
            SC.say(Services.getTranslations().addCordTitle(), Services.getTranslations().selectParentBucket());
        }

    }

    /**
     * Called when clicked on "Edit Value" in the context menu
     */
    private void onEditValues(final List<Entity> entities) {
        // The selected record is cast to CordModel. A row with no stored cord opens no editor.
        final ListGridRecord record = getSelectedRecord();

        final CordModel model = (CordModel) record;
        final Cord cord = model.getCord();

        if (cord != null) {
            showEditor(cord, EntityEditorWindow.EntityEditorOperation.EDIT_CORD, entities);
        }

    }

    /**
     * @param cord      : cord to edit, null when inserting
     * @param operation : type of the operation, i.e. Edit or Insert of association
     * @param entities  : entities passed to the editor
     */
    private void showEditor(final Cord cord, final EntityEditorWindow.EntityEditorOperation operation, final List<Entity> entities) {
        // The cord is null for inserts. The loaded bucket tells the editor where a new cord
        // belongs.
        final EntityEditorWindow editor = new EntityEditorWindow(cord, operation, getEventIdentifier(), getLoadedBucket(), entities);

        editor.show();
    }

    /**
     * Called when the entity type checkboxes change state
     *
     * @param eventType  : type of the event
     * @param entityType : entity type to filter by
     */
    @Override
    public void onEntityTypeChanged(final EntityTypeCheckboxChangedEvent.EntityEventType eventType, final String entityType) {

        // Only cord checkbox events apply here, and only once a bucket is loaded, because
        // filtering is keyed by its local id.
        if (eventType == EntityTypeCheckboxChangedEvent.EntityEventType.CORD_EVENT && getLoadedBucket() != null) {

            dataProvider.filterByEntityType(entityType, this, getLoadedBucket().getLocalId());

        }

    }

    /**
     * Loads the data into the grid via the {@link #dataProvider}
     *
     * @param bucket : target bucket
     */
    @Override
    public void loadData(final Bucket bucket) {

        /**
         *  We store the bucket, we will need it later for adding new objects into it
         */
        setLoadedBucket(bucket);

        dataProvider.getData(bucket);

    }

    /**
     * Fired from the grid, if the selection changed, sends the event to the bus
     */
    @Override
    protected void onSelectionChanged(final List<ListGridRecord> selectedRecords) {

        /**
         * Sends the event to the bus, if the user changed selection in the grid
         */
        Services.getEventBus().fireEvent(new DetailGridSelectionChangedEvent(DetailGridSelectionChangedEvent.DetailGridEventType.CORDS_SELECTION_CHANGED, selectedRecords, getLoadedBucket(), getEventIdentifier()),
                this);

    }

    /**
     * Returns reference instance to data provider
     *
     * @return reference instance of {@link #dataProvider}
     */
    public CordsDataProvider getCordsDataProvider() {
        return dataProvider;
    }

    /**
     * Callback for deleting records
     */
    @Override
    protected void deleteData() {
        // Deletes the cords behind the selected rows from the loaded bucket.
        dataProvider.deleteCords(getSelectedCords(getSelectedRecords()), getLoadedBucket());
    }

    /**
     * Extract selected associations from grid records
     *
     * @param records : selected records
     * @return list of cords related to the selected grid records
     */
    public static List<Cord> getSelectedCords(final ListGridRecord[] records) {

        // A null records array yields an empty list. Every record must be a CordModel.
        final List<Cord> result = new ArrayList<Cord>();

        if (records != null) {

            for (final ListGridRecord listGridRecord : records) {

                final CordModel model = (CordModel) listGridRecord;

                result.add(model.getCord());

            }

        }

        return result;
    }

    /**
     * @see SelectedObjects#getSelectedObjects()
     */
    @Override
    public List<? extends EntityClass> getSelectedObjects() {
        return getSelectedCords(getSelectedRecords());
    }

    /**
     * Called when an item in the grid is double-clicked on
     *
     * @param event : event related to the double click
     */
    @Override
    public void onDoubleClicked(final RecordDoubleClickEvent event) {
        // Double-click opens the same editor as "Edit Value", with no entities passed.
        onEditValues(null);
    }

    /**
     * Returns type of this view
     *
     * @return {@link ConstantsLib.ContentType#CORD}
     */
    @Override
    public ConstantsLib.ContentType getContentType() {
        return ConstantsLib.ContentType.CORD;
    }

}
