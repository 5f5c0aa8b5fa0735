/*
 * Writes grid reordering back into plannings held by PlanningDataModule. detailSequenceChanged
 * picks one reference list by item type and gives each reference the row index of its matching
 * record. planningSequenceChanged copies tree node sequences onto plannings and marks them and
 * their parents as changed. sortBySequence orders a list ascending by sequence.
 */
package com.velvilia.content.client.datamodules.planning;

import com.velvilia.content.client.components.detailsgrid.DetailModel;
import com.velvilia.content.client.components.planning.treegrid.PlanningTreeNode;
import com.velvilia.content.shared.planning.EntityPlanningReference;
import com.velvilia.content.shared.planning.Planning;
import com.smartgwt.client.data.Record;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SequenceHelper {
	private PlanningDataModule planningDataModule;
	public SequenceHelper(PlanningDataModule planningDataModule){
		this.planningDataModule = planningDataModule;
	}
	public void detailSequenceChanged(String parentLocalId, String itemType, List<DetailModel> records) {
		Planning planning=planningDataModule.getPlanningByLocalId(parentLocalId);
		// The planning is marked changed even when itemType matches no case and nothing is
		// reordered.
		planningDataModule.setPlanningChanged(planning,true);
		List<EntityPlanningReference> references=null;
		switch (itemType){
		case "Bucket":{
			references=planning.getBucketList();
			break;
		}
		case "Text":{
			references=planning.getTextList();
			break;
		}
		case "Price":{
			references = planning.getPriceList();
			break;
		}
		case "Cord":{
			references = planning.getCordList();
			break;
		}		
		case "KeyValue":{
			references = planning.getKeyValueList();
			break;
		}
		case "MediaAsset":{
			references = planning.getMediaAssetList();
			break;
		}
		}
		if (null != references) {
			setNewSequenceForReferences(references,records);
		}
		
	}
	
	
	private void setNewSequenceForReferences(List<EntityPlanningReference> references, List<DetailModel> records) {
		for (EntityPlanningReference entityPlanningReference:references){
			int newPosition=getNewSequenceForReference(entityPlanningReference.getIdentifier(),records);
			entityPlanningReference.setSequence(newPosition);
		}
		
		
	}

	/**
	 * Linear search that returns the first matching row index, or 0 when no record matches. For
	 * example, records [A,B,C] give C the sequence 2, and a missing Z gets 0.
	 */
	private int getNewSequenceForReference(String identifier, List<DetailModel> records) {
		int result=0;
		for (int n=0;n<records.size();n++){
			DetailModel record = records.get(n);
			if (identifier.equals(record.getIdentifier())){
				result=n;
				break;
			}
		}
		return result;
		
	}
	public void planningSequenceChanged(List<Record> allRecords) {
		for (Record record:allRecords){
			PlanningTreeNode node = (PlanningTreeNode)record;
			Planning planning=planningDataModule.getPlanningByLocalId(node.getNodeId());
			if (planning != null) {
				
				// Only top-level plannings, and those whose parent's entity identifier is
				// REALGRIDELEMENT, take their sequence from the tree node. All others keep their
				// sequence.
				if (planning.getParentPlanning() == null || "REALGRIDELEMENT".equals(planning.getParentPlanning().getEntityIdentifier())){
					planning.setSequence(node.getSequence());
					planningDataModule.setPlanningChanged(planning,true);
					Planning parentPlanning = planning.getParentPlanning();
					if (parentPlanning != null) {
						planningDataModule.setPlanningChanged(parentPlanning,true);
					}
				}
			}			
		}

	}
	
	public void sortBySequence(List<Planning> plannings) {
		Collections.sort(plannings, new Comparator<Planning>() {
			
			@Override
			public int compare(Planning o1, Planning o2) {
				// A null element compares equal to every other element instead of throwing.
				// Collections.sort is stable, so plannings with equal sequences keep their input
				// order.
				if ((o1== null) || (o2 == null)) {
					return 0;
				}
				return Integer.compare(o1.getSequence(),o2.getSequence());
			}
		});
		
	}
}
