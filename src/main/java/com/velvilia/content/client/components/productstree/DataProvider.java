/*
 * Keeps the tree model of a LiveBucketsTree in step with server data: it loads first-level
 * buckets, then adds, updates, checkmarks or removes BucketTreeNodes as replies arrive. Adding
 * always goes through onBucketsLoaded, which attaches children to the inherited "last node", so
 * each caller sets that node first. Server calls are asynchronous. Search results replace the
 * root's children, and confirmed deletions remove nodes and fire an event. Nodes are matched to
 * buckets by identifier through linear scans over all tree nodes.
 */
package com.velvilia.content.client.components.productstree;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.details.deleteinfo.DeleteInfoWindow;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.livebucketstree.LiveBucketsTree;
import com.velvilia.content.client.components.livebucketstree.LiveTreeDataProvider;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.components.productstree.events.BucketsTreeRecordsDeletedEvent;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.bucket.BucketSearchInfo;
import com.velvilia.content.shared.bucket.BucketsTreeConfig;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.deleteinfo.DeleteInfo;
import com.velvilia.content.shared.deleteinfo.DeleteInfoUtils;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.tree.TreeNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Data provider for Buckets Tree
 *
 */
public class DataProvider<T extends BucketTreeNode> extends LiveTreeDataProvider<T> {
	
	private LiveBucketsTree liveTree;
	private BucketsTreeConfig config;
	
	/**
	 * initTree runs before any load so the tree exists. With loadDataAtStartup false the tree
	 * stays empty until reload or one of the add methods is called.
	 */
	public DataProvider(BucketsTreeConfig config, LiveBucketsTree liveTree, boolean loadDataAtStartup){
		this.config = config;
		this.liveTree = liveTree;
		initTree();
		
		if(loadDataAtStartup)
			getFirstLevelProducts(this.liveTree.getRootFilter());
	}
	
	/**
	 * Left empty, so loading buckets fires no records-loaded event from this provider.
	 */
	@Override
	protected void sendRecordsLoadedEvent(List<Bucket> records) {
	}

	/**
	 * Records are first sorted with the config, then each becomes a node with the current last
	 * node's id as its parent and that node's checkmark as its in-planning flag. The parent is
	 * marked loaded even when records is empty. Ends by hiding the tree's mask, which reload
	 * shows.
	 */
	@Override
	protected void onBucketsLoaded(List<Bucket> records) {
		sortBuckets(config, records);
		
		getLastNode().setLoaded(true);
		String parentNodeId = getLastNode().getNodeId();
		for (Bucket bucket : records) {
			bucket.setIsInPlanning(getLastNode().getCheckmark());
			BucketTreeNode node = new BucketTreeNode(bucket, parentNodeId);
			getTree().add(node, (String) null);
		}
		
		Mask.hideMask(liveTree);
	}
	
	/**
	 * Used for search results: the old root children go first, then records become new root
	 * children. records must not be null here, unlike addNewRootBuckets.
	 */
	public void addBucketsToRoot(List<Bucket> records) {
		//remove first any possible children to add them again at the root.
		setLastNode(getRootNode());
		getTree().removeList(getTree().getChildren(getRootNode()));
		
		onBucketsLoaded(records);
	}
	
	/**
	 * Appends to the root without removing existing children; a null list is ignored.
	 */
	public void addNewRootBuckets(List<Bucket> records) {
		if(records != null){
			setLastNode(getRootNode());
			onBucketsLoaded(records);
		}
	}

	/**
	 * Each bucket's parent is looked up by its parent bucket id among all nodes. If no node
	 * matches, the bucket is skipped. Matched buckets are added one at a time, each with its own
	 * parent set as the last node.
	 */
	public void addSubBucket(List<Bucket> buckets) {
		if(buckets != null){
			for (Bucket bucket : buckets) {
				T node = (T) findNodeByParentBucketIdentifier(bucket.getParentBucketId());
				// a parent not loaded yet fetches all its children, the new one too, when it is opened
				if(node != null && node.isLoaded()){
					setLastNode(node);
					List<Bucket> tmp = new ArrayList<Bucket>();
					tmp.add(bucket);
					onBucketsLoaded(tmp);
				}
			}
		}
	}
	
	/**
	 * Shows the loading mask, then empties the tree below the root, then fetches the first level
	 * again with the tree's current root filter. The mask is hidden in onBucketsLoaded.
	 */
	public void reload(){
		Mask.showMask(liveTree, Services.getTranslations().loading());
		beforeReload();
		getFirstLevelProducts(liveTree.getRootFilter());
	}
	
	private void beforeReload(){
		setLastNode(getRootNode());
		
		//remove all non root nodes
		removeNonRootNodes();
	}
	
	/**
	 * The lookup goes by bucket identifier, so forRecord may be another instance than the tree's
	 * node. When no node matches, nothing changes. Otherwise the node and all its descendants get
	 * the flag, and the tree redraws once.
	 */
	public void setCheckmarkForRecordAndChildren(ListGridRecord forRecord, boolean checkmarkValue){
		TreeNode[] nodes = getTree().getAllNodes();
		BucketTreeNode nodeToFind = (BucketTreeNode) forRecord;
		TreeNode node = findNodeByBucketIdentifier(nodes,  nodeToFind);
		if(null != node) {
			setAttributeCheckmark(node, checkmarkValue);
			setCheckmarks(node, checkmarkValue);
			liveTree.redraw();
		}
	}
	
	private void setAttributeCheckmark(final ListGridRecord record, boolean checkmarkValue) {
		((BucketTreeNode)record).setCheckmark(checkmarkValue);
	}

	/**
	 * Recursion is depth-first over getChildren, so nodes at any depth below the parent are
	 * covered.
	 */
	private void setCheckmarks(TreeNode parentNode,boolean checkmarkValue) {
		TreeNode [] subNodes = getTree().getChildren(parentNode);
		for(TreeNode node : subNodes) {
			setAttributeCheckmark(node, checkmarkValue);
			setCheckmarks(node, checkmarkValue);
		}
	}
	
	private TreeNode findNodeByBucketIdentifier(TreeNode[] nodes, BucketTreeNode theRecord) {
		String theKey = ((BucketTreeNode)theRecord).getBucket().getIdentifier();
		return findNodeByBucket(nodes, theKey);
	}

	/**
	 * Returns the first node whose bucket identifier equals the key, or null. Every node in the
	 * array is cast to BucketTreeNode and must hold a bucket.
	 */
	private TreeNode findNodeByBucket(TreeNode[] nodes, String bucketIdentifier) {
		TreeNode result = null;
		for(TreeNode treeNode : nodes){
			BucketTreeNode node = (BucketTreeNode)treeNode;
			String nodeKey = node.getBucket().getIdentifier();
			if(bucketIdentifier.equals(nodeKey)){
				result = node;
				break;
			}
		}
		return result;
	}
	
	private TreeNode findNodeByParentBucketIdentifier(String parentBucketId){
		TreeNode[] nodes = getTree().getAllNodes();
		return findNodeByBucket(nodes, parentBucketId);
	}
	
	/**
	 * Unlike reload, this only removes the root's children; it neither resets the last node nor
	 * fetches again.
	 */
	public void clearTree(){
		getTree().removeList(getTree().getChildren(getRootNode()));
	}

	/**
	 * Each tree node takes the server bucket with the same identifier. Nodes with no match in the
	 * list keep their current values, and the tree redraws once per matched node.
	 */
	public void updateBuckets(List<Bucket> buckets) {
		if(buckets != null){
			TreeNode[] nodes = getTree().getAllNodes();
			for(TreeNode treeNode : nodes){
				BucketTreeNode node = (BucketTreeNode)treeNode;
				if(node != null)
					updateBucketValue(buckets, node);
			}
		}
	}

	private void updateBucketValue(List<Bucket> buckets, BucketTreeNode node) {
		Bucket bucket = (Bucket)node.getBucket();
		Bucket fromServer = getBucketFromList(buckets, bucket);
		if(fromServer != null){
			updateBucketValues(fromServer, node);
			
			liveTree.redraw();
		}
	}

	/**
	 * The node's own label, identifier, sequence and template fields are set along with the bucket
	 * object, so what the grid shows follows the server copy.
	 */
	private void updateBucketValues(Bucket fromServer, BucketTreeNode node) {
		node.setBucket(fromServer);
		node.setLabel(fromServer.getLabel());
		node.setBucketIdentifier(fromServer.getIdentifier());
		node.setSequence(fromServer.getSequence());
		node.setTemplateLabel(fromServer.getTemplateLabel());
		node.setPageTemplateLabel(fromServer.getPageTemplateLabel());
	}

	private Bucket getBucketFromList(List<Bucket> buckets, Bucket bucket) {
		Bucket result = null;
		for(Bucket listBucket : buckets){
			String listBucketId = listBucket.getIdentifier();
			String bucketId = bucket.getIdentifier();
			if(listBucketId.equals(bucketId)) {
				result = listBucket;
				break;
			}
		}
		return result;
	}

	/**
	 * Each row supplies the "identifier" and "entityBucketId" keys. These become search infos for
	 * the current model, fetched in one call whose reply replaces the root's children.
	 */
	public void consumeResult(List<Map<String, Object>> result) {
		if(result != null){
			List<BucketSearchInfo> bucketsToFind = new ArrayList<BucketSearchInfo>(result.size());
			for(Map<String, Object> map : result){
				BucketSearchInfo searchInfo = new BucketSearchInfo();
				searchInfo.setModelIdentifier(ConstantsLib.getModelName());
				searchInfo.setIdentifier((String)map.get("identifier"));
				searchInfo.setEntityIdentifier((String)map.get("entityBucketId"));
				bucketsToFind.add(searchInfo);
			}
			getBuckets(bucketsToFind);
		}
	}

	private void getBuckets(List<BucketSearchInfo> bucketsToFind) {
		Services.SERVICE.getBucketsByIdentifiers(ConstantsLib.SESSION_ID, bucketsToFind,
				new AsyncCallback<List<Bucket>>(){

					@Override
					public void onSuccess(List<Bucket> result) {
						addBucketsToRoot(result);
					}

					@Override
					public void onFailure(Throwable caught) {
						ErrorWindow.showErrorWindow(caught);
						Mask.hideAllMask();
					}
				});
	}

	/**
	 * The callback keeps the requested list so that the deleted event can report which of those
	 * buckets the server confirms.
	 */
	public void deleteData(final List<Bucket> selectedBuckets) {
		Services.SERVICE.deleteEntityBuckets(ConstantsLib.SESSION_ID, ConstantsLib.getModelName(), selectedBuckets,
				new AsyncCallback<List<DeleteInfo>>() {

					@Override
					public void onSuccess(List<DeleteInfo> result) {
						onBucketsDeleted(result, selectedBuckets);
					}

					@Override
					public void onFailure(Throwable caught) {
						ErrorWindow.showErrorWindow(caught);
						Mask.hideAllMask();
					}
		});
	}

	/**
	 * Nodes are removed before the info window and the event, so listeners see the tree already
	 * updated.
	 */
	private void onBucketsDeleted(List<DeleteInfo> result, List<Bucket> deletedBuckets) {
		removeDeletedNodes(result);
		DeleteInfoWindow.showWindow(result);
		Services.getEventBus().fireEvent(new BucketsTreeRecordsDeletedEvent(liveTree.getEventIdentifier(),
				DeleteInfoUtils.getDeletedBuckets(deletedBuckets, result)), this);
	}

	/**
	 * Only the currently selected records are checked. A node is removed when its bucket and
	 * entity identifiers appear as deleted in the server result.
	 */
	private void removeDeletedNodes(List<DeleteInfo> result) {
		ListGridRecord [] records = liveTree.getSelectedRecords();
		for(ListGridRecord listGridRecord : records){
			BucketTreeNode node = (BucketTreeNode)listGridRecord;
			if(node != null && node.getBucket() != null 
					&& DeleteInfoUtils.isDeleted(node.getBucket().getIdentifier(),
							node.getBucket().getEntityIdentifier(), result))
				getTree().remove(node);
		}
	}

	/**
	 * Matches by bucket identifier against a snapshot of all nodes taken before any removal;
	 * buckets with no node are skipped.
	 */
	public void deleteRecordsFromTree(List<Bucket> deletedBuckets) {
		TreeNode [] nodes = getTree().getAllNodes();
		for(Bucket bucket : deletedBuckets){
			ListGridRecord record = findNodeByBucket(nodes, bucket.getIdentifier());
			if(record != null)
				getTree().remove((TreeNode) record);
		}
	}
}
