/*
 * Abstract SmartGWT list grid that shows the detail records (buckets, texts, prices, cords, key
 * values, media assets) of one planning and keeps them in step with the shared event bus. Every
 * bus handler first compares the event's identifier with this grid's eventIdentifier, so only
 * events meant for this instance act. Briefing and planning-tree selections go through
 * afterSelectionChanged, which clears the grid, calls the subclass's loadData, or only hides the
 * loading mask. Removal, reload and bucket-tree deletion events empty or refresh the data provider
 * for the loaded planning. Drag reordering and checkbox edits are sent back out as sequence and
 * selection events. The handlers use dataProvider directly, so setDataProvider must be called
 * before such events arrive.
 */
package com.velvilia.content.client.components.planning.details;

import com.velvilia.content.client.components.details.ConfigurableDetailGrid;
import com.velvilia.content.client.components.details.DataProvidersDataHelper;
import com.velvilia.content.client.components.details.buckets.BucketModel;
import com.velvilia.content.client.components.details.cords.CordModel;
import com.velvilia.content.client.components.details.events.DetailGridSelectionChangedEvent;
import com.velvilia.content.client.components.details.events.DetailSequenceChangedEvent;
import com.velvilia.content.client.components.details.keyvalues.KeyValueModel;
import com.velvilia.content.client.components.details.mediaassets.MediaAssetModel;
import com.velvilia.content.client.components.details.prices.PriceModel;
import com.velvilia.content.client.components.details.texts.TextModel;
import com.velvilia.content.client.components.detailsgrid.DetailDataProvider;
import com.velvilia.content.client.components.detailsgrid.DetailModel;
import com.velvilia.content.client.components.documentsgrid.events.DocumentChangeSelectionEvent;
import com.velvilia.content.client.components.documentsgrid.events.DocumentChangeSelectionHandler;
import com.velvilia.content.client.components.planning.briefing.events.BriefingSelectionChangedEvent;
import com.velvilia.content.client.components.planning.briefing.events.BriefingSelectionChangedHandler;
import com.velvilia.content.client.components.planning.briefing.interfaces.ISelectable;
import com.velvilia.content.client.components.planning.events.HidePlanningLoadingMaskEvent;
import com.velvilia.content.client.components.planning.events.PlanningReloadEvent;
import com.velvilia.content.client.components.planning.events.PlanningReloadHandler;
import com.velvilia.content.client.components.planning.events.PlanningRemovedRecordsEvent;
import com.velvilia.content.client.components.planning.events.PlanningRemovedRecordsHandler;
import com.velvilia.content.client.components.planning.events.PlanningSelectionChangedEvent;
import com.velvilia.content.client.components.planning.events.PlanningSelectionChangedHandler;
import com.velvilia.content.client.components.planning.subplanning.event.SubPlannedRecordAddedEvent;
import com.velvilia.content.client.components.planning.subplanning.event.SubPlannedRecordAddedHandler;
import com.velvilia.content.client.components.planning.treegrid.PlanningTreeNode;
import com.velvilia.content.client.components.productstree.events.BucketsTreeRecordsDeletedEvent;
import com.velvilia.content.client.components.productstree.events.BucketsTreeRecordsDeletedHandler;
import com.velvilia.content.client.datamodules.events.PlanningLoadedEvent;
import com.velvilia.content.client.datamodules.events.PlanningLoadedHandler;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.ClientUtils;
import com.velvilia.content.client.utils.Optional;
import com.velvilia.content.client.utils.TreeGridUtils;
import com.velvilia.content.shared.config.TabConfig;
import com.velvilia.content.shared.fieldscontroller.FieldsController;
import com.velvilia.content.shared.planning.Planning;
import com.smartgwt.client.data.RecordList;
import com.smartgwt.client.types.SelectionStyle;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.grid.events.CellSavedEvent;
import com.smartgwt.client.widgets.grid.events.CellSavedHandler;
import com.smartgwt.client.widgets.grid.events.RecordDropEvent;
import com.smartgwt.client.widgets.grid.events.RecordDropHandler;
import com.smartgwt.client.widgets.tree.TreeGridField;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class DetailGrid extends ConfigurableDetailGrid {

	/**
	 * Planning whose details are shown; null once clearGrid has run. afterSelectionChanged
	 * compares it by reference, not by equals.
	 */
	private Planning loadedPlanning;

	private DetailDataProvider dataProvider;

	/**
	 * Key that every handler matches against the event's identifier; it is also sent on each event
	 * this grid fires.
	 */
	private String eventIdentifier;

	private DataProvidersDataHelper dataProvidersDataHelper = new DataProvidersDataHelper();

	public DetailGrid(TabConfig tabConfig, final String eventIdentifier) {
		super(tabConfig, eventIdentifier);

		this.eventIdentifier = eventIdentifier;

		setProperties();
	}

	private void setProperties() {
		this.setWidth100();
		this.setHeight100();
		this.setSelectionType(SelectionStyle.MULTIPLE);
		this.setCanResizeFields(true);
		// Reordering lets rows be dragged, which raises the RecordDrop event handled in
		// addDragDropEvents.
		this.setCanReorderRecords(true);
		this.setCanEdit(true);
		this.setCanGroupBy(false);
	}

	/**
	 * Subclasses fetch and show the details of the given planning. It is called on a new
	 * selection, after bucket-tree deletion and after a complex wizard save.
	 */
	protected abstract void loadData(final Planning selectedPlanning);

	@Override
	protected void setEventListeners() {
		super.setEventListeners();

		addDragDropEvents();

		addSelectionRelatedEvents();

		addPlanningEvents();

		addBucketsTreeEvents();
	}

	private void addDragDropEvents() {

		addRecordDropHandler(new RecordDropHandler() {
			@Override
			public void onRecordDrop(RecordDropEvent event) {
				// The index is the target row position among the grid's current records, before
				// the move.
				recordRepositioned(event.getDropRecords(), event.getIndex());
			}
		});
	}

	private void addBucketsTreeEvents() {
		Services.getEventBus().addHandler(BucketsTreeRecordsDeletedEvent.TYPE, new BucketsTreeRecordsDeletedHandler() {
			@Override
			public void onBucketsTreeRecordsDeletedEvent(BucketsTreeRecordsDeletedEvent event) {
				if (event.getEventIdentifier().equals(getEventIdentifier())) {
					onBucketsDeletedFromTree();
				}
			}
		});
	}

	private void addPlanningEvents() {
		Services.getEventBus().addHandler(PlanningRemovedRecordsEvent.TYPE, new PlanningRemovedRecordsHandler() {
			public void onPlanningRemovedRecordsEvent(PlanningRemovedRecordsEvent event) {
				// The comparison starts from this grid's identifier, so an event with a null
				// identifier is ignored rather than failing.
				if (eventIdentifier.equals(event.getEventIdentifier())) {
					onPlanningRecordsRemoved(event.getRemovedRecords());
				}
			}
		});

		Services.getEventBus().addHandler(PlanningLoadedEvent.TYPE, new PlanningLoadedHandler() {
			public void onPlanningLoadedEvent(PlanningLoadedEvent event) {
				if (event.getEventIdentifier().equals(eventIdentifier))
					planningLoaded();
			}
		});

		Services.getEventBus().addHandler(PlanningReloadEvent.TYPE, new PlanningReloadHandler() {
			public void onPlanningReloadEvent(PlanningReloadEvent event) {
				if (event.getEventIdentifier().equals(eventIdentifier)) {
					onPlanningReloaded();
				}
			}
		});

		Services.getEventBus().addHandler(SubPlannedRecordAddedEvent.TYPE, new SubPlannedRecordAddedHandler() {
			public void onSubPlannedRecordAddedEvent(SubPlannedRecordAddedEvent event) {
				if (!eventIdentifier.equals(event.getEventIdentifier())) {
					return;
				}
				onSubPlannedRecordAdded(event.getEventIdentifier(), event.getSourcePlanning(), event.getChangedPlanning());
			}
		});
	}

	protected void onSubPlannedRecordAdded(String eventIdentifier, Planning sourcePlanning, Planning changedPlanning) {
		// hook for subclasses, does nothing by default
	}

	private void addSelectionRelatedEvents() {
		Services.getEventBus().addHandler(BriefingSelectionChangedEvent.TYPE, new BriefingSelectionChangedHandler() {

			@Override
			public void onSelectionCleared(BriefingSelectionChangedEvent event) {
				if (event.getEventIdentifier().equals(eventIdentifier))
					onBriefingSelectionChanged(null);
			}

			@Override
			public void onSelected(BriefingSelectionChangedEvent event) {
				if (event.getEventIdentifier().equals(eventIdentifier))
					onBriefingSelectionChanged(event.getSelectedElements());
			}
		});

		Services.getEventBus().addHandler(PlanningSelectionChangedEvent.TYPE, new PlanningSelectionChangedHandler() {

			@Override
			public void onSelectionChanged(PlanningSelectionChangedEvent event) {
				if (event.getEventIdentifier().equals(eventIdentifier))
					planningSelectionChanged(event);
			}
		});

		Services.getEventBus().addHandler(DocumentChangeSelectionEvent.TYPE, new DocumentChangeSelectionHandler() {
			@Override
			public void onChangeAppDocument(DocumentChangeSelectionEvent event) {
				if (event.getEventIdentifier().equals(eventIdentifier))
					clearGrid();
			}
		});
	}

	/**
	 * Only the first selected element's planning is used. A null or empty selection gives a null
	 * planning, which clears the grid.
	 */
	private void onBriefingSelectionChanged(List<ISelectable> selection) {
		Planning planning = null;
		if (!Optional.isNullOrEmpty(selection))
			planning = selection.get(0).getPlanning();

		afterSelectionChanged(planning);
	}

	private void onBucketsDeletedFromTree() {
		// The loaded planning's cache is cleaned before the same planning is loaded again. If no
		// planning is loaded, both calls receive null.
		getDataProvider().cleanCache(getLoadedPlanning());
		loadData(getLoadedPlanning());
	}

	private void onPlanningReloaded() {
		// A reload only empties the provider's data for the loaded planning. It does not call
		// loadData.
		dataProvider.setEmptyData(getLoadedPlanning());
	}

	/**
	 * The type sent with the event comes from the first dropped record only. The call dereferences
	 * getLoadedPlanning(), so a planning must be loaded when a drop happens.
	 */
	private void recordRepositioned(ListGridRecord[] records, int index) {
		if (null == records || records.length <= 0) {
			return;
		}

		DetailModel[] models = new DetailModel[records.length];
		for (int i = 0; i < records.length; i++)
			models[i] = (DetailModel) records[i];

		List<DetailModel> newList = getRecordListAfterReposition(models, index);

		String itemType = getModelType(models[0]);
		Services.getEventBus().fireEvent(new DetailSequenceChangedEvent(getLoadedPlanning().getLocalId(), itemType, newList, getDetailEventType(), eventIdentifier), this);
	}

	/**
	 * Builds the full new order. For current rows [A,B,C,D] with D dropped at index 1: i=0 adds A;
	 * i=1 inserts D and then adds B; i=2 adds C; i=3 skips D because its identifier matches a
	 * dropped record. The result is [A,D,B,C].
	 */
	private List<DetailModel> getRecordListAfterReposition(DetailModel[] models, int index) {
		List<ListGridRecord> currentList = Arrays.asList(getRecords());

		List<DetailModel> newList = new ArrayList<DetailModel>();

		for (int i = 0; i < currentList.size(); i++) {
			DetailModel model = (DetailModel) currentList.get(i);

			if (i == index) {
				for (int j = 0; j < models.length; j++)
					newList.add(models[j]);
			}

			boolean addToNewList = true;

			for (int j = 0; j < models.length; j++) {
				if (models[j].getIdentifier().equals(model.getIdentifier()))
					addToNewList = false;
			}

			if (addToNewList)
				newList.add(model);
		}

		// in case that the insert index is at end of page!
		if (index == currentList.size()) {
			// With index 4 on a four-row page the loop never reaches i == index, so the dropped
			// records are appended here instead.
			for (int j = 0; j < models.length; j++)
				newList.add(models[j]);
		}
		// Sequences are rewritten from 0 across the whole list, changing the model objects
		// themselves and not copies.
		for (int j = 0; j < newList.size(); j++) {
			newList.get(j).setSequence(j);
		}
		return newList;
	}

	/**
	 * The subtypes are checked in this order. A model of any other type gives the empty string.
	 */
	private String getModelType(DetailModel model) {
		String itemType = "";
		if (model instanceof BucketModel)
			itemType = "Bucket";
		else if (model instanceof TextModel)
			itemType = "Text";
		else if (model instanceof PriceModel)
			itemType = "Price";
		else if (model instanceof CordModel)
			itemType = "Cord";
		else if (model instanceof KeyValueModel)
			itemType = "KeyValue";
		else if (model instanceof MediaAssetModel)
			itemType = "MediaAsset";

		return itemType;
	}

	protected void planningLoaded() {
		// Passes null rather than the loaded planning, as onComplexWizardSaved does.
		dataProvider.cleanCache(null);
	}

	/**
	 * Acts only when the loaded planning is among the removed nodes, matching node id against
	 * local id. It stops after the first match and leaves loadedPlanning set.
	 */
	private void onPlanningRecordsRemoved(List<PlanningTreeNode> removedRecords) {
		if (null == getLoadedPlanning()) {
			return;
		}

		for (PlanningTreeNode node : removedRecords) {
			if (!node.getNodeId().equals(getLoadedPlanning().getLocalId())) {
				continue;
			}

			dataProvider.setEmptyData(getLoadedPlanning());
			dataProvider.updateParentCacheAfterRemove(node);
			break;
		}
	}

	/**
	 * Only sets the flag. Unlike a checkbox edit through cellSaved, no selection event is fired.
	 */
	public void selectSingleRecord(DetailModel model, boolean checked) {
		model.setIsSelected(checked);
	}

	private void planningSelectionChanged(PlanningSelectionChangedEvent event) {
		Planning planning = event.getNode() != null ? event.getNode().getPlanning() : null;
		afterSelectionChanged(planning);
	}

	/**
	 * The entity filter is reset on every selection change. If the same planning instance is
	 * selected again, its data is already shown, so only the loading mask is hidden. An equal but
	 * distinct instance is reloaded.
	 */
	private void afterSelectionChanged(Planning planning) {
		dataProvider.setLastEntityFilter("");

		if (null == planning) {
			clearGrid();
		} else if (planning != loadedPlanning) {
			loadData(planning);
		} else {
			Services.getEventBus().fireEvent(new HidePlanningLoadingMaskEvent(eventIdentifier), this);
		}
	}

	private void clearGrid() {
		// The previous planning's data is emptied before the reference is dropped. The grid is
		// then redrawn with nothing loaded.
		dataProvider.setEmptyData(loadedPlanning);
		loadedPlanning = null;
		redraw();
	}

	public DetailDataProvider getDataProvider() {
		return dataProvider;
	}

	public void setDataProvider(DetailDataProvider dataProvider) {
		this.dataProvider = dataProvider;
	}

	public Planning getLoadedPlanning() {
		return loadedPlanning;
	}

	public void setLoadedPlanning(Planning loadedPlanning) {
		this.loadedPlanning = loadedPlanning;
	}

	/**
	 * Checkbox column whose cell saves are reported to the bus through cellSaved.
	 */
	protected TreeGridField createCheckField(String title) {
		return TreeGridUtils.createCheckboxField(title, new CellSavedHandler() {
			public void onCellSaved(CellSavedEvent event) {
				cellSaved(event);
			}
		});
	}

	private void cellSaved(CellSavedEvent event) {
		DetailModel model = (DetailModel) event.getRecord();
		dispatchSelectionChangedEvent(model.getIsSelected(), model.getIdentifier());
	}

	private void dispatchSelectionChangedEvent(boolean isSelected, String entityIdentifier) {
		DetailGridSelectionChangedEvent.DetailGridEventType type = getDetailEventType();
		List<DetailModel> allRecords = getAllRecords();
		// The record list sent is not every row. It holds only the rows currently checked, as
		// gathered by getAllRecords.
		Services.getEventBus().fireEvent(new DetailGridSelectionChangedEvent(type, entityIdentifier, isSelected, loadedPlanning, allRecords, eventIdentifier), this);
	}

	/**
	 * Scans the grid's current record list and keeps the checked records, in grid order.
	 */
	private List<DetailModel> getAllRecords() {
		List<DetailModel> result = new ArrayList<DetailModel>();
		RecordList list = getRecordList();
		for (int i = 0; i < list.getLength(); i++) {
			DetailModel record = (DetailModel) list.get(i);
			if (record.getIsSelected()) {
				result.add(record);
			}
		}
		return result;
	}

	protected abstract DetailGridSelectionChangedEvent.DetailGridEventType getDetailEventType();

	@Override
	public String getEventIdentifier() {
		return eventIdentifier;
	}

	public void setEventIdentifier(String eventIdentifier) {
		this.eventIdentifier = eventIdentifier;
	}

	protected void createColumns(FieldsController fieldsController) {
		ListGridField[] fields = createFields(getTabConfig(), fieldsController);

		TreeGridField checkField = createCheckField(" ");

		// The checkbox column is placed at position 0, before the fields built from the tab
		// configuration.
		ListGridField[] columns = ClientUtils.arrayAddAt(0, checkField, fields);
		setFields(columns);
	}

	public DataProvidersDataHelper getDataProvidersDataHelper() {
		return dataProvidersDataHelper;
	}

	public void onComplexWizardSaved() {
		// Nothing is reloaded when no planning is loaded. Otherwise the whole cache is cleaned
		// first.
		if (null != getLoadedPlanning()) {
			dataProvider.cleanCache(null);
			loadData(getLoadedPlanning());
		}
	}
}
