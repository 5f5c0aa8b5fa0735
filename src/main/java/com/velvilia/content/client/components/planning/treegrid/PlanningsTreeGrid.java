/*
 * Shows and edits the plannings of the one selected document as a drag-and-drop tree grid, keeping
 * the tree, the selection and the shared planning data module in step. A PlanningDataProvider owns
 * the tree nodes, and the grid reacts to two sources: its own widget events (drag start, folder
 * drop, selection, cell edit) and bus events filtered by its eventIdentifier. A drop from inside
 * the grid is renumbered by PlanningSequenceHelper and broadcast as SORT_CHANGED. A drop from
 * another widget adds buckets as plannings, or starts group creation when shift is held with
 * several nodes. Selection loads a missing bucket first, then fires selection and entity events
 * and updates the data module. The fields inDragMode, callingPlace and
 * selectionChangedEventEnabled carry state between these handlers.
 */
package com.velvilia.content.client.components.planning.treegrid;

import com.velvilia.content.client.components.calculatedcolumns.CalculatedColumnsUtils;
import com.velvilia.content.client.components.details.SelectedObjects;
import com.velvilia.content.client.components.details.editor.EntityEditorWindow;
import com.velvilia.content.client.components.details.editor.events.BucketsSavedEvent;
import com.velvilia.content.client.components.details.editor.events.BucketsSavedHandler;
import com.velvilia.content.client.components.details.events.DetailGridSelectionChangedEvent;
import com.velvilia.content.client.components.details.events.DetailGridSelectionChangedHandler;
import com.velvilia.content.client.components.detailsgrid.DetailModel;
import com.velvilia.content.client.components.dialog.event.DialogYesNoCancelEvent;
import com.velvilia.content.client.components.dialog.event.DialogYesNoCancelHandler;
import com.velvilia.content.client.components.documentsgrid.DocumentsGrid;
import com.velvilia.content.client.components.documentsgrid.DocumentsModel;
import com.velvilia.content.client.components.documentsgrid.events.DocumentChangeSelectionEvent;
import com.velvilia.content.client.components.documentsgrid.events.DocumentChangeSelectionHandler;
import com.velvilia.content.client.components.entitycombobox.events.EntitySelectionChangedEvent;
import com.velvilia.content.client.components.livebucketstree.LiveTreeEvent;
import com.velvilia.content.client.components.livebucketstree.LiveTreeEventType;
import com.velvilia.content.client.components.livebucketstree.event.RecordDroppedEvent;
import com.velvilia.content.client.components.mask.events.HideProgresMaskEvent;
import com.velvilia.content.client.components.planning.briefing.enums.PlanningChangeType;
import com.velvilia.content.client.components.planning.briefing.events.BriefingPlanningChangeEvent;
import com.velvilia.content.client.components.planning.bucketsloader.BucketsLoader;
import com.velvilia.content.client.components.planning.bucketsloader.MissingBucketUpdater;
import com.velvilia.content.client.components.planning.events.CheckPlannedBucketEvent;
import com.velvilia.content.client.components.planning.events.CheckPlannedBucketHandler;
import com.velvilia.content.client.components.planning.events.CreateGroupAfterDropEvent;
import com.velvilia.content.client.components.planning.events.CreateGroupAfterDropHandler;
import com.velvilia.content.client.components.planning.events.DeletePlanningButtonClickEvent;
import com.velvilia.content.client.components.planning.events.DeletePlanningButtonClickHandler;
import com.velvilia.content.client.components.planning.events.PlanningChangedEvent;
import com.velvilia.content.client.components.planning.events.PlanningRemovedRecordsEvent;
import com.velvilia.content.client.components.planning.events.PlanningSelectionChangedEvent;
import com.velvilia.content.client.components.planning.events.PlanningSetTemplatesEvent;
import com.velvilia.content.client.components.planning.events.PlanningSetTemplatesHandler;
import com.velvilia.content.client.components.planning.events.PlanningSubBucketsLoadedEvent;
import com.velvilia.content.client.components.planning.events.PlanningTemplateHasChangedEvent;
import com.velvilia.content.client.components.planning.events.PlanningTemplateHasChangedHandler;
import com.velvilia.content.client.components.planning.events.PlanningsSubBucketsLoadedHandler;
import com.velvilia.content.client.components.planning.events.RefreshPlanningTreeEvent;
import com.velvilia.content.client.components.planning.events.RefreshPlanningTreeHandler;
import com.velvilia.content.client.components.planning.pagetemplates.events.PlanningDeletedFromPTElementEvent;
import com.velvilia.content.client.components.planning.pagetemplates.events.PlanningDeletedFromPTElementHandler;
import com.velvilia.content.client.components.planning.planninggroup.PlanningGroupHelper;
import com.velvilia.content.client.components.planning.planninggroup.PlanningGroupInputData;
import com.velvilia.content.client.components.planning.planningtab.PlanningTabSet;
import com.velvilia.content.client.components.planning.subplanning.SubPlanningHelper;
import com.velvilia.content.client.components.planning.subplanning.event.CreateSubPlanningEvent;
import com.velvilia.content.client.components.planning.subplanning.event.CreateSubPlanningEventHandler;
import com.velvilia.content.client.components.planning.treegrid.dataprovider.PlanningDataProvider;
import com.velvilia.content.client.components.productstree.BucketTreeNode;
import com.velvilia.content.client.components.productstree.ConfigurableBucketsTree;
import com.velvilia.content.client.datamodules.events.PlanningLoadedEvent;
import com.velvilia.content.client.datamodules.events.PlanningLoadedHandler;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.CheckEntityExistsUtils;
import com.velvilia.content.client.utils.ClientUtils;
import com.velvilia.content.client.utils.DynamicFormsUtils;
import com.velvilia.content.client.utils.Optional;
import com.velvilia.content.client.utils.TreeGridUtils;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.bucket.EntityClass;
import com.velvilia.content.shared.calculatedcolumn.CalculatedColumnValue;
import com.velvilia.content.shared.config.MenuItem;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.editors.Editor;
import com.velvilia.content.shared.planning.Planning;
import com.velvilia.content.shared.templates.Template;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.data.RecordList;
import com.smartgwt.client.types.DragDataAction;
import com.smartgwt.client.types.ListGridEditEvent;
import com.smartgwt.client.util.EventHandler;
import com.smartgwt.client.util.JSOHelper;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.events.DragStartEvent;
import com.smartgwt.client.widgets.events.DragStartHandler;
import com.smartgwt.client.widgets.form.fields.CheckboxItem;
import com.smartgwt.client.widgets.form.fields.events.ChangeEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangeHandler;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.grid.events.EditCompleteEvent;
import com.smartgwt.client.widgets.grid.events.EditCompleteHandler;
import com.smartgwt.client.widgets.grid.events.RecordDoubleClickEvent;
import com.smartgwt.client.widgets.grid.events.SelectionUpdatedEvent;
import com.smartgwt.client.widgets.grid.events.SelectionUpdatedHandler;
import com.smartgwt.client.widgets.menu.Menu;
import com.smartgwt.client.widgets.menu.MenuItemIfFunction;
import com.smartgwt.client.widgets.tree.TreeNode;
import com.smartgwt.client.widgets.tree.events.FolderDropEvent;
import com.smartgwt.client.widgets.tree.events.FolderDropHandler;

import com.velvilia.content.client.components.planning.events.GroupInputData;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Implements SelectedObjects to expose the selected plannings. It also implements
 * MissingBucketUpdater, so the BucketsLoader can report back through setBucketToSelectedRecord or
 * onLoadBucketForSelectedRecordFailed once an asynchronous bucket load ends.
 */
public class PlanningsTreeGrid extends ConfigurableBucketsTree implements SelectedObjects, MissingBucketUpdater {

    /**
     * Compared case-insensitively with stored values when deciding whether a metadata checkbox
     * starts checked.
     */
    private static final String TRUE_STR = "true";

    /**
     * Created in the constructor; its tree becomes the grid's data in initTree, and every add,
     * update and reload of plannings goes through it.
     */
    private PlanningDataProvider dataProvider;

    /**
     * Built in a field initializer with this, so it exists before the constructor body runs and is
     * used for both drag repositioning and renumbering after deletes.
     */
    private PlanningSequenceHelper sequenceHelper = new PlanningSequenceHelper(this);
    /**
     * Created lazily on the first createGroup call and reused afterwards.
     */
    private PlanningGroupHelper planningGroup;
    /**
     * Set on drag start when repositioning is allowed and cleared on an internal drop. The folder
     * drop handler reads it to tell a reorder inside this grid from records dropped in from
     * elsewhere.
     */
    private boolean inDragMode;
    /**
     * Holds the folder the last drop landed on; written by both the internal reorder path and
     * addNodesToPlanningGrid.
     */
    private TreeNode droppedFolder;
    /**
     * Created lazily by createSubPlanning only after all of its checks pass.
     */
    private SubPlanningHelper subPlanningHelper;
    /**
     * Id of the single selected document. New planning nodes from drops are created for it, and it
     * is copied into group input data.
     */
    private String documentId;
    /**
     * Turned off by updateSelection while it selects and deselects rows in code, so those changes
     * do not run the selection handler or rebuild the context menu.
     */
    private boolean selectionChangedEventEnabled = true;
    /**
     * Sent with the next PlanningSelectionChangedEvent only. onSelectionChangedEvent resets it to
     * the default right after firing, and selectRecords sets it.
     */
    private BriefingPlanningChangeEvent.CallingPlaceType callingPlace = BriefingPlanningChangeEvent.CallingPlaceType.PLANNING;
    /**
     * Loads the bucket of a selected node that has none yet and calls back into this grid as the
     * MissingBucketUpdater.
     */
    private BucketsLoader missingBucketsLoader = new BucketsLoader();

    /**
     * The super constructor gets a null config; the real configName goes to prepareTree instead.
     * The provider is assigned before prepareTree, so hooks reached during preparation that read
     * dataProvider find it set.
     */
    public PlanningsTreeGrid(String configName, String eventIdentifier, boolean loadDataForSelectDocuments) {
        super(null, eventIdentifier);

        dataProvider = new PlanningDataProvider(this, getEventIdentifier());
        prepareTree(configName, new PlanningsTreeGridFields());

        // Installs the editor customizer for calculated columns, whose values sit on records as
        // "<field>_object" attributes.
        CalculatedColumnsUtils.prepareEditorsCustomizer(this);
        setEditableProperties();
    }

    /**
     * A single click starts editing, one cell at a time rather than the whole row.
     */
    private void setEditableProperties() {
        setEditEvent(ListGridEditEvent.CLICK);
        setEditByCell(true);
    }

    /**
     * Called after every selection update that is not suppressed, so the popup menu follows the
     * current tree config.
     */
    protected void updateContextMenu() {
        ClientUtils.debugLog("UPDATE CONTEXT in planning");
        updatePopupBasedOnTreeConfig();
    }

    /**
     * The provider's tree must be installed as grid data before reloadPlanning fills it. Otherwise
     * the loaded nodes would go into a tree the grid does not show.
     */
    @Override
    protected void initTree() {
        setData(dataProvider.getTree());
        reloadPlanning();
    }

    /**
     * Allows reordering inside the grid and drops from other widgets. Dropping onto leaves is also
     * allowed, and every drop reaches the folder drop handler, which decides what happens.
     */
    @Override
    protected void setProperties() {
        super.setProperties();
        setCanReorderRecords(true);
        setCanAcceptDroppedRecords(true);
        setAnimateRemoveRecord(true);
        setAnimateRemoveTime(500);
        setDragDataAction(DragDataAction.MOVE);
        setCanDragReposition(true);
        setCanDropOnLeaves(true);
        setStyleName("_debug_style_name_planning_tree_grid");
    }

    /**
     * Calls super first, then registers this grid's handlers. Every bus handler below compares the
     * event's identifier with this grid's, so several planning grids can share the global bus
     * without reacting to each other's events.
     */
    @Override
    public void setEventListeners() {
        super.setEventListeners();
        addTreeEvents();
        addBucketsHandlingEvents();
        addDialogResultEvent();
        addCreateGroupEvent();
        addDocumentsEvents();
        setButtonsEvents();
        setEditingEvents();
        setTemplatesEvents();
    }

    private void addBucketsHandlingEvents() {
        Services.getEventBus().addHandler(PlanningSubBucketsLoadedEvent.TYPE, new PlanningsSubBucketsLoadedHandler() {
            @Override
            public void onPlanningSubBucketsLoaded(PlanningSubBucketsLoadedEvent event) {
                if (getEventIdentifier().equals(event.getEventIdentifier())) {
                    // Removes the component mask that covered the grid while sub-buckets were
                    // loading.
                    onSubBucketsLoaded();
                }
            }
        });

        Services.getEventBus().addHandler(DetailGridSelectionChangedEvent.TYPE, new DetailGridSelectionChangedHandler() {
            @Override
            public void onDetailGridSelectionChangedEvent(DetailGridSelectionChangedEvent event) {
                if (event.getEventIdentifier().equals(getEventIdentifier())) {
                    onDetailsSelectionChanged(event.getEventType(), event.getAllRecords(), event.getPlanning());
                }
            }
        });

        Services.getEventBus().addHandler(BucketsSavedEvent.TYPE, new BucketsSavedHandler() {
            @Override
            public void onBucketsSaved(BucketsSavedEvent event) {
                if (event.getEventIdentifier().equals(getEventIdentifier())) {
                    // Only root- or sub-bucket edits refresh the provider's copies of the buckets;
                    // other editor operations on the same identifier are ignored.
                    if (event.getOperation() == EntityEditorWindow.EntityEditorOperation.EDIT_ROOT_BUCKET
                            || event.getOperation() == EntityEditorWindow.EntityEditorOperation.EDIT_SUB_BUCKET) {
                        // Refreshes the provider's bucket data and redraws so the rows show the
                        // saved values.
                        dataProvider.updateBuckets(event.getBuckets());
                        redraw();
                    }
                }
            }
        });

        Services.getEventBus().addHandler(CreateSubPlanningEvent.TYPE, new CreateSubPlanningEventHandler() {
            @Override
            public void onCreateSubPlanningEvent(CreateSubPlanningEvent event) {
                if (getEventIdentifier().equals(event.getEventIdentifier())) {
                    // Passes a fixed chooser panel config plus a server plugin class and method
                    // name; createSubPlanning checks the config name before using them.
                    createSubPlanning("panels/ChooseBuckets.xml",
                            "com.velvilia.pubserver.plugins.priintplanner.VelviliaPlannerSubPlanningMethodsPlugin", "createSubPlannings");
                }
            }
        });
        Services.getEventBus().addHandler(CheckPlannedBucketEvent.TYPE, new CheckPlannedBucketHandler() {
            @Override
            public void onCheckPlannedBucketHandler(CheckPlannedBucketEvent event) {
                if (PlanningsTreeGrid.this.getEventIdentifier().equals(event.getEventIdentifier())) {
                    // CheckEntityExistsUtils does the check and may show a dialog; its answer
                    // comes back through the dialog handler below.
                    CheckEntityExistsUtils.checkPlannedBucket(event, PlanningsTreeGrid.this);
                }
            }
        });
    }

    private void addDialogResultEvent() {
        Services.getEventBus().addHandler(DialogYesNoCancelEvent.TYPE, new DialogYesNoCancelHandler() {
            @Override
            public void onDialogYesNoCancelHandler(DialogYesNoCancelEvent event) {
                if (PlanningsTreeGrid.this.getEventIdentifier().equals(event.getEventIdentifier())) {
                    // Finishes the planned-bucket check with the user's yes/no/cancel answer.
                    CheckEntityExistsUtils.onDialogYesNoCancel(event, PlanningsTreeGrid.this);
                }
            }
        });
    }

    private void addDocumentsEvents() {
        Services.getEventBus().addHandler(DocumentChangeSelectionEvent.TYPE, new DocumentChangeSelectionHandler() {
            @Override
            public void onChangeAppDocument(DocumentChangeSelectionEvent event) {
                if (event.getEventIdentifier().equals(PlanningsTreeGrid.this.getEventIdentifier())) {
                    // Shows, hides or clears the grid depending on how many documents are
                    // selected.
                    changeAppDocument(event.getDocuments());
                }
            }
        });
    }

    private void addCreateGroupEvent() {
        Services.getEventBus().addHandler(CreateGroupAfterDropEvent.TYPE, new CreateGroupAfterDropHandler() {
            @Override
            public void onCreateGroupAfterDropEvent(CreateGroupAfterDropEvent event) {
                if (getEventIdentifier().equals(event.getEventIdentifier())) {
                    // The group helper works with buckets, not tree nodes, so each dropped node is
                    // unwrapped to its bucket first.
                    List<Bucket> buckets = new ArrayList<>();
                    for (BucketTreeNode node : event.getBucketTreeNodes()) {
                        buckets.add(node.getBucket());
                    }
                    // Copies the page placement from the event (document, spread, page index, page
                    // template, element sequence, page) into the group input data.
                    createGroup(new PlanningGroupInputData().setBucketsToBeCorded(buckets).setDocumentId(event.getDocumentId()).setSpreadId(event.getSpreadId())
                            .setPageIndex(event.getPageIndex()).setPageTemplateElementSeq(event.getPageTemplateElementSequ())
                            .setPageTemplateId(event.getPageTemplateId()).setPageId(event.getPageId()));
                }
            }
        });
    }

    private void setButtonsEvents() {
        Services.getEventBus().addHandler(RefreshPlanningTreeEvent.TYPE, new RefreshPlanningTreeHandler() {
            @Override
            public void onPlanningRefreshEvent(RefreshPlanningTreeEvent event) {
                if (getEventIdentifier().equals(event.getEventIdentifier())) {
                    // Replaces the tree's content with the plannings carried by the refresh event.
                    dataProvider.planningLoaded(event.getPlannings());
                }
            }
        });
    }

    private void setTemplatesEvents() {
        Services.getEventBus().addHandler(PlanningSetTemplatesEvent.TYPE, new PlanningSetTemplatesHandler() {
            @Override
            public void onPlanningSetTemplates(PlanningSetTemplatesEvent event) {
                // Applied only while the planning tab is active. The change event fired for each
                // record by setTemplatesToSelectedRecords is handled below only on the briefing
                // tab, so it does not run again in this grid.
                if (event.getEventIdentifier().equals(getEventIdentifier())
                        && PlanningTabSet.getSelectedPlanningTab() == PlanningTabSet.PlanningTabType.PLANNING) {
                    setTemplatesToSelectedRecords(event.getTemplate());
                    // Marks every selected planning as changed after the template is set, so it
                    // counts as modified.
                    for (Planning planning : getSelectedPlanning()) {
                        planning.setChanged(true);
                    }
                }
            }
        });
        Services.getEventBus().addHandler(PlanningTemplateHasChangedEvent.TYPE, new PlanningTemplateHasChangedHandler() {
            @Override
            public void onPageTemplateHasChangedEvent(PlanningTemplateHasChangedEvent event) {
                // Handles a template change made elsewhere while the briefing tab is active. It
                // finds the row by planning local id; if the row is not open, the null record is
                // ignored.
                if (event.getEventIdentifier().equals(getEventIdentifier())
                        && PlanningTabSet.getSelectedPlanningTab() == PlanningTabSet.PlanningTabType.BRIEFING) {
                    setTemplateToPlanningNode(event.getTemplate()
                            , getRecordForPlanning(event.getPlanningLocalId()));
                    redraw();
                }
            }
        });
    }

    /**
     * Does a linear search over the open list, which holds only nodes visible under the root, so a
     * planning inside a collapsed folder is not found. Returns the first row whose planning local
     * id matches, or null.
     */
    public ListGridRecord getRecordForPlanning(String planningLocalId) {
        ListGridRecord[] records = getData().getOpenList(getData().getRoot());
        if (records != null) {
            for (ListGridRecord record : records) {
                PlanningTreeNode node = (PlanningTreeNode) record;
                if (node.getPlanning().getLocalId().equals(planningLocalId)) {
                    return record;
                }
            }
        }
        return null;
    }

    /**
     * Acts only when the data module returns exactly one list, meaning exactly one document is
     * selected. For example, with two documents selected the size is 2 and the tree is left as it
     * is.
     */
    public void reloadPlanning() {
        List<List<Planning>> selectedPlannings = Services.DATA_MODULES.getPlanningDataModule().getPlanningsOfSelectedDocuments();
        if (!selectedPlannings.isEmpty() && selectedPlannings.size() == 1) {

            dataProvider.planningLoaded(selectedPlannings.get(0));
            // Fires selection events for whatever is still selected after the reload, then removes
            // the loading mask.
            onSelectionChangedEvent();

            Services.getEventBus().fireEvent(new HideProgresMaskEvent(getEventIdentifier(), Services.getTranslations().loading()), this);
        }
    }

    /**
     * The map is keyed by planning identifier. Nodes whose planning is missing from the map keep
     * their current flag, and one redraw at the end shows all changes.
     */
    public void setExistFlag(Map<String, String> planningsStatusMap) {
        ListGridRecord[] records = dataProvider.getTree().getAllNodes();
        for (ListGridRecord record : records) {
            PlanningTreeNode node = (PlanningTreeNode) record;
            if (node != null && node.getPlanning() != null && planningsStatusMap.containsKey(node.getPlanning().getIdentifier())) {
                node.setExist(planningsStatusMap.get(node.getPlanning().getIdentifier()));
            }
        }
        redraw();
    }

    /**
     * Collects the plannings of root records only, skipping null nodes and nodes without a
     * planning.
     */
    public List<Planning> getAllRootPlanning() {
        List<Planning> result = new ArrayList<Planning>();
        ListGridRecord[] records = dataProvider.getAllRootRecords();
        for (ListGridRecord record : records) {
            PlanningTreeNode node = (PlanningTreeNode) record;
            if (node != null && node.getPlanning() != null) {
                result.add(node.getPlanning());
            }
        }
        return result;
    }

    private void addTreeEvents() {
        // Only arms drag mode; a drag the sequence helper refuses is cancelled here.
        addDragStartHandler(new DragStartHandler() {
            public void onDragStart(DragStartEvent event) {
                onDragStartPlanningGrid(event);
            }
        });

        // Ignored while selectionChangedEventEnabled is false, that is, during updateSelection.
        addSelectionUpdatedHandler(new SelectionUpdatedHandler() {
            public void onSelectionUpdated(SelectionUpdatedEvent event) {
                if (selectionChangedEventEnabled) {
                    onPlanningSelected();
                    updateContextMenu();
                }
            }
        });

        addFolderDropHandler(new FolderDropHandler() {
            public void onFolderDrop(FolderDropEvent event) {
                Canvas dragTarget = EventHandler.getDragTarget();
                // A drop counts as an internal reorder only when drag mode was armed and the drag
                // came from this same grid, matched by widget ID. Anything else is handled as
                // records dropped in from another widget.
                if (inDragMode && dragTarget != null && getID().equals(dragTarget.getID())) {
                    // Puts the dragged nodes into on-screen order so the new sequence numbers
                    // follow the tree rather than the order in which they were selected.
                    TreeNode[] nodes = sortNodesAccordingToTree(event.getNodes());
                    onDragStopPlanningGrid(nodes, event.getIndex(), event.getFolder());
                } else {
                    onRecordsDropped(event);
                }
                // Cancels the default move, so the tree changes only through the sequence helper
                // or the data provider.
                event.cancel();
            }
        });
    }

    private void setEditingEvents() {
        Services.getEventBus().addHandler(DeletePlanningButtonClickEvent.TYPE, new DeletePlanningButtonClickHandler() {
            @Override
            public void onDeletePlanningButtonClickEvent(DeletePlanningButtonClickEvent event) {
                if (getEventIdentifier().equals(event.getEventIdentifier())) {
                    onDeletePlanningButtonClick();
                }
            }
        });

        // Remove subPlannings (if they have pageTemplateElements in pageTemplateElemntsGrid)
        Services.getEventBus().addHandler(PlanningDeletedFromPTElementEvent.TYPE, new PlanningDeletedFromPTElementHandler() {
            @Override
            public void onPlanningDeletedFromPTElementEvent(PlanningDeletedFromPTElementEvent event) {
                if (getEventIdentifier().equals(event.getEventIdentifier())) {
                    onPlanningDeletedFromPTElement(event.getDeletedPlannings());
                }
            }
        });

        Services.getEventBus().addHandler(PlanningLoadedEvent.TYPE, new PlanningLoadedHandler() {
            @Override
            public void onPlanningLoadedEvent(PlanningLoadedEvent event) {
                if (event.getEventIdentifier().equals(getEventIdentifier())) {
                    planningLoaded(event.getPlanning());
                }
            }
        });

        addEditCompleteHandler(new EditCompleteHandler() {
            public void onEditComplete(EditCompleteEvent event) {
                // The edited value is taken from the record's "<field>_object" attribute. For a
                // field named status this is "status_object". Columns without such an object are
                // not propagated.
                PlanningTreeNode node = (PlanningTreeNode) getRecord(event.getRowNum());
                ListGridField field = getField(event.getColNum());
                CalculatedColumnValue colVal = (CalculatedColumnValue) node.getAttributeAsObject(field.getName() + "_" + "object");
                if (colVal != null) {
                    // Stores the edited value as a string and marks the column value changed. It
                    // then flags the planning as changed in the data module and announces the
                    // change on the bus.
                    String newValue = getStringValue(event.getNewValues().get(field.getName()));
                    colVal.setNewValue(newValue);
                    colVal.setChanged(true);
                    Services.DATA_MODULES.getPlanningDataModule().setPlanningChanged(node.getPlanning(), true);
                    Services.getEventBus().fireEvent(new PlanningChangedEvent(getEventIdentifier()), this);
                }
            }
        });

    }

    /**
     * Turns the editor value into a string: strings as they are, Boolean as "true" or "false",
     * null as null, and anything else through toString.
     */
    private String getStringValue(Object object) {
        if (object instanceof String){
            return (String) object;
        } else if (object instanceof Boolean){
            return Boolean.toString((Boolean) object);
        }
        return object == null ? null : object.toString();
    }

    /**
     * Checks run in order: a non-blank chooser config, then a non-empty selection, then no
     * existing briefing. Only when all pass is the helper created, once, and asked to create
     * sub-plannings. For example, with no rows selected the user gets the empty-selection message
     * even if a briefing exists.
     */
    private void createSubPlanning(String chooserConfigName, String pluginMappedName, String methodName) {
        ListGridRecord[] selectedRecords = getSelectedRecords();
        if (!checkConfigName(chooserConfigName)) {
            SC.warn(Services.getTranslations().dynamicDataChooserConfigEmpty());
        } else if (selectedRecords == null || selectedRecords.length == 0) {
            SC.say(Services.getTranslations().warning(), Services.getTranslations().selectionIsEmptyMessage());
        } else {
            if (Services.DATA_MODULES.getPlanningDataModule().isBriefingExists()) {
                SC.say(Services.getTranslations().warning(), Services.getTranslations().planningIsNotPossibleBriefingExist());
            } else {
                if (subPlanningHelper == null) {
                    subPlanningHelper = new SubPlanningHelper(getEventIdentifier(), this);
                }
                subPlanningHelper.createSubPlanning(chooserConfigName, pluginMappedName, methodName);
            }
        }
    }

    private boolean checkConfigName(String chooserConfigName) {
        // A null, empty or whitespace-only config name counts as missing.
        return chooserConfigName != null && !chooserConfigName.trim().isEmpty();
    }

    /**
     * With the bucket already loaded, the selection events fire at once. Otherwise they are
     * delayed until the asynchronous load calls back.
     */
    private void onPlanningSelected() {
        PlanningTreeNode node = (PlanningTreeNode) getSelectedRecord();
        if (node != null) {
            if (node.isBucketLoaded()) {
                onSelectionChangedEvent();
            } else {
                missingBucketsLoader.loadBucketForSelectedRecord(node.getPlanning(), this);
            }
        }
    }

    @Override
    public void onLoadBucketForSelectedRecordFailed(Throwable caught) {
        // Even when loading fails, the selection events still fire, so listeners do not keep the
        // previous selection.
        onSelectionChangedEvent();
    }

    @Override
    public void setBucketToSelectedRecord(List<Bucket> result) {
        // Reads the row that is selected when the callback arrives and uses only the first bucket
        // returned.
        PlanningTreeNode node = (PlanningTreeNode) getSelectedRecord();
        if (result != null && !result.isEmpty()) {
            Bucket bucket = result.get(0);
            // The bucket is set on the node and on its planning. The content-metadata flag is then
            // recomputed from the planning, and the node is marked loaded so later selections skip
            // the loader.
            node.setBucket(bucket);
            node.getPlanning().setBucket(bucket);
            node.setHasContentMetaDataEntities(node.getPlanning().hasContentMetaDataEntity());
            node.setBucketIsLoaded(true);

            redraw();
        } else {
            // An empty or null result shows a warning naming the node, and the selection events
            // below still fire.
            missingBucketsLoader.warnUserBucketNotExistsForPlanning(node.getLabel());
        }

        onSelectionChangedEvent();
    }

    /**
     * Walks the open rows in display order and copies those that are among the dragged nodes. For
     * example, dragged [C, A] with open order A, B, C gives [A, C]. The array keeps the input
     * length, so a dragged node missing from the open list leaves a null slot at the end.
     */
    private TreeNode[] sortNodesAccordingToTree(TreeNode[] nodes) {
        TreeNode[] result = new TreeNode[nodes.length];
        ListGridRecord[] records = getData().getOpenList(getData().getRoot()); // 2.5: getRecords() wraps the nodes anew
        int i = 0;
        for (ListGridRecord listGridRecord : records) {
            PlanningTreeNode nodeFromTree = (PlanningTreeNode) listGridRecord;
            if (nodeFromTreeInSelection(nodes, nodeFromTree)) {
                result[i++] = (TreeNode) listGridRecord;
            }
        }
        return result;
    }

    /**
     * Matches by planning local id rather than by object identity, because the row objects and the
     * event's nodes can be different wrappers of the same node.
     */
    private boolean nodeFromTreeInSelection(TreeNode[] nodes, PlanningTreeNode nodeFromTree) {
        boolean result = false;
        for (TreeNode treeNode : nodes) {
            PlanningTreeNode node = (PlanningTreeNode) treeNode;
            if (node.getPlanning().getLocalId().equals(nodeFromTree.getPlanning().getLocalId())) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * One selected document shows the grid, stores its id and syncs the rows with the data module.
     * Several documents in multi-selection mode hide the grid. Any other case, such as no
     * document, clears the tree and keeps the grid visible.
     */
    public void changeAppDocument(List<DocumentsModel> documents) {
        if (documents.size() == 1) {
            showGrid();
            DocumentsModel documentsModel = documents.get(0);
            documentId = documentsModel.getId();
            updateSelection();
        } else if (DocumentsGrid.inMultiSelectionMode()) {
            hide();
        } else {
            TreeGridUtils.clearTree(this);
            showGrid();
        }
    }

    /**
     * Calls show only when the grid is hidden.
     */
    private void showGrid() {
        if (!isVisible()) {
            show();
        }
    }

    /**
     * Matching relies on Planning equality through contains, and null nodes are skipped.
     */
    private List<PlanningTreeNode> getDeletedPlanningTreeNodesForPlanning(List<Planning> deletedPlannings) {
        List<PlanningTreeNode> result = new ArrayList<>();
        TreeNode[] nodes = getTree().getAllNodes();
        for (TreeNode treeNode : nodes) {
            PlanningTreeNode node = (PlanningTreeNode) treeNode;
            if (node != null) {
                Planning planning = node.getPlanning();
                if (deletedPlannings.contains(planning)) {
                    result.add(node);
                }
            }
        }
        return result;
    }

    /**
     * Records the target folder and ends drag mode. The helper then renumbers the dropped nodes at
     * the drop index, and the result is broadcast as SORT_CHANGED.
     */
    private void onDragStopPlanningGrid(TreeNode[] nodes, int index, TreeNode droppedOnFolder) {
        droppedFolder = droppedOnFolder;
        inDragMode = false;
        List<Record> allRecords = sequenceHelper.setNewSequenceForPlanning(nodes, index, droppedOnFolder);
        dispatchSortChangedEvent(allRecords);
    }

    /**
     * The event carries every record the sequence helper returned, so listeners can apply the new
     * order in one step.
     */
    private void dispatchSortChangedEvent(List<Record> allRecords) {
        Services.getEventBus().
                fireEvent(new LiveTreeEvent(LiveTreeEventType.SORT_CHANGED, allRecords, getEventIdentifier()), this);
    }

    /**
     * The flag is set before the check and cleared again if the helper refuses to reposition the
     * selected rows, so a refused drag never reaches the reorder path.
     */
    private void onDragStartPlanningGrid(DragStartEvent event) {
        inDragMode = true;
        if (!sequenceHelper.canRepositionRecords(getSelectedRecords())) {
            inDragMode = false;
            event.cancel();
        }
    }

    /**
     * The map is keyed by document id, and only the list for the first selected document is
     * loaded. Nothing happens when no document is selected.
     */
    private void planningLoaded(Map<String, List<Planning>> planning) {
        if (!Optional.isNullOrEmpty(DocumentsGrid.getSelectedDocuments())) {
            dataProvider.planningLoaded(planning.get(((DocumentsModel) DocumentsGrid.getSelectedDocuments().get(0)).getId()));
            onSelectionChangedEvent();
        }
    }

    /**
     * With no row selected, nothing fires. Otherwise the order is: remember the node in the
     * provider, which onBucketDetailsSelectionChanged later uses; fire the planning selection with
     * callingPlace and then reset it; announce the node's entity type; and update the data
     * module's selected plannings.
     */
    private void onSelectionChangedEvent() {
        PlanningTreeNode node = (PlanningTreeNode) getSelectedRecord();
        if (node != null) {
            dataProvider.setLastNode(node);
            List<ListGridRecord> selectedRecords = Arrays.asList(getSelectedRecords());
            Services.getEventBus().fireEvent(new PlanningSelectionChangedEvent(node, selectedRecords, getEventIdentifier(), callingPlace), this);
            callingPlace = BriefingPlanningChangeEvent.CallingPlaceType.getDefaultValue();
            String entityType = node.getEntityBucketId();
            Services.getEventBus().fireEvent(new EntitySelectionChangedEvent(entityType, getEventIdentifier()), this);
            Services.DATA_MODULES.getPlanningDataModule().changePlanningSelected(getSelectedPlanning());
        }
    }

    /**
     * For each selected row, this sets the template display attributes, changes the planning's
     * template and fires one template change event. It redraws once after the loop.
     */
    private void setTemplatesToSelectedRecords(Template template) {
        ListGridRecord[] records = getSelectedRecords();
        for (ListGridRecord record : records) {
            setTemplateToPlanningNode(template, record);
            PlanningTreeNode node = (PlanningTreeNode) record;
            if (node != null && node.getPlanning() != null) {
                node.getPlanning().changeTemplate(template);
                dispatchPageTemplateChangedEvent(getEventIdentifier(), node.getNodeId(), template, node.getPlanning().getLocalId());
            }
        }
        redraw();
    }

    /**
     * Only the row's templateId and templateName attributes are written; a null record or template
     * leaves the row untouched.
     */
    private void setTemplateToPlanningNode(Template template, ListGridRecord record) {
        if (record != null && template != null) {
            record.setAttribute("templateId", template.getId());
            record.setAttribute("templateName", template.getLabel());
        }
    }

    /**
     * Static so other components can fire the same event; the grid class itself is given as the
     * source.
     */
    public static void dispatchPageTemplateChangedEvent(String eventIdentifier, String planningNodeId, Template template, String planningLocalId) {
        Services.getEventBus().fireEvent(new PlanningTemplateHasChangedEvent(planningNodeId, template, eventIdentifier, planningLocalId), PlanningsTreeGrid.class);
    }

    /**
     * Returns the selected rows as planning nodes, or an empty list when nothing is selected.
     */
    private List<PlanningTreeNode> getListOfRemovedRecords() {
        List<PlanningTreeNode> result = new ArrayList<>();
        ListGridRecord[] selectedRecords = getSelectedRecords();
        if (null != selectedRecords) {
            for (ListGridRecord record : selectedRecords) {
                PlanningTreeNode node = (PlanningTreeNode) record;
                result.add(node);
            }
        }
        return result;
    }

    /**
     * Removes the rows whose plannings were deleted through page template elements and announces
     * the removal.
     */
    private void onPlanningDeletedFromPTElement(List<Planning> deletedPlannings) {
        List<PlanningTreeNode> recordList = getDeletedPlanningTreeNodesForPlanning(deletedPlannings);
        removeRecords(recordList);
    }

    /**
     * Removes the selected rows and announces them. It then tells the briefing side of the REMOVE,
     * and finally renumbers every remaining node.
     */
    private void onDeletePlanningButtonClick() {
        List<PlanningTreeNode> recordList = getListOfRemovedRecords();

        removeRecords(recordList);

        List<Planning> pList = getListPlanningFromPlanningTreeNode(recordList);
        Services.getEventBus().fireEvent(new BriefingPlanningChangeEvent(getEventIdentifier(), pList,
                BriefingPlanningChangeEvent.CallingPlaceType.PLANNING, PlanningChangeType.REMOVE), this);

        updateSequenceInPlanningTab();
    }

    /**
     * Renumbers all nodes from index 0 with no target folder, so sequences stay continuous after
     * deletes, and broadcasts the new order.
     */
    private void updateSequenceInPlanningTab() {
        TreeNode[] treeNodes = getData().getAllNodes();
        List<Record> allRecords = sequenceHelper.setNewSequenceForPlanning(treeNodes, 0, null);
        dispatchSortChangedEvent(allRecords);
    }

    private List<Planning> getListPlanningFromPlanningTreeNode(List<PlanningTreeNode> recordList) {
        List<Planning> planningList = new ArrayList<>();
        for (PlanningTreeNode planningTreeNode : recordList) {
            planningList.add(planningTreeNode.getPlanning());
        }
        return planningList;
    }

    /**
     * Removes the nodes from the grid before firing PlanningRemovedRecordsEvent with the same
     * list, so listeners see the grid already updated.
     */
    private void removeRecords(List<PlanningTreeNode> recordList) {
        removeRecordsFromGrid(recordList);
        Services.getEventBus().fireEvent(
                new PlanningRemovedRecordsEvent(recordList, getEventIdentifier()), this);
    }

    private void removeRecordsFromGrid(List<PlanningTreeNode> removedRecords) {
        for (PlanningTreeNode node : removedRecords) {
            removeData(node);
        }
    }

    /**
     * Only bucket selection changes in the details grid are handled; other detail event types are
     * ignored.
     */
    private void onDetailsSelectionChanged(DetailGridSelectionChangedEvent.DetailGridEventType detailGridEventType,
                                           List<DetailModel> selectedRecords, Planning planning) {
        if (detailGridEventType == DetailGridSelectionChangedEvent.DetailGridEventType.BUCKETS_SELECTION_CHANGED) {
            onBucketDetailsSelectionChanged(selectedRecords, planning);
        }
    }

    /**
     * Expects the provider's last node to have been set by an earlier planning selection. The node
     * is treated as a folder if its planning has sub-plannings or at least one detail record is
     * selected. For example, no sub-plannings and two selected details gives true.
     */
    private void onBucketDetailsSelectionChanged(List<DetailModel> allRecords, Planning planning) {
        List<DetailModel> selectedRecords = getSelectedRecords(allRecords);
        boolean isFolder = (dataProvider.getLastNode().getPlanning() != null && dataProvider.getLastNode().getPlanning().hasSubPlanning())
                || !selectedRecords.isEmpty();
        dataProvider.setLastSelectedRecords(selectedRecords);
        // The selected details are stored and shown under the planning with the event's local id.
        // The folder flag is set, the last node is opened so its children appear, and the loading
        // mask is removed.
        dataProvider.showSelectedRecords(selectedRecords, planning.getLocalId());
        dataProvider.setIsFolder(isFolder);

        PlanningTreeNode node = dataProvider.getLastNode();
        getData().openFolder(node);

        Services.getEventBus().fireEvent(new HideProgresMaskEvent(getEventIdentifier(), Services.getTranslations().loading()), this);
    }

    /**
     * Keeps only the detail records marked selected, in their original order.
     */
    private List<DetailModel> getSelectedRecords(List<DetailModel> allRecords) {
        List<DetailModel> result = new ArrayList<>();
        for (DetailModel record : allRecords) {
            if (record.getIsSelected()) {
                result.add(record);
            }
        }
        return result;
    }

    /**
     * Dropped records are refused while a briefing exists. Holding shift while dropping more than
     * one node asks for a group through CreateGroupAfterDropEvent, which this grid handles itself.
     * Any other drop adds the nodes as plannings at the drop index.
     */
    private void onRecordsDropped(FolderDropEvent event) {
        if (Services.DATA_MODULES.getPlanningDataModule().isBriefingExists()) {
            SC.say(Services.getTranslations().warning(), Services.getTranslations().planningIsNotPossibleBriefingExist());
        } else if (EventHandler.shiftKeyDown() && event.getNodes().length > 1) {
            GroupInputData data = new GroupInputData();
            data.setEventIdentifier(getEventIdentifier());
            data.setBucketTreeNodes(NodesUtils.nodesToBucketTreeNodes(event.getNodes()));
            data.setDocumentId(documentId);
            Services.getEventBus().fireEvent(new CreateGroupAfterDropEvent(data), this);
        } else {
            TreeNode[] nodes = event.getNodes();
            addNodesToPlanningGrid(NodesUtils.nodesToBucketTreeNodes(nodes), event.getIndex(), event.getFolder());
        }
    }


    /**
     * The group helper is created on first use and reused afterwards; it decides whether the group
     * can be created.
     */
    public void createGroup(PlanningGroupInputData inputData) {
        if (planningGroup == null) {
            planningGroup = new PlanningGroupHelper(this);
        }

        planningGroup.tryToCreateGroup(inputData);
    }

    /**
     * Fires RecordDroppedEvent before the provider creates the nodes for the current document at
     * the given index and folder, then redraws and returns the new nodes.
     */
    public List<PlanningTreeNode> addNodesToPlanningGrid(List<BucketTreeNode> bucketTreeNodes, int index, TreeNode droppedOnFolder) {
        droppedFolder = droppedOnFolder;
        Services.getEventBus().fireEvent(new RecordDroppedEvent(getEventIdentifier(), bucketTreeNodes, index), this);
        List<PlanningTreeNode> planningNodes = dataProvider.addDraggedRecords(bucketTreeNodes, index, documentId, droppedOnFolder);
        redraw();
        return planningNodes;
    }

    /**
     * Makes sure the widget's browser-side object exists before calling hideComponentMask on it by
     * ID.
     */
    private void onSubBucketsLoaded() {
        getOrCreateJsObj();
        JSOHelper.eval(getID() + ".hideComponentMask()");
    }

    /**
     * Does nothing after a drag completes from this grid.
     */
    @Override
    protected void onRecordsDragComplete(List<BucketTreeNode> records) {
    }

    /**
     * Opening a node has no extra effect here.
     */
    @Override
    protected void onNodeOpened(TreeNode node) {
    }

    public PlanningDataProvider getDataProvider() {
        return dataProvider;
    }

    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    /**
     * Returns the plannings of the selected rows, skipping rows without one; getSelectedObjects
     * returns this same list.
     */
    public List<Planning> getSelectedPlanning() {
        List<Planning> result = new ArrayList<>();
        ListGridRecord[] records = getSelectedRecords();
        for (ListGridRecord record : records) {
            PlanningTreeNode node = (PlanningTreeNode) record;
            if (node != null && node.getPlanning() != null) {
                result.add(node.getPlanning());
            }
        }
        return result;
    }

    @Override
    public List<? extends EntityClass> getSelectedObjects() {
        return getSelectedPlanning();
    }

    /**
     * "createSubPlanning" takes the chooser config, plugin name and method from the menu item.
     * "allRecordsCheck" and "selectedRecordsCheck" fire a planned-bucket check, and the identifier
     * tells which scope to check. Other identifiers are ignored.
     */
    @Override
    public void onMenuClick(MenuItem menuItem) {
        if ("createSubPlanning".equals(menuItem.getIdentifier())) {
            createSubPlanning(menuItem.getParameters(), menuItem.getMappedName(), menuItem.getMethod());

        } else if ("allRecordsCheck".equals(menuItem.getIdentifier()) ||
                "selectedRecordsCheck".equals(menuItem.getIdentifier())) {
            Services.getEventBus().fireEvent(new CheckPlannedBucketEvent(getEventIdentifier(), menuItem.getIdentifier()), this);
        }
    }

    /**
     * Content-metadata values whose editor type is CHECKBOX get an inline checkbox, and values
     * still LOADING get a loading icon. Everything else falls back to the default component.
     */
    @Override
    protected Canvas createRecordComponent(final ListGridRecord record, Integer colNum) {
        final ListGridField field = getField(colNum);
        final CalculatedColumnValue cvalue = (CalculatedColumnValue) record.getAttributeAsObject(field.getName() + "_" + "object");

        if (cvalue != null) {
            if (cvalue.getType() == CalculatedColumnValue.ValueType.CONTENT_METADATA && cvalue.getMetaData() != null) {
                Editor editor = ConstantsLib.getApplicationData().
                        getEditor(cvalue.getMetaData().getKey(), cvalue.getMetaData().getEntityContentMetaDataId());

                if (editor != null && editor.getType() == Editor.EditorType.CHECKBOX) {
                    final CheckboxItem checkbox = DynamicFormsUtils.createCheckbox("", 20);
                    checkbox.setShowLabel(false);

                    // Starts from the pending new value if the column was already changed, and
                    // otherwise from the stored metadata value. Only a case-insensitive "true"
                    // counts as checked.
                    boolean checked = (cvalue.isChanged() ?
                            TRUE_STR.equalsIgnoreCase(cvalue.getNewValue()) :
                            TRUE_STR.equalsIgnoreCase(cvalue.getMetaData().getValue()));

                    // Disabled only when the field is explicitly not editable; an unset canEdit
                    // leaves the checkbox enabled.
                    checkbox.setDisabled(Boolean.FALSE.equals(field.getCanEdit()));
                    checkbox.setValue(checked);

                    checkbox.addChangeHandler(new ChangeHandler() {
                        public void onChange(ChangeEvent event) {
                            // A change event fires before the item's value is updated, so negating
                            // the current value gives the new state. For example, unchecked
                            // (false) is stored as "true".
                            cvalue.setNewValue(!checkbox.getValueAsBoolean() + "");
                            cvalue.setChanged(true);

                            // Writes the value object back onto the record so later reads of the
                            // attribute see the change.
                            record.setAttribute(field.getName() + "_" + "object", cvalue);

                            // Marks the planning as changed in the data module and announces it,
                            // as a cell edit does.
                            Services.DATA_MODULES.getPlanningDataModule().
                                    setPlanningChanged(((PlanningTreeNode) record).getPlanning(), true);
                            Services.getEventBus().fireEvent(new PlanningChangedEvent(getEventIdentifier()), this);
                        }
                    });
                    return CalculatedColumnsUtils.getCanvasWithCheck(checkbox);
                }
                return super.createRecordComponent(record, colNum);

            } else if (cvalue.getType() == CalculatedColumnValue.ValueType.LOADING) {
                return CalculatedColumnsUtils.getCanvasWithLoadingIco();
            }
        }

        return super.createRecordComponent(record, colNum);
    }

    /**
     * Returns a new mutable list holding the selected rows.
     */
    @Override
    public List<? extends ListGridRecord> getSelectedListGridRecords() {
        return new ArrayList<>(Arrays.asList(getSelectedRecords()));
    }

    /**
     * Context menu items are enabled only while a row is selected.
     */
    @Override
    public MenuItemIfFunction getMenuItemIfFuncion() {
        return new MenuItemIfFunction() {
            @Override
            public boolean execute(Canvas target, Menu menu, com.smartgwt.client.widgets.menu.MenuItem item) {
                return getSelectedRecord() != null;
            }
        };
    }

    @Override
    public void onDoubleClicked(RecordDoubleClickEvent event) {
    }

    /**
     * Sets callingPlace before selecting, so the selection event this causes reports where the
     * change came from.
     */
    public void selectRecords(Record[] array, BriefingPlanningChangeEvent.CallingPlaceType callingPlace) {
        this.callingPlace = callingPlace;
        selectRecords(array);
    }

    /**
     * Turns the selection handler off while it syncs. It first removes rows whose planning is no
     * longer in the data module's list, then adds or reselects rows for each listed planning, and
     * turns the handler back on. A null list leaves the rows as they are.
     */
    public void updateSelection() {
        selectionChangedEventEnabled = false;
        List<Planning> plannings = Services.DATA_MODULES.getPlanningDataModule().getListOfPlanningsAndChildren(false);
        if (plannings != null) {
            removeNotExistingRecords(plannings);

            for (Planning planning : plannings) {
                updateExistingRecords(planning);
            }
        }
        selectionChangedEventEnabled = true;
    }

    /**
     * Walks backwards, so removing a node does not shift the indices still to be visited.
     */
    private void removeNotExistingRecords(List<Planning> plannings) {
        RecordList records = getRecordList();
        if (records != null) {
            for (int i = records.getLength() - 1; i >= 0; i--) {
                PlanningTreeNode node = (PlanningTreeNode) records.get(i);
                // A row stays only if its planning equals one in the list; everything else is
                // removed from the tree.
                if (!plannings.contains(node.getPlanning())) {
                    getTree().remove(node);
                }
            }
        }
    }

    private void updateExistingRecords(Planning planning) {
        PlanningTreeNode record = (PlanningTreeNode) getRecordForPlanning(planning.getLocalId());
        // add a record for a planning of a real grid element that is not in the tree yet
        if (record == null
                && planning.getParentPlanning() != null
                && "REALGRIDELEMENT".equals(planning.getParentPlanning().getEntityIdentifier())) {
            List<Planning> planningList = new ArrayList<>();
            planningList.add(planning);
            List<PlanningTreeNode> nodes = dataProvider.addPlanningList(planningList);
            if (!nodes.isEmpty()) {
                record = nodes.get(0);
            }
        }

        // The row's selection follows the planning's own selected flag.
        if (record != null) {
            if (record.getPlanning().isSelected()) {
                selectRecord(record);
            } else {
                deselectRecord(record);
            }
        }
    }

    /**
     * Tells the shared tree code that this grid holds planning content.
     */
    @Override
    public ConstantsLib.ContentType getContentType() {
        return ConstantsLib.ContentType.PLANNING;
    }
}
