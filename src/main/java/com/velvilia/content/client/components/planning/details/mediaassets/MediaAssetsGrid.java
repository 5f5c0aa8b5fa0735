/*
 * Shows the media assets of the currently loaded planning as draggable tiles and keeps them in
 * step with planning, briefing, data-provider and editor events on the shared event bus. Handlers
 * are registered once from the constructor, and all but the briefing handler act only when the
 * event carries this grid's identifier. Loading a planning stores it in loadedPlanning and asks
 * the data provider for data; setData then orders the models, selected ones first and then by
 * planning sequence, and builds one tile per model. Dragging a tile renumbers sequences from the
 * new tile order, rebuilds the tiles and fires a detail-changed event with all models and the
 * selected records. loadedPlanning is the shared state that editing, filtering, selection marking
 * and outgoing events all read.
 */
package com.velvilia.content.client.components.planning.details.mediaassets;

import com.velvilia.content.client.components.dataprovidercombo.DataProviderDefaultSelectedEvent;
import com.velvilia.content.client.components.dataprovidercombo.DataProviderDefaultSelectedHandler;
import com.velvilia.content.client.components.dataprovidercombo.DataProviderLoadedMediaAssetsEvent;
import com.velvilia.content.client.components.dataprovidercombo.DataProviderLoadedMediaAssetsHandler;
import com.velvilia.content.client.components.details.editor.EntityEditorWindow;
import com.velvilia.content.client.components.details.editor.events.MediaAssetSavedEvent;
import com.velvilia.content.client.components.details.editor.events.MediaAssetSavedHandler;
import com.velvilia.content.client.components.details.events.DeleteContentEvent;
import com.velvilia.content.client.components.details.events.DeleteContentHandler;
import com.velvilia.content.client.components.details.events.DetailGridSelectionChangedEvent;
import com.velvilia.content.client.components.details.events.EntityTypeCheckboxChangedEvent;
import com.velvilia.content.client.components.details.events.EntityTypeCheckboxChangedHandler;
import com.velvilia.content.client.components.details.mediaassets.MediaAssetItem;
import com.velvilia.content.client.components.details.mediaassets.MediaAssetModel;
import com.velvilia.content.client.components.details.mediaassets.MediaAssetPreviewWindow;
import com.velvilia.content.client.components.details.mediaassets.MediaAssetsBaseGrid;
import com.velvilia.content.client.components.details.mediaassets.TileLayoutComparator;
import com.velvilia.content.client.components.details.mediaassets.events.AddMediaAssetItemEvent;
import com.velvilia.content.client.components.details.mediaassets.events.AddMediaAssetItemHandler;
import com.velvilia.content.client.components.details.mediaassets.events.EditMediaAssetItemEvent;
import com.velvilia.content.client.components.details.mediaassets.events.EditMediaAssetItemHandler;
import com.velvilia.content.client.components.details.mediaassets.events.MediaAssetSelectionChangedEvent;
import com.velvilia.content.client.components.details.mediaassets.events.MediaAssetSelectionChangedHandler;
import com.velvilia.content.client.components.details.mediaassets.events.MediaAssetShowPreviewEvent;
import com.velvilia.content.client.components.details.mediaassets.events.MediaAssetShowPreviewHandler;
import com.velvilia.content.client.components.detailsgrid.DetailModel;
import com.velvilia.content.client.components.documentsgrid.events.DocumentChangeSelectionEvent;
import com.velvilia.content.client.components.documentsgrid.events.DocumentChangeSelectionHandler;
import com.velvilia.content.client.components.entitycombobox.EntityType;
import com.velvilia.content.client.components.planning.briefing.events.BriefingSelectionChangedEvent;
import com.velvilia.content.client.components.planning.briefing.events.BriefingSelectionChangedHandler;
import com.velvilia.content.client.components.planning.briefing.interfaces.ISelectable;
import com.velvilia.content.client.components.planning.events.PlanningReloadEvent;
import com.velvilia.content.client.components.planning.events.PlanningReloadHandler;
import com.velvilia.content.client.components.planning.events.PlanningRemovedRecordsEvent;
import com.velvilia.content.client.components.planning.events.PlanningRemovedRecordsHandler;
import com.velvilia.content.client.components.planning.events.PlanningSelectionChangedEvent;
import com.velvilia.content.client.components.planning.events.PlanningSelectionChangedHandler;
import com.velvilia.content.client.components.planning.treegrid.PlanningTreeNode;
import com.velvilia.content.client.dynamicgui.components.events.DynamicDataLoadedEvent;
import com.velvilia.content.client.dynamicgui.components.events.DynamicDataLoadedEventHandler;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.Optional;
import com.velvilia.content.shared.bucket.EntityClass;
import com.velvilia.content.shared.config.MenuItem;
import com.velvilia.content.shared.config.TabConfig;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.dataprovider.DataProvider;
import com.velvilia.content.shared.entities.Entity;
import com.velvilia.content.shared.mediaasset.MediaAsset;
import com.velvilia.content.shared.planning.EntityPlanningReference;
import com.velvilia.content.shared.planning.Planning;
import com.smartgwt.client.types.DragAppearance;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.events.DragRepositionStopEvent;
import com.smartgwt.client.widgets.events.DragRepositionStopHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.grid.events.RecordDoubleClickEvent;
import com.smartgwt.client.widgets.menu.Menu;
import com.smartgwt.client.widgets.menu.MenuItemIfFunction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MediaAssetsGrid extends MediaAssetsBaseGrid {
    /**
     * Planning whose assets are shown. It is replaced by loadData and set to null only by
     * clearGrid, so emptying the grid on a selection change, record removal or reload keeps the
     * previous planning here.
     */
    private Planning loadedPlanning;
    /**
     * Created on the first preview request and reused for later ones, so at most one preview
     * window exists per grid.
     */
    private MediaAssetPreviewWindow previewWindow;

    public MediaAssetsGrid(TabConfig tabConfig, String eventIdentifier) {
        super(tabConfig, eventIdentifier, true);
        // Registration happens here, once per instance, after the base grid is built, so every
        // handler below is bound to this grid's event identifier.
        setEventListeners();
    }

    /**
     * Shared path for briefing selections. A null planning empties the grid; otherwise the
     * planning is loaded.
     */
    private void planningSelectionChanged(Planning planning) {
        // The entity-type filter is reset before each load or empty, so a filter chosen for the
        // previous planning does not carry over.
        getDataProvider().setLastEntityFilter("");

        if(null == planning)
            getDataProvider().setEmptyData(loadedPlanning);
        else
            loadData(planning);

    }

    /**
     * Same steps as planningSelectionChanged, but the planning comes from the tree node; a null
     * node means nothing is selected in the planning tree.
     */
    private void onPlanningSelectionChanged(PlanningSelectionChangedEvent event){
        getDataProvider().setLastEntityFilter("");

        if (null == event.getNode()) {
            getDataProvider().setEmptyData(loadedPlanning);
        } else {
            loadData(event.getNode().getPlanning());
        }

    }


    /**
     * Empties the grid only when one of the removed tree nodes is the loaded planning, matched by
     * comparing the node id with the planning's local id. An empty list or a null loadedPlanning
     * changes nothing.
     */
    protected void onPlanningRecordsRemoved(List<PlanningTreeNode> removedRecords){
        if (null != loadedPlanning) {
            for (PlanningTreeNode node : removedRecords) {
                if (node.getNodeId().equals(loadedPlanning.getLocalId())) {
                    getDataProvider().setEmptyData(loadedPlanning);
                    // The first match is enough, so the loop stops there and later nodes are not
                    // checked.
                    return;
                }
            }
        }
    }

    @Override
    public void loadData(EntityClass planning) {
        // Stored before the provider request, so the code here that reads loadedPlanning (sequence
        // lookup in setData, setAdditionalProperties, the outgoing events) refers to this
        // planning. A null argument is allowed by the cast and is what the default-provider
        // handler passes when nothing was loaded.
        loadedPlanning = (Planning)planning;
        getDataProvider().getData(planning);
    }

    @Override
    public void setData(List<MediaAssetModel> records) {
        // Existing tiles are removed first, so each call replaces the grid's contents rather than
        // adding to them.
        clearChildren();

        // The list passed in is sorted in place, so the caller's list order changes too.
        sortMediaAssetsByPlanningSequence(records);

        createMediaAssetItems(records);
    }

    /**
     * Does not reorder anything; it only copies each model's sequence from the loaded planning so
     * the comparator below has values to compare.
     */
    private void sortMediaAssets(List<MediaAssetModel> records){
        for(MediaAssetModel mediaAssetModel : records){
            setMediaAssetInPlanningSeq(mediaAssetModel, loadedPlanning);
        }
    }

    /**
     * Takes the sequence from the first planning reference with the same identifier whose active
     * value is above zero. Models with no such reference, or any model when the planning or its
     * list is null, keep the sequence they already had.
     */
    private void setMediaAssetInPlanningSeq(MediaAssetModel mediaAssetModel, Planning planning){
        if(null == planning || planning.getMediaAssetList() == null)
            return;

        for(EntityPlanningReference mediaAsset : planning.getMediaAssetList()){
            if(mediaAsset.getIdentifier().equals(mediaAssetModel.getIdentifier()) && mediaAsset.getActive() > 0){
                mediaAssetModel.setSequence(mediaAsset.getSequence());
                return;
            }
        }
    }

    private void sortMediaAssetsByPlanningSequence(List<MediaAssetModel> records){
        sortMediaAssets(records);
        // selected assets first, then by planning sequence
        Collections.sort(records, new Comparator<MediaAssetModel>() {
            @Override
            public int compare(MediaAssetModel o1, MediaAssetModel o2) {
                // Boolean.compareTo puts true after false, so comparing b2 against b1 reverses
                // that and selected models come first. Example: o1 selected and o2 not gives
                // false.compareTo(true), which is negative, so o1 sorts ahead.
                Boolean b1 = o1.getIsSelected();
                Boolean b2 = o2.getIsSelected();
                int xComp = b2.compareTo(b1);
                if (xComp != 0) return xComp;
                // Within the same selection state, lower sequence comes first; equal sequences
                // compare as 0, so those models keep their incoming order because Collections.sort
                // is stable.
                if (o1.getSequence() > o2.getSequence())
                    return 1;
                else if (o1.getSequence() < o2.getSequence())
                    return -1;
                else
                    return 0;
            }
        });
    }

    /**
     * Builds one tile per model, in list order, so the tile order matches the sorted order.
     */
    private void createMediaAssetItems(List<MediaAssetModel> records){
        MediaAssetItem item;
        for (MediaAssetModel ma : records) {
            item = new MediaAssetItem(ma, getEventIdentifier(),  true);
            item.setCanDragReposition(true);
            // The dragged tile itself moves, rather than an outline, while it is being
            // repositioned.
            item.setDragAppearance(DragAppearance.TARGET);
            item.addDragRepositionStopHandler(new DragRepositionStopHandler() {
                public void onDragRepositionStop(DragRepositionStopEvent event) {
                    // Runs after every finished drag, and that rebuilds the whole tile set from
                    // the new positions.
                    onDragReposition((MediaAssetItem) event.getSource());
                }
            });
            // The tile goes both into the children list, which getData, selection and sequencing
            // read, and into the tile layout for display; the two must stay in step.
            getChildrenList().add(item);
            addTile(item);
        }
    }

    /**
     * Reads the models straight from the tiles in children order. Every child is cast to
     * MediaAssetItem, so the children list must hold only media-asset tiles.
     */
    public List<MediaAssetModel> getData() {
        List<MediaAssetModel> result = new ArrayList<MediaAssetModel>();
        List<Canvas> children = getItems();
        MediaAssetItem item;
        Canvas child;
        for (int i = 0; i < children.size(); i++) {
            child = children.get(i);
            item = (MediaAssetItem) child;
            result.add(item.getModel());
        }

        return result;
    }

    /**
     * Same models as getData, widened to DetailModel for the detail-changed event.
     */
    public List<DetailModel> getAll() {
        List<DetailModel> result = new ArrayList<DetailModel>();
        List<MediaAssetModel> dataList = getData();
        for(MediaAssetModel model: dataList)
            result.add(model);

        return result;
    }

    /**
     * The steps must run in this order: sort the tiles by layout, number them, read the models,
     * and only then clear. getItems returns the children list itself, so the sort reorders it in
     * place, and clearing before getData would leave no models to rebuild from.
     */
    private void rearrangeTiles(){
        List<Canvas> children = getItems();
        Collections.sort(children, new TileLayoutComparator());
        setSequencesByOrder(children);
        List<MediaAssetModel> records = getData();
        // The tiles are rebuilt from the same model objects, so models keep their new sequence and
        // selection state.
        clearChildren();
        createMediaAssetItems(records);
    }

    /**
     * The sequence is the position in the sorted list. Example: tiles sorted as A, B, C get
     * sequences 0, 1 and 2. Children that are not media-asset tiles are skipped but still use up
     * an index.
     */
    private void setSequencesByOrder(List<Canvas> children){
        for(int n = 0 ; n < children.size(); n++){
            if(children.get(n) instanceof MediaAssetItem){
                MediaAssetModel model = ((MediaAssetItem) children.get(n)).getModel();
                model.setSequence(n);
            }
        }
    }



    @Override
    public void setEventListeners() {
        // Base-class listeners are registered before this grid's own, so both sets handle the
        // events they share.
        super.setEventListeners();

        setPlanningsEventListeners();

        Services.getEventBus().addHandler(MediaAssetShowPreviewEvent.TYPE,
                new MediaAssetShowPreviewHandler() {
                    @Override
                    public void onMediaAssetShowPreviewEvent(MediaAssetShowPreviewEvent event) {
                        // Every handler compares the event's identifier with this grid's, so
                        // several grids can share one event bus without reacting to each other's
                        // events.
                        if(event.getEventIdentifier().equals(getEventIdentifier())) {
                            onMediaAssetShowPreview(event.getModel());
                        }
                    }
                });

        Services.getEventBus().addHandler(MediaAssetSelectionChangedEvent.TYPE,
                new MediaAssetSelectionChangedHandler() {
                    @Override
                    public void onMediaAssetSelectionChangedEvent(MediaAssetSelectionChangedEvent event) {
                        if(event.getEventIdentifier().equals(getEventIdentifier())) {
                            onMediaAssetsSelectionChanged(event);
                        }
                    }
                });

        Services.getEventBus().addHandler(EntityTypeCheckboxChangedEvent.TYPE,
                new EntityTypeCheckboxChangedHandler(){
                    @Override
                    public void onEntityTypeCheckboxChanged(EntityTypeCheckboxChangedEvent event) {
                        if(event.getEventIdentifier().equals(getEventIdentifier())) {
                            onEntityTypeChanged(event.getEventType(), event.getEntityType());
                        }
                    }
                });

        Services.getEventBus().addHandler(DynamicDataLoadedEvent.TYPE, new DynamicDataLoadedEventHandler() {
            @Override
            public void onDataLoadedEvent(DynamicDataLoadedEvent event) {
                if(event.getEventIdentifier().equals(getEventIdentifier())) {
                    // Data loaded for this identifier and a document selection change both clear
                    // the grid and forget the loaded planning.
                    clearGrid();
                }
            }
        });

        Services.getEventBus().addHandler(DocumentChangeSelectionEvent.TYPE, new DocumentChangeSelectionHandler() {
            @Override
            public void onChangeAppDocument(DocumentChangeSelectionEvent event) {
                if(event.getEventIdentifier().equals(getEventIdentifier())) {
                    clearGrid();
                }
            }
        });

        setDataProvidersEvent();
        setEditingListeners();
    }

    private void setPlanningsEventListeners() {
        // Planning-tree events: reload, selection change and record removal, each limited to this
        // grid's identifier.
        Services.getEventBus().addHandler(PlanningReloadEvent.TYPE, new PlanningReloadHandler() {
            @Override
            public void onPlanningReloadEvent(PlanningReloadEvent event) {
                if(event.getEventIdentifier().equals(getEventIdentifier())) {
                    onPlanningReloaded();
                }
            }
        });

        Services.getEventBus().addHandler(PlanningSelectionChangedEvent.TYPE, new PlanningSelectionChangedHandler() {
            @Override
            public void onSelectionChanged(PlanningSelectionChangedEvent event) {
                if(event.getEventIdentifier().equals(getEventIdentifier())) {
                    onPlanningSelectionChanged(event);
                }
            }
        });

        Services.getEventBus().addHandler(PlanningRemovedRecordsEvent.TYPE, new PlanningRemovedRecordsHandler() {
            @Override
            public void onPlanningRemovedRecordsEvent(PlanningRemovedRecordsEvent event) {
                if (getEventIdentifier().equals(event.getEventIdentifier())) {
                    onPlanningRecordsRemoved(event.getRemovedRecords());
                }
            }
        });
        // Briefing events are not limited by identifier, so any briefing selection or clearing
        // anywhere reloads or empties this grid.
        Services.getEventBus().addHandler(BriefingSelectionChangedEvent.TYPE, new BriefingSelectionChangedHandler() {
            @Override
            public void onSelectionCleared(BriefingSelectionChangedEvent event) {
                onBriefingSelectionChanged(event.getSelectedElements());
            }

            @Override
            public void onSelected(BriefingSelectionChangedEvent event) {
                onBriefingSelectionChanged(event.getSelectedElements());
            }
        });
    }
    /**
     * Only the first selected element's planning is used. A null or empty selection gives null,
     * which empties the grid.
     */
    private void onBriefingSelectionChanged(List<ISelectable> selectedElements){
        Planning planning = null;
        if(!Optional.isNullOrEmpty(selectedElements)) {
            planning = selectedElements.get(0).getPlanning();
        }
        planningSelectionChanged(planning);
    }


    /**
     * Provider events: loaded assets are merged into the grid, and choosing a default media-asset
     * provider reloads the current planning.
     */
    private void setDataProvidersEvent(){
        Services.getEventBus().addHandler(DataProviderLoadedMediaAssetsEvent.TYPE,
                new DataProviderLoadedMediaAssetsHandler(){
                    @Override
                    public void onDataProviderLoadedMediaAssets(DataProviderLoadedMediaAssetsEvent event) {
                        if(event.getEventIdentifier().equals(getEventIdentifier())) {
                            onDataProviderMediaLoaded(event.getMediaAssets(), event.getDataProvider());
                        }
                    }
                });


        Services.getEventBus().addHandler(DataProviderDefaultSelectedEvent.TYPE,
                new DataProviderDefaultSelectedHandler(){
                    @Override
                    public void onDataProviderDefaultSelectedEvent(DataProviderDefaultSelectedEvent event) {
                        if(event.getEventIdentifier().equals(getEventIdentifier()) &&
                                event.getEntityType() == EntityType.MEDIA_ASSET) {
                            loadData(loadedPlanning);
                        }
                    }
                });
    }



    /**
     * Editing events: add, edit, save and delete, all limited to this grid's identifier.
     */
    private void setEditingListeners(){
        Services.getEventBus().addHandler(AddMediaAssetItemEvent.TYPE, new AddMediaAssetItemHandler() {
            @Override
            public void onAddMediaAssetItemEvent(AddMediaAssetItemEvent event) {
                if (getEventIdentifier().equals(event.getEventIdentifier())) {
                    onAddMediaAssetItem(event.getEntities());
                }
            }
        });

        Services.getEventBus().addHandler(EditMediaAssetItemEvent.TYPE, new EditMediaAssetItemHandler() {
            @Override
            public void onEditMediaAssetItem(EditMediaAssetItemEvent event) {
                if (getEventIdentifier().equals(event.getEventIdentifier())) {
                    onEditMediaAsset(event.getEntities(), event.getSelectedRecords());
                }
            }
        });

        Services.getEventBus().addHandler(MediaAssetSavedEvent.TYPE, new MediaAssetSavedHandler() {
            @Override
            public void onMediaAssetSaved(MediaAssetSavedEvent event) {
                // Saved events are matched against the identifier with "PLANNING" appended, which
                // is the identifier this class gives to the editor windows it opens, so only saves
                // from those windows are handled here.
                if (event.getEventIdentifier().equals(getEventIdentifier() + "PLANNING")) {
                    onMediaAssetsSavedEvent(event.getMediaAssets(), event.getOperation());
                }
            }
        });

        Services.getEventBus().addHandler(DeleteContentEvent.TYPE, new DeleteContentHandler() {
            @Override
            public void onDeleteContentEvent(DeleteContentEvent event) {
                if (event.getEventIdentifier().equals(getEventIdentifier())) {
                    // A delete for this identifier is acted on only when it targets media assets.
                    if (event.getContentType() == ConstantsLib.ContentType.MEDIA_ASSET) {
                        deleteContent();
                    }
                }
            }
        });
    }

    private void deleteContent() {
        getDataProvider().deleteData();
    }




    private void onDataProviderMediaLoaded(List<MediaAsset> mediaAssets, DataProvider dataProvider){
        // Hands the loaded assets, the source provider, this grid's provider and the grid itself
        // to the helper, which adds them to the grid.
        getDataProvidersDataHelper().addDataToGrid(dataProvider, getDataProvider(), mediaAssets, this);
    }

    public void clearGrid() {
        // Unlike the selection-change paths, this clears the remembered planning too, so later add
        // or filter requests find no planning.
        loadedPlanning = null;

        getDataProvider().setEmptyData(null);
    }
    private void onMediaAssetsSavedEvent(List<MediaAsset> mediaAssets, EntityEditorWindow.EntityEditorOperation operation){
        // An edit operation updates the assets in the provider; any other operation, such as an
        // insert, adds them.
        if(operation == EntityEditorWindow.EntityEditorOperation.EDIT_MEDIA_ASSET)
            getDataProvider().updateMediaAssets(mediaAssets);
        else
            getDataProvider().addMediaAssets(mediaAssets);
    }

    private void onEditMediaAsset(List<Entity> entities, List<ListGridRecord> list){
        // Only the first selected record is edited, and it must be a MediaAssetModel for the cast
        // to succeed. A null or empty selection does nothing.
        if(list != null && !list.isEmpty()) {
            ListGridRecord record = list.get(0);
            MediaAssetModel model = (MediaAssetModel) record;

            // The window is given the "PLANNING" identifier, so its save event reaches the saved
            // handler registered above.
            EntityEditorWindow bucketEditor = new EntityEditorWindow(model.getMediaAsset(),
                    EntityEditorWindow.EntityEditorOperation.EDIT_MEDIA_ASSET, getEventIdentifier() + "PLANNING",
                    loadedPlanning.getBucket(), entities);
            bucketEditor.show();
        }
    }

    private void onAddMediaAssetItem(List<Entity> entities){
        // A new asset needs a loaded planning with a bucket to go into; without one the user is
        // shown a message asking for a parent bucket instead of the editor.
        if(null != loadedPlanning && loadedPlanning.getBucket() != null) {

            // A null asset together with the insert operation opens the editor for a new asset.
            EntityEditorWindow bucketEditor = new EntityEditorWindow((MediaAsset) null,
                    EntityEditorWindow.EntityEditorOperation.INSERT_MEDIA_ASSET, getEventIdentifier() + "PLANNING",
                    loadedPlanning.getBucket(), entities);
            bucketEditor.show();
        } else {
            SC.say(Services.getTranslations().addSubBucketTitle(),
                    Services.getTranslations().selectParentBucket());
        }
    }


    private void onPlanningReloaded(){
        // Removes the tiles and empties the provider's data without a planning. loadedPlanning is
        // kept, so a later default-provider event can reload it.
        clearChildren();
        getDataProvider().setEmptyData(null);
    }

    private void onDragReposition(MediaAssetItem item){
        // The model is read before the rebuild, because rearrangeTiles replaces the dragged tile;
        // the model object survives and still holds the identifier and selection state.
        MediaAssetModel model = item.getModel();
        rearrangeTiles();
        sendDetailChangedEvent(model.getIdentifier(), model.getIsSelected());
    }


    private void onEntityTypeChanged(EntityTypeCheckboxChangedEvent.EntityEventType eventType, String entityType){
        // Filters only for media-asset checkbox events and only while a planning is loaded, using
        // that planning's bucket.
        if(eventType == EntityTypeCheckboxChangedEvent.EntityEventType.MEDIAASSET_EVENT && null != loadedPlanning) {
            getDataProvider().filterByEntityType(entityType, this, loadedPlanning.getBucket());
        }
    }

    private void onMediaAssetsSelectionChanged(MediaAssetSelectionChangedEvent event){
        // The selection helper updates the selection state of the grid's tiles; the event that
        // follows reads the clicked tile's model after that update.
        getSelectionHelper().selectionChanged(
                event.getModel(),
                event.getCheckboxClicked(),
                event.getMediaAssetItem(),
                getChildrenList());

        sendDetailChangedEvent(event.getMediaAssetItem().getModel().getIdentifier(),
                event.getMediaAssetItem().getModel().getIsSelected());
    }


  private void sendDetailChangedEvent(String identifier, boolean isSelected){
      // The event carries the changed asset, the loaded planning (which may be null) and every
      // model in the grid, not just the changed one.
      DetailGridSelectionChangedEvent event = new DetailGridSelectionChangedEvent(
              DetailGridSelectionChangedEvent.DetailGridEventType.MEDIA_ASSETS_CHANGED, identifier, isSelected,
              loadedPlanning, getAll(), getEventIdentifier());

      // Selected records are computed from the current tiles at send time, taking into account
      // whether the selection checkbox is shown.
      List<ListGridRecord> selectedRecords = getSelectionHelper().getSelectedRecords(getChildrenList(), isShowSelectionCheckbox());
      event.setSelectedRecords(selectedRecords);
      Services.getEventBus().fireEvent(event, this);
  }

    private void onMediaAssetShowPreview(MediaAssetModel model){

        showPreviewWindow(model);
    }
    private void showPreviewWindow(MediaAssetModel model){
        if(null == previewWindow){
            previewWindow = new MediaAssetPreviewWindow();
        }
        // Shows the given model in the shared window, whether it was just created or already
        // existed.
        previewWindow.showWindow(model);
    }

    public Planning getLoadedPlanning() {
        return loadedPlanning;
    }

    /**
     * Returns the live children list, not a copy, so callers that sort or change it change the
     * grid's own order.
     */
    public List<Canvas> getItems() {
        return getChildrenList();
    }

    /**
     * Refreshes existing tiles in place, looking each one up by identifier in modelList. Tiles
     * with no matching model are left as they are, and models with no tile are not added.
     */
    @Override
    public void updateData(List<MediaAssetModel> modelList){
        MediaAssetItem item;
        MediaAssetModel model;
        for (Canvas child : getChildrenList()) {
            item = (MediaAssetItem) child;
            model = getDataProvider().getMediaAssetModel(item.getModel().getIdentifier(), modelList);
            if (model != null) {
                item.updateItem(model);
            }
        }
    }

    @Override
    protected void setAdditionalProperties(MediaAssetModel model) {
        // A model counts as selected exactly when the planning data module reports it in the
        // loaded planning, and setData puts selected models ahead of the rest.
        boolean inPlanning = Services.DATA_MODULES.getPlanningDataModule().mediaAssetInPlanning(
                model.getIdentifier(), loadedPlanning);

        model.setIsSelected(inPlanning);
    }

    @Override
    public EntityClass getEntityClass() {
        // The loaded planning is this grid's owning entity; it is null when nothing is loaded.
        return loadedPlanning;
    }

    @Override
    public List<? extends EntityClass> getSelectedObjects() {
        return getSelectedMediaAssets();
    }

    @Override
    public void onMenuClick(MenuItem menuItem) {
        //Unused
    }

    @Override
    public List<? extends ListGridRecord> getSelectedListGridRecords() {
        // Computes the selection from the current tiles; when nothing is selected a new empty list
        // is returned.
        List<ListGridRecord> selectedRecords = getSelectionHelper().getSelectedRecords(getChildrenList(), isShowSelectionCheckbox());
        if(!selectedRecords.isEmpty()){
            return selectedRecords;
        }
        return new ArrayList<>();
    }

    @Override
    public MenuItemIfFunction getMenuItemIfFuncion() {
        // Every context-menu item is enabled, whatever the target or menu.
        return new MenuItemIfFunction() {
            public boolean execute(Canvas target, Menu menu, com.smartgwt.client.widgets.menu.MenuItem item) {
                return true;
            }
        };
    }

    @Override
    public void onDoubleClicked(RecordDoubleClickEvent event) {
        //UNUSED
    }

    @Override
    public ConstantsLib.ContentType getContentType() {
        // Identifies this grid's content as media assets; delete events use the same constant to
        // choose their target.
        return ConstantsLib.ContentType.MEDIA_ASSET;
    }
}
