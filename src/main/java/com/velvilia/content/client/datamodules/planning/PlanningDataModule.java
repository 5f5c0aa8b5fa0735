/*
 * Keeps a per-document cache of planning trees for the client, loads it from the server, applies
 * edits coming from grids and trees, and sends changes back. Every listener is registered on the
 * shared event bus in the constructor and acts only on events whose identifier equals
 * eventIdentifier, so that identifier must be set before those events arrive. A document selection
 * leads to loadPlanning, then to the server, then to onPlanningLoaded, which assigns local ids,
 * fills the cache, fires loaded events and then requests calculated columns. Grid edits change the
 * cached trees in place, mark nodes as changed and queue removed nodes in removeHelper. Saving
 * collects the changed nodes and the queued deletions, and the saved event then resets the flags.
 */
package com.velvilia.content.client.datamodules.planning;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.details.buckets.BucketModel;
import com.velvilia.content.client.components.details.events.DetailGridSelectionChangedEvent;
import com.velvilia.content.client.components.details.events.DetailGridSelectionChangedEvent.DetailGridEventType;
import com.velvilia.content.client.components.details.events.DetailGridSelectionChangedHandler;
import com.velvilia.content.client.components.details.events.DetailSequenceChangedEvent;
import com.velvilia.content.client.components.details.events.DetailSequenceChangedHandler;
import com.velvilia.content.client.components.detailsgrid.DetailModel;
import com.velvilia.content.client.components.documentsgrid.DocumentsGrid;
import com.velvilia.content.client.components.documentsgrid.DocumentsModel;
import com.velvilia.content.client.components.documentsgrid.events.DocumentChangeSelectionEvent;
import com.velvilia.content.client.components.documentsgrid.events.DocumentChangeSelectionHandler;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.livebucketstree.LiveTreeEvent;
import com.velvilia.content.client.components.livebucketstree.LiveTreeEventHandler;
import com.velvilia.content.client.components.livebucketstree.LiveTreeEventType;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.components.planning.briefing.enums.PlanningChangeType;
import com.velvilia.content.client.components.planning.briefing.events.BriefingPlanningChangeEvent;
import com.velvilia.content.client.components.planning.enums.SaveType;
import com.velvilia.content.client.components.planning.events.PlanningReloadEvent;
import com.velvilia.content.client.components.planning.events.PlanningReloadHandler;
import com.velvilia.content.client.components.planning.events.PlanningRemovedRecordsEvent;
import com.velvilia.content.client.components.planning.events.PlanningRemovedRecordsHandler;
import com.velvilia.content.client.components.planning.events.PlanningSavedEvent;
import com.velvilia.content.client.components.planning.events.PlanningSavedHandler;
import com.velvilia.content.client.components.planning.events.PlanningSequenceChangedEvent;
import com.velvilia.content.client.components.planning.events.RefreshPlanningTreeEvent;
import com.velvilia.content.client.components.planning.rendering.events.CloseRenderingWindowAfterDiscardEvent;
import com.velvilia.content.client.components.planning.rendering.events.CloseRenderingWindowAfterDiscardHandler;
import com.velvilia.content.client.components.planning.treegrid.PlanningTreeNode;
import com.velvilia.content.client.datamodules.events.PlanningLoadedEvent;
import com.velvilia.content.client.events.DataLoadedEvent;
import com.velvilia.content.client.events.DataLoadedEvent.DataLoadedType;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.ClientUtils;
import com.velvilia.content.client.utils.Optional;
import com.velvilia.content.shared.GUID;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.calculatedcolumn.CalculatedColumnValue;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.context.Context;
import com.velvilia.content.shared.planning.EntityPlanningReference;
import com.velvilia.content.shared.planning.Planning;
import com.velvilia.content.shared.planning.PlanningInfo;
import com.velvilia.content.shared.planning.PlanningResult;
import com.velvilia.content.shared.text.Text;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class PlanningDataModule {

	/**
	 * Holds the plannings queued for deletion; it feeds the save request and
	 * hasAnyPlanningChanged, and it is the fallback source when a bucket lookup finds nothing in
	 * the live tree.
	 */
	private PlanningRemoveHelper removeHelper = new PlanningRemoveHelper();
	/**
	 * Gets this module so it can call back into it while reordering records.
	 */
	private SequenceHelper sequenceHelper = new SequenceHelper(this);
	/**
	 * Maps a document id, as returned by DocumentsModel.getId, to that document's top-level
	 * plannings; children are reached through getListPlanning. Entries are added in
	 * onPlanningLoaded and removed by a forced loadPlanning.
	 */
	private Map<String, List<Planning>> planningsCache;
	/**
	 * Handlers compare the incoming event's identifier with this value; while it is still null,
	 * String.equals returns false, so any event that carries a non-null identifier is ignored.
	 */
	private String eventIdentifier;
	/**
	 * The selection seen on the last document selection event, kept only to work out which
	 * documents dropped out of the selection.
	 */
	private List<DocumentsModel> previouslySelectedDocuments = new ArrayList<>();

	/**
	 * Listeners go on the shared bus for the whole life of this object; nothing in this class
	 * removes them.
	 */
	public PlanningDataModule() {
		setEventListeners();
		planningsCache = new HashMap<>();
	}
	
	public void setEventIdentifier(String identifier) {
		this.eventIdentifier = identifier;
	}

	/**
	 * Reads the selection live from the static grid state, not from previouslySelectedDocuments.
	 */
	public List<DocumentsModel> getSelectedDocuments() {
		return DocumentsGrid.getSelectedDocuments();
	}

	private void setEventListeners() {
		addSelectionEvents();
		addPlanningEvents();
		addLiveTreeEvents();
		addSeqChangedEvents();

		// After the rendering window closes following a discard, the changed flags of every cached
		// document are cleared, so the discarded edits no longer count as unsaved.
		Services.getEventBus().addHandler(CloseRenderingWindowAfterDiscardEvent.TYPE,
				new CloseRenderingWindowAfterDiscardHandler() {
					@Override
					public void onCloseRenderingWindowAfterDiscardEvent(CloseRenderingWindowAfterDiscardEvent event) {
						if (event.getEventIdentifier().equals(eventIdentifier)) {
							setPlanningNotChangedAfterDiscardScript();
						}
					}
				});
	}

	private void addSeqChangedEvents() {
		Services.getEventBus().addHandler(DetailSequenceChangedEvent.TYPE, new DetailSequenceChangedHandler() {

			@Override
			public void onDetailSequenceChangedHandler(DetailSequenceChangedEvent event) {
				if(event.getEventIdentifier().equals(eventIdentifier)) {
					onDetailSequenceChanged(event);
				}
			}
		});
	}

	private void addLiveTreeEvents() {
		Services.getEventBus().addHandler(LiveTreeEvent.TYPE, new LiveTreeEventHandler() {
			@Override
			public void onLiveTreeEvent(LiveTreeEvent event) {
				if (event.getEventIdentifier().equals(eventIdentifier)) {
					// Only sort changes are handled; once the sequences are rewritten, an EDIT
					// change is announced with no record attached.
					if (event.getEventType() == LiveTreeEventType.SORT_CHANGED) {
						onSortChanged(event.getAllRecords());

						Services.getEventBus().fireEvent(new BriefingPlanningChangeEvent(eventIdentifier, null,
								BriefingPlanningChangeEvent.CallingPlaceType.PLANNING,
								PlanningChangeType.EDIT), this);
					}
				}
			}
		});
	}

	private void addSelectionEvents() {
		Services.getEventBus().addHandler(DocumentChangeSelectionEvent.TYPE, new DocumentChangeSelectionHandler() {

			@Override
			public void onChangeAppDocument(DocumentChangeSelectionEvent event) {
				if (event.getEventIdentifier().equals(eventIdentifier)) {
					onDocumentsSelectionChanged(event);
				}
			}
		});

		Services.getEventBus().addHandler(DetailGridSelectionChangedEvent.TYPE,
				new DetailGridSelectionChangedHandler() {
					@Override
					public void onDetailGridSelectionChangedEvent(DetailGridSelectionChangedEvent event) {
						if (event.getEventIdentifier().equals(eventIdentifier)) {
							onDetailGridSelectionChanged(event.getEventType(), event.getAllRecords(),
									event.getPlanning());
						}
					}
				});
	}

	private void addPlanningEvents() {
		Services.getEventBus().addHandler(PlanningRemovedRecordsEvent.TYPE, new PlanningRemovedRecordsHandler() {
			@Override
			public void onPlanningRemovedRecordsEvent(PlanningRemovedRecordsEvent event) {
				if (event.getEventIdentifier().equals(eventIdentifier)) {
					onPlanningRemovedRecords(event.getRemovedRecords());
				}
			}
		});

		Services.getEventBus().addHandler(PlanningReloadEvent.TYPE, new PlanningReloadHandler() {

			@Override
			public void onPlanningReloadEvent(PlanningReloadEvent event) {

				if (event.getEventIdentifier().equals(eventIdentifier)) {
					// A reload forces a fresh fetch for the current grid selection, which drops
					// those documents' cached trees and their queued deletions.
					if (DocumentsGrid.getSelectedDocuments() != null) {
						loadPlanning(DocumentsGrid.getSelectedDocuments(), true);
					}
				}
			}
		});

		Services.getEventBus().addHandler(PlanningSavedEvent.TYPE, new PlanningSavedHandler() {

			@Override
			public void onPlanningSavedEvent(PlanningSavedEvent event) {
				if (event.getEventIdentifier().equals(eventIdentifier)) {
					onPlanningSaved(event.getSaveType(), event.getInfos());
				}
			}
		});

	}

	/**
	 * The unselected set must be computed before previouslySelectedDocuments is overwritten;
	 * selection flags of documents that left the selection are cleared, and only then is the new
	 * selection loaded, where cached documents are not fetched again.
	 */
	private void onDocumentsSelectionChanged(DocumentChangeSelectionEvent event) {
		List<DocumentsModel> unselectedDocuments = getUnselectedDocuments(event.getDocuments());
		previouslySelectedDocuments = event.getDocuments();

		clearSelectionOfUnselectedDocument(unselectedDocuments);
		loadPlanning(event.getDocuments(), false);
	}

	/**
	 * Relies on DocumentsModel equality through List.contains; for example, a previous selection
	 * of [A, B] and a new one of [B, C] give [A].
	 */
	private List<DocumentsModel> getUnselectedDocuments(List<DocumentsModel> list) {
		List<DocumentsModel> unselectedDocuments = new ArrayList<>();

		for (DocumentsModel documentModel : previouslySelectedDocuments) {
			if (!list.contains(documentModel)) {
				unselectedDocuments.add(documentModel);
			}
		}
		return unselectedDocuments;
	}

	/**
	 * Returns the live cached lists themselves, so a caller that changes them changes the cache;
	 * selected documents with no cache entry are skipped, and a null grid selection gives an empty
	 * result.
	 */
	private List<List<Planning>> getPlanningsForSelection() {
		List<List<Planning>> result = new ArrayList<>();
		
		if(DocumentsGrid.getSelectedDocuments() != null) {
			for (DocumentsModel document : DocumentsGrid.getSelectedDocuments()) {
				if (planningsCache.containsKey(document.getId())) {
					result.add(planningsCache.get(document.getId()));
				}
			}
		}
		return result;
	}

	/**
	 * Order follows HashMap iteration, which is not the order documents were loaded or selected.
	 */
	private List<List<Planning>> getAllPlanningsFromCache() {
		List<List<Planning>> result = new ArrayList<>();
		
		for(Entry<String, List<Planning>> plannings : planningsCache.entrySet()) {
			result.add(plannings.getValue());
		}
		
		return result;
	}
	
	public List<List<Planning>> getPlanningsOfSelectedDocuments() {
		return getPlanningsForSelection();
	}

	/**
	 * Joins only the top-level plannings of each selected document; children stay inside their
	 * parents' lists.
	 */
	public List<Planning> getFlatListOfPlanningsOfSelectedDocuments() {
		List<List<Planning>> planningsForSelection = getPlanningsForSelection();
		List<Planning> result = new ArrayList<>();

		if (planningsForSelection != null) {
			for (List<Planning> list : planningsForSelection) {
				result.addAll(list);
			}
		}
		return result;
	}

	/**
	 * Resets only the changed flags; the saved-on-server flags and the deletions queued in
	 * removeHelper are left as they are.
	 */
	private void setPlanningNotChangedAfterDiscardScript() {
		for (List<Planning> plannings : getAllPlanningsFromCache()) {
			setPlanningNotChanged(plannings);
		}
	}

	/**
	 * Walks every selected tree in full; withRealGrids decides whether REALGRIDELEMENT nodes are
	 * included along with PLANNING nodes.
	 */
	public List<Planning> getListOfPlanningsAndChildren(boolean withRealGrids) {
		List<List<Planning>> planningLists = getPlanningsForSelection();

		List<Planning> result = new ArrayList<>();

		for (List<Planning> list : Optional.emptyIfNull(planningLists)) {
			addListOfPlanningAndChildren(withRealGrids, result, list);
		}

		return result;
	}

	/**
	 * Getting all plannings in tree and adds them to list
	 * 
	 * @param withRealGrids if set to true, real grid element plannings will be
	 *                      added to list as well.
	 */
	private void addListOfPlanningAndChildren(boolean withRealGrids, List<Planning> result,
			List<Planning> list) {
		// Works depth-first in pre-order and always descends into children, even when the parent
		// itself is not added; for example, a PLANNING root with a REALGRIDELEMENT child holding a
		// PLANNING grandchild yields [root, grandchild] when withRealGrids is false.
		for (Planning planning : Optional.emptyIfNull(list)) {
			if ("PLANNING".equals(planning.getEntityIdentifier())
					|| ("REALGRIDELEMENT".equals(planning.getEntityIdentifier()) && withRealGrids)) {
				result.add(planning);
			}
			addListOfPlanningAndChildren(withRealGrids, result, planning.getListPlanning());
		}
	}

	/**
	 * Method checks if any planning record has changed since last save.
	 * 
	 * @return 'true' if any planning has changed.
	 */
	public boolean hasAnyPlanningChanged() {
		// Three sources count as unsaved work: a changed node in any cached tree, any deletion
		// queued for any document, and texts waiting in the texts module.
		return isAnyPlanningChanged() || !getItemsForDelete(false).isEmpty() || !Services.DATA_MODULES.getTextsDataModule().getTextsToSave().isEmpty();
	}

	/**
	 * Stops at the first document whose tree holds a changed node; null or empty document lists
	 * count as unchanged.
	 */
	private boolean isAnyPlanningChanged() {
		boolean result = false;
		
		for(List<Planning> plannings : getAllPlanningsFromCache()) {
			result = plannings != null && !plannings.isEmpty() && isPlanningChanged(plannings);
			if(result) {
				break;
			}
		}
		return result;
	}

	/**
	 * Searches depth-first and returns true on the first node whose changed flag is set; a tree
	 * with no changed node returns false.
	 */
	private boolean isPlanningChanged(List<Planning> listPlannings) {
		for (Planning p : listPlannings) {
			if (p.isChanged()) {
				return true;
			}
			if (p.isChanged() || p.hasSubPlanning()) {
				if (isPlanningChanged(p.getListPlanning())) {
					return true;
				}
			}
		}
		return false;
	}

	private void onSortChanged(List<Record> allRecords) {
		sequenceHelper.planningSequenceChanged(allRecords);
	}

	/**
	 * ALL resets every cached document; any other save type clears queued deletions and resets
	 * flags only for the documents selected now, so documents left out of the selection keep their
	 * pending state. The infos map supplies new updatedOn values.
	 */
	protected void onPlanningSaved(SaveType saveType, Map<String, PlanningInfo> infos) {

		if (saveType.equals(SaveType.ALL)) {
			removeHelper.clearAllDeletedItems();
			for(List<Planning> plannings : getAllPlanningsFromCache()) {
				setPlanningIsSavedOnServer(plannings, true);
				setPlanningNotChanged(plannings);
				setPlanningInfos(plannings, infos);
			}
		} else {
			removeHelper.clearDeletedItemsForDocument(DocumentsGrid.getSelectedDocuments());
			for(List<Planning> plannings : getPlanningsForSelection()) {
				setPlanningIsSavedOnServer(plannings, true);
				setPlanningNotChanged(plannings);
				setPlanningInfos(plannings, infos);
			}
		}
	}

	/**
	 * Only the top-level entries of each list are checked, and only REALGRIDELEMENT entries whose
	 * identifier is a key in infos get their updatedOn copied; a null infos map changes nothing.
	 */
	private void setPlanningInfos(List<Planning> plannings, Map<String, PlanningInfo> infos) {
		for (Planning planning : plannings) {
			if(planning.getEntityIdentifier().equals("REALGRIDELEMENT") && infos != null && infos.containsKey(planning.getIdentifier()))
			{
				planning.setUpdatedOn(infos.get(planning.getIdentifier()).getUpdatedOn());
			}
		}
	}

	/**
	 * Applies the flag to each node and recurses into non-empty child lists, so the whole tree
	 * ends up with the same value.
	 */
	private void setPlanningIsSavedOnServer(List<Planning> plannings, boolean savedOnServer) {
		for (Planning planning : plannings) {
			planning.setSavedOnServer(savedOnServer);

			if (null != planning.getListPlanning() && !planning.getListPlanning().isEmpty()) {
				setPlanningIsSavedOnServer(planning.getListPlanning(), savedOnServer);
			}
		}
	}

	/**
	 * Goes through setPlanningChanged, which also clears the direct parent's flag, and then
	 * recurses into each child list.
	 */
	private void setPlanningNotChanged(List<Planning> plannings) {
		for (Planning planning : plannings) {
			setPlanningChanged(planning, false);

			if (null != planning.getListPlanning() && !planning.getListPlanning().isEmpty()) {
				setPlanningNotChanged(planning.getListPlanning());
			}
		}
	}

	/**
	 * A tree node's id is the planning's local id, so each removed node is looked up by that id in
	 * the selected documents.
	 */
	private void onPlanningRemovedRecords(List<PlanningTreeNode> removedRecords) {
		for (PlanningTreeNode node : removedRecords) {
			String localId = node.getNodeId();
			removeDataFromSelection(localId);
		}
	}

	/**
	 * Tries every selected document's list, because the node's document is not passed in.
	 */
	public void removeDataFromSelection(String localId) {
		for(List<Planning> plannings : getPlanningsForSelection()) {
			removeData(localId, plannings);
		}
	}

	/**
	 * Iterates over a copy because removeSinglePlanning removes from planningList during the loop,
	 * which on the list itself would raise ConcurrentModificationException.
	 */
	private void removeData(String localId, List<Planning> planningList) {
		if (null != planningList) {
			for (Planning singlePlanning : new ArrayList<>(planningList)) {

				if (singlePlanning.getLocalId().equals(localId)) {
					removeSinglePlanning(planningList, singlePlanning);
					return;
				}

				if (null != singlePlanning.getListPlanning() && !singlePlanning.getListPlanning().isEmpty()) {
					removeData(localId, singlePlanning.getListPlanning());
				}
			}
		}
	}

	/**
	 * Removes from tree and from list for save singlePlanning planning object.
	 * <p>
	 * Scenario is as follows:
	 * <p>
	 * - if single planning is last child(or one and only) inside real grid element
	 * planning, this parent planning will also be marked for delete and removed
	 * from the list once it is empty.
	 */
	private void removeSinglePlanning(List<Planning> planningList, Planning singlePlanning) {
		// The parent is checked before the child is detached, so a size of 1 means this child is
		// the last one; such a REALGRIDELEMENT parent is queued for deletion together with it.
		if (checkIfLastInRealGridElementOrEmpty(singlePlanning.getParentPlanning())) {
			removeHelper.addForDelete(singlePlanning.getParentPlanning());
		}

		// Detaching from the parent also drops the parent's bucket reference for this child and
		// marks the parent as changed.
		removeFromParent(singlePlanning);

		planningList.remove(singlePlanning);

		removeHelper.addForDelete(singlePlanning);

		// Once the child is gone, a REALGRIDELEMENT parent that is now empty is unhooked from its
		// own parent or, at top level, from the selected documents' lists, and is handed to
		// removeHelper here as well.
		if (checkIfRealGridElementEmpty(singlePlanning.getParentPlanning())) {
			Planning emptyParent = singlePlanning.getParentPlanning();
			if (emptyParent.getParentPlanning() != null) {
				removeFromParent(emptyParent);
			} else {
				for (List<Planning> plannings : getPlanningsForSelection()) {
					plannings.remove(emptyParent);
				}
			}
			removeHelper.addForDelete(singlePlanning.getParentPlanning());
		}
	}

	/**
	 * A planning not yet saved on the server is simply dropped from the selected document's
	 * top-level list; a saved one stays in the list, and both kinds are queued for deletion so the
	 * server can delete the saved ones.
	 */
	public void removeParentPlanningFromDocument(Planning singlePlanning) {
		if(!singlePlanning.isSavedOnServer()) {
			for(List<Planning> planningList : getPlanningsForSelection()) {
				if(planningList.contains(singlePlanning)) {
					planningList.remove(singlePlanning);
					break;
				}
			}
		}
		
		removeHelper.addForDelete(singlePlanning);
	}

	/**
	 * True only for a non-null REALGRIDELEMENT whose child list is empty; a null child list would
	 * throw here.
	 */
	private boolean checkIfRealGridElementEmpty(Planning planning) {
		return null != planning && "REALGRIDELEMENT".equals(planning.getEntityIdentifier())
				&& planning.getListPlanning().isEmpty();
	}

	/**
	 * True for a REALGRIDELEMENT with zero or one child, which is the state just before its last
	 * child is removed.
	 */
	private boolean checkIfLastInRealGridElementOrEmpty(Planning planning) {
		return null != planning && "REALGRIDELEMENT".equals(planning.getEntityIdentifier())
				&& (1 == planning.getListPlanning().size() || planning.getListPlanning().isEmpty());
	}

	/**
	 * Remove singlePlanning from parent planning, remove entry from EntityPlanningReference
	 * which references singlePlanning position for bucket identifier. Also marks the
	 * parent planning as changed.
	 */
	private void removeFromParent(Planning singlePlanning) {
		// The bucket reference key is the Bucket object's identifier when a Bucket is present and
		// bucketId otherwise; for example, a parent bucketList of [X, Y, Z] and a child on bucket
		// Y removes index 1 and leaves [X, Z].
		if (singlePlanning.getParentPlanning() != null) {
			singlePlanning.getParentPlanning().getListPlanning().remove(singlePlanning);
			int index = getIndexForBucketOfPlanning(
					null != singlePlanning.getBucket() ? singlePlanning.getBucket().getIdentifier() : singlePlanning.getBucketId(),
					singlePlanning.getParentPlanning().getBucketList());
			if (index != -1) {
				singlePlanning.getParentPlanning().getBucketList().remove(index);
			}
			// setPlanningChanged also flags the grandparent, one level above the parent.
			setPlanningChanged(singlePlanning.getParentPlanning(), true);
		}
	}

	/**
	 * Returns the index of the first reference with that identifier, or -1 when none matches or
	 * the list is null.
	 */
	private int getIndexForBucketOfPlanning(String identifier, List<EntityPlanningReference> bucketList) {
		int result = -1;

		if (bucketList != null) {
			for (int i = 0; i < bucketList.size(); i++) {
				EntityPlanningReference reference = bucketList.get(i);
				if (reference.getIdentifier().equals(identifier)) {
					result = i;
					break;
				}
			}
		}

		return result;
	}

	/**
	 * Only a bucket selection change adds or removes child plannings; for every event type the
	 * matching reference list is then replaced and the planning and its parent are marked changed.
	 */
	private void onDetailGridSelectionChanged(DetailGridEventType eventType, List<DetailModel> allRecords,
			Planning planning) {
		List<Planning> addedPlanning = null;

		if (eventType == DetailGridEventType.BUCKETS_SELECTION_CHANGED) {
			addedPlanning = updatePlanningRecordsAfterBucketSelectionChanged(allRecords, planning);
		}

		setEntityReference(allRecords, eventType, planning, addedPlanning);
		setPlanningChanged(planning, true);
	}

	/**
	 * Reaches just one level up, to the planning and its direct parent; for A > B > C,
	 * setPlanningChanged(C, true) sets C and B but not A.
	 */
	public void setPlanningChanged(Planning planning, boolean value) {
		planning.setChanged(value);

		// Top-level plannings have no parent, so only the node itself is changed.
		if (planning.getParentPlanning() != null) {
			planning.getParentPlanning().setChanged(value);
		}
	}

	/**
	 * The sequence helper runs first so the records carry their new order before they become
	 * reference lists; the parent is then found by local id across all cached documents.
	 */
	private void onDetailSequenceChanged(DetailSequenceChangedEvent event) {
		sequenceHelper.detailSequenceChanged(event.getParentLocalId(), event.getItemType(), event.getRecords());

		Planning planning = getPlanningByLocalId(event.getParentLocalId());
		onDetailGridSelectionChanged(event.getEventType(), event.getRecords(), planning);
		
		// Other views learn of the reorder only after the planning has been updated.
		Services.getEventBus().fireEvent(new PlanningSequenceChangedEvent(eventIdentifier), this);
	}

	/**
	 * With an empty or null selection, every child is queued for deletion and the child list is
	 * cleared. Otherwise, existingPlanning starts with the children whose bucket is deleted and
	 * gains each selected bucket's planning; children found in it are taken off the deletion
	 * queue, and all other children are removed and queued.
	 */
	private List<Planning> updatePlanningRecordsAfterBucketSelectionChanged(List<DetailModel> selectedRecords,
			Planning planning) {

		List<Planning> result = new ArrayList<Planning>();

		if (null != selectedRecords && !selectedRecords.isEmpty()) {
			List<Planning> existingPlanning = getDeletedBucketsPlanningRecords(planning.getListPlanning());
			// The counter advances for every record, selected or not, so a child's sequence is its
			// position in the record list; records [b1 selected, b2 not, b3 selected] give b1
			// sequence 0 and b3 sequence 2.
			int sort = 0;

			for (ListGridRecord record : selectedRecords) {

				// Bucket selection events are expected to carry BucketModel records; any other
				// record type fails this cast with a ClassCastException.
				BucketModel model = (BucketModel) record;

				updatePlanningRecordsAfterBucketSelectionChanged(planning, result, existingPlanning, model, sort++);

			}

			removeFromDeleteExistingPlanningList(existingPlanning, planning.getListPlanning());
			removeNotExistingPlanning(existingPlanning, planning.getListPlanning());

		} else {
			removeHelper.addForDelete(planning.getListPlanning());
			planning.getListPlanning().clear();
		}

		return result;
	}

	private void updatePlanningRecordsAfterBucketSelectionChanged(Planning planning, List<Planning> result,
			List<Planning> existingPlanning, BucketModel model, int sort) {
		// Unselected buckets add nothing here, so the removeNotExistingPlanning pass later drops
		// their child plannings.
		if (model.getIsSelected()) {
			Planning newPlanning = null;
			// A missing data provider becomes an empty string, which matches how lookups normalise
			// a null provider id.
			String dataProviderId = model.getDataProvider() != null ? model.getDataProvider().getIdentifier() : "";

			newPlanning = planning.getPlanningForBucket(model.getIdentifier(), dataProviderId);

			// An existing child for the same bucket and provider is reused, so its identity and
			// any saved state survive a reselection.
			if (newPlanning == null) {

				if (null == newPlanning) {
					// The new child takes this planning's local id as its parent and empty or zero
					// page, position and template values; only the page template comes from the
					// bucket.
					newPlanning = createPlanning(model.getBucket(), planning.getLocalId(), sort, planning.getDocumentId(), "", 0, false, 0, 0, 0,
						0, "", model.getBucket() != null ? model.getBucket().getPageTemplateId() : "", "", dataProviderId,
						model.getEntityLabel());
				}

				planning.addSubPlanning(newPlanning);
				
			}

			// The position in the selection becomes the sequence, both for reused and for new
			// children.
			newPlanning.setSequence(sort);
			// Adding to existingPlanning keeps the child through the removal pass; adding to
			// result lets setRefPlanning link it to its bucket reference.
			addPlanningForSave(existingPlanning, newPlanning);
			addPlanningForSave(result, newPlanning);
		}
	}

	/**
	 * Collects direct children whose Bucket object is flagged deleted, so the removal pass keeps
	 * them even though no selected record names them.
	 */
	private List<Planning> getDeletedBucketsPlanningRecords(List<Planning> listPlanning) {
		List<Planning> result = new ArrayList<>();

		if (listPlanning != null) {
			for (Planning planning : listPlanning) {
				if (planning.getBucket() != null && planning.getBucket().isDeleted()) {
					addPlanningForSave(result, planning);
				}
			}
		}

		return result;
	}

	/**
	 * Walks backwards so that removing index i does not shift the items not yet visited; each
	 * removed child is queued for deletion.
	 */
	private void removeNotExistingPlanning(List<Planning> existingPlanning, List<Planning> fromPlanningList) {
		if (null != fromPlanningList) {

			for (int i = fromPlanningList.size() - 1; i >= 0; i--) {
				Planning planning = fromPlanningList.get(i);
				if (!planningInList(existingPlanning, planning)) {
					fromPlanningList.remove(i);
					removeHelper.addForDelete(planning);
				}
			}
		}
	}

	/**
	 * Takes kept children back off the deletion queue, for example a bucket that was deselected
	 * and then reselected before any save.
	 */
	private void removeFromDeleteExistingPlanningList(List<Planning> existingPlanning, List<Planning> fromPlanningList) {
		if (null != fromPlanningList) {
			for (int i = fromPlanningList.size() - 1; i >= 0; i--) {
				Planning planning = fromPlanningList.get(i);
				if (planningInList(existingPlanning, planning)) {
					removeHelper.removePlanningFromDeletedList(planning);
				}
			}
		}
	}

	/**
	 * Matches by local id and searches depth-first into the children of each entry in the list,
	 * returning on the first hit.
	 */
	private boolean planningInList(List<Planning> existingPlanning, Planning planning) {
		boolean result = false;
		boolean exitLoop = false;

		for (Planning localPlanning : existingPlanning) {
			if (localPlanning.getLocalId().equals(planning.getLocalId())) {
				result = true;
				exitLoop = true;
			} else if (localPlanning.getListPlanning() != null) {
				result = planningInList(localPlanning.getListPlanning(), planning);
				exitLoop = result;
			}
			if (exitLoop) {
				break;
			}
		}

		return result;
	}

	private void setEntityReference(List<DetailModel> selectedRecords, DetailGridEventType eventType,
			Planning planning, List<Planning> addedPlanning) {
		// Each reference gets a fresh unique identifier, so the replaced list never shares
		// identifiers with the old one.
		List<EntityPlanningReference> entityRefList = listGridRecordsToEntityPlanningReference(selectedRecords);

		// The new list replaces the old one completely; event types with no case here leave the
		// planning's lists untouched.
		switch (eventType) {
		case BUCKETS_SELECTION_CHANGED:
			setRefPlanning(addedPlanning, entityRefList);

			planning.setBucketList(entityRefList);
			break;

		case CORDS_SELECTION_CHANGED:
			planning.setCordList(entityRefList);
			break;

		case KEYVALUES_SELECTION_CHANGED:
			planning.setKeyValueList(entityRefList);
			break;

		case PRICES_SELECTION_CHANGED:
			planning.setPriceList(entityRefList);
			break;

		case TEXTS_SELECTION_CHANGED:
			planning.setTextList(entityRefList);
			break;
			
		case MEDIA_ASSETS_CHANGED:
			planning.setMediaAssetList(entityRefList);
			break;

		default:
		}
	}

	/**
	 * Links each bucket reference and the child planning for the same bucket id and data provider
	 * in both directions; references with no matching planning stay unlinked.
	 */
	private void setRefPlanning(List<Planning> addedPlanning, List<EntityPlanningReference> entityRefList) {
		for (EntityPlanningReference ref : entityRefList) {

			Planning planning = getPlanningForBucketIdentifierAndModel(addedPlanning, ref.getIdentifier(),
					ref.getDataProvider() != null ? ref.getDataProvider().getIdentifier() : "");

			if (planning != null) {
				ref.setRefPlanning(planning);
				planning.setBucketEntityReference(ref);
			}
		}
	}

	/**
	 * Find planning record which represents bucket and data provider.
	 * 
	 * @param dataProviderId can be, 'null', or non-null value.
	 * 
	 * @return planning record for specified parameters
	 */
	public Planning getPlanningForBucketAndDataProvider(String bucketId, String dataProviderId, String documentId) {
		// Searches only that document's cached tree and then, if nothing is found, the deletion
		// queue; a null data provider is treated as empty.
		return getPlanningForBucketIdentifierAndModel(planningsCache.get(documentId), bucketId, dataProviderId);
	}

	private Planning getPlanningForBucketIdentifierAndModel(List<Planning> addedPlanning, String identifier,
			String dataProviderId) {
		// The deletion queue is the fallback, so a reference can be relinked to a planning that
		// was removed earlier.
		Planning result = getPlanning(addedPlanning, identifier, dataProviderId);

		if (result == null) {
			result = getPlanning(removeHelper.getAllItemsForDelete(), identifier, dataProviderId);
		}

		return result;
	}

	/**
	 * Null provider ids on both sides count as empty strings; the search is depth-first and the
	 * first match by bucketId and provider wins.
	 */
	private Planning getPlanning(List<Planning> addedPlanning, String identifier, String dataProviderIdentifier) {
		Planning result = null;
		String dataProviderId = dataProviderIdentifier;

		if (dataProviderId == null) {
			dataProviderId = "";
		}

		boolean exitLoop = false;

		for (Planning planning : addedPlanning) {

			String planningDataprovider = planning.getDataProviderId() == null ? "" : planning.getDataProviderId(); 
			
			if (planning.getBucketId().equals(identifier) && planningDataprovider.equals(dataProviderId)) {
				result = planning;
				exitLoop = true;
			} else if (planning.getListPlanning() != null) {
				result = getPlanning(planning.getListPlanning(), identifier, dataProviderId);
				exitLoop = result != null;
			}

			if (exitLoop) {
				break;
			}
		}

		return result;
	}

	/**
	 * Searches documents in HashMap order and stops after the first document that holds a match;
	 * local ids come from setPlanningLocalId at load time.
	 */
	public Planning getPlanningByLocalId(String localId) {

		Planning result = null;

		for (Entry<String, List<Planning>> planningList : planningsCache.entrySet()) {
			if (result != null) {
				break;
			}

			result = getPlanningByLocalId(localId, planningList.getValue());
		}

		return result;
	}

	/**
	 * Pre-order depth-first search that returns the first node with that local id; a null child
	 * list is skipped.
	 */
	private Planning getPlanningByLocalId(String localId, List<Planning> planningList) {
		Planning result = null;
		boolean exitLoop = false;

		for (Planning singlePlanning : planningList) {
			if (singlePlanning.getLocalId().equals(localId)) {
				result = singlePlanning;
				exitLoop = true;
			} else if (null != singlePlanning.getListPlanning()) {
				result = getPlanningByLocalId(localId, singlePlanning.getListPlanning());
				exitLoop = result != null;
			}

			if (exitLoop) {
				break;
			}
		}

		return result;
	}

	public Planning createPlanning(Bucket bucket, String parentLocalId, int sequence, String documentId, String pageId,
			int printTemplateId, boolean usePrintPageTemplate, float xPosTopLeft, float yPosTopLeft,
			float xPosBottomRight, float yPosBottomRight, String dpTemplateId, String pageTemplateId,
			String pageTemplateElementId, String dataProviderId, String entityLabel) {
		// The parent is searched by local id only inside this document's cached tree; when no
		// parent is found the new planning becomes a top-level entry, so the document must already
		// have a cache entry.
		Planning parentPlanning = getParentPlanning(parentLocalId, planningsCache.get(documentId));

		// bucket may be null; the bucket-derived fields are then left unset.
		Planning result = new Planning(parentPlanning, bucket);
		result.setEntityLabel(entityLabel);

		// When a bucket is present, its entity label overwrites the one set just before.
		setBucketValues(bucket, result, entityLabel);

		result.setSequence(sequence);
		result.setDocumentId(documentId);
		result.setPageId(pageId);
		result.setDpTemplateId(dpTemplateId);
		// The page number is parsed from pageId with 0 as the fallback, so "3" gives 3 and an
		// empty page id gives 0.
		result.setPageNo(ClientUtils.parseInt(pageId, 0));
		result.setUsePrintPageTemplate(usePrintPageTemplate);
		result.setxPosTopLeft(xPosTopLeft);
		result.setyPosTopLeft(yPosTopLeft);
		result.setxPosBottomRight(xPosBottomRight);
		result.setyPosBottomRight(yPosBottomRight);

		// Uses the entityLabel argument, not the bucket's label; REALGRIDELEMENT plannings always
		// get print template 0, and entityLabel must not be null.
		if(!entityLabel.equals("REALGRIDELEMENT")) {
			result.setPrintTemplateId(printTemplateId);
		} else {
			result.setPrintTemplateId(0);
		}
		
		result.setPageTemplateId(pageTemplateId);
		result.setPageTemplateLabel(getPageTemplateLabel(bucket));
		result.setPageTemplateElementId(pageTemplateElementId);
		result.setBucketEntityModel(ConstantsLib.getModelName());
		result.setDataProviderId(dataProviderId);

		// Marking the new node and its parent as changed is what makes getPlanningForSave include
		// them.
		setPlanningChanged(result, true);

		// The new node is attached here, either under the parent found above or at the top of the
		// document's list.
		if (null != parentPlanning) {
			parentPlanning.getListPlanning().add(result);
		} else {
			planningsCache.get(documentId).add(result);
		}

		return result;
	}

	private String getPageTemplateLabel(Bucket bucket) {
		return bucket != null ? bucket.getPageTemplateLabel() : "";
	}

	/**
	 * A new Context is built from the bucket's context; template and template label are not copied
	 * for REALGRIDELEMENT plannings.
	 */
	private void setBucketValues(Bucket bucket, Planning result, String entityLabel) {
		if (bucket != null) {
			result.setIconName(bucket.getIconName());
			result.setBucketId(bucket.getIdentifier());
			result.setLabel(bucket.getLabel());
			result.setBucketEntityIdentifier(bucket.getEntityIdentifier());
			result.setEntityLabel(bucket.getEntityLabel());
			result.setEntityName(bucket.getEntityName());

			Context context = new Context(bucket.getContext());
			result.setContext(context);

			if(!entityLabel.equals("REALGRIDELEMENT")) {
				result.setTemplate(bucket.getTemplate());
				result.setTemplateLabel(bucket.getTemplateLabel());
			}
		}
	}

	/**
	 * Pre-order depth-first search by local id that stops at the first match.
	 */
	private Planning getParentPlanning(String parentLocalId, List<Planning> planningList) {

		Planning result = null;

		if (null != planningsCache) {

			for (Planning singlePlanning : planningList) {
				if (singlePlanning.getLocalId().equals(parentLocalId)) {
					result = singlePlanning;
					break;
				}

				if (null == result && null != singlePlanning.getListPlanning()
						&& !singlePlanning.getListPlanning().isEmpty()) {
					result = getParentPlanning(parentLocalId, singlePlanning.getListPlanning());
				}

			}
		}

		return result;
	}

	/**
	 * Turns grid records into references in record order; a selected record becomes active 1 and
	 * any other record active 0.
	 */
	private List<EntityPlanningReference> listGridRecordsToEntityPlanningReference(List<DetailModel> records) {
		List<EntityPlanningReference> result = new ArrayList<>();

		for (DetailModel model : records) {
			EntityPlanningReference ref = new EntityPlanningReference();
			ref.setIdentifier(model.getIdentifier());
			ref.setSequence(model.getSequence());
			ref.setActive(model.getIsSelected() ? 1 : 0);
			ref.setDataProvider(model.getDataProvider());
			ref.setEntityIdentifier(model.getEntityIdentifier());
			ref.setObject(model.getEntityObject());
			ref.setUniqueIdentifier(GUID.get());
			
			result.add(ref);
		}

		return result;
	}
	
	/**
	 * Cached documents are skipped unless forceLoad is set; a forced load drops their cache
	 * entries and queued deletions first. Only the documents missing from the cache are requested.
	 */
	public void loadPlanning(List<DocumentsModel> documents, boolean forceLoad) {
		
		List<String> documentsToGetPlanning = new ArrayList<>();
		
		for(DocumentsModel document : documents) {
			if(!planningsCache.containsKey(document.getId()) || forceLoad) {
				documentsToGetPlanning.add(document.getId());
				planningsCache.remove(document.getId());
			}
		}
		
		if(forceLoad) {
			removeHelper.clearDeletedItemsForDocument(documents);
		}

		if (!documentsToGetPlanning.isEmpty()) {
			// The request id goes with the planning request; the id in the result is then used to
			// fetch calculated columns.
			String uuid = GUID.get();
			Services.SERVICE.getPlanningByDocument(ConstantsLib.SESSION_ID, ConstantsLib.getModelName(),
					documentsToGetPlanning, "PLANNING", "", uuid, new AsyncCallback<PlanningResult>() {
						@Override
						public void onSuccess(PlanningResult result) {
							onPlanningLoaded(result);
						}

						@Override
						public void onFailure(Throwable caught) {
							// A failure still announces PLANNING as loaded, with a false flag, so
							// waiting views can stop; the cache entries removed above stay
							// removed.
							Services.getEventBus().fireEvent(new DataLoadedEvent(DataLoadedType.PLANNING, false, eventIdentifier), this);
							ErrorWindow.showErrorWindow(caught);
							Mask.hideAllMask();
						}
					});
		} else {
			// With nothing to fetch, the loaded events fire at once from the existing cache, and
			// no calculated columns are requested.
			onPlanningLoaded(null);
		}
	}

	/**
	 * Each returned tree gets fresh local ids and replaces the document's cache entry; documents
	 * missing from the result stay uncached. The loaded events fire even when res is null.
	 */
	private void onPlanningLoaded(PlanningResult res) {
		if(res != null) {
			Map<String, List<Planning>> plannings = res.getPlanning();
			
			if(plannings != null) {
				for(Entry<String, List<Planning>> entry : plannings.entrySet()) {
					String documentId = entry.getKey();
					List<Planning> planningList = entry.getValue();
					
					setPlanningLocalId(planningList);
					
					planningsCache.put(documentId, planningList);
				}
			}
		}

		Services.getEventBus().fireEvent(new PlanningLoadedEvent(planningsCache, eventIdentifier, res), this);
		Services.getEventBus().fireEvent(new DataLoadedEvent(DataLoadedType.PLANNING, true, eventIdentifier), this);
		
		// A null result passes an empty id, which makes the calculated column request a no-op.
		loadCalculculatedFields(res != null ? res.getUuid() : "");
	}

	private void loadCalculculatedFields(String asyncIdentifier) {
		if (asyncIdentifier != null && !asyncIdentifier.isEmpty()) {
			
			Services.SERVICE.getCalculatedColumnsResult(ConstantsLib.SESSION_ID, asyncIdentifier,
					new AsyncCallback<Map<String, Map<String, Map<String, CalculatedColumnValue>>>>() {

						@Override
						public void onSuccess(Map<String, Map<String, Map<String, CalculatedColumnValue>>> result) {
							onCalculatedColumnLoaded(result);
						}

						@Override
						public void onFailure(Throwable caught) {
							ErrorWindow.showErrorWindow(caught);
						}
					});
		}
	}

	/**
	 * Per document, the inner map is keyed by planning identifier; each document in the result
	 * gets its values applied and then a tree refresh event.
	 */
	private void onCalculatedColumnLoaded(Map<String, Map<String, Map<String, CalculatedColumnValue>>> calculatedColumns) {
		if (null != calculatedColumns) {
			for(Entry<String, Map<String, Map<String, CalculatedColumnValue>>> entry : calculatedColumns.entrySet()) {
				String documentId = entry.getKey();
				Map<String, Map<String, CalculatedColumnValue>> calculatedMap = entry.getValue();
				
				List<Planning> planningList = planningsCache.get(documentId);
				
				for (Planning planning : planningList) {
					setCalculatedColumnForSinglePlanning(planning, calculatedMap);
				}
				Services.getEventBus().fireEvent(new RefreshPlanningTreeEvent(eventIdentifier, planningList), this);
				
			}
		}
	}

	/**
	 * A planning with no entry gets null, which clears values left over from an earlier load; the
	 * same map is applied to every descendant.
	 */
	private void setCalculatedColumnForSinglePlanning(Planning planning,
			Map<String, Map<String, CalculatedColumnValue>> calculatedMap) {
		
		if (calculatedMap.containsKey(planning.getIdentifier())) {
			planning.setCalculatedColumns(calculatedMap.get(planning.getIdentifier()));					
		} else {
			planning.setCalculatedColumns(null);
		}
		
		if (planning.getListPlanning() != null) {
			for (Planning subplanning : planning.getListPlanning()) {
				setCalculatedColumnForSinglePlanning(subplanning, calculatedMap);
			}
		}
	}

	/**
	 * Every call assigns new GUIDs, so local ids held from before a reload no longer match
	 * anything in the cache.
	 */
	private void setPlanningLocalId(List<Planning> plannings) {
		if (null != plannings) {
			for (Planning planning : plannings) {
				String guid = GUID.get();
				planning.setLocalId(guid);

				if (null != planning.getListPlanning() && !planning.getListPlanning().isEmpty()) {
					setPlanningLocalId(planning.getListPlanning());
				}
			}
		}
	}

	/**
	 * Returns the live cache map, not a copy.
	 */
	public Map<String, List<Planning>> getPlanning() {
		return planningsCache;
	}

	/**
	 * Checks only top-level plannings and compares pageId with the plain decimal text of pageNo,
	 * so 4 matches "4" but not "04"; an unknown document gives an empty list.
	 */
	public List<Planning> getPlanningByPage(String documentId, int pageNo) {
		List<Planning> result = new ArrayList<>();
		
		List<Planning> planningsForDocument = planningsCache.get(documentId);
		if(null != planningsForDocument) {
			for(Planning planning : planningsForDocument) {
				if(planning.getPageId().equals(Integer.toString(pageNo))) {
					result.add(planning);
				}
			}
		}
		
		return result;
	}

	/**
	 * If 'true' is passed as parameter, this method will return items for delete
	 * from lists which represents selected documents, otherwise will return all
	 * items for delete.
	 */
	public List<Planning> getItemsForDelete(boolean onlySelected) {
		if (onlySelected) {
			return removeHelper.getItemsForDelete(DocumentsGrid.getSelectedDocuments());
		} else {
			return removeHelper.getAllItemsForDelete();
		}
	}

	/**
	 * Looks only at the direct children of the planning with that local id, takes the first child
	 * whose label equals label, and reports whether that child holds any content.
	 */
	public boolean hasPlanningForLabel(String localId, String label) {
		boolean result = false;

		Planning planning = getPlanningByLocalId(localId);

		if (null != planning) {
			planning = getPlanningByLabel(label, planning.getListPlanning());
			if (null != planning) {
				result = setResult(planning);
			}
		}

		return result;
	}

	/**
	 * True when any of the nine reference or child lists is non-null and non-empty.
	 */
	private boolean setResult(Planning planning) {
		boolean result = (null != planning.getBucketList() && !planning.getBucketList().isEmpty())
				|| (null != planning.getCordList() && !planning.getCordList().isEmpty())
				|| (null != planning.getKeyValueList() && !planning.getKeyValueList().isEmpty())
				|| (null != planning.getListPlanning() && !planning.getListPlanning().isEmpty())
				|| (null != planning.getMediaAssetList() && !planning.getMediaAssetList().isEmpty())
				|| (null != planning.getMetaDataList() && !planning.getMetaDataList().isEmpty())
				|| (null != planning.getPriceList() && !planning.getPriceList().isEmpty())
				|| (null != planning.getTableDataList() && !planning.getTableDataList().isEmpty())
				|| (null != planning.getTextList() && !planning.getTextList().isEmpty());
		return result;
	}

	/**
	 * True when the planning with that local id holds any content; an unknown local id gives
	 * false.
	 */
	public boolean hasPlanning(String localId) {
		boolean result = false;

		Planning planning = getPlanningByLocalId(localId);

		if (null != planning) {
			result = setResult(planning);
		}

		return result;
	}

	/**
	 * Checks direct children only and compares the identifier of the child's Bucket object;
	 * children with no Bucket object are skipped.
	 */
	public boolean hasSubPlanning(String localId, String bucketIdentifier) {
		boolean result = false;

		Planning planning = getPlanningByLocalId(localId);

		if (null != planning) {
			if (null != planning.getListPlanning()) {
				for (Planning singlePlanning : planning.getListPlanning()) {
					if (singlePlanning.getBucket() != null && singlePlanning.getBucket().getIdentifier().equals(bucketIdentifier)) {
						result = true;
						break;
					}
				}
			}
		}

		return result;
	}

	/**
	 * Returns the first planning in the list whose label equals label, or null; it does not
	 * descend into children.
	 */
	private Planning getPlanningByLabel(String label, List<Planning> planningList) {
		Planning result = null;

		for (Planning singlePlanning : planningList) {
			if (singlePlanning.getLabel().equals(label)) {
				result = singlePlanning;
				break;
			}
		}

		return result;
	}

	/**
	 * Obtain planning which is loaded for bucket(if is loaded). Data provider is
	 * also checked for applying planning.
	 */
	public Planning getLoadedPlanningForBucket(String planingLocalId, String bucketId, String dataProviderId) {

		Planning result = null;
		Planning planning = getPlanningByLocalId(planingLocalId);

		if (null != planning) {

			// Direct children only. A child's null data provider counts as empty, but the argument
			// is not normalised, so callers pass an empty string for no provider.
			if (null != planning.getListPlanning()) {

				for (Planning subPlanning : planning.getListPlanning()) {
					if (subPlanning.getBucketId().equals(bucketId)
							&& (subPlanning.getDataProviderId() == null ? "" : subPlanning.getDataProviderId()).equals(dataProviderId)) {
						result = subPlanning;
						break;
					}
				}
			}
		}

		return result;
	}

	/**
	 * Checks the planning's bucket reference list, not its child plannings.
	 */
	public boolean isBucketLoadedForPlanning(String planingLocalId, Bucket bucket) {
		boolean result = false;

		Planning planning = getPlanningByLocalId(planingLocalId);

		if (null != planning) {
			if (null != planning.getBucketList()) {
				for (EntityPlanningReference reference : planning.getBucketList()) {
					if (bucket.getIdentifier().equals(reference.getIdentifier())) {
						result = true;
						break;
					}
				}
			}
		}

		return result;
	}

	/**
	 * Returns list of planning records which are changed and must be saved on server application.
	 * Planning records are collected from all documents which are in cache,
	 * or from selected documents only.
	 * <p>
	 * In case if selected documents are passed as parameter, list returned from this method
	 * can be transfered to server with delete list returned from 'getItemsForDelete(bool onlySelected)' method.
	 * 
	 *  @param onlyForSelectedDocuments When set to true, method will go for only selected documents,
	 *  otherwise, will go for all documents in cache.
	 *  
	 */
	public List<Planning> getPlanningForSave(boolean onlyForSelectedDocuments) {

		// Changed, non-deleted plannings from each tree are gathered in pre-order, and each one is
		// written to the debug log.
		List<Planning> result = new ArrayList<>();
		
		List<List<Planning>> plannings = null;
		
		if(onlyForSelectedDocuments) {
			plannings = getPlanningsForSelection();
		} else {
			plannings = getAllPlanningsFromCache();
		}
		
		for(List<Planning> planningList : plannings) {			
			getPlanningForSave(result, planningList);
		}
		
		for(Planning p : result) {
			ClientUtils.debugLog(ClientUtils.toStringBriefingPlanning(p));
		}

		return result;
	}

	/**
	 * Children are always visited, even when their parent is deleted or unchanged, so a changed
	 * child of an unchanged parent is still saved.
	 */
	private void getPlanningForSave(List<Planning> result, List<Planning> planningList) {
		for (Planning planning : planningList) {

			if (0 == planning.getDeleted()) {
				if (planning.isChanged()) {
					addPlanningForSave(result, planning);
				}
			}

			if (null != planning.getListPlanning() && !planning.getListPlanning().isEmpty()) {
				getPlanningForSave(result, planning.getListPlanning());
			}
		}
	}

	/**
	 * Plain append; the same planning can appear twice if it is passed in twice.
	 */
	private void addPlanningForSave(List<Planning> result, Planning planning) {
		result.add(planning);
	}

	/**
	 * Checks planning list which represents pages of document and return biggest sequence number increased by one
	 * 
	 * @param documentId represents document for which we want to have next sequence number
	 * 
	 */
	public int getNextSequ(String documentId) {
		// Only top-level plannings count; a missing or empty document gives 0, and sequences [0,
		// 2, 1] give 3.
		int result = -1;
		
		if(planningsCache.containsKey(documentId)) {
			for(Planning planning : planningsCache.get(documentId)) {
				if(planning.getSequence() >= result) {
					result = planning.getSequence();
				}
			}
		}

		return result + 1;
	}

	/**
	 * @param listOfPlanning
	 *            sort the sequences and assign them to the plannings in list order
	 */
	public void changeSequenceOfPageTemplatesPlannings(List<Planning> listOfPlanning) {
		// The existing sequence values are sorted and handed out in list order, so the set of
		// values stays the same and only their order follows the list; P(5), Q(2), R(9) become
		// P=2, Q=5, R=9.
		if (listOfPlanning != null && !listOfPlanning.isEmpty()) {
			List<Integer> listOfSequs = getSortedSequencesList(listOfPlanning);
			for (int i = 0; i < listOfPlanning.size(); i++) {
				Planning planning = listOfPlanning.get(i);
				Integer index = listOfSequs.get(i);
				planning.setSequence(index);
				
				setPlanningChanged(planning, true);
			}
		}
	}

	/**
	 * Returns sorted list of sequences for planning list
	 */
	private List<Integer> getSortedSequencesList(List<Planning> listOfPlanning) {
		List<Integer> result = new ArrayList<>(listOfPlanning.size());
		for (Planning planning : listOfPlanning) {
			Integer seq = planning.getSequence();
			result.add(seq);
		}
		Collections.sort(result);
		return result;
	}

	/**
	 * Change sequences after adding new plannings. Sort all planning by sequence,
	 * shift the sequences from the selected start index on, and assign new
	 * sequences to the new items beginning at the start sequence.
	 * 
	 * @param existingPlannings
	 * @param newPlannings
	 */
	public void changeSequenceOfPageTemplatesPlanningAfterNewAdded(List<Planning> existingPlannings, List<Planning> newPlannings, int position) {

		// position selects the anchor; position equal to the list size means the new items were
		// appended, so nothing is shifted and the new items keep their sequences. The anchor must
		// be in its document's top-level cached list.
		if (!existingPlannings.isEmpty()) {
			Planning planning;

			if (position == 0) {
				planning = existingPlannings.get(0);
			} else if (position == existingPlannings.size()) {
				return;
			} else {
				planning = existingPlannings.get(position);
			}

			int startSequ = planning.getSequence();
			String documentId = planning.getDocumentId();
			List<Planning> plannings = planningsCache.get(documentId);
			// Sorting the cached list in place also reorders the document's top-level plannings by
			// sequence.
			Collections.sort(plannings, new PlanningSequComparator());
			int idx = plannings.indexOf(planning);

			// From the anchor on, each planning that is not new is shifted by the number of new
			// items; for sequences 0, 1, 2 and two items added at position 1, sequences 1 and 2
			// become 3 and 4.
			for (int i = idx; i < plannings.size(); i++) {
				Planning singlePlanning = plannings.get(i);
				int existingIdx = newPlannings.indexOf(singlePlanning);
				if (existingIdx == -1) {
					int sequence = Integer.valueOf(singlePlanning.getSequence()) + newPlannings.size();
					singlePlanning.setSequence(sequence);
					setPlanningChanged(singlePlanning, true);
				}
			}

			// new plannings -> set new sequences
			for (Planning newPlanning : newPlannings) {
				// New items then take consecutive values from the anchor's old sequence, 1 and 2
				// in the example above.
				newPlanning.setSequence(startSequ++);
			}
		}
	}

	private static class PlanningSequComparator implements Comparator<Planning> {
		@Override
		public int compare(Planning o1, Planning o2) {
			// Ascending by sequence; Integer.compare cannot overflow the way subtracting the two
			// values could.
			return Integer.compare(o1.getSequence(), o2.getSequence());
		}
	}

	/**
	 * True only when a reference with that identifier exists and is active, that is, active
	 * greater than 0.
	 */
	public boolean mediaAssetInPlanning(String identifier, Planning planning) {
		boolean result = false;

		if (planning != null && planning.getMediaAssetList() != null) {

			for(EntityPlanningReference ref : planning.getMediaAssetList()) {
				if (ref.getIdentifier().equals(identifier) && ref.getActive() > 0) {
					result = true;
					break;
				}
			}
		}

		return result;
	}

	/**
	 * Remove source planning and its children from deleted list and mark planning and its children as changed.
	 * If source planning is not null, find source planning inside grid and replace with new updated object.
	 */
	public void updatePlanningAfterSubPlannedRecordAdded(Planning planning, Planning sourcePlanning) {

		// A null sourcePlanning makes this a no-op and skips the replacement below; otherwise the
		// source and all its descendants come off the deletion queue.
		removeFromDeleted(sourcePlanning);
		setChangedToPlanningAndChildren(planning, true);

		if (null != sourcePlanning) {
			changePlanningRecord(planningsCache.get(sourcePlanning.getDocumentId()), planning, sourcePlanning);
		}
	}

	/**
	 * Replaces the first entry equal to sourcePlanning, found by equals, and recurses into the
	 * children of entries that do not match.
	 */
	private void changePlanningRecord(List<Planning> listOfPlanning, Planning planning, Planning sourcePlanning) {

		if (listOfPlanning != null) {
			for (int i = 0; i < listOfPlanning.size(); i++) {

				Planning localPlanning = listOfPlanning.get(i);
				if (localPlanning.equals(sourcePlanning)) {
					listOfPlanning.set(i, planning);
					break;
				} else {
					changePlanningRecord(localPlanning.getListPlanning(), planning, sourcePlanning);
				}
			}
		}
	}

	/**
	 * Unlike setPlanningChanged, this walks the whole subtree downwards and leaves the parent
	 * untouched.
	 */
	private void setChangedToPlanningAndChildren(Planning planning, boolean changed) {
		if (planning != null) {
			planning.setChanged(changed);

			if (planning.getListPlanning() != null) {
				for (Planning child : planning.getListPlanning()) {
					setChangedToPlanningAndChildren(child, changed);
				}
			}
		}
	}

	/**
	 * Walks the subtree so that each descendant is taken off the deletion queue as well.
	 */
	private void removeFromDeleted(Planning planning) {

		if (planning != null) {
			removeHelper.removeSubPlanningFromDeleted(planning);

			if (planning.getListPlanning() != null) {
				for (Planning localPlanning : planning.getListPlanning()) {
					removeFromDeleted(localPlanning);
				}
			}
		}
	}

	public void sortBySequence(List<Planning> listPlanning) {
		sequenceHelper.sortBySequence(listPlanning);
	}

	/**
	 * Clones existing planning tree.
	 * <p>
	 * Method clones planning and all planning references in tree,
	 * and adds to provided parent planning element.
	 * 
	 */
	public Planning clonePlanningTree(Planning planning, Planning parentPlanning, int sequence) {

		// Position, page and page template come from the new parent, while content fields come
		// from the source; createPlanning attaches the clone under the parent when the parent is
		// in its document's cached tree.
		Planning result = createPlanning(planning.getBucket(), parentPlanning.getLocalId(), sequence,
				parentPlanning.getDocumentId(), parentPlanning.getPageId(), planning.getPrintTemplateId(),
				planning.isUsePrintPageTemplate(), parentPlanning.getxPosTopLeft(), parentPlanning.getyPosTopLeft(),
				parentPlanning.getxPosBottomRight(), parentPlanning.getyPosBottomRight(), planning.getDpTemplateId(),
				parentPlanning.getPageTemplateId(), parentPlanning.getPageTemplateElementId(),
				planning.getDataProviderId(), planning.getEntityLabel());
		
		parentPlanning.setChanged(true);

		result.setTemplate(planning.getTemplate());
		result.setTemplateLabel(planning.getTemplateLabel());
		result.setPageTemplateLabel(parentPlanning.getPageTemplateLabel());
		result.setPageTemplateId(parentPlanning.getPageTemplateId());
			
		// Without a Bucket object, createPlanning set none of the bucket fields, so they are
		// copied from the source planning.
		if (result.getBucket() == null) {
			result.setIconName(planning.getIconName());
			result.setBucketId(planning.getBucketId());
			result.setLabel(planning.getLabel());
			result.setBucketEntityIdentifier(planning.getBucketEntityIdentifier());
		}

		// Reference lists are rebuilt with new unique identifiers and point back to the clone, so
		// edits to them do not reach the source's references.
		result.setBucketList(cloneEntityPlanningReference(planning.getBucketList(), result));
		result.setCordList(cloneEntityPlanningReference(planning.getCordList(), result));
		result.setMediaAssetList(cloneEntityPlanningReference(planning.getMediaAssetList(), result));
		result.setMetaDataList(cloneEntityPlanningReference(planning.getMetaDataList(), result));
		result.setTextList(cloneEntityPlanningReference(planning.getTextList(), result));
		result.setKeyValueList(cloneEntityPlanningReference(planning.getKeyValueList(), result));
		result.setTableDataList(cloneEntityPlanningReference(planning.getTableDataList(), result));
		result.setPriceList(cloneEntityPlanningReference(planning.getPriceList(), result));

		// Each child is cloned with the clone as its parent and keeps its own sequence; the
		// source's child list must not be null.
		for (Planning childPlanning : planning.getListPlanning()) {
			clonePlanningTree(childPlanning, result, childPlanning.getSequence());
		}

		return result;
	}

	private List<EntityPlanningReference> cloneEntityPlanningReference(
			List<EntityPlanningReference> entityPlanningReferences, Planning planning) {

		// A null source list gives an empty list; className, context, data provider and object are
		// passed through as they are.
		List<EntityPlanningReference> result = new ArrayList<>();

		for (EntityPlanningReference planningReference : Optional.emptyIfNull(entityPlanningReferences)) {
			EntityPlanningReference newPlanningRerence = new EntityPlanningReference();
			
			newPlanningRerence.setActive(planningReference.getActive());
			newPlanningRerence.setClassName(planningReference.getClassName());
			newPlanningRerence.setContext(planningReference.getContext());
			newPlanningRerence.setDataProvider(planningReference.getDataProvider());
			newPlanningRerence.setEntityIdentifier(planningReference.getEntityIdentifier());
			newPlanningRerence.setIdentifier(planningReference.getIdentifier());
			newPlanningRerence.setObject(planningReference.getObject());
			newPlanningRerence.setRefPlanning(planning);
			newPlanningRerence.setSequence(planningReference.getSequence());
			newPlanningRerence.setUniqueIdentifier(GUID.get());
			
			result.add(newPlanningRerence);
		}

		return result;
	}

	public PlanningRemoveHelper getRemoveHelper() {
		return removeHelper;
	}

	/**
	 * Searches by the planning's identifier, not by its local id, across documents in HashMap
	 * order.
	 */
	public Planning getPlanningByIdentifier(String identifier) {

		Planning result = null;
		
		for(Entry<String, List<Planning>> planningList : planningsCache.entrySet()) {
			if (result != null) {
				break;
			}
			result = getPlanningByIdentifier(identifier, planningList.getValue());
		}

		return result;
	}

	/**
	 * Pre-order depth-first search that returns the first planning whose identifier equals the
	 * argument.
	 */
	private Planning getPlanningByIdentifier(String identifier, List<Planning> planningList) {
		Planning result = null;
		boolean exitLoop = false;

		for (Planning singlePlanning : planningList) {
			if (singlePlanning.getIdentifier().equals(identifier)) {
				result = singlePlanning;
				exitLoop = true;
			} else if (null != singlePlanning.getListPlanning()) {
				result = getPlanningByIdentifier(identifier, singlePlanning.getListPlanning());
				exitLoop = result != null;
			}

			if (exitLoop) {
				break;
			}
		}

		return result;
	}
	
	/**
	 * Joins the top-level plannings of the selected documents that have a cache entry.
	 */
	private List<Planning> getPlanningListForSelectedDocuments() {
		List<Planning> result = new ArrayList<Planning>();
		for (DocumentsModel document : DocumentsGrid.getSelectedDocuments()) {
			if(planningsCache.containsKey(document.getId())) {
				result.addAll(planningsCache.get(document.getId()));
			}
		}
		return result;
	}

	/**
	 * True when any top-level planning of a selected document is a REALGRIDELEMENT.
	 */
	public boolean isBriefingExists() {

		List<Planning> plannings = getPlanningListForSelectedDocuments();

		if (null != plannings) {
			for (Planning planning : plannings) {
				if ("REALGRIDELEMENT".equals(planning.getEntityIdentifier())) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * True only when the selected documents have top-level plannings and none of them is a
	 * REALGRIDELEMENT, so this and isBriefingExists are never both true and are both false when
	 * there are no plannings.
	 */
	public boolean isPlanningExists() {
		List<Planning> plannings = getPlanningListForSelectedDocuments();

		if (null != plannings && !plannings.isEmpty()) {
			for (Planning planning : plannings) {
				if ("REALGRIDELEMENT".equals(planning.getEntityIdentifier())) {
					return false;
				}
			}

			return true;
		}

		return false;
	}

	/**
	 * Documents with no cache entry add nothing; every node in the remaining trees is then
	 * deselected.
	 */
	public void clearSelectionOfUnselectedDocument(List<DocumentsModel> unselectedDocuments) {
		List<Planning> plannings = new ArrayList<>();
		
		for(DocumentsModel documentsModel : unselectedDocuments) {
			plannings.addAll(Optional.emptyIfNull(planningsCache.get(documentsModel.getId())));
		}
		
		clearSelectionOfPlanning(plannings);
	}

	private void clearSelectionOfPlanning(List<Planning> plannings) {
		if (plannings != null) {
			for (Planning planning : plannings) {
				planning.setSelected(false);

				clearSelectionOfPlanning(planning.getListPlanning());
			}
		}
	}

	public void changePlanningSelected(List<Planning> selectedPlanning) {
		List<Planning> plannings = getPlanningListForSelectedDocuments();
		changePlanningSelected(selectedPlanning, plannings);
	}

	/**
	 * Every node in every tree is set explicitly, to true when selectedPlanning contains it by
	 * equals and to false otherwise.
	 */
	private void changePlanningSelected(List<Planning> selectedPlanning, List<Planning> plannings) {
		if (!Optional.isNullOrEmpty(plannings)) {

			for (Planning planning : plannings) {
				if (!selectedPlanning.contains(planning)) {
					planning.setSelected(false);
				} else {
					planning.setSelected(true);
				}

				changePlanningSelected(selectedPlanning, planning.getListPlanning());
			}
		}
	}

	/**
	 * Collects the local ids, not the identifiers, of selected top-level plannings only; nested
	 * selections are not included.
	 */
	public Set<String> getSelectedPlanningIdentifiers() {
		List<Planning> plannings = getFlatListOfPlanningsOfSelectedDocuments();

		Set<String> selectedPlanningIdentifiers = new HashSet<>();

		for (Planning planning : Optional.emptyIfNull(plannings)) {
			if (planning != null && planning.isSelected()) {
				selectedPlanningIdentifiers.add(planning.getLocalId());
			}
		}

		return selectedPlanningIdentifiers;
	}

	/**
	 * Covers whole trees in pre-order, top-level plannings included.
	 */
	public List<Planning> getSelectedPlanningsForSelectedDocuments() {
		List<Planning> selectedPlannings = new ArrayList<>();
		List<Planning> plannings = getFlatListOfPlanningsOfSelectedDocuments();

		for (Planning planning : Optional.emptyIfNull(plannings)) {
			if (planning != null) {
				if(planning.isSelected()) {
					selectedPlannings.add(planning);
				}
				getAllSelectedPlanningsForDocuments(selectedPlannings, planning);
			}
		}

		return selectedPlannings;
	}

	private List<Planning> getAllSelectedPlanningsForDocuments(List<Planning> selectedPlannings, Planning parentPlanning) {
		for (Planning planning : Optional.emptyIfNull(parentPlanning.getListPlanning())) {
			if (planning != null && planning.isSelected()) {
				selectedPlannings.add(planning);
			}

			getAllSelectedPlanningsForDocuments(selectedPlannings, planning);
		}

		return selectedPlannings;
	}
	
	public void savePlanningOnServer(SaveType saveType) {
		List<Text> texts = Services.DATA_MODULES.getTextsDataModule().getTextsToSave();
		// SELECTED limits both the deletions and the changed plannings to the selected documents;
		// every other save type takes all cached documents.
		List<Planning> itemsForDelete = Services.DATA_MODULES.getPlanningDataModule().getItemsForDelete(saveType.equals(SaveType.SELECTED));
		List<Planning> planningForSave = Services.DATA_MODULES.getPlanningDataModule().getPlanningForSave(saveType.equals(SaveType.SELECTED));
		
		if(null != itemsForDelete) {
			// Deletions travel in the same list as the changed plannings, so a single request
			// carries both.
			planningForSave.addAll(itemsForDelete);
		}
		
		Services.SERVICE.saveData(ConstantsLib.SESSION_ID, ConstantsLib.getModelName(), "", planningForSave, texts, new AsyncCallback<Map<String, PlanningInfo>>() {
			
			@Override
			public void onSuccess(Map<String, PlanningInfo> result) {
				Services.DATA_MODULES.getTextsDataModule().clearTextsToSave();
				// Texts are cleared only after success; the saved event then reaches
				// onPlanningSaved, which resets the flags and the deletion queue. On failure
				// nothing is reset, so the changes stay pending.
				dispatchDataSavedEvent(saveType, result);
			}
			
			@Override
			public void onFailure(Throwable caught) {
				ErrorWindow.showErrorWindow(caught);
				Mask.hideAllMask();
			}
		});
		
	}

	private void dispatchDataSavedEvent(SaveType saveType, Map<String, PlanningInfo> info) {
		// The event carries this module's identifier, so it is handled by this module's own saved
		// listener.
		Services.getEventBus().fireEvent(new PlanningSavedEvent(eventIdentifier, saveType, info), this);
	}	
}
