/*
 * Queues plannings for deletion, grouped by document id, so they can later be collected for chosen
 * documents or for all documents. addForDelete flags a planning as deleted. If the planning is
 * already saved on the server, it is queued after any queued plannings it is an ancestor of are
 * dropped, so a parent replaces its children. Entries leave the queue by bucket id, per document,
 * or all at once.
 */
package com.velvilia.content.client.datamodules.planning;

import com.velvilia.content.client.components.documentsgrid.DocumentsModel;
import com.velvilia.content.shared.planning.Planning;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PlanningRemoveHelper {
	/**
	 * Maps a document id to the plannings queued for deletion. A list is stored here only by
	 * addForDelete.
	 */
	private Map<String,List<Planning>> itemsForDelete = new HashMap<String, List<Planning>>();
	public PlanningRemoveHelper() {
		
	}
	

	public void addForDelete(Planning singlePlanning) {
		List<Planning> deletedForDocument = getDeletedPlanningForDocument(singlePlanning.getDocumentId());
		// The flag is set before the saved check, so an unsaved planning is marked deleted even
		// though it is never queued.
		singlePlanning.setDeleted(1);
		if (singlePlanning.isSavedOnServer() && !deletedForDocument.contains(singlePlanning)) {
			removeSubPlanningFromDeleted(singlePlanning);
			deletedForDocument.add(singlePlanning);
			itemsForDelete.put(singlePlanning.getDocumentId(), deletedForDocument);
		}
		
	}
	
	/**
	 * On a miss this returns a fresh list that is not stored, so any caller that adds to it must
	 * put it back in the map, as addForDelete does.
	 */
	private List<Planning> getDeletedPlanningForDocument(String documentId) {
		if (itemsForDelete.containsKey(documentId)) {
			return itemsForDelete.get(documentId);
		}
		else {
			return new ArrayList<Planning>();
		}
	}

	public void removeSubPlanningFromDeleted(Planning singlePlanning) {
		
		List<Planning> deletedForDocument = getDeletedPlanningForDocument(singlePlanning.getDocumentId());
		Iterator<Planning> iterator = deletedForDocument.iterator();
		
		while (iterator.hasNext()) {
			Planning planning = iterator.next();
			if (isParent(singlePlanning,planning)) {
				iterator.remove();
			}
		}

		
	}
	
	public void removePlanningFromDeletedList(Planning singlePlanning) {
		List<Planning> deletedForDocument = getDeletedPlanningForDocument(singlePlanning.getDocumentId());
		Iterator<Planning> iterator = deletedForDocument.iterator();
		
		while (iterator.hasNext()) {
			Planning planning = iterator.next();
			if (singlePlanning.getBucketId().equals(planning.getBucketId())) { 
				iterator.remove();
			}
		}
	}	
	

	/**
	 * Walks up from forPlanning through its parent chain. Returns true when forPlanning or any
	 * ancestor has the identifier of potentialParent. For example, a queued child C whose parent
	 * is P matches when P is being deleted.
	 */
	private boolean isParent(Planning potentialParent, Planning forPlanning) {
		boolean result=(forPlanning.getIdentifier().equals(potentialParent.getIdentifier())); 
		if (!result && null != forPlanning.getParentPlanning()) {
			result = isParent(potentialParent, forPlanning.getParentPlanning());
		}
		return result;
	}

	public void addForDelete(List<Planning> listPlanning) {
		for (Planning planning:listPlanning) {
			addForDelete(planning);
		}
	}


	public void clearDeletedItemsForDocument(List<DocumentsModel> documents) {
		for (DocumentsModel document:documents) {
			if (itemsForDelete.containsKey(document.getId())) {
				itemsForDelete.remove(document.getId());
			}
		}
	}


	public void clearAllDeletedItems() {
		itemsForDelete.clear();
	}


	public List<Planning> getItemsForDelete(List<DocumentsModel> documents) {
		List<Planning> result = new LinkedList<Planning>();
		for (DocumentsModel document:documents) {
			result.addAll(getDeletedPlanningForDocument(document.getId()));
		}
		return result;
		
	}


	public List<Planning> getAllItemsForDelete() {
		List<Planning> result = new LinkedList<Planning>();
		for (Map.Entry<String, List<Planning>> entry:itemsForDelete.entrySet()) {
			result.addAll(getDeletedPlanningForDocument(entry.getKey()));
		}
		return result;
		
	}
	
}
