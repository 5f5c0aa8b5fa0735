package com.velvilia.content.client.components.planning.treegrid.dataprovider;

import com.velvilia.content.client.components.details.buckets.BucketModel;
import com.velvilia.content.client.components.detailsgrid.DetailModel;
import com.velvilia.content.client.components.documentsgrid.DocumentsGrid;
import com.velvilia.content.client.components.livebucketstree.LiveTreeDataProvider;
import com.velvilia.content.client.components.livebucketstree.LiveTreeEvent;
import com.velvilia.content.client.components.livebucketstree.LiveTreeEventType;
import com.velvilia.content.client.components.planning.enums.SaveType;
import com.velvilia.content.client.components.planning.events.PlanningSubBucketsLoadedEvent;
import com.velvilia.content.client.components.planning.treegrid.PlanningSequenceHelper;
import com.velvilia.content.client.components.planning.treegrid.PlanningTreeNode;
import com.velvilia.content.client.components.planning.treegrid.PlanningsTreeGrid;
import com.velvilia.content.client.components.planning.treegrid.TreeGridStartupHelper;
import com.velvilia.content.client.components.planning.treegrid.contentmetadata.PlanningContentMetaDataHelper;
import com.velvilia.content.client.components.productstree.BucketTreeNode;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.TreeGridUtils;
import com.velvilia.content.shared.GUID;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.config.DefaultMetadataSet;
import com.velvilia.content.shared.config.PlanningConfig;
import com.velvilia.content.shared.config.PlanningConfiguration;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.contentmetadata.ContentMetaData;
import com.velvilia.content.shared.contentmetadata.ContentMetaDataBuilder;
import com.velvilia.content.shared.dataprovider.DataProvider;
import com.velvilia.content.shared.planning.EntityPlanningReference;
import com.velvilia.content.shared.planning.Planning;
import com.velvilia.content.shared.templates.Template;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.SortDirection;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.tree.TreeNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class PlanningDataProvider extends LiveTreeDataProvider<PlanningTreeNode> {
	private Map<String, List<Bucket>> cache = new HashMap<String, List<Bucket>>();
	private List<DetailModel> lastSelectedRecords;
	private TreeGridStartupHelper startupHelper = new TreeGridStartupHelper(this);
	private Template lastSelectedTemplate;
	private String eventIdentifier;
	private PlanningsTreeGrid grid;
	private String filterValue = "all";
	private boolean afterLoadDataFromServer;

	public PlanningDataProvider(PlanningsTreeGrid grid, String eventIdentifier) {
		this.eventIdentifier = eventIdentifier;
		this.grid = grid;

		initTree();

		// Listeners are registered only after initTree, so any event they handle finds the tree
		// already in place.
		DataProviderEventsHelper.getInstance(this, eventIdentifier).addEventListeners();

		// The config default replaces the "all" set on the field. A missing default becomes an
		// empty string, which filterPlanning also treats as "show every planning".
		filterValue = PlanningConfig.getPlanningConfig().getPlanningTab().getDefaultFilterValue() != null ? PlanningConfig.getPlanningConfig().getPlanningTab().getDefaultFilterValue() : "";
	}

	void updateInfoAboutContentMetaDataEntities() {
		PlanningContentMetaDataHelper.setHasContentMetaData(grid.getSelectedRecords());
	}

	/**
	 * Add buckets related with last selected bucket
	 * 
	 * @param buckets
	 *            buckets to update
	 */
	void updateCache(List<Bucket> buckets) {
		// Only merges into an existing cache entry. With no entry for the last node's bucket, the
		// new buckets are dropped.
		if (null != buckets && !buckets.isEmpty()) {
			// get buckets from cache
			List<Bucket> cachedBuckets = cache.get(getLastNode().getBucketIdentifier());
			if (null != cachedBuckets) {
				updateBucketsCache(buckets, cachedBuckets);
			}
		}
	}

	/**
	 * Updates or add bucket based on identifier
	 * If bucket already exists in cache, it updates it. If not, it adds the bucket to cache
	 * 
	 * @param buckets
	 *            to check and set
	 * @param cachedBuckets
	 *            from cache looking for updated buckets
	 */
	private void updateBucketsCache(List<Bucket> buckets, List<Bucket> cachedBuckets) {
		if (null != cachedBuckets) {
			for (Bucket bucket : buckets) {
				// A bucket already present is replaced in place, keeping its position, and new
				// ones are appended at the end.
				int index = bucketIdentifierExistsInList(bucket.getIdentifier(), cachedBuckets);
				if (index == -1) {
					// set bucket to cache
					cachedBuckets.add(bucket);
				}
				else {
					// update bucket
					cachedBuckets.set(index, bucket);
				}
			}
		}
	}

	/**
	 * It checks if a bucket identifier exists in a list of buckets
	 * 
	 * @param bucketId
	 *            to check in the list
	 * @param buckets
	 *            list containing buckets
	 * @return -1 if Bucket to check does not exists in the list or if it exists the index of the
	 *         bucket within the list
	 */
	private int bucketIdentifierExistsInList(String bucketId, List<Bucket> buckets) {
		int result = -1;

		if (null != buckets) {
			for (int i = 0; i < buckets.size(); i++) {
				Bucket bucket = buckets.get(i);
				// Returns the index of the first match only.
				if (bucket.getIdentifier().equals(bucketId)) {
					result = i;
					break;
				}
			}
		}

		return result;
	}

	/**
	 * Adds buckets to local cache
	 * 
	 * @param buckets
	 *            list of buckets to add to local cache
	 */
	public void putToCache(List<Bucket> buckets) {
		// The passed list itself is stored, so later merges into this entry change the caller's
		// list.
		cache.put(getLastNode().getBucketIdentifier(), buckets);
	}

	/**
	 * Adds buckets to local cache
	 * 
	 * @param buckets
	 */
	void addToCache(List<Bucket> buckets, boolean withClean) {
		// Null or empty input leaves the entry untouched, even when withClean is set.
		if (buckets != null && !buckets.isEmpty()) {
			List<Bucket> cachedBuckets = cache.get(getLastNode().getBucketIdentifier());

			if (null == cachedBuckets) {
				// Initialise list
				cachedBuckets = new ArrayList<Bucket>();
				cache.put(getLastNode().getBucketIdentifier(), cachedBuckets);
			}

			// Clearing happens after the entry is created or found, so the cache ends up holding
			// exactly the new buckets.
			if (withClean) {
				cachedBuckets.clear();
			}

			// add all to cache
			cachedBuckets.addAll(buckets);
		}
	}

	/**
	 * Set last selected template
	 */
	void onTemplateChanged(Template template) {
		lastSelectedTemplate = template;
	}

	/**
	 * Replaces the tree content with the loaded plannings, filtered by the current filter value
	 * 
	 * @param plannings
	 *            - list of new plannings
	 */

	public void planningLoaded(List<Planning> plannings) {
		// In documents multi-selection mode the passed list is ignored. The flat list of plannings
		// for all selected documents is shown instead.
		if (DocumentsGrid.inMultiSelectionMode()) {
			plannings = Services.DATA_MODULES.getPlanningDataModule().getFlatListOfPlanningsOfSelectedDocuments();
		}

		// Clear planning
		removeAllNodes();

		// Filtering happens after the tree is emptied, so plannings that the filter excludes leave
		// no stale nodes behind.
		List<Planning> filteredPlannings = filterPlanning(plannings, filterValue);

		startupHelper.recreateSavedTree(getRootNode(), filteredPlannings, null);
	}

	private List<Planning> filterPlanning(List<Planning> plannings, String filter) {
		List<Planning> result = new ArrayList<Planning>();

		if (null != plannings) {

			for (Planning planning : plannings) {
				// An empty filter or "all" (in any case) keeps every planning. Any other value
				// must equal the planning's bucket entity identifier, ignoring case. The filter
				// must not be null, because isEmpty is called on it first.
				if (filter.isEmpty() || "all".equalsIgnoreCase(filter) || planning.getBucketEntityIdentifier().equalsIgnoreCase(filter)) {
					result.add(planning);
				}
			}
		}

		return result;
	}

	/**
	 * Remove all nodes
	 */
	private void removeAllNodes() {
		if (getTree() != null) {
			TreeNode nodes[] = getTree().getAllNodes();
			if (nodes != null) {
				for (TreeNode node : nodes) {
					remove(node);
				}
			}
		}
	}

	/**
	 * Removes submitted node
	 * 
	 * @param node
	 *            to remove
	 */
	private void remove(TreeNode node) {
		if (node != null) {
			getTree().remove(node);
		}
	}

	/**
	 * Save planning on server
	 * 
	 * @param saveType
	 */
	public void onSaveButtonClickEvent(SaveType saveType) {
		Services.DATA_MODULES.getPlanningDataModule().savePlanningOnServer(saveType);
	}

	@Override
	protected void onBucketsLoaded(List<Bucket> records) {
		// nothing to do
	}

	/**
	 * Adds nodes for passed records.
	 * 
	 * @param records
	 *            passed records
	 */
	private void addRecordsBasedOnBuckets(List<Bucket> records) {
		if (null != records) {
			for (Bucket bucket : records) {
				// Function determines whether a planning for a bucket has
				// already been loaded from the server.

				Planning loadedPlanning = Services.DATA_MODULES.getPlanningDataModule().getLoadedPlanningForBucket(getLastNode().getNodeId(), bucket.getIdentifier(), "");
				if (null != loadedPlanning) {
					// There already is a planning created for the Bucket, create a node that is added to the tree
					createNodeForPlanningAndAddToTree(loadedPlanning, bucket);
				}
				else {

					// With no stored planning, a node is created only for buckets in the last
					// selection without a data provider, or buckets the data module already has
					// loaded for this parent. Every other bucket is skipped.
					if (bucketInSelection(bucket.getIdentifier(), null) || Services.DATA_MODULES.getPlanningDataModule().isBucketLoadedForPlanning(getLastNode().getNodeId(), bucket)) {
						// There's no planning loaded for the bucket, create a new one.
						createNodeForBucketAndAddToTree(bucket, "", "");
					}
					else {
						continue;
					}
				}
			}
			// Sequences are copied and the grid re-sorted once, after all buckets are handled, not
			// once per added node.
			setRightSequence();
		}
	}

	void setRightSequence() {
		TreeNode tn[] = getTree().getAllNodes(getLastNode());
		for (TreeNode t : tn) {
			PlanningTreeNode node = (PlanningTreeNode) t;
			// Every node below the last node must carry a planning. Its stored sequence is copied
			// onto the node so the sort below can use it.
			node.setSequence(node.getPlanning().getSequence());
		}
		// Each sort call sets the grid's sort, so the later sequence sort decides the displayed
		// order.
		grid.sort("label", SortDirection.ASCENDING);
		grid.sort("sequence", SortDirection.ASCENDING);
		grid.redraw();
	}

	/**
	 * Creates a tree node for a Planning creating in a hierarchical planning structure.
	 * The node is only created if the Planning is used in the current planning table
	 * 
	 * @param planning
	 *            the Planning for which a node is created
	 * @param bucket
	 *            the bucket related to the planning
	 */

	private void createNodeForPlanningAndAddToTree(Planning planning, Bucket bucket) {
		// Duplicates are detected by planning identifier plus data provider id, where null equals
		// null. The same planning under another provider still gets its own node.
		if (null != planning && !planningExistsInTree(planning)) {

			Template template = Services.DATA_MODULES.getTemplatesDataModule().getTemplateById(Integer.toString(planning.getPrintTemplateId()));

			PlanningTreeNode node = new PlanningTreeNode(planning, getLastNode().getNodeId(), template);
			node.setIsFolder(planning.hasSubPlanning());

			if (null != bucket) {
				// Nodes of deleted buckets are always added. Other buckets need an active entry
				// (active == 1) in the parent planning's bucket list.
				if (bucket.isDeleted()) {
					addNode(node);
				}
				else {
					addNodeForPlanning(planning, bucket, node);
				}
			}
		}
	}

	/**
	 * Adds planning node to Tree Grid
	 */
	private void addNode(PlanningTreeNode node) {
		// The cast only picks which add overload is called, since a bare null fits more than one.
		getTree().add(node, (String) null);
	}

	/**
	 * Add node to planning
	 * 
	 * @param planning
	 * @param bucket
	 * @param node
	 */
	private void addNodeForPlanning(Planning planning, Bucket bucket, PlanningTreeNode node) {
		// The planning must have a parent planning here, otherwise this throws.
		List<EntityPlanningReference> sameLevelReferences = planning.getParentPlanning().getBucketList();

		for (EntityPlanningReference reference : sameLevelReferences) {
			// Add if planning is active
			if (reference.getIdentifier().equals(bucket.getIdentifier()) && reference.getActive() == 1) {
				addNode(node);
				break;
			}
		}
	}

	/**
	 * Checks whether a node is already present in tree
	 * 
	 * @return if the nodes exist they are compares based on the Planning
	 */

	private boolean planningExistsInTree(Planning planning) {

		boolean result = false;
		if (null != planning) {
			TreeNode nodes[] = getTree().getAllNodes(getLastNode());

			if (null != nodes) {

				result = checkExistsInTree(planning, nodes);
			}
		}

		return result;
	}

	/**
	 * Method loops through all nodes and checks whether
	 * node with Planning already exists.
	 * 
	 * @param planning
	 *            related to record
	 * @param nodes
	 *            array of already loaded nodes in tree
	 * @return true if planning of record has been already added
	 *         to the list otherwise false
	 */
	private boolean checkExistsInTree(Planning planning, TreeNode[] nodes) {
		boolean result = false;
		for (TreeNode treeNode : nodes) {
			PlanningTreeNode node = (PlanningTreeNode) treeNode;
			Planning nodePlanning = node.getPlanning();
			if (null != nodePlanning && nodePlanning.getIdentifier().equals(planning.getIdentifier())
					&& Objects.equals(nodePlanning.getDataProviderId(), planning.getDataProviderId())) {
				result = true;
				break;
			}
		}

		return result;
	}

	/**
	 * Creates node for Bucket and adds it to the tree
	 * 
	 * @param bucket
	 *            loaded bucket
	 * @param documentId
	 * @param dataProviderId
	 *            related with bucket
	 */
	private void createNodeForBucketAndAddToTree(Bucket bucket, String documentId, String dataProviderId) {
		// If the bucket is active, etc. add a node for it

		if (bucket.getIsActive() > 0 || !afterLoadDataFromServer) {
			// Planning data module always assumes a template is given.

			if (lastSelectedTemplate != null) {
				// parseInt throws on a non-numeric template id; nothing here catches it.
				int templateId = Integer.parseInt(lastSelectedTemplate.getId());

				// An existing planning for the same bucket, provider and document is reused. A new
				// one is created only when none exists, with sequence 0 and zero sizes.
				Planning planning = Services.DATA_MODULES.getPlanningDataModule().getPlanningForBucketAndDataProvider(bucket.getIdentifier(), dataProviderId, documentId);

				if (null == planning) {
					planning = Services.DATA_MODULES.getPlanningDataModule().createPlanning(bucket, getLastNode().getNodeId(), 0, documentId, "", templateId, false, 0f, 0f, 0f, 0f, "", bucket.getPageTemplateId(), "", dataProviderId, bucket.getEntityLabel());
				}

				PlanningTreeNode node = new PlanningTreeNode(planning, getLastNode().getNodeId(), lastSelectedTemplate);

				startupHelper.setTemplateProperties(node, planning);

				addNode(node);
			}
		}
	}

	/**
	 * Add records of dragged bucket.
	 * 
	 * @param records
	 *            to set
	 * @param index
	 *            on where records have been dropped
	 * @param documentId
	 *            of the document related to the bucket
	 * @return updated records
	 */
	public List<PlanningTreeNode> addDraggedRecords(List<BucketTreeNode> records, int index, String documentId, TreeNode onDroppedFolder) {
		List<PlanningTreeNode> result = new ArrayList<PlanningTreeNode>();

		// Count the current record insertion index.
		int sequence = index;
		// current planning tree nodes, among folder or all
		TreeNode[] allNodes = grid.getData().getAllNodes();
		// convert to list
		List<TreeNode> allNodesList = Arrays.asList(allNodes);
		// adds all current planning tree nodes to list
		List<Record> planningTreeNodes = addAllNodesToRecordList(allNodesList);

		if (onDroppedFolder == null) {
			onDroppedFolder = getRootNode();
		}

		// recalculate index based on Tree Node ID
		int newIndex = PlanningSequenceHelper.recalculateForChildNodes(index, allNodes);

		// if slot is already filled with a node, try to recalculate index
		newIndex = PlanningSequenceHelper.tryToRecalculateIfDroppedWithinChildren(newIndex, onDroppedFolder, allNodes);

		// Captured before insertion, so it points to the slot of the first dropped record. For
		// example, with 5 existing nodes and newIndex 8 it is 5, where the first appended record
		// lands.
		int firstIndex = Math.min(newIndex, planningTreeNodes.size());

		for (BucketTreeNode record : records) {
			int templateId = calculateTemplateId(getTemplateId(record));

			// Dropped records start numbering at the drop index and count up, one per record.
			// Root-level numbers are reassigned later in setSequenceAndAddRecordToTree.
			Planning planning = Services.DATA_MODULES.getPlanningDataModule().createPlanning(record.getBucket(), "-1", sequence++, documentId, "", templateId, false, 0f, 0f, 0f, 0f, "", record.getBucket() != null ? record.getBucket().getPageTemplateId() : "", "", "", "");

			setDefaultMetaData(record, planning);

			PlanningTreeNode planningNode = new PlanningTreeNode(planning, getRootNode().getNodeId(), Services.DATA_MODULES.getTemplatesDataModule().getTemplateById(Integer.toString(templateId)));

			setContextOfPlanningFromDroppedBucket(planningNode, planning);

			PlanningTreeNode node = (PlanningTreeNode) onDroppedFolder;
			// if dropped out of bounds
			if (newIndex > planningTreeNodes.size()) {
				planningTreeNodes.add(planningNode);
			}
			else {
				// if folder is not already filled with nodes, add records to
				// node
				if (node.getNodeId().equals("0") && node.getParentNodeId().equals("0") && index > planningTreeNodes.size()) {
					planningTreeNodes.add(newIndex, planningNode);
				}
				else {
					planningTreeNodes.add(newIndex, planningNode);
					// Advancing the index keeps the dropped records in the order they were
					// dragged.
					newIndex++;
				}
			}
		}

		// The whole tree is rebuilt from the merged list so nodes appear in their new order.
		TreeGridUtils.clearTree(grid);

		setSequenceAndAddRecordToTree(result, planningTreeNodes);

		grid.deselectAllRecords();

		// result is filled in the same order as planningTreeNodes, so firstIndex selects the first
		// dropped record.
		grid.selectRecord(result.get(firstIndex));

		return result;
	}

	/**
	 * Sets default metadata
	 * 
	 * @param record
	 *            from which the metadata has to be set
	 * @param planning
	 *            contains metadata
	 */
	private void setDefaultMetaData(BucketTreeNode record, Planning planning) {
		List<ContentMetaData> defaultContentMetaDatas = getDefaultContentMetaData(record);
		// The planning always ends up with a fresh, non-null list, and it stays empty when the
		// config has no default set for the bucket.
		planning.setContentMetaData(new ArrayList<ContentMetaData>());
		if (null != defaultContentMetaDatas) {
			for (ContentMetaData defaultContentMetaData : defaultContentMetaDatas) {
				// Each default entry is copied onto the new planning. The parent entity identifier
				// is taken from the default's entity identifier.
				ContentMetaData contentMetaData = new ContentMetaDataBuilder().setEntityClass(planning).setEntityIdentifier(defaultContentMetaData.getEntityIdentifier()).setKey(defaultContentMetaData.getKey()).setModel(ConstantsLib.SESSION_ID)
						.setParentEntityIdentifier(defaultContentMetaData.getEntityIdentifier()).setSequence(defaultContentMetaData.getSequence()).setValue(defaultContentMetaData.getValue()).build();
				planning.getContentMetaData().add(contentMetaData);
			}
		}
	}

	/**
	 * Retrieves default metadata related to the node if set in the planning config
	 * 
	 * @param record
	 *            to search metadata for
	 * @return found metadata
	 */
	private List<ContentMetaData> getDefaultContentMetaData(BucketTreeNode record) {
		List<ContentMetaData> result = null;
		PlanningConfiguration planningConfig = PlanningConfig.getPlanningConfig();
		DefaultMetadataSet defaultMetadataSetByBucketIdentifier = planningConfig.getDefaultMetadataSets().getDefaultMetadataSetByBucketIdentifier(record.getEntityIdentifier());
		if (null != defaultMetadataSetByBucketIdentifier) {
			result = defaultMetadataSetByBucketIdentifier.getMetadataList();
			if (result != null) {
				for (ContentMetaData contentMetaData : result) {
					// Every call gives the configured entries new identifiers, so copies made from
					// separate drops do not share one.
					contentMetaData.setIdentifier(GUID.get());
				}
			}
		}
		return result;
	}

	private void setContextOfPlanningFromDroppedBucket(PlanningTreeNode planningNode, Planning planning) {
		if (null != planning && null != planning.getContext()) {
			planningNode.setLanuage(planning.getContext().getLanguage());
			planningNode.setCountry(planning.getContext().getCountry());
			planningNode.setAssortment(planning.getContext().getAssortmentName());
			planningNode.setWell(planning.getContext().getWellName());
		}
	}

	/**
	 * Retrieves template id from record.
	 * 
	 * @param record
	 * @return templateId related to the record
	 */
	public int getTemplateId(BucketTreeNode record) {
		// Get the id of the template that is used.

		int result = 0;

		// In the case of dropped buckets, the template comes with the bucket
		if (record.getTemplateId() != null && !record.getTemplateId().trim().isEmpty()) {
			// A blank or non-numeric template id leaves the result at 0.
			try {
				result = Integer.parseInt(record.getTemplateId());
			}
			catch (NumberFormatException e) {

			}
		}
		return result;
	}

	/**
	 * 
	 * @param defaultTemplateId
	 *            used for bucket record
	 * @return selected template id or default one if the selected template is not set
	 */
	private int calculateTemplateId(int defaultTemplateId) {
		int result = defaultTemplateId;
		if (lastSelectedTemplate != null) {
			int tempId = Integer.parseInt(lastSelectedTemplate.getId());
			// The selected template wins only when its id is above 0. For example, a selected id
			// of "0" keeps the record's own template id.
			if (tempId > 0) {
				result = tempId;
			}
		}
		return result;
	}

	/**
	 * Sets sequence to nodes and adds them to tree. At the end it notifies data module for sort
	 * changes.
	 * 
	 * @param result
	 * @param planningTreeNodes
	 */
	private void setSequenceAndAddRecordToTree(List<PlanningTreeNode> result, List<Record> planningTreeNodes) {
		// Only root nodes (parent id "0") are renumbered, as 0, 1, 2 and so on. For example, roots
		// A, child, B, C give A=0, B=1, C=2, and the child keeps its own sequence.
		int rootSequence = 0;
		for (int i = 0; i < planningTreeNodes.size(); i++) {
			PlanningTreeNode planningTreeNode = ((PlanningTreeNode) planningTreeNodes.get(i));
			if (planningTreeNode.getParentNodeId().equals("0")) {
				planningTreeNode.setSequence(rootSequence++);
			}
			addNode(planningTreeNode);
			result.add(planningTreeNode);
		}

		// The event carries the complete reordered list, not just the dropped records.
		Services.getEventBus().fireEvent(new LiveTreeEvent(LiveTreeEventType.SORT_CHANGED, planningTreeNodes, eventIdentifier), this);
	}

	/**
	 * 
	 * @param allNodesList
	 *            list of all nodes in tree
	 * @return planning tree nodes list
	 */
	private List<Record> addAllNodesToRecordList(List<TreeNode> allNodesList) {
		List<Record> planningTreeNodes = new ArrayList<Record>();

		for (TreeNode treeNode : allNodesList) {
			planningTreeNodes.add(treeNode);
		}
		return planningTreeNodes;
	}

	/**
	 * Adds PlanningTreeNodes based on planning objects
	 * 
	 * @param planningList
	 *            - list of plannings
	 * @return list of node representative plannings
	 */
	public List<PlanningTreeNode> addPlanningList(List<Planning> planningList) {
		return addPlanningList(planningList, getRootNode().getNodeId(), false);
	}

	/**
	 * Adds PlanningTreeNodes based on planning objects
	 * 
	 * @param planningList
	 *            - list of plannings
	 * @return list of node representative plannings
	 */
	public List<PlanningTreeNode> addPlanningList(List<Planning> planningList, String parentNodeId, boolean recursive) {
		List<PlanningTreeNode> result = new ArrayList<PlanningTreeNode>();

		if (planningList != null) {
			for (Planning planning : planningList) {
				// Every node gets lastSelectedTemplate, whatever template its planning refers to.
				PlanningTreeNode planningNode = new PlanningTreeNode(planning, parentNodeId, lastSelectedTemplate);

				result.add(planningNode);

				addNode(planningNode);

				// Descent is depth-first: a parent is added, and returned, before its
				// sub-plannings, which use the new node's id as their parent.
				if (recursive) {
					List<PlanningTreeNode> nodes = addPlanningList(planning.getListPlanning(), planningNode.getNodeId(), recursive);
					result.addAll(nodes);
				}
			}
		}

		return result;
	}

	/**
	 * Fires an event that is handled by the detail grid in order to display all sub-buckets of the
	 * selected element in the table
	 * 
	 * @param records
	 *            list of loaded records from server
	 */
	@Override
	protected void sendRecordsLoadedEvent(List<Bucket> records) {
		Services.getEventBus().fireEvent(new PlanningSubBucketsLoadedEvent(eventIdentifier, records), this);
	}

	/**
	 * updates the list of last selected detail records
	 * 
	 * @param selectedRecords
	 *            list of selected detail records
	 */
	public void setLastSelectedRecords(List<DetailModel> selectedRecords) {
		this.lastSelectedRecords = selectedRecords;
	}

	/**
	 * Shows new buckets, based on user selection in detail tree grid. Before adding, it removes
	 * those plannings
	 * that should not be displayed anymore
	 * 
	 * @param selectedRecords
	 *            to set
	 * @param localId
	 *            of parent node
	 */
	public void showSelectedRecords(List<DetailModel> selectedRecords, String localId) {
		// Selections made for any node other than the current last node are ignored completely.
		if (getLastNode().getNodeId().equals(localId)) {
			// Save latest selected bucket details
			setLastSelectedRecords(selectedRecords);

			// removeNotSelected reads lastSelectedRecords through bucketInSelection, so the
			// selection has to be stored before this call.
			removeNotSelected(selectedRecords);

			// Removal still runs for an empty or null selection. In that case every direct,
			// non-deleted child of the last node is dropped.
			if (null != selectedRecords && !selectedRecords.isEmpty()) {
				showRecords(selectedRecords);
			}
		}
	}

	/**
	 * Load records based on details selection.
	 * 
	 * @param selectedRecords
	 */
	private void showRecords(List<DetailModel> selectedRecords) {
		for (DetailModel model : selectedRecords) {
			if (model != null) {
				// Every selected model must be a BucketModel, or the cast fails.
				showRecords((BucketModel) model);
			}
		}
	}

	/**
	 * Set records based on model
	 * 
	 * @param model
	 *            related to selected record in grid
	 */
	private void showRecords(BucketModel model) {
		// Models with a data provider always go through the data-provider path. The else branch
		// therefore only ever checks for plannings without a provider.
		if (model.getDataProvider() != null) {
			List<DetailModel> modelsToAdd = new ArrayList<DetailModel>();
			modelsToAdd.add(model);
			addRecordsBasedOnDataProviders(modelsToAdd);
		}
		else {
			// Check if Bucket is already planned. That means a tree node was created for the
			// Bucket
			if (!bucketIsPlanned(model.getBucket().getIdentifier(), model.getDataProvider())) {
				// Bucket not yet planned
				showBucketsRecords(model);
			}
		}
	}

	/**
	 * Method check if bucketId has a planning node in tree grid
	 * 
	 * @param bucketId
	 *            id to check in planning nodes
	 * @param dataProvider
	 *            connected planning note
	 * @return true if bucketId has already a createed node
	 */
	private boolean bucketIsPlanned(String bucketId, DataProvider dataProvider) {
		boolean result = false;

		TreeNode[] plannedNodes = getTree().getAllNodes(getLastNode());
		if (plannedNodes != null) {
			result = checkBucket(bucketId, dataProvider, plannedNodes);
		}

		return result;
	}

	/**
	 * Loops through nodes.
	 * If a node related with id is found, true is returned
	 * If no node related, false is returned
	 * 
	 * @param bucketId
	 *            related to bucket
	 * @param dataProvider
	 *            related to planning
	 * @param plannedNodes
	 *            nodes to verify
	 * @return true if node related with id is found otherwise false
	 */
	private boolean checkBucket(String bucketId, DataProvider dataProvider, TreeNode[] plannedNodes) {
		boolean result = false;
		for (TreeNode treeNode : plannedNodes) {
			result = checkBucket(bucketId, dataProvider, treeNode);
			if (result) {
				break;
			}
		}
		return result;
	}

	/**
	 * 
	 * @param bucketId
	 *            related to bucket
	 * @param dataProvider
	 *            related to planning
	 * @param treeNode
	 *            node to verify
	 * @return true if node related with id is found otherwise false
	 */
	private boolean checkBucket(String bucketId, DataProvider dataProvider, TreeNode treeNode) {
		boolean result = false;

		PlanningTreeNode planningNode = ((PlanningTreeNode) treeNode);

		// Without a data provider, only plannings whose provider id is null or blank count as
		// planned.
		if (null != planningNode && planningNode.getPlanning().getBucketId().equals(bucketId)) {
			if (dataProvider != null) {
				if (dataProvider.getIdentifier().equals(planningNode.getPlanning().getDataProviderId())) {
					result = true;
				}
			}
			else {
				// If there is no data provider, the planning should also not have one
				if (planningNode.getPlanning().getDataProviderId() == null || planningNode.getPlanning().getDataProviderId().trim().isEmpty()) {
					result = true;
				}
			}
		}

		return result;
	}

	/**
	 * Passes on a Bucket that was selected in the detail grid to the node creation method
	 * 
	 * @param model
	 */
	private void showBucketsRecords(DetailModel model) {
		// The last node's buckets must already be cached here, otherwise the loop throws.
		List<Bucket> cachedBuckets = cache.get(getLastNode().getBucketIdentifier());

		List<Bucket> buckets = new ArrayList<Bucket>();

		// At most one bucket, the first with the model's identifier, is passed on.
		for (Bucket bucket : cachedBuckets) {
			if (null != model && model.getIdentifier().equals(bucket.getIdentifier())) {
				buckets.add(bucket);
				addRecordsBasedOnBuckets(buckets);
				break;
			}
		}
	}

	/**
	 * Add records based on dataProviders.
	 * 
	 * @param selectedRecords
	 */
	private void addRecordsBasedOnDataProviders(List<DetailModel> selectedRecords) {
		for (DetailModel detailModel : selectedRecords) {
			BucketModel model = (BucketModel) detailModel;
			if (model.getDataProvider() != null) {
				Planning parentPlanning = getLastNode().getPlanning();

				// The lookup is keyed by the parent planning's local id plus bucket and provider
				// identifiers.
				Planning planning = Services.DATA_MODULES.getPlanningDataModule().getLoadedPlanningForBucket(parentPlanning.getLocalId(), model.getBucketId(), model.getDataProvider().getIdentifier());

				if (planning == null) {
					createNodeForBucketAndAddToTree(model.getBucket(), grid.getDocumentId(), model.getDataProvider().getIdentifier());
				}
				else {
					createNodeForPlanningAndAddToTree(planning, model.getBucket());
				}
			}
		}
	}

	/**
	 * Verifies if selected bucket is present in the list of selected buckets from user
	 * 
	 * @param bucketIdentifier
	 *            to search within the list
	 * @param dataProvider
	 *            within selected bucket
	 * @return true if bucket is present in selection
	 */
	private boolean bucketInSelection(String bucketIdentifier, String dataProvider) {
		boolean result = false;
		if (null != lastSelectedRecords) {
			for (ListGridRecord rec : lastSelectedRecords) {
				BucketModel model = (BucketModel) rec;
				result = null != model && model.getIdentifier().equals(bucketIdentifier);
				// A row counts only if its identifier matches and its data provider either matches
				// the requested one or both are absent. Otherwise result is reset so a partial
				// match cannot leak out of the loop.
				if (dataProviderIsEmpty(result, dataProvider, model) || result && model.getDataProvider() != null && model.getDataProvider().getIdentifier().equals(dataProvider)) {
					break;
				}
				else {
					result = false;
				}
			}
		}
		return result;
	}

	/**
	 * Verify if dataprovider is empty
	 * This method verifies if both bucket identifiers are the same and if the dataprovider is empty
	 * 
	 * @param result
	 * @param dataProvider
	 * @param model
	 * @return true if data provider idenifier is related and is empty
	 */
	private boolean dataProviderIsEmpty(boolean result, String dataProvider, BucketModel model) {
		return result && dataProvider == null && model.getDataProvider() == null;
	}

	/**
	 * Removes nodes that are not selected
	 * 
	 * @param selectedRecords
	 *            based on selection
	 */
	private void removeNotSelected(List<DetailModel> selectedRecords) {
		TreeNode[] nodes = getTree().getAllNodes(getLastNode());

		for (TreeNode node : nodes) {
			PlanningTreeNode pNode = (PlanningTreeNode) node;
			// A node is kept if it is the last node itself, is not a direct child of it, has a
			// deleted bucket, or matches the selection. inSelectedRecords accepts a missing data
			// provider on either side as a match, while bucketInSelection requires both to be
			// missing or both to be equal.
			if (!node.equals(getLastNode()) && !checkNodesEqual(pNode) && !inSelectedRecords(pNode, selectedRecords) && !bucketInSelection(pNode.getBucketIdentifier(), pNode.getPlanning().getDataProviderId())) {
				getTree().remove(node);
			}
		}
	}

	/**
	 * Verifies if actual node is equal with updated node
	 * 
	 * @param pNode
	 *            node of planning tree
	 * @return true if node is not a direct child of the last node or if its bucket is deleted
	 */
	private boolean checkNodesEqual(PlanningTreeNode pNode) {
		// Returns true for nodes that removeNotSelected must keep, meaning deeper descendants and
		// nodes of deleted buckets.
		return !pNode.getParentNodeId().equals(getLastNode().getNodeId()) || pNode.getBucket() != null && pNode.getBucket().isDeleted();
	}

	/**
	 * Iterates through detail records and compare their info with selected detail records from grid
	 * 
	 * @param pNode
	 *            node to check for selection
	 * @param selectedRecords
	 *            records from grid selection
	 * @return true if info from node is the same with selected records from grid
	 */
	private boolean inSelectedRecords(PlanningTreeNode pNode, List<DetailModel> selectedRecords) {
		boolean result = false;

		if (null != selectedRecords) {

			for (DetailModel detailModel : selectedRecords) {
				BucketModel model = (BucketModel) detailModel;
				if (pNode.getPlanning().getBucketId().equals(model.getBucket().getIdentifier()) && checkConditionForDataProvider(pNode.getPlanning().getDataProviderId(), model.getDataProvider())) {
					result = true;
					break;
				}
			}

		}

		return result;
	}

	/**
	 * Check link between dataProviderId and dataProvider Identifier
	 * 
	 * @param dataProviderId
	 *            from selection
	 * @param dataProvider
	 *            related to record from grid
	 * @return true if either of the two is not set, or if the two identifiers are equal
	 */
	private boolean checkConditionForDataProvider(String dataProviderId, DataProvider dataProvider) {
		// Defaults to true, so a match on bucket alone is enough when either side has no data
		// provider.
		boolean result = true;
		if (dataProvider != null && dataProviderId != null) {
			result = dataProviderId.equals(dataProvider.getIdentifier());
		}
		return result;
	}

	/**
	 * Retrieves list of root nodes
	 * 
	 * @return list of root nodes
	 */
	public TreeNode[] getAllRootRecords() {
		List<TreeNode> listOfNodes = new ArrayList<>();
		TreeNode nodes[] = getTree().getAllNodes();
		for (TreeNode node : nodes) {
			PlanningTreeNode treeNode = (PlanningTreeNode) node;
			// Parent id "0" marks a root node.
			if (treeNode.getParentNodeId().equals("0")) {
				listOfNodes.add(treeNode);
			}
		}
		return listOfNodes.toArray(new TreeNode[0]);
	}

	/**
	 * Update bucket info from planning tree
	 * 
	 * @param buckets
	 *            to update from tree
	 */
	public void updateBuckets(List<Bucket> buckets) {
		TreeNode nodes[] = getTree().getAllNodes();

		for (TreeNode treeNode : nodes) {
			PlanningTreeNode node = (PlanningTreeNode) treeNode;

			// Nodes whose bucket is not in the list are left unchanged. The list itself must not
			// be null.
			Bucket bucket = getBucketFromList(node.getBucketIdentifier(), buckets);

			if (null != bucket) {
				// Only label and template are refreshed from the bucket.
				updateBucketFields(node, bucket);
			}
		}
	}

	/**
	 * Set bucket fields for node
	 * 
	 * @param node
	 *            to set info for
	 * @param bucket
	 *            to set info from
	 */
	private void updateBucketFields(PlanningTreeNode node, Bucket bucket) {
		node.setLabel(bucket.getLabel());
		node.setTemplate(bucket.getTemplate());
	}

	/**
	 * Verify if a bucket with bucketIdentifier exists in a list of buckets
	 * 
	 * @param bucketIdentifier
	 *            to verify in list of buckets
	 * @param buckets
	 *            list of buckets to verify
	 * @return bucket with with bucketIdentifier if exists in list of buckets
	 */
	private Bucket getBucketFromList(String bucketIdentifier, List<Bucket> buckets) {
		Bucket result = null;
		for (Bucket bucket : buckets) {
			if (bucket.getIdentifier().equals(bucketIdentifier)) {
				result = bucket;
				break;
			}
		}
		return result;
	}

	/**
	 * Get tree node based on planning
	 * 
	 * @param planning
	 *            to get node representative
	 * @param fromRecords
	 *            all records of tree grid
	 * @return node or null
	 */
	public PlanningTreeNode getPlanningTreeNodeForPlanning(Planning planning, ListGridRecord[] fromRecords) {
		PlanningTreeNode result = null;

		if (null != fromRecords) {
			for (ListGridRecord treeNode : fromRecords) {
				PlanningTreeNode planningNode = (PlanningTreeNode) treeNode;
				// Matches on planning identifier alone, ignoring data provider, and returns the
				// first hit.
				if (null != planningNode && planningNode.getPlanning().getIdentifier().equals(planning.getIdentifier())) {
					result = planningNode;
					break;
				}
			}
		}

		return result;
	}

	void setFilterValue(String filterValue) {
		this.filterValue = filterValue;
	}
}
