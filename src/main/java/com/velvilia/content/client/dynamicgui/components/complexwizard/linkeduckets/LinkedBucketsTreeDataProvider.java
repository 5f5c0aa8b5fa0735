package com.velvilia.content.client.dynamicgui.components.complexwizard.linkeduckets;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.livetree.LiveTreeDataProvider;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.GUID;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.bucket.MapToBucketUtils;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.contentmetadata.EntityDataReference;
import com.velvilia.content.shared.data.DataType;
import com.velvilia.content.shared.dynamicgui.complexwizard.LinkedBucketInfo;
import com.velvilia.content.shared.masterrecord.MasterRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class, as a collaborator of LinkedBucketsTree, controls the grid. 
 * 
 */
public class LinkedBucketsTreeDataProvider extends LiveTreeDataProvider<LinkedBucketsNode> {
	
	/**
	 * LinkedBucketsTree, for which this provider provides the data.
	 */
	private LinkedBucketsTree linkedBucketsTree;
	/**
	 * Defines which entities can be used as cords for the buckets.
	 */
	private List<String> allowedCordEntities;
	/**
	 * Buckets that have been loaded from underlying dataSource
	 */
	private List<Bucket> loadedBuckets;
	/**
	 * List of masterRecords whose data references are sent with the buckets.
	 */
	private List<MasterRecord> masterRecords;
	
	/**
	 * Constructor.
	 */
	public LinkedBucketsTreeDataProvider(
			LinkedBucketsTree linkedBucketsTree,
			List<String> allowedCordEntities) {
		this.linkedBucketsTree = linkedBucketsTree;
		this.allowedCordEntities  = allowedCordEntities;
		// The root is created and the tree initialised before the tree is handed to the widget, so
		// every node added later has this root to hang from.
		this.initTree(this.createRootNode(new LinkedBucketsNode()));
		linkedBucketsTree.setData(this.getTree());
	}
	
	/**
	 * Do nothing, this provider has no own datasource.
	 */
	@Override
	protected void getData(LinkedBucketsNode tmpNode) {
	}
	
	/**
	 * Called when the underlying data has been loaded.
	 * Converts the data to buckets and starts loading their corded buckets.
	 * @param data
	 */
	public void dataLoaded(List<Map<String, Object>> data) {
		// Replaces any earlier buckets. The reference list sent to the server is rebuilt from this
		// field on every request.
		loadedBuckets = MapToBucketUtils.convertDataToBuckets(data);
		this.getCordedBucketsAndSetUsedCheckValue();
	}
	
	/**
	 * Gets corded buckets for loaded buckets and set their used check values 
	 */
	private void getCordedBucketsAndSetUsedCheckValue() {
		// Asynchronous: the tree is only rebuilt in the callback. A null masterRecords or
		// loadedBuckets is sent as an empty reference list, not as null.
		Services.SERVICE.getCordedBucketsForListOfDataReferences(
				ConstantsLib.SESSION_ID, getLoadedBucketsDataReferences(),
				getMasterRecordsDataReferences(), allowedCordEntities,
				new AsyncCallback<List<LinkedBucketInfo>>() {

					@Override
					public void onSuccess(List<LinkedBucketInfo> result) {
						onBucketsReady(result);
					}

					@Override
					public void onFailure(Throwable caught) {
						ErrorWindow.showErrorWindow(caught);
					}
				});
	}
	
	/**
	 * Called when linked buckets are loaded.
	 * 
	 * @param result
	 */
	private void onBucketsReady(List<LinkedBucketInfo> result) {
		this.addNodesToTree(result);
		// The selection event fires only when at least one returned info is selected. An empty
		// result never fires it.
		if (selectedDataExist(result)) {
			linkedBucketsTree.sendLinkedBucketsSelectionChangedEvent();
		}
	}
	
	/**
	 * @param data
	 * @return true if given list of data contains at least one selected record.
	 */
	private boolean selectedDataExist(List<LinkedBucketInfo> data) {
		boolean result = false;
		for (LinkedBucketInfo linkedBucketInfo : data) {
			if (linkedBucketInfo.isSelected()) {
				result = true;
				break;
			}
		}		
		return result;
	}

	/**
	 * Adds nodes with linked buckets to main tree.
	 * The structure is given by the number of allowed cord entities.
	 * 
	 * @param result
	 */
	private void addNodesToTree(List<LinkedBucketInfo> result) {
		// All current children of the root are removed first, so each response replaces the
		// previous nodes rather than adding to them. When allowedCordEntities is null, nothing is
		// added back and the tree stays empty.
		linkedBucketsTree.getTree().removeList(linkedBucketsTree.getTree().getChildren(this.getRootNode()));
		if (allowedCordEntities != null) {
			// Two or more allowed entities get one group node each. Otherwise the buckets hang
			// directly under the root.
			if (allowedCordEntities.size() > 1) {				
				createTreeStructure(result);				
			} else {
				createFlatStructure(result);
			}			
		}
	}
	
	/**
	 * Creates a tree structure in which a separate node is used for each cord type.
	 * @param result
	 */
	private void createTreeStructure(List<LinkedBucketInfo> result) {
		// Create root nodes
		Map<String, LinkedBucketsNode> mapOfRoots = createAllowedCordEntitiesNodes();
		// Create actual nodes under root - appropriate corded buckets nodes
		for (LinkedBucketInfo linkedBucketInfo : result) {
			// A bucket whose entity is not among the allowed ones goes directly under the root,
			// and its cord entity id is set to an empty string.
			LinkedBucketsNode root = mapOfRoots.get(linkedBucketInfo.getBucket().getEntityIdentifier());
			String parentNodeId = root != null ? root.getNodeId() : this.getRootNode().getNodeId();
			LinkedBucketsNode node = new LinkedBucketsNode(GUID.get(), parentNodeId, linkedBucketInfo);
			linkedBucketInfo.setCordEntityId(root != null ? root.getEntityIdentifier() : "");
			linkedBucketsTree.addData(node);	
		}
	}

	/**
	 * Create nodes for all allowed cords.
	 * @return Map where key is entity name and value is entity node in tree.
	 */
	private Map<String, LinkedBucketsNode> createAllowedCordEntitiesNodes() {
		// If allowedCordEntities holds duplicates, a group node is created for each one, but the
		// map keeps only the last. Buckets then attach to that last node.
		Map<String, LinkedBucketsNode> result = new HashMap<String, LinkedBucketsNode>();
		for (String allowedEntity : allowedCordEntities) {
			LinkedBucketsNode node = new LinkedBucketsNode(
					GUID.get(), this.getRootNode().getNodeId(), allowedEntity, allowedEntity);
			linkedBucketsTree.addData(node);	
			result.put(allowedEntity, node);
		}
		return result;
	}

	/**
	 * Creates a flat structure of tree nodes. No parent node for corded buckets is used. 
	 * @param result
	 */
	private void createFlatStructure(List<LinkedBucketInfo> result) {
		// All the nodes can be added as children of root.
		for (LinkedBucketInfo linkedBucketInfo : result) {
			// With a single allowed entity, every bucket is tagged with that entity, whatever its
			// own entity identifier.
			String cordEntityId = allowedCordEntities.get(0);
			linkedBucketInfo.setCordEntityId(cordEntityId);
			linkedBucketsTree.addData(new LinkedBucketsNode(GUID.get(),
					this.getRootNode().getNodeId(), linkedBucketInfo));	
		}
	}

	/**
	 * @return EntityDataReferences for current list of masterRecords.
	 */
	private List<EntityDataReference> getMasterRecordsDataReferences() {
		List<EntityDataReference> result = new ArrayList<EntityDataReference>();
		if (masterRecords != null) {
			for (MasterRecord masterRecord : masterRecords) {
				result.add(masterRecord.getEntityDataReference());
			}
		}
		return result;
	}
	
	/**
	 * @return EntityDataReferences for current list of loaded buckets
	 */
	private List<EntityDataReference> getLoadedBucketsDataReferences() {
		List<EntityDataReference> result = new ArrayList<EntityDataReference>();
		if (loadedBuckets != null) {
			for (Bucket bucket : loadedBuckets) {
				// Each loaded bucket is described as a BUCKET reference in the current model,
				// keyed by its entity identifier and its own identifier.
				EntityDataReference ref = new EntityDataReference();
				ref.setEntityClassName(DataType.BUCKET);
				ref.setEntityId(bucket.getEntityIdentifier());
				ref.setEntityModelId(ConstantsLib.getModelName());
				ref.setIdentifier(bucket.getIdentifier());
				result.add(ref);
			}
		}
		return result;
	}

	/**
	 * Stores the given masterRecords and reloads the corded buckets.
	 * @param masterRecords
	 */
	public void onMasterRecordsChanged(List<MasterRecord> masterRecords) {
		// Replaces the stored list. Null is accepted and is sent as an empty reference list.
		this.masterRecords = masterRecords;
		getCordedBucketsAndSetUsedCheckValue();
	}
	
   /**
    * Set flags on provided notSavedData that onServer save wasn't done with actual data.
    * @param notSavedData  notSavedData
    */
	public void saveData(List<LinkedBucketsNode> notSavedData) {
		if (notSavedData != null) {
			for (LinkedBucketsNode linkedBucketsNode : notSavedData) {
				// Marks the nodes as saved locally but not yet saved on the server.
				linkedBucketsNode.setSaved(true);
				linkedBucketsNode.setSavedOnServer(false);
			}
		}
	}

	/**
	 * @return the masterRecords
	 */
	public List<MasterRecord> getMasterRecords() {
		return masterRecords;
	}
	
}
